package unnamed;

/**
 * Marks the screen that hosts the mosque search list (searchActivity). The list's adapter finds it
 * in ContentAdapter.extra; no member is called through this type.
 */
public interface AdapterHost {
}
