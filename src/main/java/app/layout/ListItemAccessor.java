/*
 * Maps the plot model's integer property slots to element lookups on its owner. Slot 1 gives the
 * primary element, slots 1 and 0 together the secondary, and slot 2 the provider.
 */
package app.layout;

public class ListItemAccessor extends PlotModel implements Providable, TwinProvider
{

    @Override
    public final LayoutBox4 getPrimary()
    {
        return owner.getElement(((Integer) properties.getValue(1)));
    }

    @Override
    public final LayoutBox4 getSecondary()
    {
        return owner.findElement(((Integer) properties.getValue(1)), ((Integer) properties.getValue(0)));
    }

    @Override
    public final LayoutBox4 getProvider()
    {
        Object data = properties.getValue(2);
        // An absent slot 2 is passed on as -1 instead of being unboxed.
        return owner.getElement(data != null ? ((Integer) data).intValue() : -1);
    }

    public final boolean isEnabled()
    {
        return (Boolean) this.properties.getValue(35);
    }

    public final RunStore getFormat()
    {
        return (RunStore) this.properties.getValue(34);
    }


    @Override
    public int getChartType()
    {
        return 13;
    }
}
