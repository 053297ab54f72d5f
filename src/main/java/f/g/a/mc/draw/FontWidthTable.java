/*
 * Reads lower ObjectId entries, each an int then an unsigned short, then upper minus lower shorts,
 * and resolves character codes against both arrays.
 */
package f.g.a.mc.draw;

public class FontWidthTable {
  public ObjectId[] entries;
	public short[] widths;
  
	public FontWidthTable(DataReader reader, int lower, int upper) throws Exception {
		super();
    
		int pos;
    
		entries = new ObjectId[lower];
		for (pos = 0; pos < entries.length; pos++) {
			entries[pos] = new ObjectId();
			entries[pos].number = reader.readInt();
			entries[pos].generation = reader.readUnsignedShort();
		}
		widths = new short[upper - lower];
		for (pos = 0; pos < widths.length; pos++)
      widths[pos] = reader.readUnsignedShort();
	}
  
	public ObjectId glyphAt(int charCode) {
		short size;
		ObjectId refDef = entries[entries.length - 1];
		
		// Example: with 3 entries and 2 widths, code 4 returns the last entry's number paired with
		// widths[1], and code 9 pairs it with 0.
		if (charCode < entries.length)
      return entries[charCode];
		else if (charCode - entries.length < widths.length)
      size = widths[charCode - entries.length];
		else size = 0;
    
		return new ObjectId(refDef.number, size);
	}
  
}
