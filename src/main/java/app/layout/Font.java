package app.layout;


import app.codec2.IdentitySet;
import app.codec2.MathUtil2;
import app.codec2.FontUtils;
import app.codec2.Pair2;
import app.codec2.StringUtils2;

/**
 * All values live on getTarget(). A font built with a delegate reads and writes the delegate's
 * fields and leaves its own unused. lookup reads from source.
 */
public class Font implements PropertyStore, Cloneable
{
	/// <summary>
	/// Returns the name of the font.
	/// </summary>
	public String getName()
	{
		return getTarget().name;
	}

	/// <summary>
	/// Sets the name of the font.
	/// </summary>
	public void setNameChecked(String value)
	{
		if (!isValidName(value))
		{
			throw new IllegalArgumentException("value");
		}

		getTarget().name = value;
	}

	/// <summary>
	/// Sets the name of the font only when it is valid.
	/// </summary>
	public final void setNameIfValid(String value)
	{
		if (isValidName(value))
		{
			getTarget().name = value;
		}
	}

	public double getSizeValue()
	{
		if (getTarget().glyphData.getTableStructure() != null && getTarget().glyphData.getTableStructure().tabStops.count > 0)
		{
			// The first tab stop of the level, in points. A missing or empty list gives 0.0.
			return getTarget().glyphData.getTableStructure().getTabStop(0).getPoints();
		}
		return 0.0;
	}

	public void setSizeValue(double value)
	{
		if (getTarget().glyphData.getTableStructure() == null)
		{
			// The list is created when absent, then cleared so it holds exactly this one value.
			getTarget().glyphData.set(1140, new TabStopList2());
		}
		getTarget().glyphData.getTableStructure().tabStops.clear();
		getTarget().glyphData.getTableStructure().add(new DrawingOptions(value, 6, 0));
	}

	public void setSize(double value)
	{
		// The size is stored in twips as a delta from the base size. Base 240 and 14 pt give a
		// delta of 40, and getFontSizePoints returns (40 + 240) / 20 = 14.0.
		getTarget().glyphData.setHeadingLevel(FontUtils.toTwips(value) - getTarget().glyphData.getNumberFormat());
	}

	/// <summary>
	/// Gets the font size in points.
	/// </summary>
	public double getFontSizePoints()
	{
		int charHeight = getTarget().glyphData.getNumberFormat();
		return ((getTarget().glyphData.getHeadingLevel() + charHeight)) / 20.0;
	}

	public double getFontSizeAlt()
	{
		return getTarget().glyphData.getNumberFormat() / 20.0;
	}

	/// <summary>
	/// Returns the symbol font name for charset 65280, otherwise an empty string.
	/// </summary>
	public final String getSymbolFont()
	{
		// The symbol font is kept only with charset 65280. setCharset clears it for any other
		// charset.
		if (getTarget().getCharset() == 65280)
		{
			return getTarget().symbolFont;
		}
		return "";
	}

	public void setCharset(int value)
	{
		if (value != 65280)
		{
			getTarget().symbolFont = "";
		}
		getTarget().charset = value;
	}

	public int getCharset()
	{
		return getTarget().charset;
	}

	public void setPosition(int value)
	{
		// Accepts -1 to 8.
		if (!isValidLevelOrNone(value))
		{
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
		}

		getTarget().level = value;
	}

	public final void setLevelIfValid(int value)
	{
		if (isValidLevelOrNone(value))
		{
			getTarget().level = value;
		}
	}

	public void setLevelValue(int value)
	{
		getTarget().style = value;
	}

	public void setDirection(int value)
	{
		if (!isValidFontId(value))
		{
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
		}

		getTarget().direction = value;
	}

	public final void setDirectionIfValid(int value)
	{
		if (isValidFontId(value))
		{
			getTarget().direction = value;
		}
	}

	public final void setStyleId(int value)
	{
		getTarget().styleId = value;
	}

	public void setStyleIndex(int value) {
	    setLanguageId(value);
	}

	public final void setLevelCopy(int value)
	{
		getTarget().position = value;
	}

	public final void setLevelChecked0(int value)
	{
		getTarget().levelCopy = value;
	}

	public final void setPositionLocal(int value)
	{
		getTarget().localPosition = value;
	}

	public final int getPosition2()
	{
		return getTarget().position;
	}

	/**
	 * The paragraph style linked to the level (pStyle, RTF \s), 4095 when there is none; the list
	 * readers and writers call it the language id.
	 */
	public final int getLanguageId()
	{
		return getTarget().position;
	}

	public final void setLanguageId(int value)
	{
		getTarget().position = value;
	}

	public int getLevelValue()
	{
		return getTarget().level;
	}

	public final int getLevelCopy()
	{
		return getTarget().levelCopy;
	}

	public final int getPositionLocal()
	{
		return getTarget().localPosition;
	}

	public final int getBaseLevel()
	{
		return getTarget().baseLevel;
	}

	public final boolean isLevelOverride()
	{
		// The constructor stores level as its argument minus one. Font(wb, 3) gives baseLevel 3
		// and level 2, which is no override.
		return getTarget().level != getTarget().baseLevel - 1;
	}

	public final int getDirection()
	{
		return getDirection2();
	}

	public final int getPosition()
	{
		return getTrailingCharacter();
	}

	public final int getStyleId()
	{
		return getStyleIdValue();
	}

	public final void setDirectionChecked(int value)
	{
		setDirection(value);
	}

	public final void setName(String value)
	{
		setNameChecked(value);
	}

	public int getDirection2()
	{
		return getTarget().direction;
	}

	/// <summary>
	/// Groups the charset into 1, 2 or 3.
	/// </summary>
	public final int getStyleId2()
	{
		// Charsets 10–13, 16–18, 20 and 21 map to 1, charsets 45 and 47 map to 2, and all others
		// map to 3.
		switch (getCharset())
		{
			case 20:
			case 21:
			case 10:
			case 11:
			case 12:
			case 13:
			case 16:
			case 17:
			case 18:
				return 1;
			case 45:
			case 47:
				return 2;
			default:
				return 3;
		}
	}

	public final int getStyleIdValue()
	{
		return getTarget().styleId;
	}

	public final boolean hasSymbolFont()
	{
		return getFontFace() != null;
	}

	public final void setStrike(boolean value)
	{
		getTarget().strike = value;
	}

	public final void setBoundary(boolean value)
	{
		getTarget().boundary = value;
	}

	public final void setUnderline(boolean value)
	{
		getTarget().underline = value;
	}

	public void setItalic(boolean value)
	{
		getTarget().italic = value;
	}

	public int getSpacing()
	{
		return getTarget().spacing;
	}

	public void setSpacingValue(int value)
	{
		getTarget().spacing = value;
	}

	public boolean isItalic()
	{
		return getTarget().italic;
	}

	public final boolean isUnderline2()
	{
		return getTarget().underline;
	}

	public final boolean isBoundarySet()
	{
		return getTarget().boundary;
	}

	public CharacterProperties getBorder()
	{
		// Created on first use
		if (border == null)
		{
			border = new CharacterProperties(this, workbook);
		}
		return border;
	}

	public final ChartDefaults2 getFormatRuns()
	{
		return getTarget().formatRuns;
	}

	public final ParaProps getGlyphData()
	{
		return getTarget().glyphData;
	}

	/** The level's run and paragraph properties, under the names the list readers and writers use. */
	public final ChartDefaults2 getRunFormat()
	{
		return getFormatRuns();
	}

	public final ParaProps getParagraphFormat()
	{
		return getGlyphData();
	}

	public final ParaProps getProperties()
	{
		return getGlyphData();
	}

	public int getStyle2()
	{
		return getTarget().style;
	}

	public final DrawingShape getFontFace()
	{
		// The default styleId of -1, or any index past the list, gives null.
		if (getTarget().styleId >= 0 && getTarget().styleId < workbook.renderer.pictureBullets.size())
		{
			return workbook.renderer.pictureBullets.get(getTarget().styleId);
		}
		return null;
	}

	/// <summary>
	/// Creates a copy of the instance bound to the given document.
	/// </summary>
	public final Font copyWithDocument(Document2 newDoc)
	{
		try
		{
			// clone is shallow. glyphData and formatRuns are deep-cloned so the copy does not
			// share them. border is dropped and recreated on first use, bound to the copy. target
			// and source carry over as references.
			Font copy = (Font)clone();
			copy.workbook = newDoc;
			copy.glyphData = (ParaProps)glyphData.deepClone();
			copy.formatRuns = (ChartDefaults2)formatRuns.deepClone();
			copy.border = null;
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public final boolean isSameAs(Font rhs, IdentitySet<Pair2> visitedList)
	{
		// Comparison goes through the getters, so delegating fonts compare their targets' values.
		if (getCharset() != rhs.getCharset() || !StringUtils2.areEqual(getName(), rhs.getName()) || getSpacing() != rhs.getSpacing() || getStyleId2() != rhs.getStyleId2() || isItalic() != rhs.isItalic() || getLevelValue() != rhs.getLevelValue() || isLevelOverride() != rhs.isLevelOverride() || getStyle2() != rhs.getStyle2() || getTarget().styleId != rhs.getTarget().styleId || getFontFace() != rhs.getFontFace() || getTarget().baseLevel != rhs.getTarget().baseLevel || !MathUtil2.areEqual(getSizeValue(), rhs.getSizeValue()) || !MathUtil2.areEqual(getFontSizePoints(), rhs.getFontSizePoints()) || !MathUtil2.areEqual(getFontSizeAlt(), rhs.getFontSizeAlt()))
		{
			return false;
		}

		if (!AttributeSet4.contentEquals(getFormatRuns(), rhs.getFormatRuns(), Style.TEXT_PROPERTY_IDS))
		{
			return false;
		}

		if (!AttributeSet4.contentEquals(getGlyphData(), rhs.getGlyphData(), Style.TEXT_PROPERTY_IDS))
		{
			return false;
		}

		if (!Style.isEquivalent(workbook.eventDispatcher.findStyle(getPosition2(), false), rhs.workbook.eventDispatcher.findStyle(rhs.getPosition2(), false), visitedList))
		{
			return false;
		}
		return true;
	}

	/// <summary>
	/// Returns the data stored under the property code.
	/// </summary>
	@Override
	@Deprecated
	public Object fetch(int propertyCode)
	{
		return getTarget().formatRuns.get(propertyCode);
	}

	/// <summary>
	/// Stores data under the property code.
	/// </summary>
	@Override
	@Deprecated
	public void store(int propertyCode, Object value)
	{
		getTarget().formatRuns.set(propertyCode, value);
	}

	/// <summary>
	/// Discards stored data.
	/// </summary>
	@Override
	@Deprecated
	public void discard(int propertyCode)
	{
		ChartDefaults2 formatRuns = getTarget().formatRuns;
		// Normalized before the lookup. A missing code changes nothing else.
		formatRuns.normalize();
		int index = formatRuns.indexOf(propertyCode);
		if (index >= 0)
		{
			formatRuns.removeAt(index);
		}
	}

	/// <summary>
	/// Discards all stored data.
	/// </summary>
	@Override
	@Deprecated
	public void clearAll3()
	{
		getTarget().formatRuns.clear();
	}

	/// <summary>
	/// Retrieves data by property code from the font source, or the default value.
	/// </summary>
	@Override
	@Deprecated
	public Object lookup(int propertyCode)
	{
		if (source == null)
		{
			return ChartDefaults2.getDefaultValue(propertyCode);
		}
		else if ((propertyCode == 60 || propertyCode == 70) && getCharset() == 23)
		{
			return ChartDefaults2.getDefaultValue(propertyCode);
		}

		return ListUtil.resolveProperty(source, propertyCode);
	}

	public boolean enabled;
	public int charset;
	public int spacing;
	public boolean italic;
	public int style;
	public boolean underline;
	public int localPosition;
	public int levelCopy;
	public boolean strike;
	public boolean boundary;
	public CharacterProperties border;
	public int direction = 1;
	public String symbolFont = "";
	public String name = "";
	public ParaProps glyphData = new ParaProps();
	public ChartDefaults2 formatRuns = new ChartDefaults2();
	public int styleId = -1;
	public int position = 4095;
	public Document2 workbook;
	public int baseLevel;
	public int level;

	/// <summary>
	/// Font that holds the values when this instance delegates to it.
	/// </summary>
	public Font target;
	public PropertyStore source;

	public Font(Document2 workbook, int level)
	{
		this.workbook = workbook;
		// An invalid level makes baseLevel 0, but level is still stored as the argument minus one.
		baseLevel = isValidLevel(level) ? level : 0;
		this.level = level - 1;
	}

	/**
	 * The other fields keep their defaults and go unused, because every accessor goes through
	 * target.
	 */
	public Font(Font fontDelegate, PropertyStore fontSource)
	{
		workbook = fontDelegate.workbook;
		target = fontDelegate;
		source = fontSource;
	}

	public static boolean isControlChar(char ch)
	{
		return ch >= 0 && ch <= 8;
	}

	public static boolean isValidName(String name)
	{
		// The name must be non-null, at most 30 characters and free of U+FFFF. An empty name
		// passes.
		return name != null && name.length() <= 30 && name != null && name.indexOf((char)0xFFFF) < 0;
	}

	/**
	 * Whether the label of a list level aligns its text to the level's tab position; the saver
	 * clears it for right-to-left paragraphs and levels without an indent.
	 */
	public boolean alignTab = true;

	public final void setAlignTab(boolean value)
	{
		getTarget().alignTab = value;
	}

	public final boolean isAlignTab()
	{
		return getTarget().alignTab;
	}

	public final Font getTarget()
	{
		// Only one hop: the target's own fields are used even if it delegates too.
		return target != null ? target : this;
	}

	public static boolean isValidLevel(int level)
	{
		return level >= 0 && level < 9;
	}

	public static boolean isValidLevelOrNone(int level)
	{
		return level >= -1 && level < 9;
	}

	public static boolean isValidFontId(int level)
	{
		// Accepts 0 to 32767.
		return level >= 0 && level <= 0x7FFF;
	}

    public int getStyle() {
        return getTarget().style;
    }

    public boolean isUnderline() {
        return getTarget().underline;
    }

    public int getLevel() {
        return getTarget().level;
    }

	/// <summary>
	/// The list level settings under the names the numbering readers and writers use: numFmt is
	/// kept as the charset, lvlText as the name, start as the direction, lvlJc as the spacing,
	/// lvlPicBulletId as the style id, and pPr/rPr as the glyph data and format runs.
	/// </summary>
	public final int getNumberStyle()
	{
		return getCharset();
	}

	public final void setNumberStyle(int value)
	{
		setCharset(value);
	}

	public final String getNumberFormat()
	{
		return getName();
	}

	public final void setNumberFormat(String value)
	{
		setName(value);
	}

	public final int getStartAt()
	{
		return getDirection();
	}

	public final int getStart()
	{
		return getDirection();
	}

	public final int getAlignment()
	{
		return getSpacing();
	}

	public final int getPictureBulletId()
	{
		return getStyleId();
	}

	public final void setPictureBulletId(int value)
	{
		setStyleId(value);
	}

	public final boolean hasPictureBullet()
	{
		return getStyleId() >= 0;
	}

	public final int getStyleIndex()
	{
		return getLanguageId();
	}

	public final boolean isLegacy()
	{
		return isUnderline2();
	}

	public final Font getBaseFont()
	{
		return getTarget();
	}

	public final ParaProps getParagraphProperties()
	{
		return getGlyphData();
	}

	public final ChartDefaults2 getRunProperties()
	{
		return getFormatRuns();
	}

	public final ChartDefaults2 getRunProps()
	{
		return getFormatRuns();
	}

	/// <summary>
	/// The remaining list level settings under the names the list readers, loaders and writers use,
	/// on the fields that hold them: the restart level is level (isLevelOverride tells whether
	/// numbering restarts after another level than the previous one), the trailing character is
	/// style, the legal flag italic, the legacy flag underline, the "previous level" flag boundary,
	/// the legacy space localPosition and the legacy indent levelCopy; the tab position is the tab
	/// list at 1140 and the text position the left indent at 1585 of the paragraph properties.
	/// </summary>
	public final void setStartAt(int value)
	{
		setDirection(value);
	}

	public final void setAlignment(int value)
	{
		setSpacingValue(value);
	}

	public final int getTrailingCharacter()
	{
		return getStyle2();
	}

	public final void setTrailingCharacter(int value)
	{
		setLevelValue(value);
	}

	public final boolean isLegal()
	{
		return isItalic();
	}

	public final void setLegal(boolean value)
	{
		setItalic(value);
	}

	public final void setLegacy(boolean value)
	{
		setUnderline(value);
	}

	public final boolean isHidden()
	{
		return isBoundarySet();
	}

	public final void setHidden(boolean value)
	{
		setBoundary(value);
	}

	public final int getWidth()
	{
		return getPositionLocal();
	}

	public final void setWidth(int value)
	{
		setPositionLocal(value);
	}

	public final int getHeight()
	{
		return getLevelCopy();
	}

	public final void setHeight(int value)
	{
		setLevelChecked0(value);
	}

	public final int getLegacySpace()
	{
		return getWidth();
	}

	public final int getLegacyIndent()
	{
		return getHeight();
	}

	/// <summary>
	/// Stores the restart level unchecked; the binary list reader validates it afterwards.
	/// </summary>
	public final void setLevel(int value)
	{
		getTarget().level = value;
	}

	public final void setRestartAfterLevel(int value)
	{
		setLevel(value);
	}

	public final int getRestartAfterLevel()
	{
		return getLevelValue();
	}

	public final boolean hasRestart()
	{
		return isLevelOverride();
	}

	/// <summary>
	/// Without the flag numbering restarts after the previous level; with it the restart level set
	/// beside it holds.
	/// </summary>
	public final void setNoRestart(boolean value)
	{
		if (!value)
		{
			getTarget().level = getTarget().baseLevel - 1;
		}
	}

	/// <summary>
	/// The RTF readers' forms: \levelnorestart sets the restart level (checked), a \pn level is marked legacy.
	/// </summary>
	public final void setLevelChecked(int value)
	{
		setPosition(value);
	}

	public final void setLevelChecked(boolean value)
	{
		setLegacy(value);
	}

	public final void setTabPosition(int value)
	{
		setSizeValue(value / 20.0);
	}

	/** The level's tab position in twentieths of a point (the first tab stop of its paragraph properties). */
	public final int getTabPosition()
	{
		return (int) Math.round(getSizeValue() * 20.0);
	}

	public final void setTabPositionPoints(double value)
	{
		setSizeValue(value);
	}

	/** The level's text indent (paragraph property 1585), in twentieths of a point. */
	public final int getIndent()
	{
		return getParagraphFormat().getLeftIndent();
	}

	/** Whether a tab follows the number (trailing character 0). */
	public final boolean usesTab()
	{
		return getTrailingCharacter() == 0;
	}

	public final void setTextPosition(int value)
	{
		getTarget().glyphData.setIntProperty(1585, value);
	}
}
