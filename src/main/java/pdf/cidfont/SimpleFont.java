package pdf.cidfont;

import java.util.TreeSet;

import app.encoding.TextBuilder;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;
import font.tables2.FontFace;

/**
 * A single-byte TrueType font in /WinAnsiEncoding: the text shows each character's low byte, and
 * /Widths covers the codes from minChar to maxChar that were shown.
 */
public class SimpleFont extends PdfFont
{
	/** The codes up to 0xFF the text has shown. */
	public final boolean[] usedChars = new boolean[256];
	public int minChar = 255;
	public int maxChar = 0;
	/** Every character a subset font has shown, above 0xFF too. */
	public final TreeSet<Character> encoding = new TreeSet<Character>();
	public final PdfFontDescriptor fontDescriptor;

	public SimpleFont(PdfContext context, int style, FontFace face, int fontType)
	{
		super(context, style, face, fontType);
		fontDescriptor = new PdfFontDescriptor(context, this);
	}

	public final boolean isSubset()
	{
		return subset;
	}

	@Override
	public void write(PdfObjectWriter writer)
	{
		// A font nothing was shown in still gets a valid one-code range.
		int first = minChar <= maxChar ? minChar : 32;
		int last = minChar <= maxChar ? maxChar : 32;
		writer.beginObject(this);
		writer.writeRaw("<<");
		writer.writeNameValue("/Type", "/Font");
		writer.writeNameValue("/Subtype", "/TrueType");
		writer.writeNameValue("/BaseFont", StringUtils.format("/{0}", getName()));
		writer.writeIntEntry("/FirstChar", first);
		writer.writeIntEntry("/LastChar", last);
		TextBuilder widths = new TextBuilder((String) null);
		widths.append("[");
		for (int ch = first; ch <= last; ch++)
		{
			if (ch > first)
				widths.append(" ");
			int width = usedChars[ch] ? scaleToUnits(descriptor.glyphMap.getGlyphOrDefault(ch).advanceWidth) : 0;
			widths.append(ValueConverter.intToString(width));
		}
		widths.append("]");
		writer.writeNameValue("/Widths", widths.toString());
		writer.writeNameValue("/FontDescriptor", fontDescriptor.getReference());
		writer.writeNameValue("/Encoding", "/WinAnsiEncoding");
		writer.writeRaw(">>");
		writer.endObject();
		fontDescriptor.write(writer);
	}

	/** The codes shown, one bit each, most significant bit first. */
	@Override
	public byte[] getProgramBytes()
	{
		byte[] bits = new byte[32];
		for (int ch = 0; ch < 256; ch++)
			if (usedChars[ch])
				bits[ch >> 3] |= (byte) (0x80 >> (ch & 7));
		return bits;
	}
}
