package app.emf.records2;

import app.wmf.model.IntPairRecordM;

/**
 * The escape that carries a piece of an embedded EMF: the comment header fields and this
 * record's part of the EMF data. When the header is invalid the escape data is kept as read in
 * cachedData and useCachedData is set.
 */
public class EmfEscapeRecord extends IntPairRecordM {
    public long commentIdentifier;
    public long commentType;
    public long version;
    public int checksum;
    public long flags;
    public long commentRecordCount;
    public long currentRecordSize;
    public long remainingBytes;
    public long enhancedMetafileDataSize;
    public byte[] enhancedMetafileData;
    public boolean useCachedData;
    public byte[] cachedData;

    public EmfEscapeRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
