package font.opentype.layout;

import app.collections.CollectionBase;
import app.collections2.LookupMap;
import app.io2.ByteStream;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.fonts.FontReadException;
import java.io.ByteArrayOutputStream;

/**
 * Loads a Type 1 font (PFA or PFB). The clear-text part and the eexec-decrypted part are scanned
 * by the Type 1 rules (CompositeTable2, then TableRecord3), and the font name, matrix, bounding
 * box, Subrs and CharStrings they give become the font data of an OpenTypeFont.
 */
public class Type1FontLoader extends BlockFactory implements Visitor
{
	private TypedObjectList tokens;
	private byte[] encryptedPart;

	@Override
	public FontBase create(FontFace face)
	{
		byte[] data = readAll(face.subFaces[0].source);
		OpenTypeFont font = new OpenTypeFont(face);
		GraphicsContext fontData = font.getFontData();

		ParserConfig config = new ParserConfig();
		config.data = data;
		config.closed = isHexEncrypted(data);
		CompositeTable2 clearText = new CompositeTable2(config);
		clearText.visitor = this;
		clearText.flush();
		readTokens(tokens, fontData);

		if (encryptedPart != null && encryptedPart.length > 0)
		{
			ParserConfig privateConfig = new ParserConfig();
			privateConfig.data = encryptedPart;
			TableRecord3 privatePart = new TableRecord3(privateConfig);
			privatePart.visitor = this;
			privatePart.scan(0, new int[] { -1 });
			readTokens(tokens, fontData);
		}

		if (fontData.pathState.subtables == null)
			throw new FontReadException("Type 1 font has no CharStrings");
		return font;
	}

	@Override
	public void visit(Object rule)
	{
		// The rules clear their results right after reporting, so they are taken here.
		CompositeTable2 clearText = ObjectConverter.castOrNull(rule, CompositeTable2.class);
		if (clearText != null)
		{
			tokens = clearText.cache;
			encryptedPart = clearText.buffer;
			return;
		}
		TableRecord3 privatePart = ObjectConverter.castOrNull(rule, TableRecord3.class);
		if (privatePart != null)
			tokens = privatePart.lookupCache;
	}

	/** Takes the entries the font data needs; nested dictionaries (Private, FontInfo) are searched too. */
	private static void readTokens(CollectionBase values, GraphicsContext fontData)
	{
		if (values == null)
			return;
		for (int i = 0; i < values.getInnerList().size(); i++)
		{
			TypedValue value = (TypedValue) values.getInnerList().getAt(i);
			if (value == null || value.key == null)
				continue;
			if ("CharStrings".equals(value.key) && value.value instanceof StateHolder2)
				readCharStrings(((StateHolder2) value.value).state, fontData);
			else if (value.value instanceof StateHolder2)
				readTokens(((StateHolder2) value.value).state, fontData);
			else if ("Subrs".equals(value.key) && value.value instanceof GlyphDataHolder)
				readSubrs(((GlyphDataHolder) value.value).glyphData, fontData);
			else if ("FontName".equals(value.key) && value.value instanceof String)
				fontData.name = (String) value.value;
			else if ("FontMatrix".equals(value.key) && value.value instanceof String)
			{
				double[] matrix = numbers((String) value.value);
				if (matrix.length == 6)
					fontData.transform.values = matrix;
			}
			else if ("BlueValues".equals(value.key) && value.value instanceof String)
				fontData.blueZones.blueValues = numbers((String) value.value);
			else if ("OtherBlues".equals(value.key) && value.value instanceof String)
				fontData.blueZones.otherBlues = numbers((String) value.value);
			else if ("BlueScale".equals(value.key) && value.value instanceof Double)
				fontData.blueZones.blueScale = (Double) value.value;
			else if ("BlueShift".equals(value.key) && value.value instanceof Double)
				fontData.blueZones.blueShift = (Double) value.value;
			else if ("FontBBox".equals(value.key) && value.value instanceof String)
			{
				double[] box = numbers((String) value.value);
				if (box.length == 4)
					fontData.boundingBox.values = box;
			}
		}
	}

	private static void readCharStrings(TypedObjectList glyphs, GraphicsContext fontData)
	{
		LookupMap<String, Integer> nameMap = new LookupMap<String, Integer>();
		NamedBytes[] charStrings = new NamedBytes[glyphs.getInnerList().size()];
		int count = 0;
		for (int i = 0; i < charStrings.length; i++)
		{
			TypedValue glyph = (TypedValue) glyphs.getInnerList().getAt(i);
			if (glyph == null || glyph.key == null || !(glyph.value instanceof byte[]) || nameMap.containsKey(glyph.key))
				continue;
			NamedBytes entry = new NamedBytes();
			entry.name = glyph.key;
			entry.data = (byte[]) glyph.value;
			nameMap.put(glyph.key, count);
			charStrings[count++] = entry;
		}
		NamedBytes[] subtables = new NamedBytes[count];
		System.arraycopy(charStrings, 0, subtables, 0, count);
		fontData.pathState.nameMap = nameMap;
		fontData.pathState.subtables = subtables;
	}

	/** Each Subrs entry is a "dup index length RD ... NP" slot: hash is the index, value the charstring. */
	private static void readSubrs(GlyphLookup entries, GraphicsContext fontData)
	{
		int size = 0;
		for (int i = 0; i < entries.getInnerList().size(); i++)
		{
			Slot slot = (Slot) entries.getInnerList().getAt(i);
			if (slot != null && slot.value instanceof byte[] && slot.hash >= 0)
				size = Math.max(size, slot.hash + 1);
		}
		NamedBytes[] subrs = new NamedBytes[size];
		for (int i = 0; i < subrs.length; i++)
		{
			subrs[i] = new NamedBytes();
			subrs[i].data = new byte[0];
		}
		for (int i = 0; i < entries.getInnerList().size(); i++)
		{
			Slot slot = (Slot) entries.getInnerList().getAt(i);
			if (slot != null && slot.value instanceof byte[] && slot.hash >= 0)
				subrs[slot.hash].data = (byte[]) slot.value;
		}
		fontData.resources.bounds.segments = subrs;
	}

	/** The numbers of a PostScript array or procedure text such as "[0.001 0 0 0.001 0 0]". */
	private static double[] numbers(String text)
	{
		String[] parts = text.replaceAll("[^0-9eE.+\\-]+", " ").trim().split(" ");
		double[] values = new double[parts.length];
		int count = 0;
		for (String part : parts)
		{
			try
			{
				values[count] = Double.parseDouble(part);
				count++;
			}
			catch (NumberFormatException e)
			{
				// not a number (for example a stray sign): skipped
			}
		}
		double[] result = new double[count];
		System.arraycopy(values, 0, result, 0, count);
		return result;
	}

	/**
	 * Whether the eexec part is hex text (PFA) rather than binary (PFB): its first four bytes after
	 * the "eexec" and the white space are all hex digits, as the Type 1 format specifies.
	 */
	private static boolean isHexEncrypted(byte[] data)
	{
		byte[] marker = { 'e', 'e', 'x', 'e', 'c' };
		for (int i = 0; i + marker.length <= data.length; i++)
		{
			boolean found = true;
			for (int j = 0; j < marker.length && found; j++)
				found = data[i + j] == marker[j];
			if (!found)
				continue;
			int at = i + marker.length;
			while (at < data.length && (data[at] == ' ' || data[at] == '\r' || data[at] == '\n' || data[at] == '\t'))
				at++;
			if (at + 4 > data.length)
				return false;
			for (int j = at; j < at + 4; j++)
			{
				if (Character.digit((char) (data[j] & 0xff), 16) < 0)
					return false;
			}
			return true;
		}
		return false;
	}

	private static byte[] readAll(TableSource source)
	{
		ByteStream stream = source.openStream();
		try
		{
			stream.seek(source.offset);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = stream.read(buffer, 0, buffer.length)) > 0)
				bytes.write(buffer, 0, read);
			return bytes.toByteArray();
		}
		finally
		{
			stream.dispose();
		}
	}
}
