/*
 * Holds a font's name, character set and family, plus a FontDataBlock with flags and data bytes,
 * built from a font record reader, a name or another font. Theme placeholder names such as
 * "+mn-lt" are resolved against a theme's major or minor font scheme: resolveTheme returns the
 * scheme's FontData and getFontName with a theme returns its name. Equality and hashing go mainly
 * by name, and charset and flags are compared only on request or when both names are null.
 */
package com.aspose.slides;

public final class FontData implements IFontData
{
	FontData()
	{
	}

	FontData(com.aspose.slides.internal.fonts.FontRecordReader reader)
	{
		this.fontName = reader.getFontName();
		// The charset and its flag bits are OR'd into one byte, and the data flags go into the
		// block.
		this.setCharSet((byte)(reader.getCharSet() | reader.getCharSetFlags()));
		this.setDataFlag(reader.getDataFlags());
	}

	public FontData(String fontName)
	{
		this.fontName = fontName;
	}

	/**
	 * Only a six-character name that starts with '+' is a placeholder. Characters 1-3 pick the
	 * minor ("mn-") or major ("mj-") scheme, and characters 4-5 pick the Latin ("lt"), East Asian
	 * ("ea") or complex script ("cs") font, so "+mj-ea" yields the major scheme's East Asian font.
	 * Any other name, an unknown prefix or suffix, or a null theme returns this object.
	 */
	final FontData resolveTheme(IThemeEffectiveData themeEx)
	{
		if (fontName != null && fontName.length() == 6 && fontName.charAt(0) == '+' &&
			themeEx != null)
		{
			IFontsEffectiveData fontScheme;
			if (com.aspose.slides.ms.System.StringExtensions
				.compare(fontName, 1, "mn-", 0, 3) ==
				0)
			{
				fontScheme = themeEx.getFontScheme().getMinor();
			}
			else if (com.aspose.slides.ms.System.StringExtensions
				.compare(fontName, 1, "mj-", 0, 3) ==
				0)
			{
				fontScheme = themeEx.getFontScheme().getMajor();
			}
			else
			{
				return this;
			}

			if (fontName != null && fontName.length() > 5 &&
				app.text.StringUtils.compare(fontName, 4, "lt", 0, 2) == 0)
			{
				return (FontData)fontScheme.getLatinFont();
			}
			if (fontName != null && fontName.length() > 5 &&
				app.text.StringUtils.compare(fontName, 4, "ea", 0, 2) == 0)
			{
				return (FontData)fontScheme.getEastAsianFont();
			}
			if (fontName != null && fontName.length() > 5 &&
				app.text.StringUtils.compare(fontName, 4, "cs", 0, 2) == 0)
			{
				return (FontData)fontScheme.getComplexScriptFont();
			}
		}
		return this;
	}

	/**
	 * Copies the name, charset and family and wraps the source's block in a new FontDataBlock. The
	 * argument must be a FontData, or the cast throws.
	 */
	FontData(IFontData fontData)
	{
		FontData font = (FontData)fontData;
		fontName = font.fontName;
		setCharSet(font.getCharSet());
		family = font.family;
		this.fontData = new FontDataBlock(((FontData)fontData).getFontData());
	}

	private byte charSet;

	/**
	 * Each instance starts with its own block, so setDataFlag, setData and getFontFlags always
	 * have one to use.
	 */
	private FontDataBlock fontData = new FontDataBlock();
	private String fontName = null;
	private int family;

	final FontDataBlock getFontData()
	{
		return fontData;
	}

	final void setDataFlag(byte dataFlag)
	{
		getFontData().setFlags(dataFlag);
	}

	final void setFamily(int family)
	{
		this.family = family;
	}

	final void setFontName(String fontName)
	{
		this.fontName = fontName;
	}

	final void setData(byte[] data)
	{
		getFontData().setData(data);
	}

	static final FontData defaultFont =
		(FontData)FontDataBuilder.create().withValue(65535).build();

	@Override
	public final boolean equals(Object obj)
	{
		FontData fd = app.registry.ObjectConverter.as(obj, FontData.class);
		if (fd == null)
		{
			return false;
		}
		// With compareAttributes false, only the name counts, plus the charset and flags when both
		// names are null.
		return equalsFont((FontData)obj, false);
	}

	final boolean equalsFont(FontData other, boolean compareAttributes)
	{
		if (other == null)
		{
			return false;
		}

		boolean isEqual = com.aspose.slides.internal.equality.EqualityHelper.objectsEqual(getFontName(), other.getFontName());
		// Two fonts named Arial with different charsets are equal here, while two nameless fonts
		// with different charsets are not. Masking with 0xff compares the bytes as unsigned
		// values.
		if (compareAttributes || (getFontName() == null && other.getFontName() == null))
		{
			isEqual = isEqual &
				(com.aspose.slides.internal.equality.EqualityHelper
					.intsEqual(this.getCharSet() & 0xff,
						other.getCharSet() & 0xff) &&
				com.aspose.slides.internal.equality.EqualityHelper
					.intsEqual(this.getFontFlags() & 0xff,
						other.getFontFlags() & 0xff));
		}
		return isEqual;
	}

	final byte getCharSet()
	{
		return charSet;
	}

	@Override
	public final String getFontName()
	{
		return fontName;
	}

	/**
	 * Uses the same placeholder rules as resolveTheme but returns the resolved font's name, or
	 * this font's own name when nothing matches.
	 */
	@Override
	public final String getFontName(IThemeEffectiveData themeEx)
	{
		if (fontName != null && fontName.length() == 6 && fontName.charAt(0) == '+' &&
			themeEx != null)
		{
			IFontsEffectiveData fontScheme;
			if (com.aspose.slides.ms.System.StringExtensions
				.compare(fontName, 1, "mn-", 0, 3) ==
				0)
			{
				fontScheme = themeEx.getFontScheme().getMinor();
			}
			else if (com.aspose.slides.ms.System.StringExtensions
				.compare(fontName, 1, "mj-", 0, 3) ==
				0)
			{
				fontScheme = themeEx.getFontScheme().getMajor();
			}
			else
			{
				return fontName;
			}

			if (fontName != null && fontName.length() > 5 &&
				app.text.StringUtils.compare(fontName, 4, "lt", 0, 2) == 0)
			{
				return fontScheme.getLatinFont().getFontName();
			}
			if (fontName != null && fontName.length() > 5 &&
				app.text.StringUtils.compare(fontName, 4, "ea", 0, 2) == 0)
			{
				return fontScheme.getEastAsianFont().getFontName();
			}
			if (fontName != null && fontName.length() > 5 &&
				app.text.StringUtils.compare(fontName, 4, "cs", 0, 2) == 0)
			{
				return fontScheme.getComplexScriptFont().getFontName();
			}
		}
		return this.fontName;
	}

	@Override
	public final int hashCode()
	{
		// The hash comes from the name alone, and every nameless font hashes to 0.
		return this.fontName == null ? 0 : this.fontName.hashCode();
	}

	final byte getFontFlags()
	{
		return getFontData().getFlags();
	}

	final void setCharSet(byte value)
	{
		charSet = value;
	}

	final byte[] getData()
	{
		return getFontData().getData();
	}

	final int getFamily()
	{
		return family;
	}

	@Override
	public String toString()
	{
		// Returns null when no name was set.
		return getFontName();
	}
}
