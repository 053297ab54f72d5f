/*
 * Reads a BaseArray layout table by seeking to the table offset, checking its stored base count
 * against the count supplied by the caller, and then reading baseCount times anchorsPerBase 16-bit
 * anchor offsets. Any zero offset stops the read with an exception. The offsets are read in a
 * first pass and kept per base. A second pass builds one AnchorList per base, in the order the
 * bases were read. Each AnchorList gets the table offset, the per-base anchor count, that base's
 * offset list and the same reader.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.text.StringUtils;
import com.aspose.slides.internal.fonts.FontTableFormatException;
import com.aspose.slides.internal.fonts.FontTableException;

public class BaseArrayTable extends Table2
{
    /**
     * Filled only by readBody, one AnchorList per base in stored order, so after a successful read
     * its size equals baseCount.
     */
    public ResizableArray<AnchorList> anchorTables = new ResizableArray<AnchorList>();
    /**
     * Expected number of bases, supplied from outside the table; readBody rejects a table whose
     * own count differs.
     */
    public int baseCount;
    /**
     * Number of anchor offsets read for every base; with 2 bases and 3 anchors per base, readBody
     * reads 6 offsets, which is 12 bytes after the 2-byte count.
     */
    public int anchorsPerBase;

    public BaseArrayTable(long offset, int baseCount, int anchorsPerBase)
    {
         super(offset);
        this.baseCount = baseCount;
        this.anchorsPerBase = anchorsPerBase;
    }

    @Override
    public void readBody(final FontDataReader reader)
    {
        // The mask keeps only the low 32 bits of the offset, so it is used as an unsigned 32-bit
        // position.
        reader.seek(this.offset & 0xFFFFFFFFl);
        // read in counts and validate
        int count = reader.readUInt16() & 0xFFFF;

        // The base count stored in the table must equal the count supplied from coverage,
        // otherwise a FontTableFormatException exception is thrown.
        if (count != this.baseCount)
        {
            throw new FontTableFormatException(StringUtils.format(
                StringUtils.concatStrings("incorrect format of BaseArray table, BaseCount = {0}", 
                "differs from BaseCoverage count = {1} but must be the same"),
                count, this.baseCount));
        }

        // Outer list holds one inner list per base, and each inner list holds that base's
        // anchorsPerBase raw offsets.
        ResizableArray<ResizableArray<Integer>> offsetArray = new ResizableArray<ResizableArray<Integer>>();

        for (int i = 0; i < count; i++)
        {
            ResizableArray<Integer> anchorOffsets = new ResizableArray<Integer>();

            for (int j = 0; j < this.anchorsPerBase; j++)
            {
                // The value is appended before it is checked, so on a zero offset the partial
                // lists are dropped along with the exception.
                int value = reader.readUInt16();
                anchorOffsets.appendItem(value);

                // Only the low 16 bits are compared, so any value whose low 16 bits are all zero
                // counts as a missing anchor.
                if ((short)(value & 0xFFFF) == 0)
                {
                    throw new FontTableException(StringUtils.format(
                        "Zero Anchor table offset in BaseArray Table(offset={0})", this.offset));
                }
            }

            offsetArray.appendItem(anchorOffsets);
        }

        // Every offset has been collected before any AnchorList is built, so the reads above run
        // back-to-back from the seek, whatever the constructors below do with the reader.
        for (int i = 0; i < count; i++)
        {
            anchorTables.appendItem(new AnchorList(this.offset & 0xFFFFFFFFl, this.anchorsPerBase, offsetArray.getAt(i), reader));
        }
    }
}
