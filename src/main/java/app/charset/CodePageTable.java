/*
 * Loads a pair of conversion tables for one code page from embedded resources under "System.Text"
 * and exposes them as public arrays. Every static instance below is built during class
 * initialization, so using any one of them loads all the listed code pages. The constructor reads
 * the char-to-byte resource into a raw byte array and the byte-to-char resource into an array of
 * 16-bit values. If ResourceLoader returns null for a resource, the matching field is left null.
 */
package app.charset;

import app.text.StringUtils;
import resource.ResourceLoader;
import app.io2.ByteStream;
import app.io2.BinaryReader;

public class CodePageTable
{

	public static final CodePageTable shiftJis = new CodePageTable(932);
	public static final CodePageTable gb2312 = new CodePageTable(936);
	public static final CodePageTable uhc = new CodePageTable(949);
	public static final CodePageTable big5 = new CodePageTable(950);
	public static final CodePageTable johab = new CodePageTable(1361);

	public static final CodePageTable macJapanese = new CodePageTable(10001);
	public static final CodePageTable macChineseTraditional = new CodePageTable(10002);
	public static final CodePageTable macKorean = new CodePageTable(10003);
	public static final CodePageTable macChineseSimplified = new CodePageTable(10008);

	public static final CodePageTable cns = new CodePageTable(20000);
	public static final CodePageTable tca = new CodePageTable(20001);
	public static final CodePageTable eten = new CodePageTable(20002);
	public static final CodePageTable ibm5550 = new CodePageTable(20003);
	public static final CodePageTable teleText = new CodePageTable(20004);
	public static final CodePageTable wang = new CodePageTable(20005);
	public static final CodePageTable t61 = new CodePageTable(20261);

	public static final CodePageTable eucJp = new CodePageTable(20932);
	public static final CodePageTable eucCn = new CodePageTable(20936);
	public static final CodePageTable eucKr = new CodePageTable(20949);
	public static final CodePageTable eucKr51949 = new CodePageTable(51949);

	public static final CodePageTable iso2022Jp = new CodePageTable(50220);
	public static final CodePageTable iso2022Kr = new CodePageTable(50225);
	public static final CodePageTable iso2022Cn = new CodePageTable(50227);

	public static final CodePageTable eucJp51932 = new CodePageTable(51932);
	public static final CodePageTable eucCn51936 = new CodePageTable(51936);

	public static final CodePageTable hzGb2312 = new CodePageTable(52936);

	/**
	 * Holds the raw bytes of the char2byte resource, one element per byte of the stream. It is
	 * null if that resource was not found.
	 */
	public byte[] charToByteTable;
	/**
	 * Holds the byte2char resource read as unsigned 16-bit values, so each entry lies in 0..65535.
	 * Cp50227Decoder indexes it with a 16-bit lead/trail pair, so it needs 65536 entries to cover
	 * every possible pair.
	 */
	public int[] byteToCharTable;

	// Loads both conversion tables of the code page from the embedded resources.
	public CodePageTable(int codePage)
	{
		// The {0} placeholder takes the code page number, so 936 yields char2byte_936.dat and
		// byte2char_936.dat.
		String char2byteName = StringUtils.format("char2byte_{0}.dat", codePage);
		String byte2charName = StringUtils.format("byte2char_{0}.dat", codePage);

		ByteStream st = ResourceLoader.load("System.Text", char2byteName);
		if (st != null)
		{
			try
			{
				int count = (int)st.getLength();
				charToByteTable = new byte[count];
				BinaryReader rdr = new BinaryReader(st);
				rdr.read(charToByteTable, 0, count);
				rdr.close();
			}
			finally
			{
				// This runs whether or not reading throws, so the stream is disposed on every
				// path.
				st.dispose();
			}
		}

		st = ResourceLoader.load("System.Text", byte2charName);
		if (st != null)
		{
			try
			{
				// Each entry takes two bytes, and integer division drops a trailing odd byte, so a
				// 131072-byte resource gives 65536 entries.
				int count = (int)st.getLength() / 2;
				byteToCharTable = new int[count];
				BinaryReader rdr = new BinaryReader(st);
				for (int i = 0; i < count; i++)
				{
					byteToCharTable[i] = rdr.readUInt16();
				}
				rdr.close();
			}
			finally
			{
				st.dispose();
			}
		}
	}

}
