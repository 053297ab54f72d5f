/*
 * Holds logical-font fields and a face name and resolves them through FontResolver: getFont yields
 * a FontInfo and getResolvedFont a metrics Font. Both go through buildFontInfo, which copies a
 * subset of the fields into a Record. Before that step, getResolvedFont swaps any face listed in
 * symbolFontNames for the generic sans-serif name unless quality is 2.
 */
package f.g.b.yf0.dib;

import app.drawing3.Font;
import app.drawing3.FontFamily;
import app.font.FontResolver;
import app.table.Record;
import app.imaging.model.CopyableRecord;
import font.face.FontInfo;
import app.text.StringUtils;

/// The FontEntry class.
public class FontEntry extends CopyableRecord
{
	public static String[] symbolFontNames = { "Wingdings", "Webdings", "Wingdings 2", "Wingdings 3", "Symbol", "Marlett", "MT Extra" };

	public short pitchAndFamily;
	public short italicFlag;
	public short weight;
	public byte underlineFlag;
	public byte strikeFlag;
	public byte panose;
	public byte familyFlag;

	public FontEntry()
	{
	}

	public short charset;
	public byte clipPrecision;
	public short outPrecision;
	/// Compared with 2 to detect the symbol character set.
	public byte quality;
	public byte reserved;
	public byte fontFlag;

	public byte[] nameBytes;

	public String faceName;

	public final FontInfo createFont()
	{
		return getFont();
	}

	public final Font resolveFont()
	{
		return getResolvedFont();
	}

	public final FontInfo getFont()
	{
		FontInfo fontInfo = FontResolver.resolveFont(buildFontInfo(faceName, this));
		return fontInfo;
	}

	/**
	 * Copies pitchAndFamily, italicFlag, the underline and strike flags, clipPrecision, quality
	 * and fontFlag. The face comes from the argument rather than from lf.faceName, so a caller can
	 * pass a substituted name.
	 */
	public static Record buildFontInfo(String face, FontEntry lf)
	{
		Record lfEntry = new Record();
		lfEntry.left = lf.pitchAndFamily;
		lfEntry.top = lf.italicFlag;
		lfEntry.flagA = lf.underlineFlag;
		lfEntry.flagB = lf.strikeFlag;
		lfEntry.flagC = lf.clipPrecision;
		lfEntry.flagD = lf.quality;
		lfEntry.flagE = lf.fontFlag;

		lfEntry.label = face;
		return lfEntry;
	}

	public final Font getResolvedFont()
	{
		String faceNameWitoutBrackets = faceName;
		// A quality of 2 keeps the face unchanged; otherwise the first matching entry in
		// symbolFontNames ends the search.
		if (quality != 2)
		{
			for (String symbolFontName : symbolFontNames)
			{
				if (StringUtils.equalsWithComparison(symbolFontName, faceNameWitoutBrackets, (short)3))
				{
					faceNameWitoutBrackets = FontFamily.getGenericSansSerif().name;
					break;
				}
			}
		}

		Font font = FontResolver.createMetricsFont(buildFontInfo(faceNameWitoutBrackets, this));
		return font;
	}
}
