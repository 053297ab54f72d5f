/*
 * A fill that paints image bytes kept in its picture data, whose child geometry entries also drive
 * image effects and a scale value. The last type 5 child holds the scale that getWidth reads and
 * setScale writes. createRenderObject wraps the bytes in a container and runs any transformers
 * built from the children through a reused ChainRunner. It then maps the bitmap bounds through the
 * geometry onto a clipped area, lets the fill paint, and optionally adds rotation and flip
 * matrices. The getters create default members on first access, so equals and hashCode work on
 * those defaults.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.DeflateFilter2;
import app.codec2.DoubleFormatter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GraphicsObject;
import app.codec2.ImageProbe;
import app.codec2.Matrix2;
import app.codec2.BitmapSize;
import app.codec2.RasterImage;
import app.codec2.StreamBuffer;
import app.codec2.ValueExpression;
import java.util.ArrayList;

/**
 * Fill style that draws the image held in its picture data.
 */
public class ImageShape extends FillStyleBase {

    //#region Members

    public int rotation;
    /**
     * When true, createRenderObject adds a rotation about the area centre and a scale or flip from
     * the element state.
     */
    public boolean outline = true;
    /**
     * Applied to the bitmap's bounds before they are clipped to the bitmap size.
     */
    public AffineTransform geometry = new AffineTransform();
    /**
     * Paints into the container; getFill supplies a StretchFillElement when none is set.
     */
    public Paintable fill;
    public PictureData listData;

    /**
     * Created on the first render and kept for later renders; copy does not carry it over.
     */
    public ChainRunner encoder;

    //#endregion

    @Override
    public final int getKind() {
        return 0;
    }

    /**
     * Creates an empty PictureData on first use, so callers never get null.
     */
    public final PictureData ensureListData() {
        if (listData == null)
            listData = new PictureData();
        return listData;
    }

    //#region Overrides

    public final AffineTransform getGeometry() {
        if (geometry == null)
            geometry = new AffineTransform();
        return geometry;
    }

    public final Paintable getFill() {
        if (fill == null)
            fill = new StretchFillElement();
        return fill;
    }

    /**
     * Get the value of the last type 5 node, or 1 if there is none.
     */
    @Override
    public final double getWidth() {
        NumberValue node = findTypeFiveNode();
        return node == null ? 1 : node.value;
    }

    @Override
    public final FillStyleBase copy() {
        // The encoder is not copied, so the copy creates its own on its first render.
        ImageShape result = new ImageShape();
        result.rotation = rotation;
        if (geometry != null)
            result.geometry = geometry.copy();
        if (fill != null)
            result.fill = fill.copy();
        if (listData != null)
            result.listData = listData.copy();
        result.outline = outline;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // The cast relies on super.equals having rejected other types; members are read through
        // the getters, which create any missing ones first.
        if (!super.equals(obj)) return false;
        ImageShape other = (ImageShape) obj;
        return (other.rotation == rotation)
                && (other.outline == outline)
                && ChartXmlWriter.equalsOrBothNull(other.getGeometry(), getGeometry())
                && ChartXmlWriter.equalsOrBothNull(other.getFill(), getFill())
                && ChartXmlWriter.equalsOrBothNull(other.ensureListData(), ensureListData());
    }

    @Override
    public int hashCode() {
        // Each member's hash is XORed in, so hashing follows the same members that equals
        // compares.
        int hash = getKind() ^ DoubleFormatter.hashInt(rotation) ^ DoubleFormatter.hashBoolean(outline);
        if (getGeometry() != null)
            hash = hash ^ getGeometry().hashCode();
        if (getFill() != null)
            hash = hash ^ getFill().hashCode();
        if (ensureListData() != null)
            hash = hash ^ ensureListData().hashCode();
        return hash;
    }

    /**
     * Return the last child node of type 5, or null if not found.
     */
    public final NumberValue findTypeFiveNode() {
        // Scans from the end so the last match wins: for child types 5, 1, 5 it returns the entry
        // at index 2.
        for (int i = ensureListData().getChildren().size() - 1; i >= 0; i--) {
            GeomEntry node = ensureListData().getChildren().get(i);
            if (node.getType() == 5)
                return (NumberValue) ensureListData().getChildren().get(i);
        }
        return null;
    }

    //#endregion

    //#region Public methods

    /**
     * Set the value of the last type 5 node, adding one if there is none.
     */
    @Override
    public final void setScale(double size) {
        NumberValue node = findTypeFiveNode();
        // With no type 5 entry, a new one is appended at the end, where later lookups find it.
        if (node == null) {
            node = new NumberValue();
            ensureListData().getChildren().add(node);
        }
        node.value = size;
    }

    @Override
    public final Color2 getDefaultColor(ElementState state) {
        return Color2.Black;
    }

    @Override
    public final GraphicsObject render(final ElementState state) {
        return NodeUtil.createSolidFill(Color2.Black);
    }

    @Override
    public final GraphicsObject createRenderObject(ElementState state) throws Exception {
        // Without image bytes a transparent value is returned and no container is built.
        byte[] dataBuffer = ensureListData().getData();
        if (dataBuffer == null)
            return new ValueExpression(Color2.Transparent);

        DeflateFilter2 container = new DeflateFilter2(dataBuffer, 0);
        if (encoder == null)
            this.encoder = new ChainRunner();
        final ChainRunner encoder = this.encoder;
        // The transformers come from the same children list, in order, with the theme taken from
        // the element state.
        ArrayList<Transformer> codecTable = buildTransformers(ensureListData().getChildren(), state.readResult());
        if (codecTable.size() != 0) {
            byte[] imageData = container.payload;
            // The type is detected from the bytes before any transformer changes them.
            int imageType = ImageProbe.detectType(imageData);
            LayoutNode8 drawTarget = state.pageContext;
            RasterImage stream;
            try {
                stream = new RasterImage(container);
            } catch (Exception e) {
                stream = null;
            }
            // the transformers are skipped if the image cannot be opened
            if (stream != null) {
                // The buffer is closed in the finally block even if the chain throws.
                final StreamBuffer output = new StreamBuffer(stream);
                try {
                    byte[] dstBuffer;
                    Transformer[] codecArray = new Transformer[codecTable.size()];
                    int index = 0;
                    for (Transformer n : codecTable)
                        codecArray[index++] = n;
                    // run the transformer chain over the image data
                    dstBuffer = encoder.applyChain(output, codecArray, imageType, drawTarget);
                    // The container now carries the transformed bytes in place of the original
                    // ones.
                    container.payload = dstBuffer;
                } finally {
                    output.close();
                }
                stream.dispose();
            }
        }
        // Size is read from the original bytes, not the transformed bytes in container.payload.
        BitmapSize resource = ImageProbe.readInfo(dataBuffer);
        // rotation holds the blip fill's dpi (FillParser); zero keeps the bitmap's own resolution.
        if (rotation != 0) {
            int x = resource.x;
            int y = resource.y;
            int w = resource.getWidth();
            int h = resource.getHeight();
            double r = rotation;
            // The same resolution value is passed for both axes.
            resource = BitmapSize.ofRegion(x, y, w, h, r, r);
        }
        // Example: a 100 by 50 bitmap whose geometry doubles the size gives bounds of 200 by 100.
        FloatRect bounds = new FloatRect(0, 0, resource.width, resource.height);
        AffineTransform shapeBounds = getGeometry();
        bounds = shapeBounds.transformRect(bounds);
        // clip the transformed bounds to the bitmap
        float left = (bounds.x < 0) ? 0 : bounds.x;
        // Continuing the example, right is limited to 100 and bottom to 50, giving an area of 100
        // by 50.
        float right = (bounds.right() > resource.getWidth())
                ? resource.getWidth()
                : bounds.right();
        float top = (bounds.y < 0) ? 0 : bounds.y;
        float bottom = (bounds.bottom() > resource.getHeight())
                ? resource.getHeight()
                : bounds.bottom();
        container.mode = FloatRect.fromLTRB(left, top, right, bottom);
        // map the transformed bounds onto the clipped area
        Matrix2 transform = Matrix2.fromRects(bounds, container.mode);
        container.getCanvas().applyMatrix(transform, 1);
        Paintable fill = getFill();
        fill.write(container, state, resource);
        if (outline) {
            // rotate around the centre of the area
            FloatRect area = state.buffer;
            // Half the width and height give the centre about which the rotation turns.
            float width = area.width / 2;
            float length = area.height / 2;
            Matrix2 transform2 = app.layout.codec2.ArrayUtil.createRotation(state,
                    FontUtils.packPoint(width, length));
            container.getCanvas().applyMatrix(transform2, 1);
            // A negative scale flips the content, so an offset of the full size keeps it inside
            // the area: scaleX of -1 and width 80 give a matrix that moves x 0 to 80 and x 80 to
            // 0.
            float dx = (state.scaleX < 0) ? state.buffer.width : 0;
            float dy = (state.scaleY < 0) ? state.buffer.height : 0;
            transform = new Matrix2((float) state.scaleX, 0, 0, (float) state.scaleY, dx, dy);
            container.getCanvas().applyMatrix(transform, 1);
        }
        return container;
    }

    //#endregion

    /** One transformer per image effect entry, in order; entries without one are skipped. */
    public static ArrayList<Transformer> buildTransformers(ArrayList<GeomEntry> entries, Marker8 theme) {
        ArrayList<Transformer> result = new ArrayList<>();
        for (GeomEntry entry : entries) {
            Transformer transformer = app.codec2.UnplacedHelpers.createRenderer(entry, theme);
            if (transformer != null) {
                result.add(transformer);
            }
        }
        return result;
    }
}
