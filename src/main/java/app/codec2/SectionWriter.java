package app.codec2;

import java.util.ArrayList;

/**
 * Writes the EMF+ objects (brushes, pens, paths, images, fonts, string formats) that the drawing
 * records refer to by id. Each object is one EmfPlusObject record, begun by beginObject and ended
 * by inner.linkParser.endBlock(); ids run through the 64 slots of the object table.
 */
public final class SectionWriter {
    public ParserContext inner;
    public int next;
    public boolean formatWritten;

    public SectionWriter(ParserContext context) {
        this.inner = context;
    }

    public final int nextId() {
        int id = this.next;
        this.next = (this.next + 1) % 64;
        return id;
    }

    /** Starts the object record: the object type in bits 8 to 14 of the flags, the id in bits 0 to 7. */
    public final void beginObject(int type, int id) throws Exception {
        this.inner.linkParser.beginBlock(16392, (short) ((type << 8) | (id & 0xFF)));
    }

    /** Puts the flags into the int placeholder at position and goes back to the end. */
    public final void finish(int flags, long position) throws Exception {
        ByteStream2 stream = this.inner.source;
        long end = stream.getPosition();
        stream.setPosition(position);
        this.inner.bodyParser.output.writeInt(flags);
        stream.setPosition(end);
    }

    /** An EmfPlusPath: float points, then one type byte each (0 start, 1 line, 3 bezier, 0x80 closes). */
    public final void writePath(Bitmap2 path) throws Exception {
        ArrayList<Long> points = new ArrayList<Long>();
        ArrayList<Byte> types = new ArrayList<Byte>();
        for (int f = 0; f < path.count(); f++) {
            PathBuilder figure = path.get(f);
            int figureStart = points.size();
            for (int n = 0; n < figure.childCount(); n++) {
                PathNode node = figure.getChild(n);
                if (node instanceof Polyline) {
                    LongArray vertices = ((Polyline) node).points;
                    for (int i = 0; i < vertices.size; i++) {
                        addPoint(points, types, vertices.get(i), (byte) 1, figureStart);
                    }
                } else if (node instanceof CurveSegment2) {
                    CurveSegment2 curve = (CurveSegment2) node;
                    addPoint(points, types, curve.start, (byte) 1, figureStart);
                    points.add(curve.control1);
                    types.add((byte) 3);
                    points.add(curve.control2);
                    types.add((byte) 3);
                    points.add(curve.end);
                    types.add((byte) 3);
                }
            }
            if (figure.closed && points.size() > figureStart) {
                types.set(types.size() - 1, (byte) (types.get(types.size() - 1) | 0x80));
            }
        }
        BinaryWriter binary = this.inner.bodyParser;
        binary.writeMagic();
        binary.output.writeInt(points.size());
        binary.output.writeInt(0);
        for (long point : points) {
            binary.writeFloat(Float.intBitsToFloat((int) point));
            binary.writeFloat(FontUtils.getY(point));
        }
        for (byte type : types) {
            binary.writeByte(type);
        }
        binary.padTo4(types.size());
    }

    /** A point continues the figure, except its first point, which starts it; a repeat of the last point is left out. */
    public static void addPoint(ArrayList<Long> points, ArrayList<Byte> types, long point, byte type, int figureStart) {
        if (points.size() == figureStart) {
            points.add(point);
            types.add((byte) 0);
        } else if (!FontUtils.isEqual(points.get(points.size() - 1), point)) {
            points.add(point);
            types.add(type);
        }
    }

    /** An EmfPlusBrush: solid colour, hatch, texture, linear gradient, or path gradient. */
    public final void writeGraphicsObject(GraphicsObject brush) throws Exception {
        BinaryWriter binary = this.inner.bodyParser;
        binary.writeMagic();
        switch (brush.flags) {
            case 0:
                binary.output.writeInt(0);
                binary.writeIndex(((ValueExpression) brush).value);
                break;
            case 1: {
                ColorPair hatch = (ColorPair) brush;
                binary.output.writeInt(1);
                binary.output.writeInt(hatch.key);
                binary.writeIndex(hatch.first);
                binary.writeIndex(hatch.second);
                break;
            }
            case 2: {
                DeflateFilter2 texture = (DeflateFilter2) brush;
                boolean transformed = texture.matrix != null && !texture.matrix.isIdentity();
                binary.output.writeInt(2);
                binary.output.writeInt(transformed ? 2 : 0);
                binary.output.writeInt(texture.channel);
                if (transformed) {
                    binary.writeRect(texture.matrix);
                }
                writeImage(texture.payload);
                break;
            }
            case 3: {
                RectangleElement linear = (RectangleElement) brush;
                boolean transformed = linear.matrix != null && !linear.matrix.isIdentity();
                binary.output.writeInt(4);
                binary.output.writeInt(transformed ? 2 : 0);
                binary.output.writeInt(linear.channel);
                binary.writeMatrix(linear.bounds);
                binary.writeIndex(linear.leftMargin);
                binary.writeIndex(linear.rightMargin);
                binary.writeIndex(linear.leftMargin);
                binary.writeIndex(linear.rightMargin);
                if (transformed) {
                    binary.writeRect(linear.matrix);
                }
                break;
            }
            case 4: {
                // The boundary goes as the points of the path's first figure.
                TransformablePath gradient = (TransformablePath) brush;
                boolean transformed = gradient.matrix != null && !gradient.matrix.isIdentity();
                Color2[] surround = gradient.operands != null ? gradient.operands : new Color2[0];
                binary.output.writeInt(3);
                binary.output.writeInt(transformed ? 2 : 0);
                binary.output.writeInt(gradient.channel);
                binary.writeIndex(gradient.lastOperand != null ? gradient.lastOperand : Color2.Transparent);
                binary.writeFloat(Float.intBitsToFloat((int) gradient.offset));
                binary.writeFloat(FontUtils.getY(gradient.offset));
                binary.output.writeInt(surround.length);
                for (Color2 color : surround) {
                    binary.writeIndex(color);
                }
                LongArray boundary = new LongArray();
                Bitmap2 shape = gradient.graphicsContext;
                if (shape != null && shape.count() > 0) {
                    PathBuilder figure = shape.get(0);
                    for (int n = 0; n < figure.childCount(); n++) {
                        PathNode node = figure.getChild(n);
                        if (node instanceof Polyline) {
                            boundary.addAll(((Polyline) node).points);
                        } else if (node instanceof CurveSegment2) {
                            boundary.add(((CurveSegment2) node).start);
                            boundary.add(((CurveSegment2) node).end);
                        }
                    }
                }
                binary.output.writeInt(boundary.size);
                for (int i = 0; i < boundary.size; i++) {
                    binary.writeFloat(Float.intBitsToFloat((int) boundary.get(i)));
                    binary.writeFloat(FontUtils.getY(boundary.get(i)));
                }
                if (transformed) {
                    binary.writeRect(gradient.matrix);
                }
                break;
            }
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * An EmfPlusImage: JPEG, PNG, BMP, TIFF, GIF and EXIF data go as a compressed bitmap, EMF and
     * WMF as a metafile, other images as PNG. Returns the image's own bounds in pixels.
     */
    public final Rect2 writeImage(byte[] data) throws Exception {
        BinaryWriter binary = this.inner.bodyParser;
        int type = ImageProbe.detectType(data);
        if (type != 2 && type != 3 && (type < 4 || type > 9)) {
            RasterImage image = new RasterImage(data);
            ByteBuffer2 png = new ByteBuffer2(0);
            try {
                image.save(png, 6);
                data = png.toByteArray();
            } finally {
                image.dispose();
            }
            type = 6;
        }
        BitmapSize size = ImageProbe.readInfo(data);
        binary.writeMagic();
        if (type == 2 || type == 3) {
            boolean placeable = type == 3 && data.length > 4 && (data[0] & 0xFF) == 0xD7 && (data[1] & 0xFF) == 0xCD;
            binary.output.writeInt(2);
            binary.output.writeInt(type == 2 ? 3 : placeable ? 2 : 1);
            binary.output.writeInt(data.length);
        } else {
            binary.output.writeInt(1);
            binary.output.writeInt(size.width);
            binary.output.writeInt(size.height);
            binary.output.writeInt(0);
            binary.output.writeInt(0);
            binary.output.writeInt(1);
        }
        binary.output.sink.write(data, 0, data.length);
        binary.padTo4(data.length);
        return new Rect2(0, 0, size.width, size.height);
    }
}
