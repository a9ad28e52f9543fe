/*
 * Holds a progress message with a description, a label and three long time values. Each setter
 * records in bitField0 which field has been set. The static block builds and registers
 * DEFAULT_INSTANCE when the class loads, before parseFrom or newBuilder can use it. dynamicMethod
 * maps an operation code, translated by LogUtils, to an object: a new instance, a builder, the
 * default instance, schema info or a shared parser.
 */
package unnamed;

public final class ProgressRecord extends MessageBase {

  /**
   * Presence bits: 1 description, 2 label, 4 start time, 8 end time, 16 duration; setting only the
   * label and the duration leaves 18.
   */
  private int bitField0;
  
  private String label;

  private long startTime;

  private long endTime;

  private long duration;

  public ProgressRecord() {
    super();
    // Both strings start empty, so a fresh record never returns null from getDescription or
    // getLabel.
    this.description = "";
    this.label = "";
  }

  public final String getLabel() {
    return label;
  }

  public final long getStartTime() {
    return startTime;
  }

  public final long getEndTime() {
    return endTime;
  }

  public final long getDuration() {
    return duration;
  }

  public final void setDescription(String value) {
    if (value != null) {
      bitField0 |= 1;
      this.description = value;
    } else {
      // throw null raises a NullPointerException, so a null string is rejected and its presence
      // bit stays clear.
      throw null;
    }
  }

  public final void setLabel(String value) {
    if (value != null) {
      bitField0 |= 2;
      this.label = value;
    } else {
      throw null;
    }
  }

  public final void setStartTime(long value) {
    bitField0 |= 4;
    this.startTime = value;
  }

  public final void setEndTime(long value) {
    bitField0 |= 8;
    this.endTime = value;
  }

  public final void setDuration(long value) {
    bitField0 |= 16;
    this.duration = value;
  }

  @Override
  public final Object dynamicMethod(int methodToInvoke, MessageBase message) {
  
    MessageParser defaultParser = null;
    switch (LogUtils.getMethodType(methodToInvoke)) {
      case 0:
        // Code 0 yields the byte 1; codes 1 and above 6 fall through to the default throw.
        return (byte) 1;
        
      case 2:
        Object[] objects = new Object[] {"", "", "", "", "", ""};
        return new MessageSchemaInfo(
            DEFAULT_INSTANCE, "", objects);
        
      case 3:
        return new ProgressRecord();
        
      case 4:
        return new Builder2(DEFAULT_INSTANCE);
        
      case 5:
        return DEFAULT_INSTANCE;
        
      case 6:
        // Double-checked locking: the volatile PARSER is read once without a lock and again under
        // the class lock, so threads that race here share a single LazyParser.
        defaultParser = PARSER;
        if (defaultParser == null) {
			  Class<ProgressRecord> cls = null;
              cls = ProgressRecord.class;
            		  synchronized (cls) {
          defaultParser = PARSER;
          if (defaultParser == null) {
            defaultParser = new LazyParser(DEFAULT_INSTANCE);
            PARSER = defaultParser;
          }
        }
      }
      return defaultParser;
        
      default:
        // Unrecognised operation codes end in a NullPointerException.
        throw null;
    }
  }

  private static final ProgressRecord DEFAULT_INSTANCE;

  private static volatile MessageParser PARSER;

  private String description;

  /**
   * Parses against the given registry but skips the initialization check made by the
   * single-argument overload.
   */
  public static ProgressRecord parseFrom(MessageInput input, ExtensionLookup registry) {
    return (ProgressRecord) MessageBase.parsePartialFrom(DEFAULT_INSTANCE, input, registry);
  }

  public static Builder2 newBuilder() {
    return (Builder2) DEFAULT_INSTANCE.createBuilder();
  }

  public static ProgressRecord getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Always parses with the empty registry, then calls checkInitialized on the result before
   * casting it.
   */
  public static ProgressRecord parseFrom(MessageInput input) {
    ProgressRecord defaultInstance = DEFAULT_INSTANCE;
    ExtensionLookup sharedRegistry = ExtensionLookup.SHARED_REGISTRY;
    int runtimeFlags = RuntimeFlags.value;
    MessageBase message =
        MessageBase.parsePartialFrom(defaultInstance, input, ExtensionLookup.EMPTY_REGISTRY);
    MessageBase.checkInitialized(message);
    return (ProgressRecord) message;
  }

  static {
    // Registering the instance here lets MessageBase find the default by class for parsing and
    // building.
    ProgressRecord progressRecord = new ProgressRecord();
    DEFAULT_INSTANCE = progressRecord;
    MessageBase.registerDefaultInstance(ProgressRecord.class, progressRecord);
  }

  public final String getDescription() {
    return description;
  }
}
