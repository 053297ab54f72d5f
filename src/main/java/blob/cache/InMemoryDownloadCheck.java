/*
 * Memory-budget check bound to one BlobManager: canDownload delegates to
 * BlobManager.canDownloadInMemory, so a blob may load into memory only while the manager's total
 * stays within maxMemoryBytes.
 */
package blob.cache;

public class InMemoryDownloadCheck extends BlobManager.DownloadCheck {


    public final BlobManager manager;

    public InMemoryDownloadCheck(BlobManager manager) {
        this.manager = manager;
    }

    @Override
    public String getText() {
        return "Aspose.Foundation.Blob.BlobManager.CanDownloadInMemoryHandler(Aspose.Foundation.Blob.IBlobHandler,ulong)";
    }

    @Override
    public boolean canDownload(BlobHandler toBeDownloaded, long toBeDownloadedSize) {
        return BlobManager.canDownloadInMemory(manager, toBeDownloaded, toBeDownloadedSize);
    }
}
