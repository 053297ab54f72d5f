package app.chart2;

import app.compound.storage.CompoundFile;
import blob.cache.BlobManager;

/**
 * The presentation document the model hangs on: its slides, masters, document properties, the
 * load options it was read with and the caches the readers, writers and renderers share.
 * Only the members the model's callers use are here.
 */
public class Presentation implements SlideDocument, ShapeContext {
    public DocumentModel model = new DocumentModel();

    /** The options the document was loaded with; null for a document created in memory. */
    public DocumentContext loadOptions;

    public final SlideList slideCollection;

    public final SlideList slideList;

    public final SlideCache2 drawingCache;
    /** The layout slides of all masters (LayoutSlide registers itself on creation). */
    public final LayoutSlideList layoutSlides = new LayoutSlideList(this);

    public final EncryptionOptions encryptionOptions;

    /** The digital signatures, read from the package and written back on save. */
    public final DigitalSignatureCollection digitalSignatures = new DigitalSignatureCollection();

    public final EffectiveDataRegistry cacheRegistry = new EffectiveDataRegistry();
    /** The format registries (fill, line, effect, transform) that this document's shapes share (ResolverRegistry.resolverOf). */
    public final ResolverRegistry relationState = new ResolverRegistry();
    /** The masters cloned from other presentations, weakly held under the source master's unique id (SlideCache2). */
    public final app.collections2.LookupMap<Long, TypedHolder> cacheMap = new app.collections2.LookupMap<Long, TypedHolder>();
    /** The document's images: loading, adding and the no-image placeholder. */
    public final ImageCache imageStore = new ImageCache(this);

    public GlyphCache dataWriter;

    public BlobManager fontContainer;

    public FontContext fontContext;

    public DocumentProperties documentProperties = new DocumentProperties();

    public DocumentContext documentContext;

    public IndentLevels defaultLevels;

    public LanguageTag culture;

    public CompoundFile compoundFile;

    public app.vba.VbaProject dataModel;

    /** The VBA project written to the package; read from it on load. */
    public app.vba.VbaProject vbaProjectData;

    /** The VBA storage of a binary document and the project read from it. */
    public VbaProject vbaStorage;

    public VbaProject slideMasters;

    /** The wrapper of vbaStorage that serializes it back. */
    public Object vbaProject;

    public SlideCollection slides;

    /** The font table the slides' text refers to (Encoders.styleOf*). */
    public final FontCacheHolder slideLoader = new FontCacheHolder();

    /** The font table of text layout (Encoders.resolveStyle). */
    public final FontCacheHolder textCache = new FontCacheHolder();

    /** The custom XML parts, in the order they were read or added. */
    public final app.collections2.ResizableArray<CustomXmlPartImpl> customXmlParts = new app.collections2.ResizableArray<CustomXmlPartImpl>();

    public String documentPath;
    /** The source file, reopened from its path when a blob copy has moved the data it was read from. */
    public app.io2.FileStream stream;

    public Object licenseData;

    public Object watermarkSettings;

    public Object passwordHolder;

    public Object passwordInfo;

    /** The document's videos (an ImageCollection). */
    public Object effectStore = new ImageCollection(this);

    public boolean loading;

    /** Set when the document was changed after loading (slides added or moved, a notes master filled). */
    public boolean changed;

    public int loadStage;

    public int updateLock;

    /** Held while a slide of this presentation is drawn (lockRendering). */
    public final java.util.concurrent.locks.ReentrantLock renderingLock = new java.util.concurrent.locks.ReentrantLock();

    /** Takes the rendering lock; the returned lock's dispose releases it. */
    public final RenderLock lockRendering() {
        return new RenderLock(this.renderingLock);
    }

    /** The caches (0: node data, 1: the default levels' own data) invalidated while updateLock is held (CacheNode.checkFlag). */
    public final app.collections2.ResizableArray<Integer> chainIds = new app.collections2.ResizableArray<Integer>();

    /** Marks one cache kind (see chainIds) as invalid while styles are rewritten. */
    public final void invalidate(int kind) {
        if (!this.chainIds.containsItem(kind)) {
            this.chainIds.add(kind);
        }
    }

    /**
     * Called after fonts were merged from or into fonts' document: the name lookups of the font
     * manager are built anew so they see the current font set; withFallback renews the fallback
     * names too.
     */
    public static void updateFonts(GlyphCache fonts, boolean withFallback) {
        fonts.lookupTable = new SpanTracker(fonts.metrics);
        fonts.primaryCache = new NameCache(fonts.metrics);
        if (withFallback) {
            fonts.fallbackCache = new NameCache(fonts.metrics);
        }
    }

    public int viewDepth;
    public final ViewSettings viewSettings = new ViewSettings();

    public int styleRevision;

    /** The number of the first slide (presentation firstSlideNum, 1 unless read otherwise); getSlideNumber under the other name. */
    public int firstSlideIndex = 1;

    public int maxNumericId;
    /** The numeric shape ids given out so far (Shape.setNumericId/getNumericId): a read id already taken gets a new one. */
    public final app.collections2.LookupMap<Long, Shape> numericIds = new app.collections2.LookupMap<Long, Shape>();

    public int nextId;
    /** The hyperlink holder collector over all slides, made on first use (getCollector). */
    public ElementCollector collector;

    public final ElementCollector getCollector() {
        if (this.collector == null) {
            this.collector = new ElementCollector(this);
        }
        return this.collector;
    }

    public int nextNodeId;
    /** The size of the slides. */
    public final SlideSize slideManager = new SlideSize();
    /** The comment authors: name, initials and file id of each. */
    public final ItemCollection6 commentAuthors = new ItemCollection6(this);
    /** The notes master: created on load or when the first notes slide needs it. */
    public final SlideTemplateBuilder notesMaster = new SlideTemplateBuilder(this);
    /** The handout master, created on load. */
    public final DocumentWrapper handoutMaster = new DocumentWrapper(this);
    /** The sections the slides are grouped into, in file order. */
    public final EntryCollection sections = new EntryCollection(this);
    /** The document's audio and video data. */
    public final BlobRegistry documentStyles = new BlobRegistry(this);
    /** The size of the notes pages (540 x 720 points, portrait, until read or set). */
    public final SlideSize notesSize = new SlideSize();
    /** The presentation's own theme, read from the theme part the presentation links to. */
    public MasterTheme masterTheme = new MasterTheme(this);

    public Presentation() {
        this.notesSize.setDimensions(540.0F, 720.0F, 0);
        this.slideCollection = new SlideList(this);
        this.slideList = this.slideCollection;
        this.drawingCache = new SlideCache2(this);
        this.encryptionOptions = new EncryptionOptions(this);
        this.defaultLevels = new IndentLevels(this);
        this.model.shapeTree = new TableStyleCollection(this);
    }

    /** Loads the presentation file at path (a PPTX package or a PowerPoint 97 file). */
    public Presentation(String path) {
        this();
        this.documentPath = path;
        app.io2.FileStream stream = new app.io2.FileStream(-2, path, app.io2.FileMode.Open, app.io2.FileAccess.Read);
        try {
            load(stream);
        } finally {
            stream.dispose();
        }
    }

    /** Loads the presentation from stream (a PPTX package or a PowerPoint 97 file) with the default load options. */
    public Presentation(app.io2.ByteStream stream) {
        this();
        load(stream);
    }

    /**
     * Writes the presentation to the file at path in the given save format: 1 is PDF, 13 is HTML
     * (the codes of the document convert dialog).
     */
    public final void save(String path, int format) {
        if (format != 1 && format != 13) {
            throw new IllegalArgumentException("Save format " + format + ": only PDF (1) and HTML (13) are written.");
        }
        app.io2.FileStream stream = new app.io2.FileStream(path, app.io2.FileMode.Create);
        try {
            save(stream, format);
        } finally {
            stream.dispose();
        }
    }

    public final void save(app.io2.ByteStream stream, int format) {
        switch (format) {
            case 1:
                savePdf(stream);
                break;
            case 13:
                saveHtml(stream);
                break;
            default:
                throw new IllegalArgumentException("Save format " + format + ": only PDF (1) and HTML (13) are written.");
        }
    }

    /**
     * One PDF page per slide, of the slide's size in points. Each page holds the slide as drawn by
     * the slide itself (createThumbnail, at twice the point size), with the evaluation text the
     * drawing adds.
     */
    public final void savePdf(app.io2.ByteStream stream) {
        app.drawing3.FloatSize size = getSlideSize().getSize().copy();
        f.g.b.yf0.pdfwriter.PdfPageVisitor writer = new f.g.b.yf0.pdfwriter.PdfPageVisitor(stream, new f.g.b.yf0.pdfwriter.PdfSaveOptions());
        for (int i = 0; i < getSlides().size(); i++) {
            app.render.path.PageGroup page = new app.render.path.PageGroup(size.width, size.height);
            page.addChild(new app.render.path.ShapeNode(new app.drawing3.FloatPoint(0.0F, 0.0F), size.copy(), slideImage((Slide2) getSlides().getSlide(i), 2.0F), null));
            page.accept(writer);
        }
        writer.writeDocument();
    }

    /** The slide drawn at scale pixels per point, as PNG bytes. */
    public final byte[] slideImage(Slide2 slide, float scale) {
        app.drawing3.FloatSize size = getSlideSize().getSize().copy();
        app.drawing3.RasterImage image = slide.createThumbnail(new app.drawing3.Size(Math.round(size.width * scale), Math.round(size.height * scale)));
        app.io2.MemoryStream png = new app.io2.MemoryStream(0);
        try {
            image.saveAs(png, app.image.model.ImageFormat.getPng());
            return png.toArray();
        } finally {
            png.close();
            image.dispose();
        }
    }

    /**
     * One HTML page through the tree's slide writer (HtmlTemplateFactory's HtmlSlideWriter): a div
     * per slide holding the slide title (the text of its first title placeholder, escaped) and the
     * slide as drawn by the slide itself, inlined as a PNG.
     */
    public final void saveHtml(app.io2.ByteStream stream) {
        ChartVisitor template = HtmlTemplateFactory.create("utf-8", true).settings;
        TextBuilder html = new TextBuilder(new app.io2.BufferedEncodingWriter(stream, app.encoding.CodePageEncoding.getUtf8NoBom()), getSlideSize().getSize(), 0);
        template.enterGrid(html, this);
        for (int i = 0; i < getSlides().size(); i++) {
            Slide2 slide = (Slide2) getSlides().getSlide(i);
            html.start = i;
            html.end = i + 1 < getSlides().size() ? i + 1 : -1;
            template.enterLabel(html, slide);
            byte[] png = slideImage(slide, 1.0F);
            HtmlWriter.writeText(html, "<img src=\"data:image/png;base64," + app.text.ValueConverter.toBase64String(png, 0, png.length) + "\">");
            template.exitLabel(html, slide);
        }
        template.exitGrid(html, this);
        html.flush();
    }

    public final void load(app.io2.ByteStream stream) {
        this.loadOptions = new DocumentContext();
        this.dataWriter = new GlyphCache(this.loadOptions);
        this.fontContainer = new BlobManager(blob.cache.BlobOptions.DEFAULT);
        this.loading = true;
        try {
            // A compound file (PowerPoint 97, .ppt) goes to the binary loader, a zip package (.pptx) to the reader.
            byte[] signature = new byte[4];
            long start = stream.getPosition();
            int read = stream.read(signature, 0, 4);
            stream.setPosition(start);
            if (read == 4 && (signature[0] & 0xff) == 0xD0 && (signature[1] & 0xff) == 0xCF && (signature[2] & 0xff) == 0x11 && (signature[3] & 0xff) == 0xE0) {
                new PresentationLoader(this).load(PresentationLoader.openCompoundFile(stream), this.loadOptions.fontScheme);
            } else {
                new PresentationReader().read(this, stream, this.loadOptions.fontScheme);
            }
        } finally {
            this.loading = false;
        }
    }

    public ViewSettings getViewSettings() {
        return viewSettings;
    }

    public ViewSettings getViewProperties() {
        return viewSettings;
    }

    public DocumentProperties getDocumentProperties() {
        return documentProperties;
    }

    public SlideSize getSlideSize() {
        return this.slideManager;
    }

    /** The next free numeric shape id, above every id the document holds. */
    public long generateId() {
        return ++this.maxNumericId & 0xFFFFFFFFL;
    }

    /** Licence check: no licence is ever set in this build, so it always refuses (0) and hands out no data. */
    public static int checkLicense(Object licenseData, byte[][] data) {
        data[0] = null;
        return 0;
    }

    /** Licence check of the protection data: always refuses (0) and hands out no data. */
    public static int extractPassword(Object passwordHolder, byte[][] data) {
        data[0] = null;
        return 0;
    }

    /** Licence check of the watermark: always refuses (0, the watermark is drawn) and hands out no data. */
    public static int getWatermarkMode(Object watermarkSettings, byte[][] data) {
        data[0] = null;
        return 0;
    }

    /** Hidden strings are not decoded in this build: declared for its callers, decodes nothing. */
    public static String decodeString(byte[] data) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }

    /** Hidden strings are not decoded in this build: declared for its callers, decodes nothing. */
    public static String decodeText(byte[] data) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }

    /** The document is the root of the parent chain. */
    @Override
    public ShapeContext getParent() {
        return null;
    }

    @Override
    public SlideList getMasterSlides() {
        return this.slideCollection;
    }

    @Override
    public SlideList getSlideList() {
        return this.slideList;
    }

    @Override
    public SlideList getSlides() {
        return this.slideCollection;
    }

    @Override
    public LayoutSlideList getLayoutSlides() {
        return this.layoutSlides;
    }

    @Override
    public SlideCache2 getMasters() {
        return this.drawingCache;
    }

    @Override
    public int getFirstSlideIndex() {
        return this.firstSlideIndex;
    }

    @Override
    public void setFirstSlideIndex(int value) {
        this.firstSlideIndex = value;
    }

    /** The document is its own table. */
    @Override
    public Presentation getTable() {
        return this;
    }

    @Override
    public EncryptionOptions getEncryptionOptions() {
        return this.encryptionOptions;
    }

    @Override
    public int getSlideNumber() {
        return this.firstSlideIndex;
    }

    @Override
    public void setSlideNumber(int value) {
        this.firstSlideIndex = value;
    }

    @Override
    public SlideList getSource() {
        return this.slideList;
    }

    /** The VBA project of the document. */
    @Override
    public VbaProject getTagMarker() {
        return this.vbaStorage;
    }

    @Override
    public ItemCollection6 getCommentAuthors() {
        return this.commentAuthors;
    }

    @Override
    public ItemCollection6 getAuthorList() {
        return this.commentAuthors;
    }

    @Override
    public SlideTemplateBuilder getNotesMaster() {
        return this.notesMaster;
    }

    @Override
    public SlideTemplateBuilder getDrawingSettings() {
        return this.notesMaster;
    }

    /** The audio and video data. */
    @Override
    public BlobRegistry getThemeColorSlots() {
        return this.documentStyles;
    }

    /** The videos. */
    @Override
    public ImageCollection getCollectable() {
        return (ImageCollection) this.effectStore;
    }

    /** The sections (getParagraphSequence under the name the presentation part reader uses). */
    @Override
    public EntryCollection getLayoutHelper() {
        return this.sections;
    }

    @Override
    public EntryCollection getParagraphSequence() {
        return this.sections;
    }

    /** The slides, under the name the hyperlink targets use. */
    @Override
    public SlideList getItems() {
        return this.slideList;
    }

    @Override
    public MasterTheme getMasterTheme() {
        return this.masterTheme;
    }

    /** The notes page size, under the name the presentation part reader and the notes slides use. */
    @Override
    public SlideSize getCustomProperties() {
        return this.notesSize;
    }

    /** getDocumentProperties, under the name the chart code uses. */
    @Override
    public DocumentProperties getProperties() {
        return this.documentProperties;
    }

    /** The theme slides fall back to when they do not override their own. */
    @Override
    public MasterTheme getDefaultTheme() {
        return this.masterTheme;
    }

    /** The VBA project of the document (getTagMarker under the name the writers use). */
    @Override
    public VbaProject getVbaProject() {
        return this.vbaStorage;
    }

    @Override
    public DocumentWrapper getHandoutMaster() {
        return this.handoutMaster;
    }

    @Override
    public DocumentWrapper getDocumentWrapper() {
        return this.handoutMaster;
    }

    /** The default text style. */
    @Override
    public IndentLevels getItemProvider() {
        return this.defaultLevels;
    }

    /** The document's custom data (its tags), as every slide and shape has its own. */
    public final ParentWrapper customData = new ParentWrapper(this);

    public final LayerWrapper layerWrapper = new LayerWrapper(this);

    @Override
    public ParentWrapper getParentWrapper() {
        return this.customData;
    }

    /** The presentation's theme under its named-element interface. */
    @Override
    public MasterTheme getNamedElement() {
        return this.masterTheme;
    }

    /** The hyperlink collector over all slides. */
    @Override
    public ElementCollector getRenderHook() {
        return this.getCollector();
    }

    @Override
    public ImageCache getImages() {
        return this.imageStore;
    }

    @Override
    public LayerWrapper getLayerWrapper() {
        return this.layerWrapper;
    }

    /** The header and footer settings of the slides (date, footer and slide number visibility). */
    public final DateFormatter headerFooters = new DateFormatter(this);

    @Override
    public DateFormatter getNotesSlidePart() {
        return this.headerFooters;
    }

    /** Releases what the document holds outside its model: the blob store (temporary files of large media) and the glyph cache's fonts. */
    @Override
    public void dispose() {
        if (this.fontContainer != null) {
            this.fontContainer.dispose();
            this.fontContainer = null;
        }
        if (this.dataWriter != null) {
            this.dataWriter.dispose();
            this.dataWriter = null;
        }
    }
}
