package font.opentype.layout;

import app.collections2.ResizableArray;

/**
 * The post table. Version 2 names glyphs: an index below 258 picks a standard Macintosh name, a
 * higher one a name stored in the table. glyphIndexOf looks a glyph up by that name.
 */
public class PostTable extends LazyFontTable2
{
	public static final String[] STANDARD_NAMES = (
		".notdef .null nonmarkingreturn space exclam quotedbl numbersign dollar percent ampersand quotesingle "
		+ "parenleft parenright asterisk plus comma hyphen period slash zero one two three four five six seven "
		+ "eight nine colon semicolon less equal greater question at A B C D E F G H I J K L M N O P Q R S T U "
		+ "V W X Y Z bracketleft backslash bracketright asciicircum underscore grave a b c d e f g h i j k l m "
		+ "n o p q r s t u v w x y z braceleft bar braceright asciitilde Adieresis Aring Ccedilla Eacute Ntilde "
		+ "Odieresis Udieresis aacute agrave acircumflex adieresis atilde aring ccedilla eacute egrave "
		+ "ecircumflex edieresis iacute igrave icircumflex idieresis ntilde oacute ograve ocircumflex odieresis "
		+ "otilde uacute ugrave ucircumflex udieresis dagger degree cent sterling section bullet paragraph "
		+ "germandbls registered copyright trademark acute dieresis notequal AE Oslash infinity plusminus "
		+ "lessequal greaterequal yen mu partialdiff summation product pi integral ordfeminine ordmasculine "
		+ "Omega ae oslash questiondown exclamdown logicalnot radical florin approxequal Delta guillemotleft "
		+ "guillemotright ellipsis nonbreakingspace Agrave Atilde Otilde OE oe endash emdash quotedblleft "
		+ "quotedblright quoteleft quoteright divide lozenge ydieresis Ydieresis fraction currency "
		+ "guilsinglleft guilsinglright fi fl daggerdbl periodcentered quotesinglbase quotedblbase perthousand "
		+ "Acircumflex Ecircumflex Aacute Edieresis Egrave Iacute Icircumflex Idieresis Igrave Oacute "
		+ "Ocircumflex apple Ograve Uacute Ucircumflex Ugrave dotlessi circumflex tilde macron breve dotaccent "
		+ "ring cedilla hungarumlaut ogonek caron Lslash lslash Scaron scaron Zcaron zcaron brokenbar Eth eth "
		+ "Yacute yacute Thorn thorn minus multiply onesuperior twosuperior threesuperior onehalf onequarter "
		+ "threequarters franc Gbreve gbreve Idotaccent Scedilla scedilla Cacute cacute Ccaron ccaron dcroat ").trim().split(" ");

	public float version = 3f;
	public int[] glyphNameIndex = new int[0];
	public ResizableArray<String> names = new ResizableArray<String>();

	public PostTable(FontTables2 owner, TrueTypeFont font)
	{
		super(owner, font);
	}

	public PostTable(GlyphContext source, long checksum, long offset, long length)
	{
		super(source, checksum, offset, length);
	}

	@Override
	public void readBody(FontDataReader reader)
	{
		if (this.useEmptyStream)
			return;
		reader.seek(this.offset & 0xffffffffL);
		this.version = reader.readFixed();
		if (this.version != 2f)
			return;
		// italicAngle, underline position and thickness, isFixedPitch and four memory fields
		reader.seek((this.offset & 0xffffffffL) + 32L);
		int count = reader.readUInt16();
		this.glyphNameIndex = new int[count];
		int stored = 0;
		for (int i = 0; i < count; i++)
		{
			this.glyphNameIndex[i] = reader.readUInt16();
			stored = Math.max(stored, this.glyphNameIndex[i] - 257);
		}
		for (int i = 0; i < stored; i++)
			this.names.appendItem(new String(reader.readBytes(reader.readByte() & 0xff), java.nio.charset.StandardCharsets.ISO_8859_1));
	}

	/** 0, the .notdef glyph, when no glyph has the name. */
	public final int glyphIndexOf(String name)
	{
		this.ensureLoaded();
		// Version 1 names the first 258 glyphs in the standard order
		if (this.version == 1f)
			return Math.max(java.util.Arrays.asList(STANDARD_NAMES).indexOf(name), 0);
		for (int glyph = 0; glyph < this.glyphNameIndex.length; glyph++)
		{
			int index = this.glyphNameIndex[glyph];
			String glyphName = index < 258 ? STANDARD_NAMES[index] : (index - 258 < this.names.size ? this.names.getAt(index - 258) : null);
			if (name.equals(glyphName))
				return glyph;
		}
		return 0;
	}
}
