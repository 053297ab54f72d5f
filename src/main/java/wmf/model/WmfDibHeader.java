package wmf.model;

/**
 * The header of a WMF metafile: type, header size in words, version, file size in words, object
 * count, largest record in words and the member count, which must be 0.
 */
public class WmfDibHeader {
    public int type;
    public int headerSize;
    public int version;
    public long size;
    public int numberOfObjects;
    public long maxRecord;
    public int numberOfMembers;
}
