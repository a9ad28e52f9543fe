/*
 * Declares factories that check a class and return an adapter for it.
 */
package unnamed;

public interface ClassAdapterFactory {

	
	public abstract boolean isSupported(Class<?> type);
	
	
	public abstract Object getAdapter(Class<?> type);
}
