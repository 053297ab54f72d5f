/*
 * Holds a text run whose formatting arrives either as raw bytes in rawData2 or already decoded as
 * BitFlags. parse decodes the bytes once, on first use, and caches the result in parsed, which
 * both copyFrom and equalsRuns rely on. A copy rebuilds its BitFlags from the source's parsed form
 * and maps the style index between workbooks when needed.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.encoding.CodePageEncoding;

public class FormulaRecord extends TextRuns
{
    @Override
    public boolean isVisible()
    {
        return rawData != null || runs != null && runs.size() > 0;
    }

    @Override
    public void copyFrom(Cell7 sourceCell, TextRuns trun, Cell7 targetCell,
                         SheetMapper mapper) {
        super.copyFrom(sourceCell, trun, targetCell, mapper);
        // A fresh BitFlags replaces anything cached, and parsing the source forces its bytes to be
        // decoded.
        parsed = new BitFlags();
        BitFlags sourceFlags = ((FormulaRecord)trun).parse();
        int styleIndex;
        // A bound mapper keeps the index as is; otherwise the style is fetched from the source
        // workbook's style sheet and its index is looked up in the target's.
        if(mapper.isBoundToTarget())
            styleIndex = sourceFlags.index;
        else
        {
            // map the style from the source workbook into the target workbook
            Style lb = sourceCell.sheet.workbook.workbook.styleSheet.getStyle(sourceFlags.index);
            int targetIndex = targetCell.sheet.workbook.workbook.styleSheet.indexOfStyle(lb);
            styleIndex = targetIndex;
        }
        parsed.index = styleIndex;
        parsed.flags = sourceFlags.flags;
        ItemList15<Dimensions> copies = parsed.extra;
        ItemList15<Dimensions> originals = sourceFlags.extra;
        java.util.Iterator<Dimensions> iterator = originals.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Dimensions original = iterator.next();
            // Each run is copied field by field, so the copy shares no Dimensions objects with the
            // source.
            Dimensions copy = new Dimensions();
            copy.width = original.width;
            copy.height = original.height;
            copy.label = original.label;
            ByteUtil.addItem(copies.items, copy);
        } while(true);
    }

    @Override
    public boolean equalsRuns(TextRuns trun)
    {
        // Only a mutable run is cast to FormulaRecord below; an immutable one is never equal.
        if(!trun.isMutable())
            return false;
        if(!super.equalsRuns(trun))
            return false;
        BitFlags ownFlags = parse();
        BitFlags otherFlags = ((FormulaRecord)trun).parse();
        if(ownFlags.index != otherFlags.index || ownFlags.flags != otherFlags.flags || ownFlags.extra.getCount() != otherFlags.extra.getCount())
            return false;
        for(int i = 0; i < otherFlags.extra.getCount();)
        {
            Dimensions other = otherFlags.extra.itemAt(i);
            Dimensions own = ownFlags.extra.itemAt(i);
            if(other.width != own.width || other.height != own.height || !StringUtil.areEqual(other.label, own.label))
                return false;
            i++;
        }

        return true;
    }

    public BitFlags parse()
    {
        // When parsed is null, rawData2 must be set, because its length is read directly.
        if(parsed == null)
        {
            BitFlags flags = new BitFlags();
            parsed = flags;
            byte abyte0[] = rawData2;
            int length = text.length();
            Dimensions last = null;
            if(abyte0.length >= 12)
            {
                // Layout read here: an unsigned index at 4, a flags byte at 6, the run count at 8
                // and the character count at 10, then the text as UTF-16LE from 14 and the runs
                // after it.
                flags.index = ByteUtil.readShort(abyte0, 4) & 0xffff;
                flags.flags = abyte0[6];
                int runCount = ByteUtil.readShort(abyte0, 8) & 0xffff;
                int charCount = ByteUtil.readShort(abyte0, 10) & 0xffff;
                if(charCount != 0)
                {
                    int byteCount = charCount * 2;
                    String s = CodePageEncoding.getUnicodeLittleEndian().getString(abyte0, 14, byteCount);
                    int offset = byteCount + 14;
                    if(runCount != 0)
                    {
                        int start = 0;
                        // each run entry is 6 bytes: end character, first and last index
                        for(int run = 0; run < runCount; run++)
                        {
                            int end = ByteUtil.readShort(abyte0, offset) & 0xffff;
                            // Reading stops at the first run whose end is at or past the end of
                            // the decoded text.
                            if(end >= s.length())
                                break;
                            int first = ByteUtil.readShort(abyte0, offset + 2) & 0xffff;
                            int lastIndex = ByteUtil.readShort(abyte0, offset + 4) & 0xffff;
                            Dimensions dims = new Dimensions();
                            dims.width = first;
                            // A run from index 2 to 4 gives width 2 and height 3.
                            dims.height = lastIndex - first + 1;
                            ByteUtil.addItem(flags.extra.items, dims);
                            if(last != null)
                                last.label = s.substring(start, end - start + 1 + start);
                            offset += 6;
                            start = end;
                            last = dims;
                        }
                        if(last != null)
                            last.label = s.substring(start);
                    } else
                    {
                        Dimensions dims = new Dimensions();
                        dims.width = 0;
                        // Without runs, one entry covers the whole text, and its height is the
                        // length of the stored text string rather than of the decoded one.
                        dims.height = length;
                        dims.label = s;
                        ByteUtil.addItem(flags.extra.items, dims);
                    }
                }
            }
        }
        return parsed;
    }

    public FormulaRecord(String s)
    {
        super();
        text = s;
    }

    public FormulaRecord(String s, byte abyte0[], Object obj)
    {
        super();
        text = s;
        // A byte array is kept for later parsing; anything else is taken as already parsed
        // BitFlags, and null leaves both unset.
        if(obj instanceof byte[])
            rawData2 = (byte[])obj;
        else
            parsed = (BitFlags)obj;
        rawData = abyte0;
    }

    @Override
    public boolean isFixed()
    {
        return false;
    }

    @Override
    public boolean isMutable()
    {
        return true;
    }

    public byte rawData2[];
    public BitFlags parsed;
}
