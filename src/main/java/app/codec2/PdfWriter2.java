/*
 * Sets up a PDF output writer. The constructor rejects null inputs and, when isDoubleMode is set,
 * the option combinations that its PDF/A messages name. It then builds a RenderContext3 from
 * itself and the options, derives the registries and the IndirectObjectWriter from that context,
 * and writes the file header to the stream. The accessors supply the catalog's AcroForm and a
 * lazily cached file identifier.
 */
package app.codec2;

    public final class PdfWriter2 {
        public ColorSettings info;
        public DocumentInfoWriter fontRegistry;
        public IndirectObjectWriter output;
        public ResourceSet resourceCache;
        public RenderContext3 context;
        public PdfCatalog pageManager;
        public PageBuilder catalog;
        public byte[] fileId;
        public boolean finished;
        public ResourceRegistry2 resources;
        public AnnotationList annotationIndex = new AnnotationList();
        public boolean closed;
        public PdfDictionaryObject outlines;
        /** The signature of a signed document; no writer sets one, and finish refuses it. */
        public app.layout.SignatureInfo signature;

        /**
         * All option checks run before any object is built or any header is written; only info is
         * assigned ahead of them.
         */
        public PdfWriter2 (ByteStream2 stream, ReaderOptions options) throws Exception {
            this.info = new ColorSettings();
            if (stream == null)
                throw new NullPointerException("stream");
            if (options == null)
                throw new NullPointerException("options");
            // PDF/A output forbids LZW compression and non-embedded fonts
            if (options.isDoubleMode()) {
                if (options.minSize == 2)
                    throw new IllegalArgumentException("LZW text compression algorithm does not conform with PDF/A standard.");
                if (options.offset == 4
                    || options.offset == 5)
                    throw new IllegalArgumentException("LZW image compression algorithms does not conform with PDF/A standard.");
                if (options.level != 0)
                    throw new IllegalArgumentException("PDF/A compliance requires that all fonts including standard Windows fonts must be embedded.");
                if (options.dirty)
                    throw new IllegalArgumentException("Using core fonts is not allowed because PDF/A compliance requires that all fonts must be embedded.");
            }
            this.finished = false;
            // The context has to exist before the next four objects, since each takes it or its
            // glyphSet; it also receives this writer while the writer is still partly built.
            this.context = new RenderContext3(this, options);
            this.resources = new ResourceRegistry2(this.context);
            this.output = new IndirectObjectWriter(stream, this.context.glyphSet);
            this.resourceCache = new ResourceSet();
            this.fontRegistry = new DocumentInfoWriter(this.context);
            this.pageManager = new PdfCatalog(this.context);
            // The header version follows context.page.mode: 0 gives 1.5, 1 and 2 give 1.4 plus the
            // marker bytes, and 3 gives 1.7; any other value aborts construction.
            switch (this.context.page.mode) {
            case 0: {
                PdfWriter w = this.output;
                w.writeLine("%PDF-1.5");
                w.writeLine("\r\n");
                break;
            }
            case 1:
            case 2: {
                PdfWriter w = this.output;
                w.writeLine("%PDF-1.4");
                w.writeLine("\r\n");
                // binary marker comment so the file is treated as binary
                this.output.sink.writeByte((byte) 37);
                this.output.sink.writeByte((byte) 200);
                this.output.sink.writeByte((byte) 201);
                this.output.sink.writeByte((byte) 202);
                this.output.sink.writeByte((byte) 203);
                w.writeLine("");
                w.writeLine("\r\n");
                break;
            }
            case 3: {
                PdfWriter w = this.output;
                w.writeLine("%PDF-1.7");
                w.writeLine("\r\n");
                break;
            }
            default:
                throw new IllegalStateException("Unknown PDF compliance level.");
            }
            // When sorted is set, the catalog reuses its existing viewer preferences or creates
            // them for its document, then enables them.
            if (this.context.page.sorted) {
                PdfCatalog d = this.pageManager;
                if (d.viewerPreferences == null)
                    d.viewerPreferences = new ViewerPreferences(d.document);
                d.viewerPreferences.enabled = true;
            }
        }

        /**
         * Returns the catalog's AcroForm despite the method's name; getForm delegates here.
         */
        public final AcroForm getPageLayout() {
            return this.pageManager.getAcroForm();
        }

        public final AcroForm getForm() {
            return getPageLayout();
        }

        /**
         * The first call fetches the bytes from ThreadRng.getLog("PdfFileId") and stores them in
         * fileId; later calls, or a fileId assigned beforehand, return that stored array.
         */
        public final byte[] getFileId() {
            if (this.fileId != null) return this.fileId;
            return this.fileId = ThreadRng.getLog("PdfFileId").getBytes();
        }

    }
