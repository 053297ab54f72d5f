/*
 * Graphics object carrying a colour that counts as clipped when the colour is fully transparent;
 * apply replaces the colour with the one the context transforms it to.
 */
package app.codec2;

public class ValueExpression extends GraphicsObject {
	
	public Color2 value;
	
	public ValueExpression(Color2 fillColor) {
		super(0);
		if (fillColor == null) {
			throw new NullPointerException("value");
		}
		value = fillColor;
	}
	
	@Override
	public final boolean isClipped() {
		return value.alpha() == 0;
	}
	
	@Override
	public final void apply(Element2 context) {
		value = context.transformColor(value);
	}
}
