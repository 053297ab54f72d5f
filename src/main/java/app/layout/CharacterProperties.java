package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.FontUtils;
import app.codec2.SortedParallelMap;
import app.codec2.StringUtil;

/**
	Provides access to the character properties of a text run.
*/
public class CharacterProperties implements IndexedLookup, IndexedValueStore {
	/**
	 * Without a document, model and extras stay null, so getCharacterStyle, setCharacterStyle and
	 * setCharacterStyleIndex then throw NullPointerException.
	 */
	public CharacterProperties(PropertyStore propertyStore, Document2 document)
	{
		this.store = propertyStore;
		if (document != null)
		{
			model = document.eventDispatcher;
			extras = document.getMetadata();
			document.getSettings();
		}
	}
	/**
	 Gets a value that determines whether the text is displayed as small capital letters.
	 @return true, if the text is displayed as small capital letters, otherwise; false.
	*/
	public boolean isSmallCaps()
	{
		return getFlag(90);
	}
	/**
	 Gets the amount of space between pairs of letters.
	 @return The amount of space between pairs of letters.
	*/
	public double getKerning()
	{
		// The store holds half-units, so a stored 3 reads back as 1.5. The cast throws
		// ClassCastException if the resolved value is not an Integer.
		return ((Integer)getProperty(200)) / 2d;
	}
	/** The run's shading (attribute 370), under the name the page renderers use. */
	public InheritableStyle getStyle()
	{
		return getShading();
	}

	/**
	 Gets the shading properties for a text run.
	 @return The shading for this text run.
	*/
	public InheritableStyle getShading()
	{
		// Created on first access and stored, so later calls return the same object and changes
		// made through it stay with this run.
		InheritableStyle result = (InheritableStyle)store.fetch(370);
		if (result == null)
		{
			result = new InheritableStyle(this, 370);
			store.store(370, result);
		}
		return result;
	}
	/**
	 Gets a value that determines whether the text is displayed as strikethrough.
	 @return true, if the text is displayed as strikethrough, otherwise; false.
	*/
	public boolean isStrikethrough()
	{
		return getFlag(100);
	}
	/**
	 Gets the size of the font used for a text run.
	 @return The font size for this text run.
	*/
	public double getFontSize()
	{
		// Half-units again: a stored 21 gives a 10.5 font size.
		return ((Integer)getProperty(190)) / 2d;
	}
	/**
	 Gets the complex-script font size (key 350, the w:szCs of the run).
	 @return The complex-script font size for this text run.
	*/
	public double getScaling()
	{
		// Half-units: a stored 21 gives 10.5.
		return ((Integer)getProperty(350)) / 2d;
	}
	/**
	 Gets a value that determines whether the text is underlined.
	 @return true, if the text is underlined, otherwise; false.
	*/
	public boolean isUnderline()
	{
		return getFlag(110);
	}
	/**
	 Gets a value that determines whether the text is highlighted with boldness.
	 @return true, if the text is highlighted with boldness, otherwise; false.
	*/
	public boolean isBold()
	{
		return getFlag(80);
	}
	/**
	 Gets the character style for a text run.
	 @return The character style for a text run.
	*/
	public Style getCharacterStyle()
	{
		return model.getStyleByIstd(getStyleIndex(), 10);
	}
	/**
	 Gets a value that determines whether the text is positioned in the upper portion of the line.
	 @return true, if the text appears in a superscript format, otherwise; false.
	*/
	public boolean isSuperscript()
	{
		// Vertical alignment 2 is superscript and 1 is subscript; any other value is neither.
		return getVerticalAlignment() == 2;
	}
	/**
	 Gets a value that determines whether the text is positioned in the lower portion of the line.
	 @return true, if the text appears in a subscript format, otherwise; false.
	*/
	public boolean isSubscript()
	{
		return getVerticalAlignment() == 1;
	}
	/**
	 Gets the raw font location (index or token) that determines which font to use.
	 @return The font index for this text run.
	*/
	public int getFontIndex()
	{
		return (Integer)getProperty(140);
	}
	/**
	 Gets a value that determines how a text run is positioned as superscript or subscript.
	*/
	public final int getVerticalAlignment()
	{
		return (Integer)getProperty(210);
	}
	/**
	 Sets the spacing offset for this text run.
	 @param value The spacing offset.
	*/
	public void setSpacingOffset(int value)
	{
		store.store(340, value);
	}
	/**
	 Sets the same font name for all four font slots of the run.
	 @param value Font name to use for this TextRun.
	*/
	public void setFontName(String value)
	{
		// The first check throws before anything is stored, so an empty name leaves all four slots
		// unchanged. Each slot gets its own FontReference; the slots are read back by
		// getFieldTextDefault (230), getAltText (270), getBodyText (235) and getFooterText (240).
		ChartXmlWriter.checkNotEmpty(value, "value");
		ChartXmlWriter.checkNotEmpty(value, "value");
		store.store(230, new FontReference(value));
		ChartXmlWriter.checkNotEmpty(value, "value");
		store.store(270, new FontReference(value));
		ChartXmlWriter.checkNotEmpty(value, "value");
		store.store(235, new FontReference(value));
		ChartXmlWriter.checkNotEmpty(value, "value");
		store.store(240, new FontReference(value));
	}
	/**
	 Sets the amount of space between pairs of letters.
	 @param value The amount of space between pairs of letters.
	*/
	public void setKerning(double value)
	{
		store.store(200, FontUtils.roundToHalf(value));
	}
	/**
	 Sets the size of the font used for a text run.
	 @param value The font size for this text run.
	*/
	public void setFontSize(double value)
	{
		store.store(190, FontUtils.roundToHalf(value));
	}
	/**
	 Sets the complex-script font size (key 350, the w:szCs of the run).
	 @param value The complex-script font size for this text run.
	*/
	public void setComplexFontSize(double value)
	{
		store.store(350, FontUtils.roundToHalf(value));
	}
	/**
	 Determines the character style for a text run.
	 @param value The style to apply to the text in this text run.
	*/
	public void setCharacterStyle(Style value)
	{
		// Checks run in this order, and the index is stored only after all of them pass, so a
		// rejected style leaves the run unchanged.
		if (value == null)
		{
			throw new NullPointerException("value");
		}
		if (value.getTemplate() != model.owner)
		{
			throw new IllegalArgumentException("This style belongs to a different document.");
		}
		if (value.styleType != 2)
		{
			throw new IllegalArgumentException("This style is not a character style.");
		}
		setStyleIndex(value.styleId);
	}
	public void setCharacterStyleIndex(int value)
	{
		// The lookup result goes through the same checks as setCharacterStyle.
		setCharacterStyle(model.requireByIdentifier(value));
	}
	/**
	 Sets the raw font location (index or token) that determines which font to use.
	 @param value The font index for this text run.
	*/
	public void setFontIndex(int value)
	{
		store.store(140, value);
	}
	/**
	 Sets a value that determines how a text run is positioned as superscript or subscript.
	 @param value Determines how a text run is positioned as superscript or subscript.
	*/
	public final void setVerticalAlignment(int value)
	{
		store.store(210, value);
	}
	/**
	 * Flags are stored as BoolExpression values, not raw Booleans, and getFlag reads them back
	 * through ListUtil.
	 */
	public final void setFlag(int espropid, boolean value)
	{
		store.store(espropid, BoolExpression.of(value));
	}
	private static final int styleIdIndex = 50;
	public final boolean getFlag(int espropid)
	{
		return ListUtil.getBooleanProperty(store, espropid);
	}
	/**
	 Gets a value that determines whether the text is right-to-left.
	 @return true, if the text is right-to-left, otherwise; false.
	*/
	public boolean isRtl()
	{
		return getFlag(265);
	}
	/** Hidden text: flag 130, which the DOCX writer writes as w:vanish. */
	public boolean isHidden()
	{
		return getFlag(130);
	}
	public boolean isComplexScript()
	{
		return getFlag(70);
	}
	public boolean isBoldComplex()
	{
		return getFlag(60);
	}
	/**
	 Gets a value that determines whether the text is displayed as small capital letters using a complex script character
	 set.
	 @return True if the characters are represented as small capitals in a complex script text run, otherwise false.
	*/
	public boolean isSmallCapsComplex()
	{
		return getFlag(180);
	}
	public boolean isCaps()
	{
		return getFlag(170);
	}
	/**
	 Gets a value that determines whether the text is displayed as double strikethrough.
	 @return True if the text display is shown with a double strikethrough, otherwise false.
	*/
	public boolean isDoubleStrike()
	{
		return getFlag(300);
	}
	public boolean isFlag120()
	{
		return getFlag(120);
	}
	public boolean isFlag250()
	{
		return getFlag(250);
	}
	public boolean isFlag260()
	{
		return getFlag(260);
	}
	public boolean isFlag265()
	{
		return getFlag(265);
	}
	public boolean isFlag268()
	{
		return getFlag(268);
	}
	private static final int CPSO = 400;
	public final Object getProperty(int prop)
	{
		// Resolves through ListUtil rather than a direct fetch. Callers cast the result, so each
		// property id must resolve to the expected type.
		return ListUtil.resolveProperty(store, prop);
	}
	public String getFooterText()
	{
		return FontReference.resolveFontName(getProperty(240), extras);
	}
	public String getBodyText()
	{
		return FontReference.resolveFontName(getProperty(235), extras);
	}
	public String getAltText()
	{
		return FontReference.resolveFontName(getProperty(270), extras);
	}
	public String getFieldTextDefault()
	{
		return FontReference.resolveFontName(getProperty(230), extras);
	}
	/**
	 Picks the font name from the class of the run's first character: the body font for class 1, or for class 0
	 when property 400 is 1; otherwise the default field font.
	*/
	public String getPreferredText()
	{
		int preferredTextType;
		// The first-character rule applies only when the store is itself a TextSpan2 with
		// non-empty text; otherwise the default field font is used.
		TextSpan2 textRunProperties = TextSpan2.class.isInstance(store) ? (TextSpan2)store : null;
		if ((textRunProperties != null) && (StringUtil.isNotEmpty(textRunProperties.text)))
		{
			char ch = textRunProperties.text.charAt(0);
			switch (NodeUtil.classifyChar(ch))
			{
				case 0:
					// Fetched directly, without fallback. An absent value counts as not 1 and
					// picks the default field font.
					Object cPSO = store.fetch(CPSO);
					preferredTextType = (cPSO != null) && (((Integer)cPSO) == 1) ? 1 : 3;
					break;
				case 1:
					preferredTextType = 1;
					break;
				default:
					preferredTextType = 3;
					break;
			}
		}
		else
		{
			preferredTextType = 3;
		}
		switch (preferredTextType)
		{
			case 1:
				return getBodyText();
			default:
				return getFieldTextDefault();
		}
	}
	/**
	 * Type 1 is body, 2 is alt, 3 is the field default, and any other value gives the footer font.
	 */
	public final String getTextByType(int textType)
	{
		switch (textType)
		{
			case 1:
				return getBodyText();
			case 2:
				return getAltText();
			case 3:
				return getFieldTextDefault();
			default:
				return getFooterText();
		}
	}
	public StyleCollection3 model;
	public PropertyStore store;
	public DocumentState extras;

	/**
	 * The deprecated interface members forward straight to the store.
	 */
	@Override
	@Deprecated
	public Object lookup(int id)
	{
		return store.lookup(id);
	}

	@Override
	@Deprecated
	public SortedParallelMap<Integer, Integer> getIndexMap()
	{
		// Always returns null.
		return null;
	}

	@Override
	@Deprecated
	public Object getValue(int id)
	{
		return store.lookup(id);
	}

	@Override
	@Deprecated
	public void setValue(int id, Object value)
	{
		store.store(id, value);
	}

	@Override
	@Deprecated
	public Object getObject(int id)
	{
		return store.fetch(id);
	}

	/**
	 * Bit 0 is bold complex and bit 1 is complex script; both set gives 3.
	 */
	public final int getFlagBits()
	{
		int value = 0;
		if (isBoldComplex())
		{
			value = value | 1;
		}
		if (isComplexScript())
		{
			value = value | 1 << 1;
		}
		return value;
	}
	public final Color2 getFontRun()
	{
		return (Color2)getProperty(20);
	}
	public final Color2 getAltFont()
	{
		return (Color2)getProperty(160);
	}
	public final void setAltFont(Color2 value)
	{
		// Setting property 160 also discards 500, 510 and 520 when they are present.
		store.store(160, value);
		if (store.fetch(500) != null)
		{
			store.discard(500);
		}
		if (store.fetch(510) != null)
		{
			store.discard(510);
		}
		if (store.fetch(520) != null)
		{
			store.discard(520);
		}
	}
	public final float getEffectiveFontSize()
	{
		double size = getFontSize();
		// Superscript or subscript text uses 62% of the size: 10 pt becomes 6.2.
		return (float) (isSuperscript() || isSubscript() ? (size * 0.62f) : size);
	}
	public int getAsciiSpacing()
	{
		return (Integer)getProperty(380);
	}
	/** The language id (380, lang w:val), e.g. 1033 for en-US. */
	public int getLanguageId()
	{
		return getAsciiSpacing();
	}
	public int getSpacingOffset()
	{
		return (Integer)getProperty(340);
	}
	public int getHansiSpacing()
	{
		return (Integer)getProperty(390);
	}
	public final int getSpacingByType(int type)
	{
		// Type 1 is hansi, 2 is the spacing offset, and any other value gives the ascii spacing.
		switch (type)
		{
			case 1:
				return getHansiSpacing();
			case 2:
				return getSpacingOffset();
			default:
				return getAsciiSpacing();
		}
	}
	public final int getStyleIndex()
	{
		// Uses a direct fetch with a ChartDefaults2 default, not the ListUtil resolution used by
		// getProperty.
		Object property = store.fetch(styleIdIndex);
		return (int)(Integer)(property != null ? property : ChartDefaults2.getDefault3(styleIdIndex));
	}
	public final void setStyleIndex(int value)
	{
		store.store(styleIdIndex, value);
	}
	public LineAttributes getBorder()
	{
		// Created lazily and stored, so the same object is returned on later calls.
		LineAttributes result = (LineAttributes)store.fetch(360);
		if (result == null)
		{
			result = new LineAttributes(this, 360);
			store.store(360, result);
		}
		return result;
	}
	// The keys below are the ones RunPropertyReader stores: 70 i, 120 caps, 170 emboss, 180 imprint,
	// 160 color, 20 highlight, 140 u.
	public boolean isItalic()
	{
		return getFlag(70);
	}
	public boolean isAllCaps()
	{
		return getFlag(120);
	}
	public boolean isEmboss()
	{
		return getFlag(170);
	}
	public boolean isEngrave()
	{
		return getFlag(180);
	}
	/** Outline (hollow) text (90, w:outline). */
	public boolean isOutline()
	{
		return getFlag(90);
	}
	public Color2 getColor()
	{
		return (Color2)getProperty(160);
	}
	public Color2 getHighlightColor()
	{
		return (Color2)getProperty(20);
	}
	/** The highlight (20) as an ARGB value, 0 when none. */
	public int getHighlight()
	{
		Color2 color = getHighlightColor();
		return color == null ? 0 : color.argb;
	}
	public void setHighlight(int argb)
	{
		setValue(20, new Color2(argb));
	}
	/** The run shading's background colour, which HTML writes as background-color. */
	public Color2 getShadingColor()
	{
		return getShading().getCharProps();
	}
	public int getUnderlineType()
	{
		return (Integer)getProperty(140);
	}
	public int getUnderline()
	{
		return getUnderlineType();
	}
	public double getSize()
	{
		return getFontSize();
	}

	/** The font the run is set in, as the measuring and writing callers name it. */
	public String getName()
	{
		return getFontName();
	}
	public String getFontName()
	{
		return getPreferredText();
	}
	public int getFontStyle()
	{
		return getFlagBits();
	}
	/** Right-to-left text (265, w:rtl). */
	public boolean isEmbossed()
	{
		return getFlag(265);
	}
	/** Shadowed text (100, w:shadow). */
	public boolean isShadow()
	{
		return getFlag(100);
	}
	/** Colour of the underline (450, w:u w:color). */
	public Color2 getUnderlineColor()
	{
		return (Color2)getProperty(450);
	}
}
