/*
 * Holds a positioned label together with its measurer, colour and index, and sends visitors to
 * visitMarker.
 */
package app.codec2;

public final class TextItem extends AbstractOption {

	public TextItem(String text, FloatRect rect, TextMeasurer tm, float x, float y, String label, Color2 fontColor, int itemIndex) {
		super(rect, text, fontColor, Color2.Transparent);
		// The text field receives label, while the text argument goes to the superclass.
		this.font = tm; this.x = x; this.y = y; this.text = label; this.flags = itemIndex;
	}

	public TextMeasurer font;

	public float x;	public float y;

	public String text;

	public int flags;

	@Override
	public final void accept(ElementVisitor visitor) throws Exception {
		visitor.visitMarker(this);
	}

}
