/*
 * Represents one PDF page. It owns the content stream that drawing operators are written to, along
 * with the path, text and resource writers that share it, and it registers itself with the
 * document's page registry on construction. writeBody emits the page dictionary, and writeExtras
 * then writes the content stream. Clip and fill calls bracket content with a graphics-state save
 * and restore, and annotation and destination points are mapped through the current transform into
 * page space.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.Iterator;
import java.util.Map;

/**
 * A PDF page object.
 */
public final class PageBuilder extends PdfObject {
    public float width;
    public float height;
    public ObjectWriter contentStream;
    public PathWriter contentEncoder;
    public PdfResourceWriter graphicsState;
    public TextStateWriter textWriter;
    public ResourceDictionary resourceWriter;
    public PageReference pageRef;
    public AnnotationList annotations = new AnnotationList();
    public ImageMarker marker;

    public PageBuilder(RenderContext3 document, float width, float height) throws Exception {
        super(document);
        this.width = width;
        this.height = height;

        ObjectWriter contentStream = this.contentStream = new ObjectWriter(this.document);
        contentEncoder = new PathWriter(contentStream);
        PdfResourceWriter resList = graphicsState = new PdfResourceWriter(this.document);
        textWriter = new TextStateWriter(this.document, contentStream, resList);
        resourceWriter = new ResourceDictionary(this.document, resList, contentStream);

        // The shared graphics state is replaced, then flipped so that y grows downward from the
        // top: with height 792, y 0 maps to 792 and y 792 maps to 0.
        GraphicsStateWriter s = this.document.stream;
        s.state = new GraphicsState();
        s.concatMatrix(new Matrix2(/*scaleX*/1, /*skewY*/0, /*skewX*/0, /*scaleY*/-1, /*offsetX*/0, this.height), contentStream);

        PageRegistry registry = this.document.graphicsState;
        // The post-increment gives this page the registry's current index, which is later written
        // as /StructParents.
        PageReference pageRef = new PageReference(getReference(), registry.nextIndex++, registry);
        ByteUtil.registerItem(registry.pages, pageRef);
        this.pageRef = pageRef;
        this.marker = new ImageMarker(pageRef);
    }

    public static boolean isEmptyBox(ByteSource bounds) {
        return bounds == null || isEmptyRect(bounds.graphics);
    }

    public static boolean isEmptyRect(GraphicsObject bounds) {
        return bounds == null || bounds.isClipped();
    }

    @Override
    public final void writeBody(PdfWriter writer) throws Exception {
        writer.write("<<");
        writer.writeKeyValue("/Type", "/Page");
        writer.writeKeyValue("/Parent", document.document.pageManager.pageTree.getReference());
        writer.writeKeyValue("/Contents", contentStream.getReference());
        writer.writeRect("/MediaBox", new FloatRect(0.0f, 0.0f, width, height));
        writer.write("/Resources");
        graphicsState.writeResources(writer);

        // The transparency group entry is written only when isEnabled returns false.
        if (!document.isEnabled()) {
            writer.writeKeyValue("/Group", "<</Type/Group/S/Transparency/CS/DeviceRGB>>");
        }

        if (annotations.count() > 0) {
            writer.write("/Annots");
            annotations.writeTo(writer);
        }

        if (document.page.hasStructure) {
            writer.writeInt("/StructParents", pageRef.index);
            writer.writeKeyValue("/Tabs", "/S");
        }

        writer.write(">>");
    }

    @Override
    public final void writeExtras(Session session) throws Exception {
        contentStream.writeTo(session);
    }

    public final LinkAnnotation addAnnotation(ReferenceSpec annotation) {
        RenderContext3 document1 = document;
        GraphicsStateWriter gss = document1.stream;
        FloatRect bounds = annotation.kind;
        // Both corners are packed into longs. The x float bits sit in the low 32 bits and are read
        // back with Float.intBitsToFloat, while y is read with getY.
        long[] xyPoints = {ChartElement.packPoint(bounds.x, bounds.y), ChartElement.packPoint(bounds.right(), bounds.bottom())};
        {
            // map locally into absolute PDF space
            Matrix2 activeCtm = gss.state.extraData;
            activeCtm.transformPoints(xyPoints, 2);
            float left = Math.min(Float.intBitsToFloat((int) xyPoints[0]), Float.intBitsToFloat((int) xyPoints[1]));
            float top = Math.min(ChartElement.getY(xyPoints[0]), ChartElement.getY(xyPoints[1]));
            // Despite their names, right and bottom hold the width and height, which FloatRect
            // takes as its last two arguments. Corners mapped to (10, 700) and (110, 680) give
            // left 10, top 680, width 100 and height 20.
            float right = Math.abs(Float.intBitsToFloat((int) xyPoints[0]) - Float.intBitsToFloat((int) xyPoints[1]));
            float bottom = Math.abs(ChartElement.getY(xyPoints[0]) - ChartElement.getY(xyPoints[1]));

            bounds = new FloatRect(left, top, right, bottom);
        }
        String name = annotation.name;
        boolean primaryUsage = annotation.isReference;
        LinkAnnotation result = new LinkAnnotation(document, bounds, name, primaryUsage);
        AnnotationList list = annotations;
        // The page's list keeps the annotation's reference, while the document index keeps the
        // object itself.
        ByteUtil.registerItem(list.entries, result.getReference());
        ByteUtil.registerItem(document.document.annotationIndex.entries, result);

        return result;
    }

    public final void fillPath(ImageSource content, boolean includeContent) throws Exception {
        // Uses the same condition as clipPath, so each restore pairs with the save made there.
        if (includeContent || ArrayUtil.isEmpty6(content)) {
            textWriter.endText();
            document.stream.restoreGraphicsState(contentStream);
        }
    }

    // Whether structure output is enabled and the element has children
    public final boolean isTaggable(CompositeElement element) {
        return document.page.hasStructure && element.childCount() != 0;
    }

    public final void clipPath(ImageSource content, boolean includeContent) throws Exception {
        if (includeContent || ArrayUtil.isEmpty6(content)) {
            // Any open text object is closed first, because graphics-state operators cannot appear
            // between BT and ET.
            textWriter.endText();
            document.stream.saveGraphicsState(contentStream);
            if (ArrayUtil.hasActiveValue(content))
                document.stream.concatMatrix(content.getSource(), contentStream);
            // A clip path, if present, is written as path operators followed by W n, which sets
            // the clip without painting.
            if (ArrayUtil.hasValue(content.getFormat())) {
                PathWriter builder = new PathWriter(contentStream);
                content.getFormat().accept(builder);
                PdfWriter ps = contentStream.writer;
                ps.write("W n");
                ps.write(" ");
            }
        }
    }

    public final void beginMarkedContent(String operation, StringKeyMap<String> props) throws Exception {
        textWriter.endText();
        PdfWriter ps = contentStream.writer;
        ps.write(operation);
        ps.write(" ");
        ps = contentStream.writer;
        // Each property is written as a key name followed by a value name, giving the form:
        // operation << key value ... >> BDC.
        ps.write("<<");
        Iterator<Map.Entry<String, String>> iterator = props.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> kvp = iterator.next();
            contentStream.writeName(kvp.getKey());
            contentStream.writeName(kvp.getValue());
        }
        ps = contentStream.writer;
        ps.write(">>");
        ps.write(" ");
        ps = contentStream.writer;
        ps.write("BDC");
        ps.write(" ");
    }

    public final Destination createTextRun(long offset) {
        String targetId = getReference();
        GraphicsStateWriter gss = document.stream;
        long[] xyPoints = {offset};
        {
            // map locally into absolute PDF space
            Matrix2 activeCtm = gss.state.extraData;
            activeCtm.transformPoints(xyPoints, 1);
            offset = xyPoints[0];
        }
        // Builds an XYZ destination on this page at the transformed point, with zoom 0.
        return Destination.createXyz(
                targetId,
                Float.intBitsToFloat((int) offset),
                ChartElement.getY(offset),
                0.f);
    }
}
