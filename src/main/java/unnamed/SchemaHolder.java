/*
 * Map entry schema with string keys and message values that default to EntryValueMessage's default
 * instance.
 */
package unnamed;

public abstract class SchemaHolder {
  public static final MapEntrySpec SCHEMA;

  static {
    FieldType keyType = FieldType.STRING;
    FieldType valueType = FieldType.MESSAGE;
    SCHEMA = new MapEntrySpec(keyType, valueType, EntryValueMessage.getDefaultInstance());
  }
}
