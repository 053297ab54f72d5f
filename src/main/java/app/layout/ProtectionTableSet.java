/*
 * Loads several tables from a binary document stream into the stores held here, at offsets and
 * sizes taken from kc.revisionRanges. The text table is read entry by entry after a count header,
 * and the field table is read in one call. The structures at slotH and slotG are read through
 * listeners that are given this object. The no-argument constructor leaves every store empty.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;
import app.codec2.IntHashMap;
import app.codec2.IntKeyMap;
import app.codec2.StringUtil;

public final class ProtectionTableSet
{
    public WidthRecordWriter textStore = new WidthRecordWriter();
    public StringListRecord fieldStore = new StringListRecord();
    public IndexedView<NameToken> bookmarkStarts = new IndexedView<>(0);
    public IndexedView<PageNumberNode> bookmarkEnds = new IndexedView<>(0);
    public IntHashMap idMap = new IntHashMap();


    public ProtectionTableSet()
    {
    }

   
    public ProtectionTableSet(final FileInformationBlock kc, BinaryReader2 zu)
        throws Exception {

        StringTableWriter stringReader = textStore;
        Point2 loc1 = kc.revisionRanges.slotF;
        // A zero y skips the text table and leaves textStore empty.
        if (loc1.y != 0)
        {
            zu.source.setPosition(loc1.x);
            // The count is read unsigned, so 0xFFFF reads as 65535, not -1.
            int count = zu.readShort() & 0xffff;
            // 0xFFFF marks the extended form, which carries the real count next
            boolean extended = count == 65535;
            if (extended)
                count = zu.readInt();
            // The 16-bit value after the count is read and discarded.
            zu.readShort();
            for (int i = 0; i < count; i++)
                stringReader.readEntry(zu, extended);
        }

        StringTableWriter fieldsReader = fieldStore;
        Point2 loc2 = kc.revisionRanges.slotI;
        fieldsReader.readEntries(zu, loc2.x, loc2.y);

        zu.source.skip(kc.revisionRanges.slotH.x, 0);
        ReaderUtil.readStructure(zu, kc.revisionRanges.slotH.y, 0, new ElementAddListener(this), "Plcfbklprot");
		zu.source.skip(kc.revisionRanges.slotG.x, 0);
		ReaderUtil.readStructure(zu, kc.revisionRanges.slotG.y, 6, new FontEntryReader(this), "Plcfbkfprot");
		
        bookmarkStarts.size();
        bookmarkEnds.size();
        // Appending Integer.MAX_VALUE ends each positions list with a value that no int position
        // can exceed.
        bookmarkStarts.positions.add(Integer.MAX_VALUE);
        bookmarkEnds.positions.add(Integer.MAX_VALUE);
    }
}
