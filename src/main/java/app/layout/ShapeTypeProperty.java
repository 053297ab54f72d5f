package app.layout;

/**
 * Shape data whose primary and secondary boxes are resolved through the owner's axes.
 */
public final class ShapeTypeProperty extends PlotModel implements TwinProvider
{
    /**
     * Gets the chart type code.
     */
    @Override
    public final int getChartType()
    {
        return 6;
    }


    /**
     * Gets the box of the axis stored in property 1.
     */
    @Override
    public final LayoutBox4 getPrimary()
    {
        // The axis index in property 1 is unboxed from an Integer, so a missing entry or a value
        // of another type throws.
        return this.owner.getElement((Integer)this.properties.get(1));
    }

    /**
     * Gets the box of the axis pair stored in properties 1 and 0.
     */
    @Override
    public final LayoutBox4 getSecondary()
    {
        // Property 1 is passed first and property 0 second, which is the reverse of their key
        // order.
        return this.owner.findElement((Integer)this.properties.get(1), (Integer)this.properties.get(0));
    }

    /**
     * Gets a value indicating whether the kind in property 33 is neither 2 nor 3.
     */
    public final boolean isRegularKind()
    {
        int kind = (int)this.properties.get(33);

        // Kind 2 is both irregular and special, kind 3 is neither regular nor special, and kinds 1
        // and 5 are both regular and special.
        return kind != 2 && kind != 3;
    }

    /**
     * Gets a value indicating whether the kind in property 33 is 1, 2 or 5.
     */
    public final boolean isSpecialKind()
    {
        int kind = (int)this.properties.get(33);

        return kind == 1 || kind == 2 || kind == 5;
    }

    /**
     * Whether the lines are drawn smoothed: the scatter style in property 33 (ChartEnums.lineChartStyle)
     * is smooth (4) or smoothMarker (5).
     */
    public final boolean getDrawOptions()
    {
        int kind = (int)this.properties.get(33);

        return kind == 4 || kind == 5;
    }
}
