/*
 * Bundles the style, options context, token reader and layout state that an element is processed
 * with, and both scale factors start at 1.0. readResult requires the reader to be a SheetContext2
 * because it casts before fetching the formula engine.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.FloatRect;

public final class ElementState
{
	public PropertyBag5 style;
	public HasOptions context;
	public TokenMarker reader;
	public Bitmap2 layoutBox;
	public LayoutNode8 pageContext;
	public double scale;
	public FloatRect buffer = new FloatRect();
	public double scaleY, scaleX;

	public ElementState(HasOptions context, TokenMarker reader, PropertyBag5 style) {
		this.scaleY = this.scaleX = 1.0;
		this.style = style;
		this.context = context;
		this.reader = reader;
	}

	public final Marker8 readResult() throws Exception {
		return ((SheetContext2)reader).getFormulaEngine();
	}

}
