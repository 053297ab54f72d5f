/*
 * A filled shape type whose chart type code is always 9.
 */
package app.layout;

public final class FixedNineType extends FilledShapeType {

    @Override
    public final int getChartType() {
        return 9;
    }
}
