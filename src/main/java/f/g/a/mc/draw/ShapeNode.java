/*
 * Holds a shape as path children and, when visited, either lets the visitor walk those children or
 * swaps them for generated content that imitates the fill brush. The static factories each add one
 * path child, and isFilled reads the closed flag of the last child. The generated stripes, rings
 * or images are gathered under a TiledNode that takes this node's transform, and a further
 * TiledNode whose paint refers back to this node is what the visitor actually sees. Stripe nodes
 * are themselves ShapeNodes whose shape is a ShadingPattern spanning two neighbouring stop colors.
 */
package f.g.a.mc.draw;

import app.chart.CellsUtils;
import app.main.core.BasicPathOptions;
import app.chart.ChartOptions;
import app.chart.Color2;
import app.main.core.PathOptions;
import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.RasterCanvas;
import app.layout.model.RasterImage;
import app.layout.model.Vector2F;
import drawing.brush.Gradient;
import drawing.brush.LinearGradientBrush;
import drawing.brush.Matrix2;
import drawing.brush.PathGradientBrush;
import app.graphics.path.PathData;
import app.io2.MemoryStream;
import canvas.paint.Rectangle;
import app.helpers.Calculations;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A shape built from child path pieces. When its fill brush is a LinearGradientBrush,
 * PathGradientBrush or FramedBox, visiting draws generated stripes, rings or images instead of walking
 * the children directly.
 */
public class ShapeNode extends CompositeNode implements GraphicItem {
    /**
     * Set as the matrix of the generated content in visit and returned by getTransform; no
     * constructor sets it.
     */
    public Matrix2 transform;
    public int mode;
    /**
     * Area the repeated linear-gradient band has to cover; every constructor leaves it empty, and
     * an empty area turns that tiling off.
     */
    public Bounds bounds;
    /**
     * Pen for outlining; isVisible depends only on whether it is set, and each path-gradient ring
     * gets its own.
     */
    public GraphicsState stroke;
    /**
     * Fill brush; its runtime type picks the branch visit takes.
     */
    public Brush shape;

    public ShapeNode() {
        this.mode = 0;
        this.bounds = Bounds.empty();
    }

    /**
     * The rectangle only becomes a path child; bounds stays empty.
     */
    public ShapeNode(Bounds rectangle) {
        this.mode = 0;
        this.bounds = Bounds.empty();
        this.addChild(PathBuilder.rectPath(rectangle));
    }

    public ShapeNode(GraphicsState stroke) {
        this.mode = 0;
        this.bounds = Bounds.empty();
        this.stroke = stroke;
    }

    /** Adds the path piece as the next child. */
    public void setPath(RenderNode path) {
        this.addChild(path);
    }

    public static ShapeNode rect(Bounds rectangle) {
        ShapeNode node = new ShapeNode();
        node.addChild(PathBuilder.rectPath(rectangle));
        return node;
    }

    public static ShapeNode line(FloatPoint start, FloatPoint end) {
        ShapeNode node = new ShapeNode();
        node.addChild(PathBuilder.linePath(start, end));
        return node;
    }

    /**
     * The triangle path is closed, so isFilled() on this node returns true.
     */
    public static ShapeNode trianglePath(FloatPoint first, FloatPoint second, FloatPoint third) {
        ShapeNode node = new ShapeNode();
        PathBuilder path = new PathBuilder();
        path.closed = true;
        node.addChild(path);
        // One x,y pair per vertex, in the order given.
        path.addChild(new PointList(
            new float[]
                {
                    first.x,
                    first.y,
                    second.x,
                    second.y,
                    third.x,
                    third.y
                }));
        return node;
    }

    /**
     * The flag is passed through to fromPoints; the generated stripes pass true.
     */
    public static ShapeNode polygon(FloatPoint[] points, boolean flag) {
        ShapeNode node = new ShapeNode();
        node.addChild(PathBuilder.fromPoints(points, flag));
        return node;
    }

    @Override
    public void visit(ElementVisitor visitor) throws Exception {
        // Only in this branch are the children walked, between visitSymbol and leaveSymbol: the
        // path-data writer always takes the geometry itself. Otherwise the visitor receives a new
        // node that wraps the generated content.
        if (visitor instanceof SvgPathWriter || visitor.done || this.shape == null || !(this.shape instanceof LinearGradientBrush || this.shape instanceof PathGradientBrush || this.shape instanceof FramedBox)) {
            visitor.visitSymbol(this);
            super.visit(visitor);
            visitor.leaveSymbol(this);
            return ;
        }
        // Assigned in every branch below, then given this node's transform and wrapped before the
        // visitor sees it.
        TiledNode content;
        if (this.shape instanceof LinearGradientBrush) {
            LinearGradientBrush linearBrush = (LinearGradientBrush)this.shape;
            Bounds area = this.bounds;
            TiledNode stripes = new TiledNode();
            Gradient blend = linearBrush.colorBlend;
            if (blend != null) {
                Bounds rectangle = linearBrush.rectangle;
                // The brush rectangle is converted from pixels to points before the rotated layout
                // is computed.
                float left = (float)CellsUtils.pixelsToPoints(rectangle.x);
                float top = (float)CellsUtils.pixelsToPoints(rectangle.y);
                float width = (float)CellsUtils.pixelsToPoints(rectangle.width);
                float height = (float)CellsUtils.pixelsToPoints(rectangle.height);
                if (linearBrush.angle != null) {
                    double angle = linearBrush.angle.doubleValue();
                    double centerX = width / 2.0F + left;
                    double centerY = height / 2.0F + top;
                    // spanX and spanY are the sides of the box enclosing the rectangle once
                    // rotated by the angle in degrees; a 100 by 50 rectangle gives 50 and 100 at
                    // 90 degrees, and 100 and 50 at 0 degrees.
                    double spanX = Math.abs(Math.cos(angle * Math.PI / 180.0)) * (double)width + Math.abs(Math.sin(angle * Math.PI / 180.0)) * (double)height;
                    double spanY = Math.abs(Math.cos(angle * Math.PI / 180.0)) * (double)height + Math.abs(Math.sin(angle * Math.PI / 180.0)) * (double)width;
                    // Stripes are laid out unrotated from the left edge of that enclosing box and
                    // then turned about the center, so together they cover the rotated rectangle;
                    // this branch never tiles against the shape bounds.
                    double x = centerX - spanX / 2.0;
                    double y = centerY - spanY / 2.0;
                    Matrix2 rotation = new Matrix2();
                    rotation.rotateAt((float)angle, new FloatPoint(centerX, centerY));
                    Color2[] colors = blend.colors;
                    float[] positions = blend.positions;
                    for (int i = 1; i < colors.length; i++) {
                        // Each stripe's width is the span times the gap between its two stops:
                        // stops 0, 0.25 and 1 with spanX 200 give steps 50 and 150, drawn as 51
                        // and 150.
                        double step = spanX * (double)(positions[i] - positions[i - 1]);
                        // every stripe but the last overlaps the next one by one unit
                        double stripeWidth = i != colors.length - 1 ? step + 1.0 : step;
                        // The first four points are the stripe's corners; the last two sit on its
                        // left and right edges at centerY and, once rotated, become the start and
                        // end of the color ramp.
                        FloatPoint[] corners = {
                                new FloatPoint(x, y),
                                new FloatPoint(x, y + spanY),
                                new FloatPoint(x + stripeWidth, y + spanY),
                                new FloatPoint(x + stripeWidth, y),
                                new FloatPoint(x, centerY),
                                new FloatPoint(x + stripeWidth, centerY)
                        };
                        rotation.transformPoints(corners);
                        ShapeNode stripe = polygon(new FloatPoint[]{corners[0], corners[1], corners[2], corners[3]}, true);
                        stripe.shape = new ShadingPattern(corners[4], corners[5], colors[i - 1], colors[i]);
                        stripes.addChild(stripe);
                        // x moves by step, not stripeWidth, so the one-unit overlap stays under
                        // the next stripe.
                        x += step;
                    }
                    content = stripes;
                } else {
                    // Without an angle the brush's own transform places the band, and the
                    // rectangle stays in pixels until after that transform.
                    Matrix2 brushTransform = linearBrush.getTransform();
                    Color2[] colors = blend.colors;
                    float[] positions = blend.positions;
                    if (positions.length > 1) {
                        // drop repeated stop positions, keeping the last color of each run
                        ArrayList list = new ArrayList();
                        ArrayList list1 = new ArrayList();
                        // Scanning from the end, positions 0, 0.5, 0.5, 1 with colors A, B, C, D
                        // give 1/D, 0.5/C, 0/A, reversed to 0, 0.5, 1 with A, C, D.
                        list.add(positions[positions.length - 1]);
                        list1.add(colors[positions.length - 1]);
                        float last = positions[positions.length - 1];
                        for (int i = positions.length - 2; i >= 0; i--)
                            if (positions[i] != last) {
                                last = positions[i];
                                list.add(last);
                                list1.add(colors[i]);
                            }
                        Collections.reverse(list);
                        Collections.reverse(list1);
                        // The kept values are written back over the front of the Gradient's own
                        // positions array, which keeps its length.
                        for (int i = 0; i < list.size(); i++)
                            positions[i] = ((Float)list.get(i)).floatValue();
                        Class class1 = Color2[].class;
                        Object object = ByteUtil.castList(list1, Color2.class);
                        // The color list is used only if castList returns a Color2 array;
                        // otherwise colors becomes null.
                        colors = (Color2[])(class1.isInstance(object) ? object : null);
                    }
                    // Two points per interior stop and one per end stop: three stops give 1 + 2 +
                    // 1 = 4 points along the top edge, and as many along the bottom.
                    int count = 2 * positions.length - 2;
                    FloatPoint[] topPoints = new FloatPoint[count];
                    FloatPoint[] bottomPoints = new FloatPoint[2 * positions.length - 2];
                    int j = 0;
                    for (int i = 0; i < positions.length; i++) {
                        // An interior stop stores its point and then, at the next index, a copy
                        // one unit to the left; after ++j, j - 1 refers to the point just stored.
                        if (i > 0 && i < positions.length - 1) {
                            topPoints[j] = new FloatPoint(Calculations.scaleOffset(positions[i], rectangle.width, rectangle.x, 1.0F), rectangle.y);
                            bottomPoints[j] = new FloatPoint(Calculations.scaleOffset(positions[i], rectangle.width, rectangle.x, 1.0F), rectangle.getBottom());
                            topPoints[++j] = new FloatPoint(topPoints[j - 1].x - 1.0F, topPoints[j - 1].y);
                            bottomPoints[j] = new FloatPoint(bottomPoints[j - 1].x - 1.0F, bottomPoints[j - 1].y);
                        } else {
                            // End stops use position times width plus x directly, so 0 and 1 give
                            // the rectangle's left and right edges.
                            topPoints[j] = new FloatPoint(positions[i] * rectangle.width + rectangle.x, rectangle.y);
                            bottomPoints[j] = new FloatPoint(positions[i] * rectangle.width + rectangle.x, rectangle.getBottom());
                        }
                        j++;
                    }
                    // Points are moved by the brush transform while still in pixels and only then
                    // converted to points.
                    brushTransform.transformPoints(topPoints);
                    brushTransform.transformPoints(bottomPoints);
                    ShapeBuilder.snapNearZero(topPoints);
                    ShapeBuilder.snapNearZero(bottomPoints);
                    for (int i = 0; i < count; i++) {
                        topPoints[i] = new FloatPoint((float)CellsUtils.pixelsToPoints(topPoints[i].x), (float)CellsUtils.pixelsToPoints(topPoints[i].y));
                        bottomPoints[i] = new FloatPoint((float)CellsUtils.pixelsToPoints(bottomPoints[i].x), (float)CellsUtils.pixelsToPoints(bottomPoints[i].y));
                    }
                    j = 0;
                    // Stripe i takes points j and j + 1 with j stepping by 2: for top points 0, s,
                    // s - 1 and w, stripe 0 runs from 0 to s and stripe 1 from s - 1 to w, so each
                    // later stripe starts one unit left of its stop.
                    for (int i = 0; i < colors.length - 1; i++) {
                        ShadingPattern pattern = new ShadingPattern(topPoints[j], topPoints[j + 1], colors[i], colors[i + 1]);
                        ShapeNode stripe = polygon(new FloatPoint[]{topPoints[j], topPoints[j + 1], bottomPoints[j + 1], bottomPoints[j]}, true);
                        stripe.shape = pattern;
                        stripes.addChild(stripe);
                        j += 2;
                    }
                    // Tiling needs a non-empty shape area and a wrap mode other than 4; otherwise
                    // the single band is used.
                    if (!area.isEmpty() && linearBrush.wrapMode != 4) {
                        // repeat the gradient band until it covers the shape bounds
                        TiledNode tiles = new TiledNode();
                        // The untranslated band is the first tile; each copy below refers to the
                        // same stripes node instead of rebuilding it.
                        tiles.addChild(stripes);
                        PathData outline = new PathData();
                        outline.setWindingRule(0);
                        float rectX = rectangle.x;
                        float rectY = rectangle.y;
                        float rectWidth = rectangle.width;
                        float rectHeight = rectangle.height;
                        outline.moveTo(rectX, rectY);
                        outline.lineTo(rectX + rectWidth, rectY);
                        outline.lineTo(rectX + rectWidth, rectY + rectHeight);
                        outline.lineTo(rectX, rectY + rectHeight);
                        outline.close();
                        // The band's size is the bounding box of the brush rectangle after the
                        // brush transform, converted to points, and copies are shifted by whole
                        // multiples of it.
                        Rectangle transformed = brushTransform.matrix.createTransformedShape(outline.getBounds2D()).getBounds();
                        float boundsX = (float)transformed.getX();
                        float boundsY = (float)transformed.getY();
                        float boundsWidth = (float)transformed.getWidth();
                        float boundsHeight = (float)transformed.getHeight();
                        float tileLeft = (float)CellsUtils.pixelsToPoints(boundsX);
                        float tileTop = (float)CellsUtils.pixelsToPoints(boundsY);
                        float tileWidth = (float)CellsUtils.pixelsToPoints(boundsWidth);
                        float tileHeight = (float)CellsUtils.pixelsToPoints(boundsHeight);
                        int leftCount = 0;
                        // Adds copies to the left while the next one would still start right of
                        // area.x: with tileLeft 100, tileWidth 40 and area.x 10 the tests see 99,
                        // 59, 19 and -21, giving three copies, the last starting at -20.
                        while (tileLeft - 1.0F - leftCount * tileWidth > area.x) {
                            leftCount++;
                            TiledNode tile = new TiledNode();
                            tile.matrix = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, -leftCount * tileWidth, 0.0F);
                            tile.addChild(stripes);
                            tiles.addChild(tile);
                        }
                        int rightCount = 0;
                        // The right, up and down loops work the same way against the area's right,
                        // top and bottom edges, each shifting along one axis only.
                        while (rightCount * tileWidth + (tileLeft + tileWidth + 1.0F) < area.getRight()) {
                            rightCount++;
                            TiledNode tile = new TiledNode();
                            tile.matrix = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, rightCount * tileWidth, 0.0F);
                            tile.addChild(stripes);
                            tiles.addChild(tile);
                        }
                        int upCount = 0;
                        while (tileTop - 1.0F - upCount * tileHeight > area.y) {
                            upCount++;
                            TiledNode tile = new TiledNode();
                            tile.matrix = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, -upCount * tileHeight);
                            tile.addChild(stripes);
                            tiles.addChild(tile);
                        }
                        int downCount = 0;
                        while (downCount * tileHeight + (tileTop + tileHeight + 1.0F) < area.getBottom()) {
                            downCount++;
                            TiledNode tile = new TiledNode();
                            tile.matrix = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, downCount * tileHeight);
                            tile.addChild(stripes);
                            tiles.addChild(tile);
                        }
                        content = tiles;
                    } else {
                        content = stripes;
                    }
                }
            } else {
                // A brush without a color blend yields an empty group.
                content = stripes;
            }
        } else if (this.shape instanceof PathGradientBrush) {
            PathGradientBrush pathBrush = (PathGradientBrush)this.shape;
            TiledNode rings = new TiledNode();
            Gradient gradient = pathBrush.colorBlend;
            if (gradient != null) {
                // The brush path's bounds in points give the center and radius of the rings.
                Bounds brushBounds = pathBrush.path.getBounds();
                float left = (float)CellsUtils.pixelsToPoints(brushBounds.x);
                float top = (float)CellsUtils.pixelsToPoints(brushBounds.y);
                float width = (float)CellsUtils.pixelsToPoints(brushBounds.width);
                float height = (float)CellsUtils.pixelsToPoints(brushBounds.height);
                int length = gradient.colors.length;
                Color2[] colors = new Color2[length];
                float[] positions = new float[length];
                // Stops are reversed and mirrored: positions 0, 0.3, 1 with colors A, B, C become
                // 0, 0.7, 1 with C, B, A.
                for (int k = 0; k < length; k++) {
                    colors[k] = gradient.colors[length - 1 - k];
                    positions[k] = 1.0F - gradient.positions[length - 1 - k];
                }
                // The radius is half the larger side: a 200 by 100 box gives its middle as center
                // and radius 100.
                float radius = width / 2.0F;
                float centerX = left + radius;
                float halfHeight = height / 2.0F;
                float centerY = top + halfHeight;
                if (width < height)
                    radius = halfHeight;
                CompositeNode ringGroup = new TiledNode();
                double traveled = 0.0;
                int i = 1;
                // draw scaled outlines from the center outwards, blending between neighbouring stops
                outer:
                while (i < length) {
                    int red1;
                    int green1;
                    int blue1;
                    int red2;
                    int green2;
                    int blue2;
                    double segment;
                    double step;
                    try {
                        Color2 from = colors[i - 1];
                        Color2 to = colors[i];
                        red1 = from.getRed() & 0xff;
                        green1 = from.getGreen() & 0xff;
                        blue1 = from.getBlue() & 0xff;
                        red2 = to.getRed() & 0xff;
                        green2 = to.getGreen() & 0xff;
                        blue2 = to.getBlue() & 0xff;
                        // A segment shorter than 30 is cut into 30 steps, a longer one into steps
                        // of 1: with radius 100, a gap of 0.2 gives 20 units in steps of about
                        // 0.67, a gap of 0.7 gives 70 steps of 1, and a zero gap gives step 0 so
                        // the inner loop does not run.
                        segment = (positions[i] - positions[i - 1]) * radius;
                        if (segment < 30.0) {
                            step = segment / 30.0;
                        } else {
                            step = 1.0;
                        }
                    } catch (Exception exception) {
                        // A stop that cannot be read ends ring generation; rings already added are
                        // kept.
                        break;
                    }
                    double position = 0.0;
                    // Runs until position passes the segment end by half a step, so the last ring
                    // reaches the next stop's color; segment 70 with step 1 gives 71 passes.
                    while (position < step / 2.0 + segment) {
                        // The ratio can slightly exceed 1 on the last pass; the clamps below keep
                        // each channel within 0 to 255.
                        double ratio = position / segment;
                        int red = (int)((red2 - red1) * ratio + red1);
                        int green = (int)((green2 - green1) * ratio + green1);
                        int blue = (int)((blue2 - blue1) * ratio + blue1);
                        if (red < 0)
                            red = 0;
                        if (red > 255)
                            red = 255;
                        if (green < 0)
                            green = 0;
                        if (green > 255)
                            green = 255;
                        if (blue < 0)
                            blue = 0;
                        if (blue > 255)
                            blue = 255;
                        try {
                            Color2 color = Color2.fromRgb(red, green, blue);
                            // The first pass, at traveled 0, adds no ring because its scale would
                            // be 0.
                            if (traveled > 0.0) {
                                float scale = (float)(traveled / radius);
                                // The ring's matrix scales its pen too, so the width is divided by
                                // the scale: step 1 at scale 0.25 gives a pen of 6, drawn about
                                // 1.5 wide.
                                float thickness = (float)Math.abs(1.5D * step / scale);
                                GraphicsState pen = new GraphicsState(color, thickness);
                                TiledNode ring = new TiledNode();
                                float offset = 1.0F - scale;
                                // Scales about the center, since translation center times (1 -
                                // scale) keeps it fixed: scale 0.25 with centerX 100 maps 100 to
                                // 25 + 75 = 100.
                                ring.matrix = new Matrix2(scale, 0.0F, 0.0F, scale, centerX * offset, centerY * offset);
                                PathOptions options = new BasicPathOptions();
                                options.setFlags(2);
                                // Each ring gets its own node built from the brush path, carrying
                                // the pen as its stroke.
                                ShapeNode outline = ByteUtil.createNode(pathBrush.path, options);
                                outline.stroke = pen;
                                ring.addChild(outline);
                                ringGroup.addChild(ring);
                            }
                            position += step;
                            // traveled carries across segments, so rings keep growing outward from
                            // one stop pair to the next.
                            traveled += step;
                        } catch (Exception exception) {
                            // A failure while building a ring ends both loops.
                            break outer;
                        }
                    }
                    i++;
                }
                rings.addChild(ringGroup);
            }
            content = rings;
        } else {
            FramedBox textureBrush = (FramedBox)this.shape;
            TiledNode images = new TiledNode();
            RasterImage image = textureBrush.dimension;
            Bounds brushBounds = textureBrush.getBounds();
            float left = (float)CellsUtils.pixelsToPoints(brushBounds.x);
            float top = (float)CellsUtils.pixelsToPoints(brushBounds.y);
            float width = (float)CellsUtils.pixelsToPoints(brushBounds.width);
            float height = (float)CellsUtils.pixelsToPoints(brushBounds.height);
            // Tile counts round up: a 250-wide area and a 100-wide image give 3 columns.
            int columns = (int)Math.ceil(brushBounds.width / (float)image.getWidth());
            int rows = (int)Math.ceil(brushBounds.height / (float)image.getHeight());
            if (image instanceof Bitmap2) {
                MemoryStream stream = new MemoryStream();
                // Tiles are painted into one new bitmap the size of the brush bounds in pixels,
                // which is then encoded and placed as one image sized in points.
                RasterImage tiled = new Bitmap2((int)brushBounds.width, (int)brushBounds.height, 2498570);
                tiled.dpiX = image.dpiX;
                tiled.dpiY = image.dpiY;
                RasterCanvas canvas = RasterCanvas.fromImage(tiled);
                // Wrap mode 0 repeats the image from the top-left corner, column by column; any
                // other mode draws it once, stretched over the whole bitmap.
                if (textureBrush.frame.wrapMode == 0) {
                    int tileX = 0;
                    for (int i = 0; i < columns; i++) {
                        int tileY = 0;
                        for (int j = 0; j < rows; j++) {
                            image.getWidth();
                            image.getHeight();
                            canvas.innerCanvas.drawBitmap(image.loadBitmap().nativeBitmap, tileX, tileY, null);
                            tileY += image.getHeight();
                        }
                        tileX += image.getWidth();
                    }
                } else {
                    canvas.drawImage(image, new Bounds(0.0F, 0.0F, (float)tiled.getWidth(), (float)tiled.getHeight()), new Bounds(0.0F, 0.0F, (float)image.getWidth(), (float)image.getHeight()));
                }
                // Flushed before encoding; the bitmap is released only after a successful write.
                canvas.flush();
                try {
                    tiled.write(stream, ChartOptions.imageFormat);
                    tiled.releaseBitmap();
                    images.addChild(ImageItem.create(new FloatPoint(left, top), new Vector2F(width, height), stream));
                } catch (Exception exception) {
                    // the texture is left out when it cannot be encoded
                }
            } else if (image instanceof app.graphics.font.FontData) {
                // For this image type no bitmap is drawn; each tile becomes its own ImageItem
                // sharing the image data, stepping by the image size.
                if (textureBrush.frame.wrapMode == 0) {
                    for (int i = 0; i < columns; i++) {
                        float tileY = top;
                        for (int j = 0; j < rows; j++) {
                            images.addChild(new ImageItem(new FloatPoint(left, tileY), new Vector2F((float)image.getWidth(), (float)image.getHeight()), image.imageData));
                            tileY += (float)image.getHeight();
                        }
                        // left is advanced in place, so after this loop it no longer holds the
                        // brush's left edge.
                        left += (float)image.getWidth();
                    }
                } else {
                    // Otherwise one item covers the brush bounds.
                    images.addChild(new ImageItem(new FloatPoint(left, top), new Vector2F(width, height), image.imageData));
                }
            }
            // Any other image type leaves the group empty.
            content = images;
        }
        TiledNode root = new TiledNode();
        root.paint = this;
        // Replaces any matrix the content group had with this node's transform, which may be null.
        content.matrix = this.transform;
        root.addChild(content);
        // The visitor receives this wrapper; visitSymbol is not called for this node on this path.
        root.visit(visitor);
    }

    @Override
    public boolean isVisible() {
        // Visible only when a stroke pen is set, regardless of the fill.
        return this.stroke != null;
    }

    @Override
    public ShapeNode getPath() {
        return null;
    }

    @Override
    public Matrix2 getTransform() {
        return this.transform;
    }

    public boolean isFilled() {
        // Only the last child decides: a PathBuilder answers with its closed flag, a nested
        // ShapeNode answers recursively, and no children or any other child type gives false.
        if (this.getChildCount() == 0)
            return false;
        Class class1 = PathBuilder.class;
        RenderNode renderNode = this.getChild(this.getChildCount() - 1);
        PathBuilder path = (PathBuilder)(class1.isInstance(renderNode) ? renderNode : null);
        if (path != null) {
            return path.closed;
        }
        ShapeNode node = (ShapeNode)(ShapeNode.class.isInstance(renderNode) ? renderNode : null);
        if (node != null) {
            return node.isFilled();
        }
        return false;
    }

}
