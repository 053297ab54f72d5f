/*
 * Copies font size, font families, border, background shading and text decoration from resolved
 * styles onto CharacterProperties. applyElement handles element styles and applyChild handles the
 * renderer's current style, then lets the top of the spacing stack override the font index and
 * flag 80.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;
import app.codec2.StringUtil;

/**
  Applies the text-related CSS properties of a style (font size, font family, border, background
  color and text decoration) onto CharacterProperties. applyChild passes isDirectChild = true when
  the parent's tag is "p".
 */
public final class TextStyleApplier2 extends StyleApplier2 {

	public FontResolver2 fontResolver;

	public TextStyleApplier2(FontResolver2 fontResolver) {
		this.fontResolver = fontResolver;
	}

	@Override
	public final void applyElement(CharacterProperties n, int index, StyleProperties s) {
		// Text decoration is applied only when index is 2; the font-family path here also sets
		// value 400.
		applyTextStyle(n, s, true, true, (index == 2));
	}

	@Override
	public final void applyChild(CharacterProperties n, HtmlRenderer renderer) {
		StyleResolver2 parentStyle = renderer.top().parent;
		boolean isDirectChild = (parentStyle != null && "p".equals(parentStyle.context.getTagName())); // container direct in paragraph
		applyTextStyle(n, renderer.currentStyle(), isDirectChild, false, true);

		// These run after applyTextStyle, so a nonzero row or column state overrides what
		// text-decoration set: row 2 gives font index 1, any other nonzero row gives 0, and column
		// 2 alone sets flag 80 true.
		CellRef states = renderer.spacingStack.peek();
		if (states.row != 0) {
			n.setFontIndex((states.row == 2) ? 1 : 0);
		}
		if (states.column != 0) {
			n.setFlag(80, (states.column == 2));
		}
	}

	public final void applyTextStyle(CharacterProperties n, StyleProperties s, boolean isDirectChild, boolean setFontFamily, boolean applyTextDecoration) {
		PositionedElement en = s.properties.get("font-size");
		if (en != null) {
			double f = CssUtil2.lengthOf(en.origin);
			// An invalid length leaves both font sizes unchanged.
			if (!MathUtil2.isInvalid(f)) {
				n.setFontSize(f);
				n.setComplexFontSize(f);
			}
		}

		// Value 235 is set to Times New Roman only when the container is not a direct child of a
		// paragraph.
		if (!isDirectChild) {
			n.setValue(235, new FontReference("Times New Roman"));
		}
		String fontFamily = s.resolveFontFamily(fontResolver);
		if (StringUtil.hasText(fontFamily)) {
			n.setValue(230, new FontReference(fontFamily));
			n.setValue(240, new FontReference(fontFamily));
			if (setFontFamily) {
				n.setValue(400, 3);
			}
		}

		BorderSpec b = BorderSpec.readBorder(s, 3);
		if (!b.unset) {
			b.writeTo(n.getBorder());
		}

		Color2 co;
		PositionedElement en2 = s.properties.get("background-color");
		boolean makeShading;
		if (en2 != null) {
			en2.origin.size();
			CssValue e = en2.origin.first();
			// Only a type 2 value, read as a ColorValue, produces shading; any other background
			// value is ignored.
			if (e.type == 2) {
				co = ((ColorValue)e).color;
				makeShading = true;
			}
			else {
				co = null;
				makeShading = false;
			}
		}
		else {
			co = null;
			makeShading = false;
		}
		InheritableStyle a = n.getShading();
		if (makeShading) {
			a.resolveInherited();
			a.level = 0;
			a.resolveInherited();
			a.charProps = co;
		}

		PositionedElement en3 = s.properties.get("text-decoration");
		if (en3 != null) {
			ObjectSequence dl = en3.origin;
			DefaultLength dl2 = ((dl instanceof DefaultLength) ? (DefaultLength)dl : null);
			if (dl2 != null) {
				// An auto decoration clears flag 80, font index, flag 300 and value 310 only when
				// applyTextDecoration is true; otherwise line-through and underline can only set
				// flags, never clear them.
				if (dl2.isAuto()) {
					if (applyTextDecoration) {
						n.setFlag(80, false);
						n.setFontIndex(0);
						n.setFlag(300, false);
						n.setValue(310, 0);
					}
				}
				else {
					if (dl2.containsItem(CssValue.LINE_THROUGH)) {
						n.setFlag(80, true);
					}
					if (dl2.containsItem(CssValue.UNDERLINE)) {
						n.setFontIndex(1);
					}
				}
			}
		}
	}
}
