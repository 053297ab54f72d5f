package drawing.brush2;

/**
 * Builds the EMF+ objects (image, brush, region) that describe drawing objects, for recording them
 * into a metafile.
 */
public final class ObjectSerializer {
    private ObjectSerializer() {
    }

    /** The EMF+ transform object holding the six elements of matrix. */
    public static TransformMatrix serializeMatrix(app.graphics.brush.AffineMatrix matrix) {
        float[] elements = matrix.getElements();
        TransformMatrix data = new TransformMatrix();
        data.m11 = elements[0];
        data.m12 = elements[1];
        data.m21 = elements[2];
        data.m22 = elements[3];
        data.dx = elements[4];
        data.dy = elements[5];
        return data;
    }

    /** The EMF+ path object of path: its points as floats and one type byte per point. */
    public static PathData serializePath(app.graphics.brush.GraphicsPath path) {
        app.graphics.brush.PathData raw = path.getRawPathData();
        int count = raw.points == null ? 0 : raw.points.length;
        PathData data = new PathData();
        data.pathPointCount = count;
        FloatPoint[] points = new FloatPoint[count];
        TypedDataRecord[] types = new TypedDataRecord[count];
        for (int i = 0; i < count; i++) {
            points[i] = new FloatPoint(raw.points[i]);
            // The type byte is split as the path reader splits it.
            int value = raw.pointTypes[i] & 255;
            types[i] = new TypedDataRecord();
            types[i].data = value;
            types[i].flags = value >> 4;
            types[i].type = value & 15;
        }
        data.pathPoints = points;
        data.pathPointTypes = types;
        return data;
    }

    /** The EMF+ image object of image: its pixels as an uncompressed 32 bpp ARGB bitmap. */
    public static ImageObject serializeImage(f.g.b.yf0.drawing.Graphics image) {
        app.drawing3.RasterImage raster = image.getRasterImage();
        int width = raster.getWidth();
        int height = raster.getHeight();
        app.image.model.BitmapInfo info = raster.getPixels(new app.drawing3.IntRectangle(0, 0, width, height), 1, 2498570);
        int[] pixels = new int[width * height];
        app.chart2.ArrayUtil.readPixels(info.data, pixels, 0, pixels.length);
        raster.addFrame(info);
        // Each row holds the pixels as little-endian 32-bit values (blue, green, red, alpha).
        byte[][] rows = new byte[height][width * 4];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width * 4; x++)
                rows[y][x] = (byte) (pixels[y * width + x / 4] >> ((x % 4) << 3));
        ImageData data = new ImageData();
        data.chunks = rows;
        BitmapData bitmap = new BitmapData();
        bitmap.width = width;
        bitmap.height = height;
        bitmap.stride = width * 4;
        bitmap.pixelFormat = 2498570;
        bitmap.type = 0;
        bitmap.source = data;
        ImageObject object = new ImageObject();
        object.imageType = 1;
        object.imageData = bitmap;
        return object;
    }

    /**
     * The EMF+ brush object of paint: a solid color, a hatch, an image texture, a path gradient or
     * a linear gradient. A brush transform other than identity is written with flag 2.
     */
    public static BrushData2 serializePaint(f.g.b.yf0.drawing.Paint2 paint) {
        BrushData2 brush = new BrushData2();
        if (paint instanceof f.g.b.yf0.drawing.SolidPaint) {
            SolidColorData solid = new SolidColorData();
            solid.color = new ArgbColor(((f.g.b.yf0.drawing.SolidPaint) paint).color.solidColor);
            brush.brushType = 0;
            brush.fill = solid;
        } else if (paint instanceof f.g.b.yf0.drawing.PathPaint) {
            app.graphics.brush.TilePattern pattern = ((f.g.b.yf0.drawing.PathPaint) paint).fill;
            HatchBrushData hatch = new HatchBrushData();
            hatch.hatchStyle = pattern.index;
            hatch.foreColor = new ArgbColor(pattern.primaryPath);
            hatch.backColor = new ArgbColor(pattern.secondaryPath);
            brush.brushType = 1;
            brush.fill = hatch;
        } else if (paint instanceof f.g.b.yf0.drawing.Canvas2) {
            f.g.b.yf0.drawing.Canvas2 canvas = (f.g.b.yf0.drawing.Canvas2) paint;
            BrushData3 texture = new BrushData3();
            texture.wrapMode = canvas.mode;
            texture.optionalData = new ImageTransformData();
            if (!canvas.matrix.isIdentity()) {
                texture.brushDataFlags |= 2;
                texture.optionalData.matrix = serializeMatrix(canvas.matrix);
            }
            texture.optionalData.imageObject = serializeImage(canvas.source);
            brush.brushType = 2;
            brush.fill = texture;
        } else if (paint instanceof f.g.b.yf0.drawing.Shadow) {
            app.graphics.brush.GradientBrush gradient = ((f.g.b.yf0.drawing.Shadow) paint).blur;
            BrushData data = new BrushData();
            // Flag 1: the boundary is a path.
            data.brushDataFlags = 1;
            data.wrapMode = gradient.wrapMode;
            data.centerColor = new ArgbColor(gradient.transform);
            data.centerPoint = new FloatPoint(gradient.center);
            app.drawing3.Color2[] colors = gradient.getTransforms();
            data.surroundingColorCount = colors.length;
            data.surroundingColors = new ArgbColor[colors.length];
            for (int i = 0; i < colors.length; i++)
                data.surroundingColors[i] = new ArgbColor(colors[i]);
            BoundaryPathData boundary = new BoundaryPathData();
            boundary.boundaryPath = serializePath(gradient.path);
            boundary.pathSize = boundary.boundaryPath.size();
            data.boundaryData = boundary;
            data.optionalData = new TransformBlendData();
            if (!gradient.getTransform().isIdentity()) {
                data.brushDataFlags |= 2;
                data.optionalData.matrix = serializeMatrix(gradient.getTransform());
            }
            brush.brushType = 3;
            brush.fill = data;
        } else {
            app.graphics.brush.LinearGradientBrush gradient = ((f.g.b.yf0.drawing.Outline) paint).stroke;
            GradientBrushData data = new GradientBrushData();
            data.wrapMode = gradient.wrapMode;
            data.rectF = new RectangleRecord(gradient.rectangle.copy());
            data.startColor = new ArgbColor(gradient.startColor);
            data.endColor = new ArgbColor(gradient.endColor);
            data.optionalData = new MatrixBrushData();
            if (!gradient.getTransform().isIdentity()) {
                data.brushDataFlags |= 2;
                data.optionalData.transform = serializeMatrix(gradient.getTransform());
            }
            brush.brushType = 4;
            brush.fill = data;
        }
        return brush;
    }

    /**
     * The EMF+ region object of region: one rectangle node per scan rectangle of the region, joined
     * by union nodes (type 2); an empty region is one empty node.
     */
    public static RegionRecord serializeRegion(app.drawing3.Brush region) {
        app.drawing3.RectangleF[] rects = region.getBounds(new app.graphics.brush.AffineMatrix());
        RegionNodeData root = regionNode(0x10000002, null);
        int count = 1;
        for (int i = 0; i < rects.length; i++) {
            RegionNodeData leaf = regionNode(0x10000000, new RectangleRecord(rects[i].copy()));
            if (i == 0) {
                root = leaf;
            } else {
                CombineRegionData union = new CombineRegionData();
                union.left = root;
                union.right = leaf;
                root = regionNode(2, union);
                count += 2;
            }
        }
        RegionRecord record = new RegionRecord();
        // The count is of the child nodes, so the root is not counted.
        record.nodeCount = count - 1;
        record.nodes = new RegionNodeData[] { root };
        return record;
    }

    /** A region node of the given type holding data. */
    public static RegionNodeData regionNode(long type, ObjectRecord data) {
        RegionNodeData node = new RegionNodeData();
        node.dataSize = type;
        node.node = data;
        return node;
    }
}
