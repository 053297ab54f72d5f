/*
 * Tracks blob data sources for one set of options and enforces a shared memory budget. Zip entries
 * go in zipHandlers and registered streams in streamHandlers. pendingHandlers is counted and
 * disposed, but no method of this class adds to it. Each lazily loaded source gets a download
 * check that sums the sizes of every handler in all three maps against options.maxMemoryBytes
 * before more is loaded into memory. dispose releases every handler, then the temp file service.
 */
package blob.cache;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import app.collections2.IDictionary;
import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.registry.ObjectConverter;
import datasource.LazyDataSource;
import datasource.SeekableStreamSource;
import datasource.ZipEntryDataSource;
import app.io2.ByteStream;
import app.zip.ZipEntry2;

public final class BlobManager implements Callback {

    /**
     * Shared manager on BlobOptions.DEFAULT; disposing it also disposes the default
     * TempFileService.
     */
    public static final BlobManager INSTANCE = new BlobManager(BlobOptions.DEFAULT);
    public final BlobOptions options;

    /**
     * Keyed by entry; registerZipEntry rejects a second registration of the same key.
     */
    public final LookupMap<ZipEntry2, ZipEntryDataSource> zipHandlers =
            new LookupMap<ZipEntry2, ZipEntryDataSource>();
    public final LookupMap<ByteStream, BlobHandler> streamHandlers =
            new LookupMap<ByteStream, BlobHandler>();
    public final LookupMap<ByteStream, BlobHandler> pendingHandlers =
            new LookupMap<ByteStream, BlobHandler>();

    @Override
    public final void dispose() {
        // The maps are not cleared afterwards, so their entries stay in place after dispose.
        ObjectIterator<KeyValuePair<
                ZipEntry2,
                ZipEntryDataSource>> zipenumerator =
                zipHandlers.iterator();
        try {
            while (zipenumerator.hasNext()) {
                zipenumerator.next().value.dispose();
            }
        } finally {
            if (Callback.class.isInstance(zipenumerator)) {
                zipenumerator.dispose();
            }
        }

        ObjectIterator<KeyValuePair<ByteStream, BlobHandler>> enumerator =
                streamHandlers.iterator();
        try {
            KeyValuePair<ByteStream, BlobHandler> handler;
            while (enumerator.hasNext()) {
                handler = enumerator.next();
                handler.value.dispose();
            }
        } finally {
            if (Callback.class.isInstance(enumerator)) {
                enumerator.dispose();
            }
        }

        ObjectIterator<KeyValuePair<ByteStream, BlobHandler>> pendingEnumerators =
                pendingHandlers.iterator();
        try {
            KeyValuePair<ByteStream, BlobHandler> handler;
            while (pendingEnumerators.hasNext()) {
                handler = pendingEnumerators.next();
                // For pending entries both the key stream and the handler are disposed, while
                // streamHandlers only disposes the handler.
                handler.key.dispose();

                handler.value.dispose();
            }
        } finally {
            if (Callback.class.isInstance(pendingEnumerators)) {
                pendingEnumerators.dispose();
            }
        }

        // The temp service is disposed last, after all handlers.
        options.tempFiles.dispose();
    }

    public BlobHandler registerStream(ByteStream stream) {

        // A stream may be registered once across both stream maps; a repeat raises
        // ArgumentException.
        if (streamHandlers.containsKey(stream) || pendingHandlers.containsKey(stream)) {
            throw new ArgumentException("Already registered", "stream");
        }

        BlobHandler handler;

        // A stream that can't seek is loaded at once into a LazyDataSource, which gets an
        // InMemoryDownloadCheck for the memory budget. A seekable stream is wrapped as it is.
        if (!stream.canSeek()) {
            handler = new LazyDataSource(stream, options, new InMemoryDownloadCheck(this));
            ((LazyDataSource) handler).ensureLoaded();
        } else {
            handler = new SeekableStreamSource(stream);
        }
        // Only streamHandlers receives the new handler.
        streamHandlers.put(stream, handler);

        return handler;
    }

    /**
     * Decides whether a blob of the given size may still be held in memory.
     */
    public static abstract class DownloadCheck extends MemberInfoBase {
        /**
         * Receives the handler and the bytes it would add; true allows loading them into memory.
         */
        public abstract boolean canDownload(
                BlobHandler toBeDownloaded,
                long toBeDownloadedSize);
    }

    public static boolean canDownloadInMemory(
            BlobManager host,
            BlobHandler toBeDownloaded,
            long toBeDownloadedSize) {
        // Sums getSize over all three maps, then adds the request. With the default limit of
        // 1073741824 bytes, 1000 MiB already loaded plus a 30 MiB request gives 1030 MiB, which is
        // over the limit, so the result is false. A 24 MiB request gives exactly 1024 MiB and
        // passes, since the comparison is inclusive.
        long alreadyLoaded = 0;

        ObjectIterator<BlobHandler> streamValuesEnum =
                host.streamHandlers.values().iterator();
        try {
            while (streamValuesEnum.hasNext()) {
                alreadyLoaded += streamValuesEnum.next().getSize();
            }
        } finally {
            if (ObjectConverter.isIteratorOf(streamValuesEnum, Callback.class)) {
                streamValuesEnum.dispose();
            }
        }

        ObjectIterator<BlobHandler> pendingValuesEnum =
                host.pendingHandlers.values().iterator();
        try {
            while (pendingValuesEnum.hasNext()) {
                alreadyLoaded += pendingValuesEnum.next().getSize();
            }
        } finally {
            if (Callback.class.isInstance(pendingValuesEnum)) {
                pendingValuesEnum.dispose();
            }
        }

        ObjectIterator<ZipEntryDataSource> zipvalues =
                host.zipHandlers.values().iterator();
        try {
            while (zipvalues.hasNext()) {
                alreadyLoaded += zipvalues.next().getSize();
            }
        } finally {
            if (Callback.class.isInstance(zipvalues)) {
                zipvalues.dispose();
            }
        }

        return host.options.maxMemoryBytes >= alreadyLoaded + toBeDownloadedSize;
    }

    public ZipEntryDataSource registerZipEntry(ZipEntry2 zipEntry, boolean instantDownload) {

        if (zipHandlers.containsKey(zipEntry)) {
            throw new ArgumentException("Already registered", "zipEntry");
        }

        // The anonymous check behaves like InMemoryDownloadCheck, calling canDownloadInMemory with
        // this manager.
        ZipEntryDataSource res =
                new ZipEntryDataSource(
                        zipEntry,
                        options,
                        new DownloadCheck() {

                            @Override
                            public String getText() {
                                return "Aspose.Foundation.Blob.BlobManager.CanDownloadInMemoryHandler(Aspose.Foundation.Blob.IBlobHandler,ulong)";
                            }

                            @Override
                            public boolean canDownload(
                                    BlobHandler toBeDownloaded,
                                    long toBeDownloadedSize) {
                                return canDownloadInMemory(
                                        BlobManager.this,
                                        toBeDownloaded,
                                        toBeDownloadedSize);
                            }
                        });
        zipHandlers.put(zipEntry, res);
        // Under default options the entry is always loaded now. Under other options it is loaded
        // only when instantDownload is false and is otherwise left unloaded here.
        if (!instantDownload || options.isDefault) {
            res.ensureLoaded();
        }

        return res;
    }

    public BlobManager(BlobOptions options) {
        // options is required, since the download checks and dispose read from it.
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        this.options = options;
    }
}
