package unnamed;

/**
 * Marks the screen that receives the mosque search events (searchActivity): the search tasks call
 * its public members directly; no member is called through this type.
 */
public interface SearchEventListener {
}
