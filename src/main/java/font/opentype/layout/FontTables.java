package font.opentype.layout;

/**
 * The parts of a CFF font that FontTableDecoder reads: the header size, the INDEX structures, the
 * charset, the encoding, the FDSelect of a CID font and the global subroutine bias.
 */
public class FontTables
{
	public int headerSize;
	public SegmentData nameIndex = new SegmentData();
	public SegmentData topDictIndex = new SegmentData();
	public SegmentData stringIndex = new SegmentData();
	public SegmentData globalSubrIndex = new SegmentData();
	public SegmentData charStringsIndex = new SegmentData();
	public SegmentData fontDictIndex = new SegmentData();
	public IndexPair charset = new IndexPair();
	public ByteMapping encoding = new ByteMapping();
	public FontDictSelect fdSelect = new FontDictSelect();
	/**
	 * Added to a callgsubr operand (107, 1131 or 32768 by the number of global subroutines).
	 */
	public int lookupLimit;
}
