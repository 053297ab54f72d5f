/*
 * Maps character codes to glyph ids through groups, each a code range plus the glyph for its first
 * code. read skips two 32-bit values, keeps the next 8192 bytes in data, then loads the group
 * count and the groups; lookup scans them in order.
 */
package font.opentype.layout;

import java.util.ArrayList;
import java.util.List;

public class CmapTable extends LookupBase
{
    public byte[] data;

    public CmapGroup[] groups;

    public CmapTable(int first, int last, CharMapTable arena)
    {
        super(first, last, arena);
    }

    @Override
    public int lookup(int charCode)
    {
        // A code in start..end maps to startGlyph + code - start as unsigned 32-bit values: start
        // 65, end 90, startGlyph 10 and code 67 give 12. The scan stops once a group starts above
        // the code, so groups must be ascending; no match returns 0.
        for (int i = 0; i < groups.length; i++)
        {
            if ((long) charCode >= (groups[i].start & 0xFFFFFFFFL) && (long) charCode <= (groups[i].end & 0xFFFFFFFFL))
            {
                return (int) (((groups[i].startGlyph & 0xFFFFFFFFL) + (long) charCode & 0xFFFFFFFFL) - (groups[i].start & 0xFFFFFFFFL));
            }

            if ((long) charCode < (groups[i].end & 0xFFFFFFFFL) && (long) charCode < (groups[i].start & 0xFFFFFFFFL))
            {
                break;
            }
        }

        return 0;
    }

    @Override
    public void read(FontDataReader reader)
    {
        reader.readUInt32();
        reader.readUInt32();

        // The 8192-byte block is kept as read; lookup does not use it.
        data = new byte[8192];

        for (int i = 0; i < data.length; i++)
        {
            data[i] = reader.readByte();
        }

        long groupCount = reader.readUInt32();
        List<CmapGroup> list = new ArrayList<CmapGroup>();

        for (long i = 0; i < (0xFFFFFFFFL & groupCount); i++)
        {
            CmapGroup group = new CmapGroup();
            group.start = reader.readUInt32();
            group.end = reader.readUInt32();
            group.startGlyph = reader.readUInt32();
            list.add(group);
        }

        groups = list.toArray(new CmapGroup[list.size()]);
    }

    public static class CmapGroup
    {
        public long start;
        public long end;
        public long startGlyph;
    }
}
