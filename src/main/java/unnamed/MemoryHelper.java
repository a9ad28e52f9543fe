/*
 * Sets a shared int to 0 and references the libcore Memory class at class load.
 */
package unnamed;

import libcore.io.Memory;

public abstract class MemoryHelper {
  public static final int defaultValue;

  static {
    defaultValue = 0;
    Class<Memory> memoryClass = Memory.class;
  }
}
