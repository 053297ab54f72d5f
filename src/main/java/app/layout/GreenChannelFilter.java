/*
 * Color effect of type 11 that raises the green channel by scale times 255, rounded, and writes
 * its scale under the name greenOff.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;

public final class GreenChannelFilter extends ColorEffect {
	private static final String NAME="greenOff";
	public static final int TYPE=11;
	@Override
	public Color2 transform(Color2 color) {
		int a=color.alpha(),r=color.red(),g=color.green(),b=color.blue();
		
		// Scale 0.2 adds 51, so green 100 becomes 151; the other channels pass through.
		g += MathUtil2.round( this.scale*255 );
		
		color=new Color2(a,r,g,b);
		return color;
	}
	@Override
	public ColorEffect createEmpty() {
		return new GreenChannelFilter();
	}
	@Override
	public void setAttribute(String name, DocxWriter writer) {
		ColorEffect.writeNamedValue(NAME,
				name,this.scale,writer);
	}
	@Override
	public int getIndex() { return TYPE; }
}
