/*
 * Carries a font's names, flags, metrics, sequence number and embedding flag on top of the
 * rectangle, text and two colors held by AbstractOption, and hands itself to a visitor through
 * visitTransform.
 */
package app.codec2;

import java.util.ArrayList;

public final class FontDescriptorEntry extends AbstractOption {
	public TextMeasurer metrics;
	public boolean embedded;
	public ArrayList<String> names;
	public int flags;
	public long sequence = 0L;

	public FontDescriptorEntry(FloatRect rect, String text, ArrayList<String> names,
                               int flags, ColorRef firstColor, ColorRef secondColor, TextMeasurer metrics, long sequence, boolean embedded) {
		super(rect, text, firstColor, secondColor);
		this.names = names;
		this.flags = flags;
		this.metrics = metrics;
		this.sequence = sequence;
		this.embedded = embedded;
	}

	@Override
	public final void accept(ElementVisitor visitor) throws Exception {
		visitor.visitTransform(this);
	}
}
