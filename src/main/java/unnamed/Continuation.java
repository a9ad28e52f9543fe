package unnamed;

public interface Continuation {
    void resumeWith(Object obj);

    CoroutineContext getContext();
}
