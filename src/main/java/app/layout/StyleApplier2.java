/*
 * Maps parsed CSS declarations onto CharacterProperties. applyBoxStyle applies the text properties
 * first, then borders, vertical-align and background color, and finally calls the subclass hook
 * applyElement. applyBaseline handles a vertical-align value the same way. Each property reads
 * only the first value in its list.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;

public abstract class StyleApplier2
{
	/**
	 * Lengths, meaning any non-keyword kind, go to setKerning unless they resolve to unset.
	 * Keywords map super to 2, sub to 1 and baseline to 0; other keywords are ignored. A null
	 * source changes nothing.
	 */
	public static void applyBaseline(CharacterProperties target, SourceHolder v)
	{
		if (v.source == null)
			return;

		v.source.size();
		CssValue einheit = v.source.first();
		
		if (einheit.kind != 0)
		{
			double val = CssUtil2.resolveLength(einheit);
			if (!MathUtil2.isUnset(val))
				target.setKerning(val);
		}
		else
		{
			if (einheit.hasKeyword(CssValue.SUPER))
				target.setVerticalAlignment(2);
			else if (einheit.hasKeyword(CssValue.SUB))
				target.setVerticalAlignment(1);
			else if (einheit.hasKeyword(CssValue.BASELINE))
				target.setVerticalAlignment(0);
		}
	}
	
	public static void applyTextProperties(CharacterProperties to, StyleProperties props)
	{
		CssValue value;

		// Color is applied only when the first value is a color value (kind 2).
		PositionedElement color = props.properties.get("color");
		if (color != null)
		{
			color.origin.size();
			value = color.origin.first();
			if (value.kind == 2)
			{
				to.setAltFont(((ColorValue) value).color);
			}
		}

		// Both display:none here and visibility hidden or collapse below set flag 130; nothing in
		// this method clears it.
		PositionedElement display = props.properties.get("display");
		if (display != null)
		{
			display.origin.size();
			value = display.origin.first();
			if (value.hasKeyword(CssValue.NONE))
				to.setFlag(130, true);
		}

		PositionedElement fontStyle = props.properties.get("font-style");
		if (fontStyle != null)
		{
			fontStyle.origin.size();
			value = fontStyle.origin.first();
			// Flag 70 follows the italic keyword. Flag 260 copies isComplexScript as it stands at
			// that moment.
			to.setFlag(70, value.hasKeyword(CssValue.ITALIC));
			to.setFlag(260, to.isComplexScript());
		}

		PositionedElement fontVariant = props.properties.get("font-variant");
		if (fontVariant != null)
		{
			fontVariant.origin.size();
			value = fontVariant.origin.first();
			to.setFlag(110, value.hasKeyword(CssValue.SMALL_CAPS));
		}

		PositionedElement fontWeight = props.properties.get("font-weight");
		if (fontWeight != null)
		{
			fontWeight.origin.size();
			value = fontWeight.origin.first();
			// Numeric weights of 600 and above count as bold: 700 sets flags 60 and 250, and 400
			// clears them. The keywords bold and bolder set both flags, other keywords clear them,
			// and other kinds leave them alone.
			if (value.kind == 3)
			{
				boolean bold = value.getNumber() >= 600.0;
				to.setFlag(60, bold);
				to.setFlag(250, bold);
			}
			else if (value.kind == 0)
			{
				boolean bold = value.hasKeyword(CssValue.BOLD) ||
						value.hasKeyword(CssValue.BOLDER);
				to.setFlag(60, bold);
				to.setFlag(250, bold);
			}
		}

		PositionedElement letterSpacing = props.properties.get("letter-spacing");
		if (letterSpacing != null)
		{
			letterSpacing.origin.size();
			value = letterSpacing.origin.first();
			double mv;
			// The keyword normal means zero spacing. A length that resolves to unset stores
			// nothing.
			if (value.hasKeyword(CssValue.NORMAL))
				mv = 0.0;
			else
				mv = CssUtil2.resolveLength(value);
			
			if (!MathUtil2.isUnset(mv))
				to.store.store(150, FontUtils.toTwentieths(mv));
		}

		PositionedElement textTransform = props.properties.get("text-transform");
		if (textTransform != null)
		{
			textTransform.origin.size();
			value = textTransform.origin.first();
			to.setFlag(120, value.hasKeyword(CssValue.UPPERCASE));
		}

		PositionedElement verticalAlignment = props.properties.get("visibility");
		if (verticalAlignment != null)
		{	
			verticalAlignment.origin.size();
			value = verticalAlignment.origin.first();
			if (value.hasKeyword(CssValue.COLLAPSE) || value.hasKeyword(CssValue.HIDDEN))
			{
				to.setFlag(130, true);
			}
		}
	}
	
	public final void applyBoxStyle(CharacterProperties mfp, int pos, StyleProperties properties) throws Exception
	{
		applyTextProperties(mfp, properties);

		BorderSpec borders = BorderSpec.readAllBorders(properties);
		
		// Borders are written only when the read result is not marked unset.
		if (!borders.unset)
			borders.writeTo(mfp.getBorder());

		PositionedElement positionedElement = properties.properties.get("vertical-align");
		ObjectSequence v = positionedElement == null ? null : positionedElement.origin;
		if (v != null)
		{
			v.size();
			CssValue verticalAlign = v.first();
			// Handled as in applyBaseline: lengths go to kerning, and keywords map to alignment 2,
			// 1 or 0.
			if (verticalAlign.kind != 0)
			{
				double val = CssUtil2.resolveLength(verticalAlign);
				if (!MathUtil2.isUnset(val))
					mfp.setKerning(val);
			}
			else
			{
				if (verticalAlign.hasKeyword(CssValue.SUPER))
					mfp.setVerticalAlignment(2);
				else if (verticalAlign.hasKeyword(CssValue.SUB))
					mfp.setVerticalAlignment(1);
				else if (verticalAlign.hasKeyword(CssValue.BASELINE))
					mfp.setVerticalAlignment(0);
			}
		}

		PositionedElement prop = properties.properties.get("background-color");
		Color2 bg = null;
		boolean isBackground = false;
		if (prop != null)
		{
			prop.origin.size();
			CssValue background = prop.origin.first();
			if (background.kind == 2)
			{
				bg = ((ColorValue) background).color;
				isBackground = true;
			}
		}
		InheritableStyle sh = mfp.getShading();
		// Shading changes only for a color background: its level is reset to 0 between two
		// resolves, and then the color is stored.
		if (isBackground)
		{
			sh.resolveInherited();
			sh.level = 0;
			sh.resolveInherited();
			sh.charProps = bg;
		}
		// The subclass hook runs after all the shared properties, so it can override them.
		applyElement(mfp, pos, properties);
	}

	public abstract void applyElement(CharacterProperties mfp, int index, StyleProperties rs) throws Exception;
	public abstract void applyChild(CharacterProperties mfp, HtmlRenderer styleContext) throws Exception;
}
