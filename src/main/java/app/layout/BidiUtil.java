/*
 * A filled shape type whose getChartType override always reports chart type 8.
 */
package app.layout;

public final class BidiUtil extends FilledShapeType {
    @Override
    public final int getChartType() {
        return 8;
    }
}
