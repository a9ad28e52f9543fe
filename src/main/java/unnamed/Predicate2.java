package unnamed;

public interface Predicate2
{
    boolean accepts(int i);
}
