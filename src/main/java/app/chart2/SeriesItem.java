/*
 * A positioned shape carrying shape properties, colour, font and border extension lists, and a
 * format node, all set from outside.
 */
package app.chart2;

public class SeriesItem extends PositionedShape {
    public odf.elements.ShapeProperties2 theme;
    public odf.elements.ExtensionList3 colors;
    public odf.elements.ExtensionList3 fonts;
    public odf.elements.ExtensionList3 borders;
    public odf.elements.ChainedNode formats;

    public SeriesItem(TextPortionFormat host) {
        super(host);
    }
}
