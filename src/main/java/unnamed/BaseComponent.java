/*
 * Declares an abstract subclass of yf2 that adds no members of its own.
 */
package unnamed;

public abstract class BaseComponent extends yf2 {}
