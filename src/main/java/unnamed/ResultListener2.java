package unnamed;

public interface ResultListener2 {
    public void onResult(sx3 result);
}
