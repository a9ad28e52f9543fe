/*
 * Single-method contract mapping two input strings to one resulting string.
 */
package unnamed;

public interface StringResolver {
    String resolve(String str, String str2);
}
