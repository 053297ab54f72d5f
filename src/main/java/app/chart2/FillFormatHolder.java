/*
 * Extends TextStyleHolder3 with one public fillFormat node field.
 */
package app.chart2;

public class FillFormatHolder extends TextStyleHolder3 {
    public odf.elements.ChainedNode fillFormat;
}
