/*
 * Keeps an owner's hyperlinks in the inherited items list. parseRecord reads a binary link record:
 * the cell area comes from the first bytes and a flag block from offset 28, and the flags decide
 * which string blocks follow. The result is stored through addHyperlink. Most string lengths and
 * jumps pass through fitLength and advance, so a declared length past the end shortens the string
 * and a jump past the end lands on record.length. removeHyperlink drops an entry and, when the
 * owner is a Worksheet, clears the link from every cell of its area.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class HyperlinkCollection extends ItemList15<Hyperlink> {


    public Object owner;

    public void parseRecord(byte[] record)
    {
        // Bytes 0 to 3 hold first and last row as unsigned 16-bit values; bytes 4 and 6 hold first
        // and last column as unsigned bytes.
        int rowFirst = 0xffff & ByteUtil.getShort(record, 0);
        int rowLast = ByteUtil.getShort(record, 2) & 0xffff;
        int colFirst = record[4] & 0xff;
        int colLast = record[6] & 0xff;

        // Rows and columns are put in order here.
        if (rowLast < rowFirst)
        {
            int x = rowFirst;
            rowFirst = rowLast;
            rowLast = x;
        }
        if (colLast < colFirst)
        {
            int x = colFirst;
            colFirst = colLast;
            colLast = x;
        }

        // Bytes 28 to 31 are the option flags; only the first two flag bytes are tested below.
        byte[] linkData = new byte[4];
        System.arraycopy(record, 28, linkData, 0, 4);

        int pos = 32;
        boolean isFileLink = false;
        boolean pathParsed = false;

        String shortName = "";
        String longName = null;

        // 0x10: display text
        if ((linkData[0] & 0xff & 0x10) != 0)
        {
            // The length counts two-byte characters including a terminator, so the text is 2*len-2
            // bytes and the whole block takes 4+2*len; len 6 reads 10 text bytes and moves pos by
            // 16.
            int len = ByteUtil.readInt(record, 0 + pos);
            longName = TextCodec.unicode().decode(record, 4 + pos, fitLength(record, 4 + pos, (long)len + len - 2));
            pos = advance(record, pos, 4L + len + len);
        }

        // 0x80: skipped block
        if ((linkData[0] & 0xff & 0x80) != 0)
        {
            // Same layout as the display text block, but its content is passed over unread.
            int len = ByteUtil.readInt(record, pos);
            pos = advance(record, pos, (long)len + 4 + len);
        }
        // With bit 0 of the first flag byte set, the path blocks below are parsed; otherwise the
        // else branch reads one length-prefixed two-byte string.
        if ((linkData[0] & 0xff & 1) != 0)
        {
            isFileLink = ((linkData[1] & 0xff) & 1) != 0;
            if (!isFileLink)
            {
                // A block beginning with bytes 03 03 is read as a relative path: 16 bytes skipped,
                // a 2-byte up-level count, a 4-byte length, then a single-byte path.
                if (pos >= 0 && pos + 1 < record.length && record[pos] == 0x03 && record[pos + 1] == 0x03)
                {
                    int l = pos;
                    l += 16;
                    int uplevel = ByteUtil.readShort(record, l);

                    l += 2;
                    int lenLink = ByteUtil.readInt(record, l);
                    l += 4;

                    // A length of 0 or 1 leaves no characters before the terminator, so no path
                    // string is decoded.
                    if (lenLink > 1)
                    {
                        shortName = TextCodec.singleByte().decode(record, l, fitLength(record, l, (long)lenLink - 1));

                    }
                    else
                    {
                        shortName = null;
                    }
                    // Each up-level step prepends ..\ to the path, so a count of 2 puts ..\..\ in
                    // front of it.
                    if (uplevel > 0)
                    {
                        StringBuilder sb = new StringBuilder();

                        for (int i = 0; i < uplevel; i++)
                        {
                            sb.append("..\\");
                        }

                        shortName = ByteUtil.stringOf(sb) + shortName;
                    }
                    // Skips the path bytes and 24 further bytes to reach the next length field.
                    l = advance(record, l, (long)lenLink + 24);

                    // A nonzero length means a two-byte-character name follows; it replaces the
                    // single-byte path, including any up-level prefix.
                    int lenText = ByteUtil.readInt(record, l);
                    if (lenText != 0)
                    {
                        int lenName = ByteUtil.readInt(record, l + 4);
                        shortName = TextCodec.unicode().decode(record, l + 10, fitLength(record, l + 10, lenName));
                    }

                    l = advance(record, l, (long)lenText + 4);

                    pos = l;
                    pathParsed = true;
                }
                else
                {
                    // Other non-file links skip 16 bytes and go on to the plain length-prefixed
                    // path read below.
                    pos += 16;
                }
            }

            if (pathParsed == false)
            {
                int lenPath = ByteUtil.readInt(record, pos);
                pos += 4;
                // File links read 2*len-2 bytes; other links read len-2 bytes, so len 10 reads 8
                // bytes.
                long fullLength = ((long)lenPath - 2);
                if (isFileLink)
                {
                    fullLength += lenPath;
                }

                int lenUnicode = fitLength(record, pos, fullLength);

                String str = TextCodec.unicode().decode(record, pos, lenUnicode);
                // The name is cut at the first NUL character when one is present.
                int index = str.indexOf((char)0x0);

                if (index != -1)
                {
                    shortName = str.substring(0, index + 0);
                }
                else
                {
                    shortName = str;
                }

                // Moves past the bytes read plus two further bytes.
                pos += lenUnicode + 2;
            }
            if ((linkData[0] & 0xff & 8) != 0)
            {
                // The location suffix is added only when its full 4+2*lenMark bytes fit in the
                // record; it is decoded without its terminator and joined with #.
                int lenMark = ByteUtil.readInt(record, pos);
                if (lenMark > 0 && pos >= 0 && (pos + 4L + lenMark * 2L) <= record.length)
                {
                    String markDescription = TextCodec.unicode().decode(record, pos + 4, (lenMark - 1) * 2);
                    shortName += ("#" + markDescription);
                }
            }
        }
        else
        {
            // Reads a string only while pos is still inside the record; otherwise shortName stays
            // empty.
            if (pos < record.length)
            {
                int len = ByteUtil.readInt(record, pos);
                pos += 4;
                int lenUnicode = fitLength(record, pos, (long)len + len - 2);
                shortName = TextCodec.unicode().decode(record, pos, lenUnicode);
            }
        }
        // The area is passed as a first cell plus counts, which addHyperlink turns back into last
        // row and column.
        int hc = addHyperlink(rowFirst, colFirst, rowLast - rowFirst + 1, colLast - colFirst + 1, shortName);

        // Display text, when present and nonempty, replaces the text that addHyperlink copied from
        // the address.
        if (StringUtil.isNullOrEmpty(longName)==false)
        {
            this.getHyperlink(hc).text = longName;
        }
    }
    /**
     * The entry is removed even when the owner is not a Worksheet; in that case no cells are
     * touched. Rows for which getRow returns null are skipped.
     */
    public void removeHyperlink(int index)
    {
        Hyperlink hyperlink = items.get(index);
        items.remove(index);
        Worksheet sheet = this.getSheet();
        if (sheet == null)
        {
            return;
        }

        CellRect range = hyperlink.target;

        LayoutStore dataTable = sheet.cells.cellData;
        for (int i = range.firstRow; i <= range.lastRow; i++)
        {
            RowView row = dataTable.getRow(i, true, false, false);
            if (row != null)
            {
                for (int j = range.firstCol; j <= range.lastCol; j++)
                {
                    Cell7 xc = row.getCell(j);
                    if (xc != null)
                    {
                        xc.setHyperlink(null);
                    }
                }
            }
        }
    }
    @Override
    public Hyperlink get(int i)
    {
        return items.get(i);
    }

    public int addHyperlink(int rowFirst, int colFirst, int rowCount, int colCount, String linkString)
    {
        int rowLast = rowFirst + rowCount - 1;
        int colLast = colFirst + colCount - 1;

        Preconditions.checkRange(rowFirst, colFirst, rowLast, colLast);
        String ls;
        if (linkString != null && !((ls = linkString.toLowerCase()).startsWith("http:") || ls.startsWith("www.") || ls.startsWith("https:") || ls.startsWith("mailto:")))
        {
            // link that is not a web or mail address
            Preconditions.checkRange(rowFirst, colFirst, rowLast, colLast);

            CellRect cellRef = new CellRect();
            cellRef.firstRow = rowFirst;
            cellRef.firstCol = colFirst;
            cellRef.lastRow = rowLast;
            cellRef.lastCol = colLast;

            Hyperlink hyperlink = new Hyperlink(this, cellRef);
            hyperlink.address = linkString;
            hyperlink.text = linkString;
            if (linkString.length() > 2)
            {
                linkString.charAt(1);
            }

            ByteUtil.addItem(items, hyperlink);
        }
        else
        {
            CellRect cellRef = new CellRect();
            cellRef.firstRow = rowFirst;
            cellRef.firstCol = colFirst;
            cellRef.lastRow = rowLast;
            cellRef.lastCol = colLast;

            Hyperlink hyperlink = new Hyperlink(this, cellRef);
            hyperlink.address = linkString;
            hyperlink.text = linkString;
            ByteUtil.addItem(items, hyperlink);
        }
        return items.size() -1;
    }

    public HyperlinkCollection(Object owner)
    {
        this.owner = owner;
    }

    /**
     * Returns how many bytes may be read: 0 for a nonpositive length or an offset outside the
     * record, else the length cut at the record end; with a 10-byte record, offset 6 and length 8
     * it returns 4.
     */
    private static int fitLength(byte[] record, int offset, long length)
    {
        if (length <= 0 || offset < 0 || offset >= record.length)
        {
            return 0;
        }
        return (int)Math.min(length, (long)(record.length - offset));
    }

    /**
     * Returns pos+count, or record.length when that falls outside 0..record.length; the sum is a
     * long, so a huge count cannot wrap.
     */
    private static int advance(byte[] record, int pos, long count)
    {
        long next = pos + count;
        if (next < 0 || next > record.length)
        {
            return record.length;
        }
        return (int)next;
    }

    public Hyperlink getHyperlink(int i)
    {
        return items.get(i);
    }

    /**
     * Returns null for any owner that is not a Worksheet, which makes removeHyperlink skip the
     * cell update.
     */
    public Worksheet getSheet()
    {
        if (owner instanceof Worksheet)
        {
            return (Worksheet)owner;
        }

        return null;
    }



    public Object getOwner() {


    

    return owner;


    }
}
