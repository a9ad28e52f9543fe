package unnamed;

public interface ClassAdapterFactory {

	
	public abstract boolean isSupported(Class<?> type);
	
	
	public abstract ClassAdapter getAdapter(Class<?> type);
}
