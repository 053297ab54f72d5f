/*
 * A PositionedShape with two public text slots, an extension list and a text element, which this
 * constructor does not set.
 */
package app.chart2;

import odf.elements.ExtensionList3;
import odf.elements.TextElement4;

public class TextStyleBase extends PositionedShape
{
    public ExtensionList3 textProperties;
    public TextElement4 textFrame;
    
    public TextStyleBase(final TextPortionFormat parent) {
        super(parent);
    }
}
