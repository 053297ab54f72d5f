package pdf.cidfont;

import java.util.Map;
import java.util.TreeMap;

import app.io2.ByteStream;
import app.text.StringUtils;
import f.g.b.yf0.pdfwriter.PdfContentStream;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;
import font.tables2.FontFace;

/**
 * A Type0 font: two-byte glyph ids shown through /Identity-H, one descendant CIDFont
 * (PdfCidFontDict) that carries the widths and the embedded font file, and a /ToUnicode CMap so
 * the text can be extracted again.
 */
public class CompositeFont extends PdfFont
{
	public final int embedFlags;
	public final FontProgram program;
	/** Character code to glyph id of every glyph shown, in code order. */
	public final TreeMap<Integer, Integer> usedChars;
	public final PdfCidFontDict descendant;
	public final PdfContentStream toUnicode;

	public CompositeFont(PdfContext context, int style, FontFace face, int fontType, int embedFlags)
	{
		super(context, style, face, fontType);
		this.embedFlags = embedFlags;
		program = new FontProgram(face);
		usedChars = program.usedChars;
		descendant = new PdfCidFontDict(context, this);
		toUnicode = new PdfContentStream(context);
	}

	public final String getBaseFontName()
	{
		return getName();
	}

	@Override
	public void write(PdfObjectWriter writer)
	{
		writer.beginObject(this);
		writer.writeRaw("<<");
		writer.writeNameValue("/Type", "/Font");
		writer.writeNameValue("/Subtype", "/Type0");
		writer.writeNameValue("/BaseFont", StringUtils.format("/{0}", getName()));
		writer.writeNameValue("/Encoding", "/Identity-H");
		writer.writeNameValue("/DescendantFonts", StringUtils.format("[{0}]", descendant.getReference()));
		writer.writeNameValue("/ToUnicode", toUnicode.getReference());
		writer.writeRaw(">>");
		writer.endObject();
		descendant.write(writer);
		writeToUnicode();
		toUnicode.write(writer);
	}

	/** Maps each glyph id back to its character, in blocks of at most 100 entries. */
	public final void writeToUnicode()
	{
		StringBuilder cmap = new StringBuilder();
		cmap.append("/CIDInit /ProcSet findresource begin\n12 dict begin\nbegincmap\n");
		cmap.append("/CIDSystemInfo << /Registry (Adobe) /Ordering (UCS) /Supplement 0 >> def\n");
		cmap.append("/CMapName /Adobe-Identity-UCS def\n/CMapType 2 def\n");
		cmap.append("1 begincodespacerange\n<0000> <FFFF>\nendcodespacerange\n");
		int left = usedChars.size();
		int inBlock = 0;
		for (Map.Entry<Integer, Integer> entry : usedChars.entrySet())
		{
			if (inBlock == 0)
				cmap.append(Math.min(left, 100)).append(" beginbfchar\n");
			cmap.append(String.format("<%04X> <", entry.getValue()));
			for (char unit : Character.toChars(entry.getKey()))
				cmap.append(String.format("%04X", (int) unit));
			cmap.append(">\n");
			left--;
			if (++inBlock == 100 || left == 0)
			{
				cmap.append("endbfchar\n");
				inBlock = 0;
			}
		}
		cmap.append("endcmap\nCMapName currentdict /CMap defineresource pop\nend\nend\n");
		toUnicode.output.writeRaw(cmap.toString());
	}

	/** The CIDSet of PDF/A: one bit per CID, most significant bit first; CID 0 is always there. */
	@Override
	public byte[] getProgramBytes()
	{
		int max = 0;
		for (int gid : usedChars.values())
			max = Math.max(max, gid);
		byte[] bits = new byte[max / 8 + 1];
		bits[0] |= (byte) 0x80;
		for (int gid : usedChars.values())
			bits[gid >> 3] |= (byte) (0x80 >> (gid & 7));
		return bits;
	}

	/**
	 * Writes the font file: the whole TrueType file, or for a CFF-flavoured OpenType font (types 0
	 * and 1) its bare 'CFF ' table, as /CIDFontType0C expects.
	 */
	@Override
	public void applyTo(ByteStream stream)
	{
		byte[] data = readFontFile();
		int offset = 0;
		int length = data.length;
		if (fontNumber != 2 && data.length >= 12)
		{
			int tables = ((data[4] & 0xff) << 8) | (data[5] & 0xff);
			for (int i = 0; i < tables && 12 + 16 * i + 16 <= data.length; i++)
			{
				int record = 12 + 16 * i;
				if (data[record] == 'C' && data[record + 1] == 'F' && data[record + 2] == 'F' && data[record + 3] == ' ')
				{
					offset = readInt(data, record + 8);
					length = readInt(data, record + 12);
					break;
				}
			}
		}
		stream.write(data, offset, length);
	}

	private byte[] readFontFile()
	{
		ByteStream input = descriptor.source.openStream();
		try
		{
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = input.read(buffer, 0, buffer.length)) > 0)
				bytes.write(buffer, 0, read);
			return bytes.toByteArray();
		}
		finally
		{
			input.close();
		}
	}

	private static int readInt(byte[] data, int offset)
	{
		return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16) | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
	}
}
