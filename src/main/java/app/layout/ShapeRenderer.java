/*
 * Renders one shape to an image stream. The constructor builds a Brush drawing from the shape by
 * group layout, single layout or conversion, adds a background rectangle for a solid
 * non-transparent fill, and sets a transform that moves the drawing's bounds to the origin. render
 * then saves the drawing through ImageExporter with the shape's document settings, using a
 * placeholder tile when there is nothing to draw.
 */
package app.layout;


import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteStream2;
import app.codec2.Color2;
import app.codec2.FontUtils;
import app.codec2.FloatRect;
import app.codec2.GeometryTile;
import app.codec2.ImageProbe;
import app.codec2.Matrix2;
import app.codec2.ValueExpression;

public class ShapeRenderer {
    public StyleSource page;
    public Brush drawing;
    public Document2 shapeInfo;

    public FloatRect getBounds() {
        return this.page.getBounds();
    }

    public long getSize() {
        // Packs the width and height of the page bounds into one long value.
        return this.page.getBounds().packSize();
    }

    public void render(ByteStream2 output, ImageSaveOptions options) {
        try {
            long size = this.getSize();
            // An empty drawing gets a placeholder image.
            if (size == 0L && this.drawing.getCount() == 0) {
                // A 32 by 32 tile at the origin built from the no-image bytes; its tileY then
                // stands in as the size.
                GeometryTile tile = new GeometryTile(FontUtils.packPoint(0.0F, 0.0F), ByteUtil.packDimensions(32.0F, 32.0F), ImageProbe.getNoImageBytes());
                this.drawing.add(tile);
                size = tile.tileY;
            }

            Brush drawing = this.drawing;
            Document2 info = this.shapeInfo;
            ImageExporter.save(drawing, size, output, options, info.settings, info.getSettings());
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves unwrapped through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public ShapeRenderer(ShapeNode shape) throws Exception {
        if (shape == null) {
            throw new NullPointerException("shape");
        } else {
            PlotShapeState convertedShape = null;
            // For kind 0 with container kind 11, a shape inside a group lays out its whole group,
            // and one without a group gets an empty Brush; other kind 0 shapes are converted.
            if (shape.kind == 0) {
                if (shape.container.getShapeKind() == 11) {
                    ShapeNode groupShape = shape.getOwnerGroup();
                    boolean hasOwnerGroup = groupShape != null;
                    if (hasOwnerGroup) {
                        convertedShape = new PlotShapeState(shape.getOwnerGroup());
                        this.drawing = ShapeLayouter.layoutOnce(convertedShape);
                    } else {
                        convertedShape = new PlotShapeState(shape);
                        this.drawing = new Brush();
                    }
                } else {
                    convertedShape = new PlotShapeState(shape);
                    this.drawing = ShapeConverter.convertShape(convertedShape);
                }
            } else {
                // A drawing shape with non-empty cropping whose image format prog id is the
                // OpenDocument chart one has its chart written by ChartConverter before layout.
                DrawingShape drawing = DrawingShape.class.isInstance(shape) ? (DrawingShape)shape : null;
                if (drawing != null && !drawing.getCropping().isEmpty() && drawing.getImageFormat() != null && "opendocument.ChartDocument.1".equals(drawing.getImageFormat().getProgId())) {
                    ChartConverter cc = new ChartConverter();
                    cc.writeChart(drawing);
                }

                convertedShape = new PlotShapeState(shape);
                this.drawing = ShapeLayouter.layoutOnce(convertedShape);
            }

            this.shapeInfo = shape.getDocument();
            // Only a drawing shape has a fill; a group shape gives no background.
            DrawingShape filled = convertedShape.shape instanceof DrawingShape ? (DrawingShape) convertedShape.shape : null;
            Color2 backColor = filled != null ? filled.getFill().getColor() : Color2.Transparent;
            // Only fill type 0 with a non-transparent color qualifies; inserting at index 0 places
            // the rectangle before every other drawing item.
            if (filled != null && filled.getFill().getFillType() == 0 && !backColor.isTransparent()) {
                Bitmap2 rectangle = Bitmap2.fromRect(convertedShape.bounds);
                rectangle.fill = new ValueExpression(backColor);
                this.drawing.insert(0, rectangle);
            }

            this.page = convertedShape;
            // The translation is minus the bounds' top-left corner, so bounds starting at x -10
            // give dx 10, while a dx of 0.3 is dropped to 0.
            float dx = -convertedShape.getBounds().x;
            float dy = -this.page.getBounds().y;
            // Offsets of less than about half a unit are dropped.
            if (0.0F < dx && dx < 0.51F) {
                dx = 0.0F;
            }

            if (0.0F < dy && dy < 0.51F) {
                dy = 0.0F;
            }

            // Keeps the scale and rotation part of any existing transform and replaces only its
            // translation; with no transform the identity is used.
            float a = 1.0F;
            float b = 0.0F;
            float c = 0.0F;
            float d = 1.0F;
            Matrix2 matrix = this.drawing.transform;
            if (matrix != null) {
                a = matrix.a;
                b = matrix.b;
                c = matrix.c;
                d = matrix.d;
            }

            this.drawing.transform = new Matrix2(a, b, c, d, dx, dy);
        }
    }
}
