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

   
    /**
     * A named bookmark stores its name in fieldStore, and its id is the returned key plus one, so
     * the first gets id 1. An unnamed one looks up its id by extra, falling back to 0.
     */
    public final void addBookmarkStart( int pos, NameToken bookmarkId)
    {
        int key, id;
        if (StringUtil.hasText(bookmarkId.name))
        {
            key = fieldStore.strings.intern(bookmarkId.name);
            id = key + 1;
        }
        else
        {
            int extra = bookmarkId.extra;
            id = IntKeyMap.getOrDefault(KnownBookmarkHelper.instance.ids, extra, 0);
        }

        // One entry is added to widths and one to bookmarkStarts per call, keeping the two in
        // step.
        textStore.widths.add(id);
        bookmarkStarts.addEntry(pos, bookmarkId);
    }

    /**
     * Writes nothing when no ids were added. Otherwise it writes names, starts, ends and strings
     * in that order, recording each table's offset before it and its size after.
     */
    public final void writeBookmarks( FileInformationBlock kc, DataWriter yu, int tableStart)
        throws Exception
    {
		if (textStore.widths.size == 0) return;
        
		bookmarkStarts.size();
        bookmarkEnds.size();

        kc.revisionRanges.slotF.x = (int)yu.sink.getPosition();
        kc.revisionRanges.slotF.y = textStore.writeEntry(yu, true);

        kc.revisionRanges.slotG.x = (int)yu.sink.getPosition();
        Point2 startTable = kc.revisionRanges.slotG;
        int startSize;
        if (bookmarkStarts.size() == 0)
        {
            startSize = 0;
        }
        else
        {
            long start = yu.sink.getPosition();
            // All positions come first, then tableStart as a closing position, then 6 bytes per
            // entry (int index, -1 when the key is unmapped, plus short flags). For example, 2
            // starts take 3 * 4 + 2 * 6 = 24 bytes. The reader passes 6 for this table.
            for (int i = 0; i < bookmarkStarts.size(); i++)
                yu.writeInt(bookmarkStarts.positions.get(i));
            yu.writeInt(tableStart);
            for (int i = 0; i < bookmarkStarts.size(); i++)
            {
                NameToken token = (NameToken) bookmarkStarts.entries.get(i);
                int tokenKey = token.key;
                int index = idMap.get(tokenKey);
                if (IntHashMap.isMissing(index))
                    index = -1;
                yu.writeInt(index);
                yu.writeShort((short) token.flags);
            }
            startSize = (int)(yu.sink.getPosition() - start);
        }
        startTable.y = startSize;

        kc.revisionRanges.slotH.x = (int)yu.sink.getPosition();
        Point2 endTable = kc.revisionRanges.slotH;
        int endSize;
        if (bookmarkEnds.size() == 0)
        {
            endSize = 0;
        }
        else
        {
            long start = yu.sink.getPosition();
            for (int i = 0; i < bookmarkEnds.size(); i++)
                yu.writeInt(bookmarkEnds.positions.get(i));
            // The end table has only positions plus the closing tableStart, so n ends take (n + 1)
            // * 4 bytes.
            yu.writeInt(tableStart);
            endSize = (int)(yu.sink.getPosition() - start);
        }
        endTable.y = endSize;

        kc.revisionRanges.slotI.x = (int)yu.sink.getPosition();
        kc.revisionRanges.slotI.y = fieldStore.writeEntry(yu, false);
    }


    public ProtectionTableSet(final FileInformationBlock kc, BinaryReader2 zu)
        throws Exception {

        StringTableWriter stringReader = textStore;
        Point2 loc1 = kc.revisionRanges.slotF;
        if (loc1.y != 0)
        {
            zu.source.setPosition(loc1.x);
            // The count is read unsigned, so 65535 can serve as the marker below.
            int count = zu.readShort() & 0xffff;
            // 0xFFFF marks the extended form, which carries the real count next
            boolean extended = count == 65535;
            if (extended)
                count = zu.readInt();
            // A 16-bit field that is read and not kept.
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
        // A closing position no real position can exceed is appended to both lists after reading.
        bookmarkStarts.positions.add(Integer.MAX_VALUE);
        bookmarkEnds.positions.add(Integer.MAX_VALUE);
    }
}
