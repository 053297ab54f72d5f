/*
 * Rewrites relative paragraph spacing as absolute values. Document start records a base spacing
 * from the default style, and each section start picks a section spacing. Each paragraph start
 * then converts up to five source attributes into their destination attributes.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.MathUtil;

public final class SpacingAdjuster extends Visitor {
	public int defaultSpacing;
	public int spacing;

	{
		defaultSpacing = 12;
	}

	public SpacingAdjuster() {
	}

	/**
	 * Returns half of property 190 after toTwentieths. The value comes from style 0 when it
	 * exists, otherwise from the global default; for example, 240 after conversion gives 120.
	 */
	public static int readSpacing(Document doc) {
		Style s = doc.eventDispatcher.lookupStyle(0, false);
		if (s != null) {
			int v = FontUtils.toTwentieths((Integer)s.getResolvedValue(190, true));
			v /= 2;
			return v;
		}

		int v2 = (Integer)ChartDefaults2.getDefault3(190);
		int v3 = FontUtils.toTwentieths(v2);
		return v3 / 2;
	}

	/**
	 * Writes round(source / 100 × base) into dest, rounding half to even; for example, source 150
	 * with base 240 gives 360. A missing or zero source writes nothing and returns false.
	 */
	public final boolean adjustSpacing(Paragraph paragraph, int src, int dest) {
		AttributeSet4 paraProps = paragraph.paraProps;
		Object v = paraProps.get(src);
		if (v == null) {
			return false;
		}
		int sourceValue = (Integer) v;

		if (sourceValue == 0) {
			return false;
		}
		int h = 0;
		if (src == 1155 || src == 1165) {
			h = spacing;
		} else if (src == 1175) {
			// The base for 1175 is property 190 × 10, taken from the first Hub descendant if there
			// is one, otherwise from the paragraph.
			h = ((Integer) ListUtil.resolveProperty(paragraph, 190)) * 10;
			ElementIterator<Node2> i = new ElementIterator<>(paragraph.descendantIterator());
			while (i.hasNext()) {
				Node2 node = i.next();
				Hub pr = node instanceof Hub ? (Hub) node : null;
				if (pr == null)
					continue;
				h = ((Integer) ListUtil.resolveProperty(pr, 190)) * 10;
				break;
			}
		} else if (src == 1205 || src == 1225) {
			h = defaultSpacing;
		}
		int evalValue = (int)MathUtil.roundHalfEven(sourceValue / 100.0 * h);
		paraProps.setAttribute(dest, evalValue);
		return true;
	}

	@Override
	public final int visitDocumentStart(Document document) {
		spacing = readSpacing(document);
		return 0;
	}

	@Override
	public final int visitParagraphStart(Paragraph paragraph) {
		adjustSpacing(paragraph, 1205, 1200);
		adjustSpacing(paragraph, 1225, 1220);
		adjustSpacing(paragraph, 1155, 1150);

		boolean contextualSpacing = adjustSpacing(paragraph, 1165, 1160);
		boolean a = adjustSpacing(paragraph, 1175, 1170);
		contextualSpacing |= a;

		// Once 1165 or 1175 is rewritten, a negative 1170 is stored positive in 1160, plus the
		// left indent 1160 already holds when 1165 is non-zero.
		if (a || contextualSpacing) {
			AttributeSet4 paraProps = paragraph.paraProps;
			Object lineSpacingSlot = paragraph.getSlotOrNull(1170);
			int lineSpacingAbs = lineSpacingSlot == null ? 0 : (Integer) lineSpacingSlot;
			// For example, 1170 = -120 with 1165 non-zero and 1160 = 60 stores 180.
			if (lineSpacingAbs < 0) {
				boolean isContextual = ((Integer)paraProps.getValueOrDefault(1165) != 0);
				int format = isContextual ? (Integer) paraProps.getValueOrDefault(1160) : 0;
				paraProps.setAttribute(1160, -lineSpacingAbs + format);
			}

		}

		return 0;
	}

	@Override
	public final int visitSectionStart(Section section) {
		// Zero in 2430 selects toTwentieths(12.0); otherwise 2170 supplies the section spacing.
		defaultSpacing = (Integer) section.store.getValueOrDefault(2430) == 0 ? FontUtils.toTwentieths(12.0) : (Integer) section.store.getValueOrDefault(2170);
		return 0;
	}
}
