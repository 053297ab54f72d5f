/*
 * Chart type accessor that reports the fixed type 14.
 */
package app.layout;

public final class ConstantTypeId extends ListItemAccessor {
    @Override
    public final int getChartType() {
        return 14;
    }
}
