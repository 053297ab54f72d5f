/*
 * Per-document cache of slide lookups, loaded shapes and counters, built on RenderCache. findNode
 * reads slides from nodeMap by id, addEntry files slides into sorted buckets by key and index,
 * getShape interns sound collection data once per container, and getItems builds the label list on
 * first call. Maps start empty in the constructor and fill as these methods run.
 */
package app.chart2;

import app.collections2.IndexedItemList;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.text.StyleGuid;
import ppt.records.PptDocument;
import ppt.records.SoundCollectionContainer;

public final class SlideCache extends RenderCache
{
    public LookupMap<Long, Slide> nodeMap;
    
    public SortedDictionary<Long, Bucket> bucketMap;
    
    public ResizableArray<Hyperlink2> entries;
    
    public LookupMap<Long, ShapeLoader> layers;
    
    /**
     * Memo for getShape; final, so the same map lasts as long as the cache.
     */
    public final LookupMap<SoundCollectionContainer, MediaSource> shapeMap;
    
    public Slide current;
    
    public LookupMap<Integer, ChartGroupRecord> styleMap;
    
    public int depth;
    
    public byte[] rawData;
    
    public int counter;
    
    /** Shapes whose modern blob package was loaded, and shapes whose blob or alternate content failed to load. */
    public int modernBlobCount;
    
    public int failedBlobCount;
    
    /** The package read context the slides' embedded xml parts are read with. */
    public MediaCache context;
    
    public PresentationProperties frame;
    
    public StyleGuid[] glyphs;
    
    public long timestamp;
    
    public boolean dirty;
    
    public IndexedItemList<Labeled> children;
    
    public SlideCache(final PptDocument document, final Presentation owner, final NoOpSink s) {
        super(document, owner, s);
        this.nodeMap = new LookupMap<Long, Slide>();
        this.bucketMap = new SortedDictionary<Long, Bucket>();
        this.entries = new ResizableArray<Hyperlink2>();
        this.layers = new LookupMap<Long, ShapeLoader>();
        this.shapeMap = new LookupMap<SoundCollectionContainer, MediaSource>();
        // Created and dropped; nothing keeps this map.
        new LookupMap<>();
        this.styleMap = new LookupMap<Integer, ChartGroupRecord>();
        this.depth = 0;
        this.counter = 0;
        this.dirty = false;
        this.context = new MediaCache(this.owner, s);
    }
    
    /**
     * On the first request for a container, interns its sound collection data through the owner's
     * document styles and tags the result with the sound table entry text. Every later request
     * with the same container key returns the cached object.
     */
    public final BinarySource getShape(final SoundCollectionContainer soundCollectionContainer) {
        BinarySource result;
        if (!this.shapeMap.containsKey(soundCollectionContainer)) {
            final MediaSource mediaSource = (MediaSource)this.owner.documentStyles.intern(soundCollectionContainer.getSoundCollection().data);
            mediaSource.tags.value = soundCollectionContainer.getSoundTableEntry().text;
            // Runs after tags are set. If intern fails, nothing is cached and the next call tries
            // again.
            this.shapeMap.add(soundCollectionContainer, mediaSource);
            result = mediaSource;
        }
        else {
            result = this.shapeMap.get(soundCollectionContainer);
        }
        return result;
    }
    
    /**
     * Finds or creates the bucket for key n, then stores the slide under index n2 only if that
     * index is free; a duplicate index keeps the first slide and drops the new one.
     */
    public final void addEntry(final long n, final int n2, final Slide slide) {
        Bucket current;
        if (!this.bucketMap.containsKey(n)) {
            current = new Bucket();
            this.bucketMap.add(n, current);
        }
        else {
            current = (Bucket) this.bucketMap.get(n);
        }
        if (!current.byIndex.containsKey(n2)) {
            current.byIndex.add(n2, slide);
        }
    }
    
    // Reads the document context; the condition below can never hold.
    public final void validate(final String str, final int i) {
        final DocumentContext documentContext = this.owner.documentContext;
        if (documentContext != null && documentContext == null) {
            throw null;
        }
    }
    
    /**
     * tryGetValue fills the one-element array when the id exists; a missing id leaves it null, so
     * the method returns null rather than throwing.
     */
    public final StyleHost findNode(final long n) {
        final Slide[] array = { null };
        this.nodeMap.tryGetValue(n, array);
        StyleHost slideObject;
        if (array[0] != null) {
            slideObject = array[0].getSlideObject();
        }
        else {
            slideObject = null;
        }
        return slideObject;
    }
    
    public final IndexedItemList<Labeled> getItems() {
        // Built once: later calls reuse the list, so changes to the font cache after the first
        // call are not reflected.
        if (this.children == null) {
            this.children = new ResizableArray<Labeled>();
            final FontCache cache = Encoders.styleOfTable(this);
            // countMarked is read once at the start; labels come from entries 0 to count - 1, in
            // order.
            for (int countMarked = cache.countMarked(), i = 0; i < countMarked; ++i) {
                this.children.appendItem(cache.findEntry(i).getLabel());
            }
        }
        return this.children;
    }
    
    /**
     * Slides for one key, sorted by integer index.
     */
    public static class Bucket
    {
        public SortedDictionary<Integer, Slide> byIndex;
        
        public Bucket() {
            this.byIndex = new SortedDictionary<Integer, Slide>();
        }
    }
}
