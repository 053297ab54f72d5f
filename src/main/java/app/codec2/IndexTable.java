package app.codec2;

import app.text.StyleGuid;

import app.chart2.ByteUtil;
import app.helpers.Calculations;

import java.util.ArrayList;

/**
 * Property set stream: a class id followed by a list of sections,
 * each stored with its id and its offset in the stream.
 */
public final class IndexTable {
    /**
     * Class id of the whole set. The reading constructor replaces it with the 16 bytes that follow
     * the header.
     */
    public StyleGuid fileId = StyleGuid.DEFAULT; // 16 bytes

    public ArrayList<PropertySection> sections = new ArrayList<>();

    /**
     * Default constructor.
     */
    public IndexTable() {
    }

    /**
     * Reads the property set from the stream.
     * @param source stream holding the property set
     * @param maxSize largest number of sections that is read
     * @throws Exception 
     */
    public IndexTable(ByteStream2 source, int maxSize) throws Exception {
        // Reading always starts at offset 0, whatever position the caller left the stream at.
        source.setPosition(0);

        BinaryReader2 reader = new BinaryReader2(source, TextCodec.getUnicode());
        reader.readShort(); // byte order
        // Only format 0 is accepted, which is the value write puts after the byte order.
        if (reader.readShort() != 0) {
            throw new UnsupportedOperationException("Cannot read property set in this format.");
        }
        reader.readInt(); // system identifier
        fileId = new StyleGuid(reader.readBytes(16));

        // now find the directory entries
        int count = reader.readInt();
        // A negative count or one above maxSize leaves entries empty without throwing, while
        // fileId keeps the value already read.
        if (count < 0 || count > maxSize) {
            return;
        }

        // All directory records are read first, 16-byte id plus 4-byte offset each, because
        // seeking to a section moves the reader off the directory.
        StyleGuid[] dirIds = new StyleGuid[count];
        int[] entryFilePositions = new int[count];
        for (int i = 0; i < count; i++) {
            // Dir Entry
            dirIds[i] = new StyleGuid(reader.readBytes(16));// 16 bytes
            entryFilePositions[i] = reader.readInt(); // position in source
        }

        for (int i = 0; i < count; i++) {
            // Seek to entry position and read the entries
            reader.source.setPosition(entryFilePositions[i]);
            // Sections are added in directory order, not in offset order.
            ByteUtil.add(sections, new PropertySection(dirIds[i], reader));
        }
    }

    /**
     * Writes the whole property set and its entries to a stream.
     * 
     * @throws Exception
     */
    public final void write(ByteStream2 sink) throws Exception {

        TextCodec encoder = TextCodec.getUnicode();

        DataWriter writer = new DataWriter(sink);
        writer.encoder = encoder;

        // write byte order and format
        writer.writeShort((short) -2);
        writer.writeShort((short) 0);

        // write system identifier
        writer.writeInt(0x20105);

        // write guid
        byte[] IndexDirectoryCLSID = fileId.toByteArray();
        writer.sink.write(IndexDirectoryCLSID, 0, IndexDirectoryCLSID.length);

        // write the number of items in the array
        int n = this.sections.size();
        writer.writeInt(n);

        // The directory starts where the header ends. For a sink that began empty this is
        // 2+2+4+16+4 = 28.
        int indexPos = (int) sink.getLength();

        // basePos is where the first section lands. Each offset written below is the section's
        // position in ms_node plus basePos.
        int basePos = Calculations.sizeScaleOffset(this.sections, 20, indexPos);

        // Sections are built in memory and appended only after the directory, so the directory
        // stays ahead of them.
        ByteBuffer2 ms_node = new ByteBuffer2(0);

        for (int i = 0; i < n; i++) {
            // write a single directory entry            
            PropertySection node = this.sections.get(i); 

            // store fileItem 
            byte[] indexDirectoryCLSID = node.name.toByteArray();
            writer.sink.write(indexDirectoryCLSID, 0, indexDirectoryCLSID.length);

            // get node position
            int tempPos = (int) ms_node.getPosition();

            // write tempPos
            writer.writeInt(tempPos + basePos);

            // Each section gets its own buffer so its header can be filled in at offset 0 once the
            // blocks are laid out.
            ByteBuffer2 indexEntry = new ByteBuffer2(0); // tempStream
            DataWriter indexWriter = new DataWriter(indexEntry); // tempWriter

            // position where we can start writing items
            int p0 = node.items.getCount() * 8 + 16;

            boolean indexHasProps = false;
            PropertySection directory = node;

            PropertyList items = directory.items;
            for (int j = 0; j < items.list.size(); j++) {
                PropertyItem item = items.get(j);
                if (item.isSet()) {
                    indexHasProps = true;
                    break;
                }
            }

            // The root entry always gets a properties block, even when no item is set.
            indexHasProps = indexHasProps || directory.name.equals(PropertySection.USER_DEFINED);
            // The header is two ints plus one 8-byte (kind, offset) pair per block: one pair per
            // item, one for the start block, and one for the properties block when present. With 3
            // items and properties, p0 = 3*8+16+8 = 48.
            if(indexHasProps){
                p0 += 8; // extra space for properties block (headers)
            }

            // seek to p0 (position we can start writing blocks)
            indexEntry.setPosition(p0);

            ArrayList<ListEntry> blockPositions = new ArrayList<>();

            // write the properties used
            if(indexHasProps){

                // block id (properties); the buffer is still empty here, so its position (p0), not
                // its length, is where the block starts
                int blockStartPos = (int) indexEntry.getPosition();
                // Kind 0 marks the properties block, kind 1 the start block, and items use their
                // own id.
                blockPositions.add(new ListEntry(0, blockStartPos));

                PropertyList propItems = directory.items;
                int cnt = directory.codePage;

                // property count
                int setPropCount = 0;
                for (int j = 0; j < propItems.list.size(); j++) { 
                    PropertyItem item = propItems.get(j);
                    if (item.isSet() == true) {
                        setPropCount++;
                    }
                }
                // Only set items are counted, matching the items written in the loop below.
                indexWriter.writeInt(setPropCount);

                // add the property bag to the current stream
                for (int j = 0; j < propItems.getCount(); j++) {
                    PropertyItem item = propItems.get(j);

                    if (item.isSet()) {
                        int id = item.id;
                        indexWriter.writeInt(id);

                        PropertySection.writeItem(indexWriter, item.name, cnt);
                    }
                }
            }

            // add start node block to stream
            int blockId = 1; // write start node block
            int blockStartPos = (int) indexEntry.getPosition();
            blockPositions.add(new ListEntry(blockId, blockStartPos));
            PropertySection.writeBlock(indexWriter, (short) node.codePage, node.codePage, true);

            for (int k = 0; k < node.items.getCount(); k++) {
                // write block number and block position
                PropertyItem item = node.items.get(k);
                int itemId = item.id;
                blockPositions.add(new ListEntry(itemId, (int) indexEntry.getLength()));
                PropertySection.writeBlock(indexWriter, item.value, node.codePage, true);
            }

            // store the values in the header of the block
            indexEntry.setPosition(0);
            // Rewinding writes the header into the space reserved by p0, ahead of the blocks
            // already written.
            indexWriter.writeInt((int) indexEntry.getLength());
            // This count must equal the pairs reserved through p0, or the header overruns the
            // first block.
            indexWriter.writeInt(blockPositions.size());

            for (int i1 = 0; i1 < blockPositions.size(); i1++) {
                ListEntry entry = blockPositions.get(i1);
                indexWriter.writeInt(entry.kind);
                indexWriter.writeInt(entry.offset);
            }

            // add arr data to the block stream
            byte[] buf = indexEntry.toByteArray();

            // Sections are packed back to back, so the next offset is the current position of
            // ms_node.
            ms_node.write(buf, 0, buf.length);            
        }

        // write ms_node back to sink
        sink.write(ms_node.getBuffer(), 0, (int)ms_node.getPosition());
    }

    /** The id of a property and where its value starts in the section. */
    public static final class ListEntry {
        public int kind;
        public int offset;

        public ListEntry(int kind, int offset) {
            this.kind = kind;
            this.offset = offset;
        }
    }
}
