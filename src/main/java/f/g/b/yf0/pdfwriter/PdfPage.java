/*
 * Builds one PDF page. The constructor creates a content stream, wires path, text and image
 * writers to it, resets the document's shared graphics state, flips the y axis, and registers a
 * named destination for the page. In tagged documents it also reserves a parent-tree entry and a
 * /Slide structure element. Drawing runs through applyClip or drawPath, then endPath, which
 * restore the graphics state under the same condition that saved it. addLink turns a shape
 * reference into a link annotation, and write emits the page dictionary followed by its content
 * stream.
 */
package f.g.b.yf0.pdfwriter;

import com.aspose.slides.exceptions.NotSupportedException;

import app.util.refs.ArrayUtil;
import app.chart2.BrushRenderHandler;
import pdf.action.Action;
import pdf.action.NamedAction;
import pdf.action.NamedDestinationAction;
import pdf.action.PageIndexAction;
import pdf.action.UriAction;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import globalization.CultureInfo;
import app.graphics.Matrix2;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.pathwriter.GraphicsRenderer;
import f.g.b.yf0.pathwriter.GraphicsState;
import f.g.b.yf0.pathwriter.PathWriter;
import app.render.path.PathGroup;
import app.render.path.ShapeRef;
import app.render.path.ShapeSource;
import pdf.tags.MarkedContentWriter;
import pdf.tags.NameArray;
import pdf.tags.ParentTree;
import pdf.tags.ParentTreeEntry;
import pdf.tags.StructElement;
import pdf.tags.StructTreeRoot;
import app.engine.core.internal.document.Tasks;
import app.registry.ObjectConverter;
import app.text.SystemArray;

public class PdfPage extends PdfObject {

    /**
     * Page size in the same units as the MediaBox; the height also drives the y-axis flip.
     */
    public final float width;
    public final float height;

    public final PdfContentStream contents;
    public final PathWriter pathWriter;
    public final TextWriter textWriter;
    public final GraphicsRenderer imageWriter;
    /**
     * Stays null until the first addLink; while null, write omits /Annots.
     */
    public KidsArray annotations;

    /**
     * Used by drawPath to open /Span marked content for shapes that have a clip in tagged
     * documents.
     */
    public final MarkedContentWriter markedContent;

    /**
     * Index of marked content for referencing from structure tree.
     */
    public int structParent;

    /**
     * Structure tree element of this slide.
     */
    public StructElement slideLink;

    public PdfPage(PdfContext context, float w, float h) {
        super(context);

        width = w;
        height = h;

        contents = new PdfContentStream(document);
        pathWriter = new PathWriter(contents);
        textWriter = new TextWriter(document, contents);
        imageWriter = new GraphicsRenderer(document, document.getResources(), contents);

        markedContent = new MarkedContentWriter();

        // Start from a fresh graphics state and flip the y axis of the page.
        document.contentCache.current = new GraphicsState();
        // The matrix maps (x, y) to (x, h - y), so drawing can use a top-left origin; with h =
        // 540, the point (0, 0) lands at (0, 540) in PDF space.
        document.contentCache.concatenate(new Matrix2(1, 0, 0, -1, 0, h), contents);

        FloatPoint dest = FloatPoint.empty.duplicate();

        String name = getReference();
        FloatPoint source = dest.duplicate();
        // The point is run through the matrix that was just concatenated, so a y of 0 becomes the
        // page height and the destination sits at the page top.
        FloatPoint[] points = (FloatPoint[]) SystemArray.unbox(SystemArray.createInstance(TypeCache.forClass(FloatPoint.class), 1));
        source.copyTo(points[0]);
        document.contentCache.current.ctm.transformPoints(points);
        dest = points[0].duplicate();

        NamedDestination nameDict = new NamedDestination(name, dest);
        // The key is the current count of page kids plus one, formatted in the invariant culture;
        // with two kids already present, the key is "3".
        document.document.trailer.alternateFonts.set(ValueConverter.formatIntWithStyle(document.document.catalog.pages.kids.count + 1, CultureInfo.invariantCulture), nameDict);

        if (document.isTagged()) {
            ParentTree nums = document.getStructTree().parentTree;

            NameArray marks = new NameArray(nums.document);
            nums.numbers.addEntry(nums.nextKey, new ParentTreeEntry(marks.getReference(), marks));
            // The page takes the current key, and the post-increment leaves the next key for the
            // next page or entry.
            structParent = nums.nextKey++;

            StructTreeRoot structTree = document.getStructTree();
            String slideName = getReference();
            StructElement root = structTree.rootElement;
            // The slide element is added under the structure tree root and named with this page's
            // reference.
            StructElement elem = new StructElement(root.document, "/Slide", root, slideName);
            root.kids.add(elem);
            slideLink = elem;
        }
    }

    @Override
    public void write(PdfObjectWriter writer) {
        writer.beginObject(this);

        writer.writeRaw("<<");
        writer.writeKeyValue("/Type", "/Page");
        writer.writeKeyValue("/Parent", document.document.catalog.pages.getReference());

        // Page contents
        writer.writeKeyValue("/Contents", contents.getReference());
        writer.writeKeyRect("/MediaBox", new RectangleF(0, 0, width, height));

        if (!document.isPdfA()) {
            // PDF/A pages omit the transparency group dictionary.
            writer.writeKeyValue("/Group", "<</Type/Group/S/Transparency/CS/DeviceRGB>>");
        }

        // Annotations
        if (annotations != null) {
            writer.writeRaw("/Annots");
            annotations.writeKids(writer);
        }

        // Marked content
        if (document.isTagged()) {
            // Tabs
            writer.writeKeyValue("/Tabs", "/S");

            // Link to structure tree
            writer.writeKeyInt("/StructParents", structParent);
        }

        writer.writeRaw(">>");
        writer.endObject();

        // The content stream is written right after the page object that refers to it.
        contents.write(writer);
    }

    /**
     * Adds link annotation to the page.
     */
    public final LinkAnnotation addLink(ShapeRef shapeRef) {
        RectangleF position = shapeRef.position.copy();

        // Transform the link corners into page space.
        FloatPoint[] corners = (FloatPoint[]) SystemArray.unbox(SystemArray.createInstance(ObjectConverter.typeOf(FloatPoint.class), 2));
        corners[0] = new FloatPoint(position.x, position.y);
        corners[1] = new FloatPoint(position.getRight(), position.getBottom());
        // Corners go through the current matrix, which the y flip has reversed, so min and abs
        // rebuild the rectangle. For example, with h = 540, y = 100 and height 50, the corners map
        // to 440 and 390, giving y = 390 and height 50.
        document.contentCache.current.ctm.transformPoints(corners);
        RectangleF bounds = new RectangleF(ValueConverter.min(corners[0].getX(), corners[1].getX()),
                ValueConverter.min(corners[0].getY(), corners[1].getY()), ValueConverter.abs(corners[0].getX() - corners[1].getX()),
                ValueConverter.abs(corners[0].getY() - corners[1].getY())).copy();

        // Create simple link action.
        Action action = null;
        // Kind 0 means a URI, or a named destination when byId is set; other kinds switch on mode.
        // Modes 4 and 6 both go to the last page, mode 7 adds one to the index, and any other mode
        // leaves the action null, so the link is written with no action.
        if (shapeRef.kind == 0) {
            if (!shapeRef.byId) {
                action = new UriAction(shapeRef.value);
            } else {
                action = new NamedDestinationAction(shapeRef.value);
            }
        } else {
            switch (shapeRef.mode) {
                case 0:
                    action = new NamedDestinationAction(shapeRef.value);
                    break;

                case 1:
                    action = new NamedAction("NextPage");
                    break;

                case 2:
                    action = new NamedAction("PrevPage");
                    break;

                case 3:
                    action = new NamedAction("FirstPage");
                    break;

                case 4:
                case 6:
                    action = new NamedAction("LastPage");
                    break;

                case 5:
                    action = new NamedAction("GoBack");
                    break;

                case 7:
                    action = new PageIndexAction(shapeRef.index + 1);
                    break;

                default:
                    break;
            }
        }

        // Create link annotation.
        LinkAnnotation anno = new LinkAnnotation(document, bounds, action);

        // Add link to page annotations.
        if (annotations == null) {
            annotations = new KidsArray();
        }

        annotations.add(anno.getReference());

        // Added to the document's object list so it is written as its own object; the page keeps
        // only its reference.
        document.document.trailer.objects.add(anno);
        return anno;
    }

    /**
     * Saves the graphics state and applies the transform and clipping path of the shape.
     *
     * @param shape    The shape clipping path.
     * @param useClips <c>true</c> if method must use clipping paths.
     */
    public final void applyClip(ShapeSource shape, boolean useClips) {
        // Returns without saving any state when clipping is off and the shape needs no graphics
        // state; endPath checks the same condition before restoring.
        if (!useClips && !ArrayUtil.needsGraphicsState(shape)) {
            return;
        }

        // Return text to left state.
        textWriter.endText();

        document.contentCache.save(contents);

        if (ArrayUtil.hasTransform(shape)) {
            // Apply the full 3x2 matrix transform to the content stream.
            document.contentCache.concatenate(shape.getTransform(), contents);
        }

        if (ArrayUtil.hasClipPath(shape)) {
            // Set clipping path from shape.
            PathWriter wr = new PathWriter(contents);

            shape.getClipPath().acceptWithContext(wr, Tasks.NO_OP_TASK);

            PdfStreamWriter output = contents.output;
            // "W n" turns the path just written into the clip and ends it without painting.
            output.append("W n");
            output.append(" ");
        }
    }

    /**
     * Prepares the stream for drawing the path.
     *
     * @param shape The path to draw.
     */
    public final void drawPath(PathGroup shape) {
        // Return text to left state.
        textWriter.endText();

        if (shape.stroke != null) {
            final NotSupportedException[] exception1 = {null};

            if (document.fileIdHolder == null) {
                throw null;
            }
            // A non-empty compound array is reported to the handler when one is set; without a
            // handler it is ignored and drawing goes on.
            if (shape.stroke.compoundArray != null && shape.stroke.compoundArray.length != 0) {
                exception1[0] = new NotSupportedException("The property DrPen.CompoundArray is not supported during rendering to the PDF document.");
            }
            if (!(exception1[0] == null)) {
                BrushRenderHandler handler = document.options.extraSettings;
                if (handler != null) {
                    handler.handle(exception1[0]);
                }
            }
            NotSupportedException exception = exception1[0];
        }

        if (document.isTagged()) {
            // Shapes with a clip get /Span marked content tied to the page's parent-tree entry;
            // all others are marked as artifacts.
            if (shape.clip != null) {
                // Add shape into the structure tree.
                int structParent = document.getStructTree().parentTree.countKids(this.structParent);
                markedContent.beginMarkedContent("/Span", structParent, contents);
            } else {
                // Mark shape as artifact.
                PdfStreamWriter output = contents.output;
                output.append("/Artifact");
                output.append(" ");
                output.append("BMC");
                output.append("\r\n");
            }
        }

        // useClips is true whenever the shape has a fill or stroke, so the paint settings stay
        // inside the saved state; callers must pass that same value to endPath.
        applyClip(shape, shape.stroke != null || shape.fill != null);

        if (shape.fill != null) {
            imageWriter.setPaint(shape.fill, false);
        }

        if (shape.stroke != null) {
            try {
                imageWriter.applyStrokeStyle(shape.stroke);
            } catch (NotSupportedException cf) {
                BrushRenderHandler handler = document.options.extraSettings;
                if (handler == null) {
                    // Stroke style errors are rethrown only when no handler is set; otherwise the
                    // handler receives them and drawing continues.
                    throw cf;
                }
                handler.handle(cf);
            }
        }
    }

    /**
     * Finishes path.
     */
    public final void endPath(ShapeSource shape, boolean useClips) {
        // Must see the same useClips value and shape as the matching applyClip, so that each save
        // gets exactly one restore.
        if (useClips || ArrayUtil.needsGraphicsState(shape)) {
            // Return text to left state.
            textWriter.endText();

            document.contentCache.restore(contents);
        }
    }

    /** Same as getLinkStore. */
    public final StructElement getRoot() {
        return getLinkStore();
    }

    public final StructElement getLinkStore() {
        // Reaches the structure tree root through the content stream's document, the same tree the
        // constructor adds the slide element to.
        return contents.document.getStructTree().rootElement;
    }
}
