package app.codec2;

/**
 * One encoding record of a 'cmap' table: platform, encoding, subtable format and the subtable's
 * absolute offset in the font stream.
 */
public final class CmapEncodingRecord {
    public int platformId;
    public int encodingId;
    public int format;
    public long offset;

    public CmapEncodingRecord(int platformId, int encodingId, int format, long offset) {
        this.platformId = platformId;
        this.encodingId = encodingId;
        this.format = format;
        this.offset = offset;
    }
}
