/*
 * Supplies a ShapeDefinitionElement's drawName as the label text.
 */
package app.chart2;

import odf.elements.ShapeDefinitionElement;

public class TextNodeAdapter extends LabelFormatter
{
    @Override
	public String formatLabel(final Object o) {
        // Any other argument type throws ClassCastException.
        final ShapeDefinitionElement shapeDefinitionElement = (ShapeDefinitionElement)o;
        return shapeDefinitionElement.drawName;
    }
    
    public TextNodeAdapter(ThemeRegistry diagram) {
        super();
	}
}
