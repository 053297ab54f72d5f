package app.chart2;

import odf.elements.ExtensionList3;
import odf.elements.PlainElement;

public class PropertyBundle extends GeometryBase {
    public ExtensionList3 fill;
    /**
     * Starts as an empty array rather than null.
     */
    public PlainElement[] layers = new PlainElement[0];
}
