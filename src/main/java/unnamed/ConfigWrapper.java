/*
 * Wraps a ConfigMessageBase by passing it straight to MessageBuilderBase's constructor.
 */
package unnamed;

public final class ConfigWrapper extends MessageBuilderBase{


    public ConfigWrapper(ConfigMessageBase newConfigWrapper)
    {
        super(newConfigWrapper);
    }
}
