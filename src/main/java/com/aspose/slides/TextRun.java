/*
 * Holds one run of text with its bounding box, a baseline origin, three colors, seven flags and a
 * spacing value, all copied from TextPortionProperties when the run is built. sameAs compares the
 * style values and the top edge of two runs, appendText adds text and widens the box, and
 * shiftOriginX moves the origin sideways. The getters for the box, origin and colors return the
 * run's own objects, so changes made through them alter the run.
 */
package com.aspose.slides;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.encoding.TextBuilder;
import app.text.StringUtils;

final class TextRun
{
	private final Color2 fillStyle = new Color2();
	private final Color2 strokeStyle = new Color2();
	private final Color2 textStyle = new Color2();

	/**
	 * Bounding box; its width grows with each appendText.
	 */
	private RectangleF offset = new RectangleF();
	/**
	 * Baseline origin from computeOrigin; shiftOriginX moves only its X.
	 */
	private FloatPoint origin = new FloatPoint();

	private final TextBuilder content;

	private final TextPortionProperties parent;


	private final String elementName;

	private final boolean italic;

	private final boolean underline;

	private final boolean strikethrough;

	private final boolean bold;

	private final boolean smallCaps;

	private final boolean hidden;

	private final boolean visible;

	private final float spacing;

	// shifts the baseline by the escapement, given as a percentage of the line height
	private FloatPoint computeOrigin(RectangleF bounds, TextPortionProperties properties) 
	{
		// Example: escapement 30 with line height 20 moves the origin 6 units toward smaller Y; a
		// negative escapement moves it toward larger Y.
		FloatPoint result = new FloatPoint(bounds.getLocation().getX(), bounds.getLocation().getY());
		result.setY(result.getY() - (properties.getEscapement() / 100.0F) * properties.getLineHeight());
		return result;
	}

	/**
	 * The three colors are copied into the run's own Color2 objects and bounds is copied as well,
	 * so the run shares no rectangle with the caller; properties itself is kept by reference as
	 * parent.
	 */
	public TextRun(String text, RectangleF bounds, TextPortionProperties properties)
	{
		this.content = new TextBuilder(text);
		bounds.copyTo(this.offset);
		this.parent = properties;
		computeOrigin(bounds.deepClone(), properties).copyTo(origin);
		properties.getDefaultMetrics().copyTo(fillStyle);
		properties.getEffectiveMetrics().copyTo(strokeStyle);
		properties.getTextMetrics().copyTo(textStyle);
		this.elementName = properties.getFontName();
		this.italic = properties.isBoldStyle();
		this.underline = properties.isItalic();
		this.strikethrough = properties.isUnderlined();
		this.bold = properties.isEffectsPresent();
		this.smallCaps = properties.hasReflectionEffect();
		this.hidden = properties.hasGlowEffect();
		this.visible = properties.isRightToLeft();
		this.spacing = properties.getScaledFontSize();
	}

	public final boolean getUnderline()
	{
		return underline;
	}

	public final String getElementName()
	{
		return elementName;
	}

	public final boolean getItalic()
	{
		return italic;
	}

	/**
	 * Builds a new String from the builder on each call.
	 */
	public final String getContent()
	{
		return content.toString();
	}

	public final boolean getStrikethrough()
	{
		return strikethrough;
	}

	public final RectangleF getOffset()
	{
		return offset;
	}

	public final void shiftOriginX(float dx)
	{
		origin.setX(origin.getX() + dx);
	}

	public final void appendText(String text, float width)
	{
		content.append(text);
		// Writes the field directly, leaving X, Y and height unchanged.
		offset.width = offset.getWidth() + width;
	}

	/**
	 * Two runs match when the colors, font name, every flag and the spacing agree exactly and both
	 * boxes share the same Y. X, width, text, origin and parent are not compared, so runs side by
	 * side on one line can match.
	 */
	public final boolean sameAs(TextRun other)
	{
		boolean fillEqual = Color2.areEqual(fillStyle, other.fillStyle);
		boolean strokeEqual = Color2.areEqual(strokeStyle, other.strokeStyle);
		boolean textEqual = Color2.areEqual(textStyle, other.textStyle);
		boolean nameEqual = StringUtils.areEqual(elementName, other.elementName);
		boolean italicEqual = (italic == other.italic) ? true : false;
		boolean underlineEqual = (underline == other.underline) ? true : false;
		boolean strikethroughEqual = (strikethrough == other.strikethrough) ? true : false;
		boolean boldEqual = (bold == other.bold) ? true : false;
		boolean smallCapsEqual = (smallCaps == other.smallCaps) ? true : false;
		boolean hiddenEqual = (hidden == other.hidden) ? true : false;
		boolean visibleEqual = (visible == other.visible) ? true : false;
		// Floats are compared with ==, so values that differ only by rounding do not match.
		boolean spacingEqual = (spacing == other.spacing) ? true : false;
		boolean offsetYEqual = (offset.getY() == other.offset.getY()) ? true : false;
		return fillEqual && strokeEqual && textEqual && nameEqual && italicEqual && underlineEqual && strikethroughEqual && boldEqual && smallCapsEqual && hiddenEqual && visibleEqual && spacingEqual && offsetYEqual;
	}

	public final boolean getBold()
	{
		return bold;
	}

	public final FloatPoint getOrigin()
	{
		return origin;
	}

	public final boolean getSmallCaps()
	{
		return smallCaps;
	}

	public final TextPortionProperties getParent()
	{
		return parent;
	}

	public final Color2 getFillStyle()
	{
		return fillStyle;
	}

	public final boolean getHidden()
	{
		return hidden;
	}

	public final Color2 getStrokeStyle()
	{
		return strokeStyle;
	}

	public final boolean getVisible()
	{
		return visible;
	}

	public final Color2 getTextStyle()
	{
		return textStyle;
	}

	public final float getSpacing()
	{
		return spacing;
	}

}
