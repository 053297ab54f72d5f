package app.codec2;

/// <summary>
/// Reads the table directory and the tables of an sfnt (TrueType/OpenType) font file.
/// </summary>
public final class SfntFontReader {
    /// Font directory header
    public ChunkHeader header;

    /// Stream reader
    public StreamReader reader;

    /// Table records by tag
    public StringKeyMap<SfntTableRecord> tables;

    public SfntFontReader(ByteStream2 stream) {
        this.reader = new StreamReader(stream);
    }

    /// <summary>
    /// Check if the font file is valid
    /// </summary>
    public final void validate() throws Exception {
        // readDirectory must succeed before readTable or seekTable is used, because tables stays
        // null until then.
        if (!this.readDirectory()) {
            throw new IllegalStateException("The sfnt file is not valid.");
        }
    }

    /// <summary>
    /// Read a table in the font file
    /// </summary>
    public final byte[] readTable(String tag) throws Exception {
        // Seek table
        this.seekTable(tag);

        // seekTable has already thrown for a missing tag, so table is found here.
        SfntTableRecord table = this.tables.getOrDefault(tag, null);
        // The stored length is masked to its unsigned value before it is narrowed to int.
        return this.reader.readBytes((int) (table.length & 0xFFFFFFFFL));
    }

    public final void seekTable(String tag) throws Exception {
        SfntTableRecord record = this.tables.getOrDefault(tag, null);

        if (record == null) {
            throw new IllegalStateException(StringUtils2.format("Cannot find table '{0}' in the font file.", tag));
        }

        this.reader.source.source.seek((record.offset & 0xFFFFFFFFL));
    }

    public final boolean readDirectory() throws Exception {
        StreamReader input = this.reader;
        ChunkHeader directory = new ChunkHeader();
        // The header is a 4-byte version, a 2-byte table count and three skipped 2-byte fields.
        // The reads must stay in this order because the table records follow them directly.
        directory.offset = input.readInt();
        directory.kind = input.readShort();

        // Skip the remaining header fields
        input.readShort();
        input.readShort();
        input.readShort();

        this.header = directory;

        // The header is accepted only for the two recognised version values with at least one
        // table. The count is read as unsigned, so 0xFFFF means 65535.
        boolean state = (this.header.offset == 0x10000 || this.header.offset == 0x4F54544F) && (this.header.kind & 0xFFFF) > 0;

        if (!state) {
            return false;
        }

        this.tables = new StringKeyMap<SfntTableRecord>(true);

        // Read table records
        for (int a = 0; a < (this.header.kind & 0xFFFF); a++) {
            StreamReader recordInput = this.reader;
            SfntTableRecord entry = new SfntTableRecord();
            entry.tag = new String(recordInput.readBytes(4));
            entry.checksum = recordInput.readInt();
            entry.offset = recordInput.readInt();
            entry.length = recordInput.readInt();
            this.tables.addNew(entry.tag, entry);
        }

        return true;
    }
}
