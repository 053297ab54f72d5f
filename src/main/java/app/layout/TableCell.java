/*
 * Looks up its provider in the owning ChartDocument by the integer code stored as property 2,
 * using -1 when that property is absent. Reports chart type 3.
 */
package app.layout;

public final class TableCell extends FunctionCall implements Providable {
    @Override
    public final LayoutBox4 getProvider() {
        ChartDocument d = this.owner;
        Object o = this.properties.get(2);
        int code = o != null ? (Integer) o : -1;
        return d.getElement(code);
    }

    @Override
    public final int getChartType() {
        return 3;
    }
}
