/*
 * Builds one shared Adapter from the default config when the class loads.
 */
package unnamed;

public final class AdapterHolder
{
    public static final Adapter adapter;

    static
    {
        AdapterConfig config = AdapterConfigs.DEFAULT;
        adapter = new Adapter(config, 11);
    }
}
