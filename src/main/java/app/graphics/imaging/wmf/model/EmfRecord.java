package app.graphics.imaging.wmf.model;

import app.graphics.core.metafile.records.EscapeRecord;

/**
 * WMF escape that carries a piece of an enhanced metafile: the comment identifier, type and
 * version, the checksum and flags, the remaining and current sizes, two reserved values and the
 * data. A record that fails the checks keeps its raw bytes as the trailer instead.
 */
public class EmfRecord extends EscapeRecord {
    public long commentIdentifier;
    public long commentType;
    public long version;
    public int checksum;
    public long flags;
    public long remainingRecordSize;
    public long currentRecordSize;
    public long reserved1;
    public long reserved2;
    public byte[] enhancedMetafileData;
    public boolean hasTrailer;
    public byte[] trailer;

    public EmfRecord(EscapeRecord record) {
        super(record);
    }
}
