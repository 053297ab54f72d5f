/*
 * Per-document cache state: lookup maps keyed by integer, image and byte, a settings list
 * container, and the PptDocument and Presentation it serves. getOrCreateEntry and lookupEntry both
 * find an image's ImageContext in paintCache or build a new one. Only getOrCreateEntry also writes
 * the entry index into a record and raises the entry's offset.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.SortedDictionary;
import ppt.records.DocumentContainer5;
import ppt.records.ListContainer;
import ppt.records.LongValueRecord;
import ppt.records.PptDocument;

public class RenderCache
{
    public LookupMap<Integer, LookupTable> fontCache;
    public SortedDictionary<Integer, ImageContext> sizeCache;
    public SortedDictionary<Integer, ImageContext> weightCache;
    public LookupMap<ImageFile, ImageContext> paintCache;
    public LookupMap<Byte, PatternResource> byteCache;
    public ListContainer settings;
    public PptDocument layoutHost;
    public Presentation owner;
    public final NoOpSink sink;
    /** layoutHost and owner again, under the names the binary loader reads them by. */
    public final PptDocument document;
    public final Presentation presentation;

    /** The document container record (type 1000) of the loaded document. */
    public final DocumentContainer5 getDocument() {
        return getLayout();
    }
    
    public final DocumentContainer5 getLayout() {
        return this.layoutHost.presentationDocument.getOrCreateDocumentContainer();
    }
    
    /**
     * A null image gives null and leaves the record untouched; a new entry is built with 0 as its
     * second argument, where lookupEntry passes 1.
     */
    public final ImageContext getOrCreateEntry(final LongValueRecord record, final ImageData2 img) {
        if (img == null) {
            return null;
        }
        final ImageFile img2 = (ImageFile)img;
        ImageContext e;
        if (this.paintCache.containsKey(img2)) {
            e = this.paintCache.getValue(img2);
        }
        else {
            e = new ImageContext(img2, 0, this);
        }
        // Stored as an unsigned 32-bit value: index 5 stays 5, while -1 would become 4294967295.
        record.value = e.index & 0xFFFFFFFFL;
        final ImageContext imageContext = e;
        // Runs on every call, whether the entry came from paintCache or is new.
        ++imageContext.offset;
        return e;
    }
    
    /**
     * The blip reference (property 0x0104, pib) of an image as getOrCreateEntry fills it: its
     * value is the image's entry index, and the entry's use is counted. A null image gives a
     * reference of 0.
     */
    public final LongValueRecord findEntry(final ImageData2 img) {
        final LongValueRecord record = new LongValueRecord(0x0104, 0L);
        getOrCreateEntry(record, img);
        return record;
    }

    /**
     * Same lookup as getOrCreateEntry, but with no record and no change to offset.
     */
    public final ImageContext lookupEntry(final ImageData2 img) {
        if (img == null) {
            return null;
        }
        final ImageFile img2 = (ImageFile)img;
        ImageContext e;
        if (this.paintCache.containsKey(img2)) {
            e = this.paintCache.getValue(img2);
        }
        else {
            e = new ImageContext(img2, 1, this);
        }
        return e;
    }
    
    public RenderCache(final PptDocument layoutHost, final Presentation owner, final NoOpSink sink) {
        this.fontCache = new LookupMap<Integer, LookupTable>();
        this.sizeCache = new SortedDictionary<Integer, ImageContext>();
        this.weightCache = new SortedDictionary<Integer, ImageContext>();
        this.paintCache = new LookupMap<ImageFile, ImageContext>();
        this.byteCache = new LookupMap<Byte, PatternResource>();
        this.layoutHost = layoutHost;
        this.owner = owner;
        this.document = layoutHost;
        this.presentation = owner;
        this.sink = sink;
        this.settings = new ListContainer();
        // The settings container's header instance is set to 255 at construction.
        this.settings.header.instance = 255;
    }
}
