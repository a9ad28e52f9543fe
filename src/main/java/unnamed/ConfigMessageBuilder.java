/*
 * A builder that adds config entries: addConfig calls copyOnWrite first, then casts the held
 * instance to ConfigListMessage and appends the entry.
 */
package unnamed;

public final class ConfigMessageBuilder extends MessageBuilderBase {
    public ConfigMessageBuilder(ap5 generatedMessage) {
        super(generatedMessage);
    }

    public final void addConfig(ConfigEntry configEntry) {
        copyOnWrite();
        ((ConfigListMessage) this.instance).addEntry(configEntry);
    }
}
