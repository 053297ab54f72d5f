/*
 * Writes a PDF Form XObject for an image item. The constructor records the item's origin and
 * dimensions, creates a resource registry and an operator writer bound to it, and points the
 * document's graphics at that writer, so later drawing goes into this form's stream. The text-show
 * and content-stream writers share that registry and writer. writeDictionary emits /Type,
 * /Subtype, a /BBox derived from the stored origin and dimensions, and whatever resources the
 * registry holds by then. processMarkedContent and finishOperand bracket a renderable item with a
 * save and a matching restore, and apply the item's transform and path in between.
 */
package f.g.a.mc.draw;

import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;

public class FormXObjectWriter extends FixedTypeStream {
    public static final boolean assertionsDisabled = !FormXObjectWriter.class.desiredAssertionStatus();

    public FloatPoint formBounds;
    public Vector2F formPadding;
    public OperatorWriter contentWriter;
    public ShapeNode currentPathOp;
    public ResourceDict resourceRegistry;
    public TextShowWriter xObjectWriter;
    public ContentWriter2 patternWriter;
    public ContentStreamWriter2 fontWriter;

    public FormXObjectWriter(ImageItem image, PdfDocument pdfDocument) throws Exception {
        super(pdfDocument);
        // formBounds holds the item's origin and formPadding its dimensions; writeDictionary
        // derives the bounding box from both.
        this.formBounds = new FloatPoint(image.origin.x, image.origin.y);
        this.formPadding = new Vector2F(image.dimensions.x, image.dimensions.y);
        this.patternWriter = new ContentWriter2(null, this);
        this.resourceRegistry = new ResourceDict();
        this.contentWriter = new OperatorWriter(pdfDocument, this.resourceRegistry);
            // The document's writer is replaced by this form's content writer, so the drawing
            // that follows lands in the form's stream (each stream keeps its own buffer).
            pdfDocument.graphics = this.contentWriter;
        // Both helper writers get the document resources, this form's registry and its content
        // writer, so resources they use are recorded in this form's /Resources.
        this.xObjectWriter = new TextShowWriter(this.
            document, this.
            document.getResources(), this.resourceRegistry, this.
            contentWriter, this);
        this.
            fontWriter = new ContentStreamWriter2(this.document,
            this.document.getResources(), this.
            resourceRegistry, this.contentWriter, this);
    } // ctor(ImageItem, PdfDocument)

    @Override
    public void writeContent(ContentStreamWriter dictionaryWriter) throws Exception {
        super.writeContent(dictionaryWriter);
    }

    @Override
    public void writeDictionary(ContentStreamWriter dictionaryWriter) throws Exception {
        dictionaryWriter.writeNameEntry("/Type", "/XObject");
        dictionaryWriter.writeNameEntry("/Subtype", "/Form");

        FloatPoint pt1 = this.formBounds;
        Vector2F size = this.formPadding;
        // The box starts at origin minus size and spans three times the size on each axis; e.g.
        // origin (10, 20) and size (4, 5) give [6 15 18 30].
        float nums1[] = {
            (this.formBounds.x -
            size.x), (pt1.y - size.y),
            ((this.formBounds.x - size.x) + (size.x * 2.0F + size.x)),
            ((this.formBounds.y - size.y) + (2.0F * size.y + size.y))
        };

        StringBuilder builderWriteXObjectResources = new StringBuilder();

        ContentStreamWriter.appendArray(nums1, builderWriteXObjectResources);
        dictionaryWriter.writeNameEntry("/BBox",
            ByteUtil.builderToString(builderWriteXObjectResources));
        ContentStreamWriter dictionaryWriter2 = dictionaryWriter;
        // /Resources is written as an inline dictionary whose entries are whatever
        // resourceRegistry holds when this runs.
        dictionaryWriter2.writeRaw("/Resources");
        dictionaryWriter2.writeRaw("<<");
        this.resourceRegistry.writeAll(dictionaryWriter);
        dictionaryWriter.writeRaw(">>");
    } // writeDictionary(ContentStreamWriter)

    /**
     * Returns false when there is no shape, and, with the setting enabled, for a solid brush whose
     * color has alpha 0; every other brush counts as drawable.
     */
    public final boolean hasDrawableContent(ShapeNode brush) {
        if (brush.shape == null) {
            return false;
        }

        if ((this.document.state.settings.isEnabled())) {
            Brush solidBrush =
                brush.shape;
            if (solidBrush instanceof SolidBrush &&
                (((SolidBrush) solidBrush).color.alpha() == 0)) {
                return false;
            }
        }

        return true;
    } // hasDrawableContent(ShapeNode)

    public final void finishOperand(GraphicItem item)
        throws Exception {
        // Restores only under the same isRenderable test that processMarkedContent used for its
        // save, so each save is paired with one restore.
        if (ByteUtil.isRenderable(item)) {
            this.contentWriter.restore(this);
        }
    }

    public final void processMarkedContent(GraphicItem item)
        throws Exception {
        if (ByteUtil.isRenderable(item)) {
            // This save stays open until finishOperand restores it, so the transforms concatenated
            // below apply only to this item.
            this.contentWriter.save(this);
            if (ByteUtil.hasTransform(item)) {
                this.contentWriter.concat(item.getTransform(), this);
            }

            var hasPath = item.getPath() != null;
            if (hasPath) {
                // The path's own transform is concatenated before the path is written and undone
                // afterwards by concatenating its inverse, leaving only the item transform in
                // effect until the restore.
                if (ByteUtil.hasTransform(item.getPath())) {
                    this.contentWriter.concat(item.getPath().transform, this);
                }
                this.contentWriter.writePath(item.getPath(), this);
                if (ByteUtil.hasTransform(item.getPath())) {
                    Matrix2 t =
                        item.getPath().transform.copy();
                    t.invert();
                    this.contentWriter.concat(t, this);
                }
            }
        }
    } // end processMarkedContent
}
