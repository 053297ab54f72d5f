/*
 * Reads and writes a compound file: a sector-based container whose streams are found through a
 * FAT, a mini FAT and a directory tree. The stream constructor gets the header and FAT through
 * CompoundFile2. It then loads the mini FAT and slices the root entry's stream into mini sectors.
 * Next it rebuilds the directory tree and fills each stream node's buffer, from mini sectors below
 * the cutoff or from its regular sector chain otherwise. save goes the other way: it allocates
 * chains in fresh tables, serialises directory entries, writes a 512-byte header with the DIFAT
 * head, then emits every block ordered by sector index.
 */
package app.compound.storage;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.encoding.Utf16Encoding;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.text.SystemArray;

public class CompoundFile {

    public CompoundHeader header = null;
    public FatTable regularFat = null;
    public DifatTable difat;
    public FreeListTable miniFat = null;
    public NodeTreeReader directory;
    /**
     * Loading state: reader and sectors are filled only inside the stream constructor and set back
     * to null before it returns.
     */
    public CompoundFile2 reader = null;
    public ResizableArray<Sector> sectors = null;

    /**
     * Starts an empty document whose only node is the root directory, so a tree can be built and
     * then written with save.
     */
    public CompoundFile(){
        directory = new NodeTreeReader();
        directory.root = new DirectoryNode("Root Entry");
    }

    public CompoundFile(ByteStream stream) {
        reader = new CompoundFile2(stream);
        header = reader.header;
        regularFat = reader.fat;
        directory = new NodeTreeReader();
        // This first read of the directory's first block only yields the root entry's offset,
        // where the mini stream starts; the tree itself is read again further down once store is
        // set.
        SectorStream dirData = new SectorStream((header.firstDirectorySector & 0xFFFFFFFFL), regularFat, reader);
        long rootOffset = directory.readDirectory(directory.readBlock(0, dirData)).offset;
        if (header.miniFatSectorCount > 0L) {
            long firstMiniFat = header.firstMiniFatSector & 0xFFFFFFFFL;
            // Mini data is loaded only when neither the first mini FAT sector nor the root offset
            // is a sentinel (0xFFFFFFFF or 0xFFFFFFFE for the sector, 0xFFFFFFFE for the root);
            // otherwise miniFat and sectors stay null.
            if (firstMiniFat != 0xFFFFFFFFL && firstMiniFat != 0xFFFFFFFEL && (rootOffset & 0xFFFFFFFFL) != 0xFFFFFFFEL
                    && header.miniFatSectorCount > 0L) {
                miniFat = new FreeListTable(header.miniSectorSize());
                long[] chain = regularFat.collectChain(header.firstMiniFatSector);
                miniFat.table = new long[chain.length * reader.sectorAt(0).data.length];
                for (int i = 0; i < chain.length; i++) {
                    Sector sector = reader.sectorAt((int) chain[i]);
                    miniFat.fillFromBytes(sector, sector.data.length);
                }
                SectorStream streamMini = new SectorStream(rootOffset, regularFat, reader);
                sectors = new ResizableArray<Sector>();
                int chunkSize = header.miniSectorSize();
                int offset = 0;
                // The root's stream is cut into chunks of miniSectorSize bytes: with 64-byte mini
                // sectors a 200-byte stream gives chunks at 0, 64, 128 and 192, the last holding 8
                // bytes and zero padding.
                while (true) {
                    streamMini.ensureValid();
                    if (offset >= streamMini.buffer.length) {
                        break;
                    }
                    byte[] chunkData = new byte[chunkSize];
                    streamMini.ensureValid();
                    int copyLength = Math.min(chunkSize, streamMini.buffer.length - offset);
                    System.arraycopy(streamMini.buffer, offset, chunkData, 0, copyLength);
                    sectors.appendItem(new Sector(chunkData));
                    offset += chunkSize;
                }
            }
        }

        // Scan root.
        directory.store = reader;
        dirData = new SectorStream((header.firstDirectorySector & 0xFFFFFFFFL), regularFat, reader);
        directory.root = (DirectoryNode)directory.readTreeNode(directory.readBlock(0, dirData), dirData);

        // Load mini streams.
        ResizableArray<TreeNode> list = directory.flattenRoot();
        // Only SectorStream nodes carry data; any other tree node is skipped.
        for (int n = 0; n < list.size; n++) {
            TreeNode node = list.getAt(n);
            if (!ObjectConverter.isInstanceOfType(node, SectorStream.class)) {
                continue;
            }
            final SectorStream entry = (SectorStream)node;
            // Streams below miniStreamCutoff are rebuilt from the mini sectors sliced above;
            // larger ones import their regular FAT chain straight from reader.
            if (entry.size < header.miniStreamCutoff) {
                // Start offsets of 0xFFFFFFFA or above are sentinel values, not mini sector
                // indices, so such entries keep no buffer.
                if ((entry.offset & 0xFFFFFFFFL) >= 0xFFFFFFFAL) {
                    continue;
                }
                long[][] map = new long[][]{ null };
                boolean ok = true;
                map[0] = null;
                // Any runtime failure while following the chain, including one raised because no
                // mini FAT was loaded, flags the entry corrupted instead of aborting the whole
                // load.
                try {
                    map[0] = miniFat.collectChain(entry.offset);
                } catch (RuntimeException ex) {
                    entry.corrupted = true;
                    ok = false;
                }
                if (ok) {
                    int binSize = sectors.getAt(0).data.length;
                    int left = entry.size;
                    // The declared size must fit the chain's capacity: a 100-byte entry with two
                    // 64-byte links passes (128 ≥ 100), while a single link would throw.
                    if (left < 0 || ((long) map[0].length * binSize) < left) {
                        throw new com.aspose.slides.exceptions.Exception("Size of entry less that it is declared!");
                    }
                    // A declared size of zero takes the full capacity of the chain.
                    if (left == 0) {
                        left = map[0].length * binSize;
                    }
                    entry.buffer = new byte[left];
                    // Whole mini sectors are copied until the rest fits in one: for 100 bytes the
                    // first pass copies 64 to offset 0 leaving 36, the second copies 36 to offset
                    // 64 and stops.
                    for (int i = 0; i < map[0].length; i++) {
                        long sectorIndex = map[0][i];
                        // Every chain link must name an existing chunk of the sliced mini stream,
                        // or the load fails.
                        if (sectorIndex < 0L || sectorIndex >= sectors.size) {
                            throw new com.aspose.slides.exceptions.Exception("Mini stream sector index is out of range.");
                        }
                        Sector sector = sectors.getAt((int) sectorIndex);
                        if (left <= binSize) {
                            SystemArray.copyRange(SystemArray.wrap(sector.data), 0, SystemArray.wrap(entry.buffer), i * binSize, left);
                            break;
                        }
                        SystemArray.copyRange(SystemArray.wrap(sector.data), 0, SystemArray.wrap(entry.buffer), i * binSize, binSize);
                        left -= binSize;
                    }
                    continue;
                }
                // Reached only when collecting the chain failed.
                entry.corrupted = true;
            }
            else {
                entry.importSectorChain(entry.offset, regularFat, reader);
            }
        }

        // Dropping the loading state leaves the object holding only the tree and tables.
        reader = null;
        sectors = null;
    }

    /**
     * Rebuilds header, FAT, DIFAT and mini FAT from scratch on each call. The order is required:
     * every chain is allocated before counts go into the header, and the sector writer later takes
     * each block's position from those chains.
     */
    public final void save(final ByteStream stream) {
        header = new CompoundHeader();
        header.byteOrder = -2;
        header.miniStreamCutoff = 0x1000;
        // log2 counts right shifts down to 1, so 0x200 gives 9 and 0x40 gives 6, making
        // sectorSize() 512 and miniSectorSize() 64.
        header.sectorShift = header.log2((short)0x200);
        header.miniSectorShift = header.log2((short)0x40);
        regularFat = new FatTable(header.sectorSize());
        difat = new DifatTable(header.sectorSize());
        miniFat = new FreeListTable(header.miniSectorSize());
        (regularFat.difat = difat).owner = regularFat;


        // Calculate sector counts and offsets.
        {
            ResizableArray<TreeNode> list = directory.flattenRoot();
            for (int i = 0; i < list.size; i++) {
                if(!ObjectConverter.isInstanceOfType(list.getAt(i), SectorStream.class)) {
                    continue;
                }

                SectorStream node = (SectorStream)list.getAt(i);
                // A small stream gets one mini FAT entry per 64-byte chunk: the first allocation
                // is passed 0xFFFFFFFA and each later one the previous index. collectChain from
                // offset2 must later return one index per chunk.
                if(node.size < header.miniStreamCutoff) {
                    final FreeListTable miniTable = miniFat;
                    int chunks = node.countChunks(header.miniSectorSize());
                    long current;
                    long offset2 = current = miniTable.allocate(0xFFFFFFFAL);
                    for (int j = 1; j < chunks; j++) {
                        current = miniTable.allocate(current);
                    }
                    node.offset = offset2;
                    continue;
                }
                // A larger stream takes a regular FAT chain counted in 512-byte chunks.
                node.offset = regularFat.allocateChain(node.countChunks(header.sectorSize()));
            }
            // The mini FAT's own sectors are allocated only after every small stream has its
            // entries, because its block count depends on them.
            header.firstMiniFatSector = regularFat.allocateChain(miniFat.toBlockCount(header.sectorSize()));
        }

        // Build ministream.
        final ResizableArray<TreeNode> nodes = directory.flattenRoot();
        SectorStream miniStream;
        {
            final ResizableArray<TreeNode> todo = new ResizableArray<TreeNode>();
            for (int i = 0; i < nodes.size; i++) {
                if(!ObjectConverter.isInstanceOfType(nodes.getAt(i), SectorStream.class)) {
                    continue;
                }

                final SectorStream entry = (SectorStream)nodes.getAt(i);
                if (entry.size < header.miniStreamCutoff) {
                    todo.appendItem(entry);
                }
            }

            final BlockTable miniTable = miniFat;
            final CompoundHeader hdr = header;
            miniStream = new SectorStream();
            // Keyed by mini sector index, the dictionary yields chunks in ascending index order,
            // so the mini stream is laid out by mini FAT numbering regardless of tree order.
            final SortedDictionary<Long, Sector> dict = new SortedDictionary<Long, Sector>();
            for(int i = 0; i < todo.size; i++) {
                final SectorStream s = (SectorStream)todo.getAt(i);
                ResizableArray<Sector> chunks = s.split(hdr.miniSectorSize());
                long[] chain = miniTable.collectChain(s.offset);
                for (int j = 0; j < chunks.size; j++) {
                    dict.add(chain[j], chunks.getAt(j));
                }
            }

            ObjectIterator valueIterator = ((SortedDictionary.ValueCollection) dict.getValues()).getEnumerator();
            SortedDictionary.ValueEnumerator values = (SortedDictionary.ValueEnumerator) valueIterator;
            try {
                while (values.hasNext()) {
                    miniStream.append(((Sector) values.current).data);
                }
            } finally {
                if (ObjectConverter.isInstance(values, Callback.class)) {
                    values.dispose();
                }
            }
            // The mini stream is stored as the root entry's data; its chain start and byte size go
            // into the root node, which is why the constructor slices mini sectors from the root
            // offset.
            long offset = regularFat.allocateChain(miniStream.countChunks(header.sectorSize()));
            DirectoryNode rootNode = directory.root;
            rootNode.offset = offset;
            rootNode.size = miniStream.size;
            rootNode.flags = 5;
        }

        // Update directory tree index.
        final ResizableArray<TreeNode> list = directory.flattenTree(directory.root);
        // Entries are written in this flattened order, so each node's treeIndex is its entry
        // number and the link fields below refer to nodes by it.
        for (int i = 0; i < list.size; i++) {
            list.getAt(i).treeIndex = i;
        }

        // Build new directory.
        SectorStream dirData = new SectorStream();
        // Each node becomes a 128-byte little-endian entry: name at 0, name byte length plus 2 at
        // 64, flags at 66, leftChild, rightChild and parent indices at 68, 72 and 76, hash at 80,
        // offset at 116, size at 120; other bytes stay zero.
        for (int i = 0; i < list.size; i++) {
            TreeNode n = list.getAt(i);
            byte[] binary = new byte[0x80];
            // Names are cut to 31 characters so the encoded name plus a two-byte terminator fits
            // the 64-byte field; at two bytes per character, a 10-character name records 22.
            String name = (n.name.length() > 0x1F) ? StringUtils.substring(n.name, 0, 0x1F) : n.name;
            byte[] nameData = new Utf16Encoding().encodeString(name);
            System.arraycopy(nameData, 0, binary, 0, nameData.length);
            binary[64] = (byte)(nameData.length + 2);
            binary[65] = 0;
            binary[66] = (byte)n.flags;
            if (n.leftChild != null) {
                int val = n.leftChild.treeIndex;
                binary[68] = (byte)(val & 0xFF);
                binary[69] = (byte)((val >> 8) & 0xFF);
                binary[70] = (byte)((val >> 16) & 0xFF);
                binary[71] = (byte)((val >> 24) & 0xFF);
            }
            else {
                // A missing link is written as 0xFFFFFFFF.
                binary[68] = (byte)0xFF;
                binary[69] = (byte)0xFF;
                binary[70] = (byte)0xFF;
                binary[71] = (byte)0xFF;
            }
            if (n.rightChild != null) {
                int val = n.rightChild.treeIndex;
                binary[72] = (byte)(val & 0xFF);
                binary[73] = (byte)((val >> 8) & 0xFF);
                binary[74] = (byte)((val >> 16) & 0xFF);
                binary[75] = (byte)((val >> 24) & 0xFF);
            }
            else {
                binary[72] = (byte)0xFF;
                binary[73] = (byte)0xFF;
                binary[74] = (byte)0xFF;
                binary[75] = (byte)0xFF;
            }
            if (n.parent != null) {
                int val = n.parent.treeIndex;
                binary[76] = (byte)(val & 0xFF);
                binary[77] = (byte)((val >> 8) & 0xFF);
                binary[78] = (byte)((val >> 16) & 0xFF);
                binary[79] = (byte)((val >> 24) & 0xFF);
            }
            else {
                binary[76] = (byte)0xFF;
                binary[77] = (byte)0xFF;
                binary[78] = (byte)0xFF;
                binary[79] = (byte)0xFF;
            }
            byte[] hash = n.hash;
            // Without a hash the 16 bytes stay zero; otherwise the first 16 bytes of hash are
            // copied.
            if (hash != null) {
                for (int j = 0; j < 16; j++) {
                    binary[80 + j] = hash[j];
                }
            }
            long offset2 = n.offset & 0xFFFFFFFFL;
            binary[116] = (byte)((offset2 & 0xFF) & 0xFFFFFFFFL);
            binary[117] = (byte)(((offset2 >> 8) & 0xFFFFFFFFL) & 0xFF & 0xFFFFFFFFL);
            binary[118] = (byte)(((offset2 >> 16) & 0xFFFFFFFFL) & 0xFF & 0xFFFFFFFFL);
            binary[119] = (byte)(((offset2 >> 24) & 0xFFFFFFFFL) & 0xFF & 0xFFFFFFFFL);
            int size = n.size;
            binary[120] = (byte)(size & 0xFF);
            binary[121] = (byte)(size >> 8 & 0xFF);
            binary[122] = (byte)(size >> 16 & 0xFF);
            binary[123] = (byte)((size >> 24) & 0xFF);
            dirData.append(binary);
        }
        // The directory's chain is allocated after all others, and its start goes both into the
        // header and into dirData for placing its blocks later.
        long offset = regularFat.allocateChain(dirData.countChunks(header.sectorSize()));
        header.firstDirectorySector = (offset & 0xFFFFFFFFL);
        dirData.offset = offset;

        // Finalize header.
        header.fatSectorCount = regularFat.toBlockCount(header.sectorSize());
        header.miniFatSectorCount = miniFat.toBlockCount(header.sectorSize());
        // firstDifatSector takes difat.endOfChain, which starts at 0xFFFFFFFE.
        header.firstDifatSector = (difat.endOfChain & 0xFFFFFFFFL);
        header.difatSectorCount = difat.toBlockCount(header.sectorSize());

        // Write header.
        final BinaryWriter writer = new BinaryWriter(stream);
        // The header is 512 bytes: 76 bytes of fields written here, then the 436-byte DIFAT head
        // below. It begins with the same eight bytes as CompoundHeader.SIGNATURE, which the reader
        // checks.
        writer.output.writeRange(new byte[] { -48, -49, 17, -32, -95, -79, 26, -31 }, 0, 8);
        writer.output.writeRange(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, 0, 16);
        writer.writeByte((byte)62);
        writer.writeByte((byte)0);
        writer.writeByte((byte)3);
        writer.writeByte((byte)0);
        writer.writeByte((byte)(header.byteOrder & 0xFF));
        writer.writeByte((byte)((header.byteOrder >> 8) & 0xFF));
        // The literals 9 and 6 repeat the shifts chosen at the top of save; changing sector sizes
        // needs both places updated.
        writer.writeByte((byte)9);
        writer.writeByte((byte)0);
        writer.writeByte((byte)6);
        writer.writeByte((byte)0);
        writer.output.writeRange(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, 0, 10);
        writer.writeInt32((int) header.fatSectorCount);
        writer.writeInt32((int) header.firstDirectorySector);
        writer.output.writeRange(new byte[] { 0, 0, 0, 0 }, 0, 4);
        writer.writeInt32((int) header.miniStreamCutoff);
        writer.writeInt32((int) (header.firstMiniFatSector & 0xFFFFFFFFL));
        writer.writeInt32((int) header.miniFatSectorCount);
        writer.writeInt32((int) header.firstDifatSector);
        writer.writeInt32((int) header.difatSectorCount);
        // Flushing keeps the writer's bytes ahead of the writes made directly on stream that
        // follow.
        writer.output.flush();

        // Write sectors.
        final SortedDictionary<Long, Sector> output = new SortedDictionary<Long, Sector>();
        // At most 109 DIFAT entries travel in the header; entries past those go into DIFAT
        // sectors.
        stream.writeRange(difat.headerDifatBytes(), 0, difat.headerDifatBytes().length);
        {
            final ResizableArray<Sector> q = difat.splitIntoBlocks(header.sectorSize());
            // FAT entries marked as DIFAT sectors (0xFFFFFFFC) give the DIFAT sector positions.
            final ResizableArray<Long> difatSectors = new ResizableArray<Long>();
            int fatLength = regularFat.table.length;
            for (int i = 0; i < fatLength; i++) {
                long entryValue = regularFat.table[i];
                if (entryValue == 0xFFFFFFFCL) {
                    difatSectors.appendItem(i & 0xFFFFFFFFL);
                }
            }
            long[] pos = ArrayHelper.toLongArray(difatSectors);
            // DIFAT blocks go to the FAT slots marked 0xFFFFFFFC in ascending order, and the last
            // block's final four bytes become FE FF FF FF, the little-endian form of endOfChain's
            // starting value.
            if (q.size > 0) {
                Sector last = q.getAt(0);
                output.add(pos[0], q.getAt(0));
                int size = header.sectorSize();
                for (int i = 1; i < q.size; i++) {
                    output.add(pos[i], q.getAt(i));
                    last = q.getAt(i);
                }
                last.data[size - 4] = -2;
                last.data[size - 3] = -1;
                last.data[size - 2] = -1;
                last.data[size - 1] = -1;
            }
        }
        {
            // Every 128th DIFAT entry after the header's 109 is skipped.
            final ResizableArray<Long> fatSectors = new ResizableArray<Long>();
            // Skipped positions 236, 364 and so on are the last four bytes of each 512-byte DIFAT
            // block written by splitIntoBlocks, so only FAT sector numbers remain, one per FAT
            // block.
            for (int i = 0; i < difat.table.length; i++) {
                int index = i - 109 + 1;
                if (index <= 0 || index % 128 != 0) {
                    fatSectors.appendItem(difat.table[i]);
                }
            }
            long[] pos = ArrayHelper.toLongArray(fatSectors);
            ResizableArray<Sector> blocks = regularFat.splitIntoBlocks(header.sectorSize());
            for (int i = 0; i < blocks.size; i++) {
                output.add(pos[i], blocks.getAt(i));
            }
            blocks = miniFat.splitIntoBlocks(header.sectorSize());
            // Mini FAT, mini stream, directory and large streams each take the positions of their
            // own chain; pos must hold at least one index per block.
            pos = regularFat.collectChain(header.firstMiniFatSector);
            for (int i = 0; i < pos.length; i++) {
                output.add(pos[i], blocks.getAt(i));
            }
            blocks = miniStream.split(header.sectorSize());
            pos = regularFat.collectChain(directory.root.offset);
            for (int i = 0; i < blocks.size; i++) {
                output.add(pos[i], blocks.getAt(i));
            }
            blocks = dirData.split(header.sectorSize());
            pos = regularFat.collectChain(dirData.offset);
            for (int i = 0; i < blocks.size; i++) {
                output.add(pos[i], blocks.getAt(i));
            }
            for (int i = 0; i < nodes.size; i++) {
                if(!ObjectConverter.isInstanceOfType(nodes.getAt(i), SectorStream.class)) {
                    continue;
                }

                final SectorStream entry = (SectorStream)nodes.getAt(i);
                if (entry.size >= header.miniStreamCutoff) {
                    blocks = entry.split(header.sectorSize());
                    pos = regularFat.collectChain(entry.offset);
                    for (int j = 0; j < blocks.size; j++) {
                        output.add(pos[j], blocks.getAt(j));
                    }
                }
            }
            // Sectors are written right after the header in ascending index order, so a block's
            // place in the file relies on every lower index also having a block.
            ObjectIterator sectorIterator = ((SortedDictionary.ValueCollection) output.getValues()).getEnumerator();
            SortedDictionary.ValueEnumerator entries = (SortedDictionary.ValueEnumerator) sectorIterator;
            try {
                while (entries.hasNext()) {
                    Sector sector = (Sector) entries.current;
                    stream.writeRange(sector.data, 0, sector.data.length);
                }
            } finally {
                if (entries instanceof Callback) {
                    entries.dispose();
                }
            }
        }
    }
}
