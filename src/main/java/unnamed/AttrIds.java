/*
 * Holds one shared array of seven attribute resource ids, read by index.
 */
package unnamed;

public abstract class AttrIds {
  /** Attribute id array. */
  public static final int[] attrIds = {
    2130969738,
    2130969739,
    2130969740,
    2130969741,
    2130969742,
    2130969743,
    2130969744
  };
}
