/*
 * Supplies the shared DocFlagHandler instance; every supply call returns that same object.
 */
package app.layout;

public final class ProviderHolder implements ItemSupplier
{
    @Override
    public final Visitor4 supply()
    {
        return DocFlagHandler.INSTANCE;
    }

    public static ProviderHolder instance = new ProviderHolder();
}
