/*
 * Writes the ODF padding, border, margin and border line width attributes for the top or bottom
 * edge of a box through the context's XML writer. applyEdge picks a spacing value for the side
 * and, when that side has a border, subtracts the border's text distance and line width from it.
 * It then emits the attributes in a fixed order.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class EdgeSpacing extends BoxBase {

	public static final NameTable SIDES = new NameTable("top", "bottom");

	public boolean hasBottom;
	public boolean hasTop;
	public int direction;
	public String label;
	public String prefix;
	public String suffix;
	public String unit;

	/**
	 * Integer.MIN_VALUE marks the before or after space as unset; applyEdge then has no stored
	 * spacing for that side.
	 */
	public int beforeSpace = Integer.MIN_VALUE;
	public int afterSpace = Integer.MIN_VALUE;

	public OdtDocumentWriter context;

	public EdgeSpacing(OdtDocumentWriter context) {
		this.context = context;
	}

	public final void applyEdge(String side) {

		int value;
		int current;
		int maxValue;
		int paddingValue;
		int line;
		LineAttributes spec;
		boolean addBreak;
		boolean useSpecified;

		value = this.indexOf(side);
		switch (SIDES.indexOf(side)) {
			case 0:
				current = beforeSpace;
				break;
			case 1:
				current = afterSpace;
				break;
			default:
				current = Integer.MIN_VALUE;
				break;
		}
		addBreak = (("top".equals(side) && hasTop) || ("bottom".equals(side) && hasBottom));
		// Without a value from indexOf, the margin falls back to 24 * 60 = 1440.
		maxValue = (value != Integer.MIN_VALUE) ? value : (24 * 60);
		paddingValue = 0;
		spec = borders.getSide(side);
		if ((spec != null)) {
			useSpecified = (!addBreak && (value > current));
			if (useSpecified) {
				current = maxValue;
			}
			paddingValue = FontUtils.toTwentieths(spec.distanceFromText);
			line = FontUtils.toTwentieths(spec.getLineWidth());
			if ((current < 0)) {
				maxValue = -(paddingValue + line);
			} else {
				maxValue = (current - (paddingValue + line));
				if ("double".equals(OdtMappings.getBorderStyleName(spec.getLineType()))
						&& useSpecified) {
					maxValue -= (line * 2);
				}
			}
			// When direction is 1, padding and margin trade places.
			if ((direction == 1)) {
				{
					int temp;

					temp = paddingValue;
					paddingValue = maxValue;
					maxValue = temp;
				}
			}
		} else {
			if (addBreak && (current != Integer.MIN_VALUE)) {
				maxValue = current;
			}
		}
		// Only the padding is clamped to 0; the margin may stay negative.
		paddingValue = paddingValue < 0 ? 0 : paddingValue;

		XmlAttributeWriter oc = this.context.xmlWriter;

		// fo:padding
		oc.writeNonEmpty(StringUtils2.format("fo:padding-{0}", side), this.context.formatTwipsValue(paddingValue));

		// fo:border
		if (CellBorders.isVisible(spec)) {
			this.context.writeBorder(this.borders, side);
		}

		// fo:margin
		oc.writeNonEmpty(StringUtils2.format("fo:margin-{0}", side), this.context.formatTwipsValue(maxValue));

		this.context.writeBorderLineWidth(this.borders, side);
	}
}
