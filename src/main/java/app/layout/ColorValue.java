/*
 * CSS value of kind 2 that wraps a color, writes it as a hex triplet and compares colors by their
 * RGB channels.
 */
package app.layout;

import app.codec2.StringFormatter;
import app.codec2.Color2;

public class ColorValue extends CssValue {
	public Color2 color;
	
	public ColorValue(Color2 color) {
		super(2, color);
		this.color = color;
	}
	
	@Override
	public final Object getValue() {
		return color;
	}
	
	@Override
	public final void appendTo(StringBuilder sb) {
		// Two lowercase hex digits per channel, so red 255, green 0, blue 0 is written as #ff0000;
		// alpha is not written.
		StringFormatter.appendFormatted(sb, "#{0:x2}{1:x2}{2:x2}", 
				color.r(), color.g(), color.b());
	}
	
	@Override
	public final boolean isEqualTo(CssValue b) {
		// b must be a ColorValue or the cast throws; only red, green and blue are compared.
		ColorValue cb = (ColorValue)b;
		return color.r() == cb.color.r() && 
				color.g() == cb.color.g() && 
				color.b() == cb.color.b(); 
	}

}
