package f.g.a.mc.draw;

import app.io2.MemoryStream;
import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import app.layout.model.RasterImage;
import app.layout.model.SolidBrush;
import drawing.brush.Matrix2;

/**
 * A page of the PDF: its size, its own resource dictionary and content stream, and the writers
 * that draw into that stream (paths, paint and pens, text, graphics state). The content is drawn
 * top down, so the stream starts by flipping the y axis of the page.
 */
public class PdfPage extends Vector2D {
    public static final boolean assertionsDisabled = !PdfPage.class.desiredAssertionStatus();

    public float width;
    public float height;
    public ResourceDict resources = new ResourceDict();
    public PageContent content;
    public OperatorWriter stateStack;
    public ContentWriter2 pathWriter;
    public ContentStreamWriter2 styleWriter;
    public TextShowWriter textWriter;
    /** The shape whose path is being written; leaveSymbol paints it. */
    public ShapeNode pathState;
    /** The last marked-content id given on this page; the first one is 0. */
    public int linkCount = -1;
    /** This page's key in the structure tree's parent tree, or -1 before its first tagged content. */
    public int annotIndex = -1;
    public BracketedStringList annotations = new BracketedStringList();

    public PdfPage(ResourceRegistry registry, float width, float height) throws Exception {
        super(registry.document);
        this.width = width;
        this.height = height;
        this.document.state.pageHeights.add(height);
        this.content = new PageContent(this.document);
        this.stateStack = new OperatorWriter(this.document, this.resources);
        // Patterns made while this page is drawn take the page's graphics state.
        this.document.graphics = this.stateStack;
        this.pathWriter = new ContentWriter2(null, this.content);
        this.styleWriter = new ContentStreamWriter2(this.document, registry, this.resources, this.stateStack, this.content);
        this.textWriter = new TextShowWriter(this.document, registry, this.resources, this.stateStack, this.content);
        // y maps to height - y, so the top of the page is y = 0.
        this.stateStack.concat(new Matrix2(1, 0, 0, -1, 0, height), this.content);
    }

    /** The structure type of tagged content of the given StructInfo kind: a cell's text is a paragraph. */
    public static String tagFor(int kind) {
        return kind == 1 ? "/P" : "/Figure";
    }

    /** No brush draws nothing; with transparency flattened, neither does a fully transparent colour. */
    public final boolean hasDrawableContent(ShapeNode node) {
        if (node.shape == null) {
            return false;
        }
        if (this.document.state.settings.isEnabled()) {
            if (node.shape instanceof SolidBrush && ((SolidBrush) node.shape).color.alpha() == 0) {
                return false;
            }
        }
        return true;
    }

    /** Saves the state and applies the item's transform and clip path; finishvectors restores it. */
    public final void startItem(GraphicItem item) throws Exception {
        if (ByteUtil.isRenderable(item)) {
            this.stateStack.save(this.content);
            if (ByteUtil.hasTransform(item)) {
                this.stateStack.concat(item.getTransform(), this.content);
            }
            ShapeNode path = item.getPath();
            if (path != null) {
                if (ByteUtil.hasTransform(path)) {
                    this.stateStack.concat(path.transform, this.content);
                }
                this.stateStack.writePath(path, this.content);
                if (ByteUtil.hasTransform(path)) {
                    Matrix2 t = path.transform.copy();
                    t.invert();
                    this.stateStack.concat(t, this.content);
                }
            }
        }
    }

    public final void finishvectors(GraphicItem item) throws Exception {
        if (ByteUtil.isRenderable(item)) {
            this.stateStack.restore(this.content);
        }
    }

    /**
     * Draws an image at its place: a metafile through a form of its own drawn from its render
     * tree, JPEG data as it is and other raster data decoded. Data that cannot be read is left out.
     */
    public void drawImage(ImageItem item, FontCache owner) throws Exception {
        int type = item.getType();
        long id = ++this.document.counts.imageCount;
        if (type == 2 || type == 3) {
            FormXObjectWriter form = new FormXObjectWriter(item, this.document);
            try {
                ByteUtil.toTiledNode(item, owner, this.document.settings.renderOptions.closed)
                    .visit(new RenderEventHandler(form, owner, this.document.settings.renderOptions));
            } finally {
                this.document.graphics = this.stateStack;
            }
            this.document.getResources().getTable(4).put(form.getName(), form);
            this.styleWriter.drawImageElement(form, item.origin, item.dimensions);
            return;
        }
        if (type == 0) {
            return;
        }
        try {
            if (type == 5) {
                this.styleWriter.drawEncodedImage(item.getData(), item.origin, item.dimensions, id);
            } else {
                Bitmap2 bitmap = (Bitmap2) RasterImage.decode(new MemoryStream(item.getData()));
                this.styleWriter.drawEntity(bitmap, item.origin, item.dimensions, id);
            }
        } catch (Exception unreadable) {
            // The image is left out.
        }
    }

    /** Adds a link annotation over the anchor's bounds; it is written with the others at the end. */
    public ItemEntry drawLink(AnchorRef anchor) {
        Bounds b = anchor.bounds;
        float[] rect = {b.x, this.height - (b.y + b.height), b.x + b.width, this.height - b.y};
        ItemEntry entry = new ItemEntry(this.document, rect, anchor.target, anchor.anchored);
        this.annotations.add(entry.getRef());
        this.document.state.store.items.add(entry);
        return entry;
    }

    /** Writes the page dictionary, then its content stream. */
    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        writer.beginObject(this);
        writer.writeRaw("<<");
        writer.writeName("/Type", "/Page");
        writer.writeName("/Parent", this.document.state.catalog.pageTree.getRef());
        StringBuilder sb = new StringBuilder(32);
        ContentStreamWriter.appendArray(new float[] {0, 0, this.width, this.height}, sb);
        writer.writeName("/MediaBox", sb.toString());
        writer.writeName("/Contents", this.content.getRef());
        writer.writeRaw("/Resources<<");
        this.resources.writeAll(writer);
        writer.writeRaw(">>");
        if (this.annotations.size() > 0) {
            writer.writeRaw("/Annots");
            this.annotations.writeTo(writer);
        }
        if (this.annotIndex >= 0) {
            writer.writeName("/Tabs", "/S");
            writer.writeInt("/StructParents", this.annotIndex);
        }
        writer.writeRaw(">>");
        writer.writeRaw("\r\nendobj\r\n");
        this.content.writeTo(writer);
    }
}
