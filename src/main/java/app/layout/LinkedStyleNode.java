/*
 * Value record of chart type 11 whose provider is the owner's element at the index held in
 * property 2.
 */
package app.layout;

public final class LinkedStyleNode extends ValueRecord implements Providable {
    @Override
    public final LayoutBox4 getProvider() {
        Object value = properties.get
            (2);

        /* may be null; -1 is used then */
        return owner.getElement
            (value == null ? -1 : ((Integer)value).intValue());
    }

    @Override
    public final int getChartType() { return 11; }
}
