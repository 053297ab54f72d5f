/*
 * Holds memory limits, buffer size, logger and temp file service for a BlobManager. DEFAULT is
 * flagged isDefault, which makes registerZipEntry load every entry at once.
 */
package blob.cache;

import app.registry.ObjectConverter;

public class BlobOptions {
    public static final BlobOptions DEFAULT = new BlobOptions(new TempFileService());

    static {
        DEFAULT.isDefault = true;
    }

    public long maxMemoryBytes;
    public long inMemoryThreshold;
    public long bufferSize;
    public final BlobLogger logger;
    public final TempFileService tempFiles;

    public boolean isDefault;

    public BlobOptions(TempFileService tempFiles) {
        // These are 1073741824 and 52428800 bytes.
        maxMemoryBytes = ObjectConverter.toUInt64(1024 * 1024 * 1024, 9);
        inMemoryThreshold = ObjectConverter.toUInt64(50 * 1024 * 1024, 9);
        bufferSize = BlobUtils.BUFFER_SIZE;
        logger = new BlobLogger();
        this.tempFiles = tempFiles;
    }
}
