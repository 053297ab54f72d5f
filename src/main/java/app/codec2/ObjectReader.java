package app.codec2;

/**
 * Gathers the data of one EMF+ object, which may come in several continued records, and decodes
 * it by its type into the context's object tables under its id.
 */
public final class ObjectReader
{
    public PipelineContext context;

    public ByteBuffer2 data;

    public boolean isContinued;

    public int totalSize;

    public int objectId;

    public int objectType;

    public ObjectReader(PipelineContext context)
    {
        this.context = context;
    }

    public void parseObject() throws Exception
    {
        this.isContinued = false;
        DataReader3 reader = new DataReader3(new ByteBuffer2(this.data.toBytes(), false), true);
        ResourceRegistry3 table = this.context.tokenHandler;
        // Types 8 (image attributes) and 9 (custom line cap) change nothing that is drawn.
        switch (this.objectType)
        {
            case 1:
                table.brushItems.put(this.objectId, readBrush(reader), false);
                break;
            case 2:
                table.penItems.put(this.objectId, readPen(reader), false);
                break;
            case 3:
                table.pathItems.put(this.objectId, new ImageDecoder2(reader, this.context).readBitmap(), false);
                break;
            case 4:
                reader.readInt();
                reader.readInt();
                table.regionItems.put(this.objectId, readRegionNode(reader), false);
                break;
            case 5:
                StreamSource3 image = readImage(reader);
                if (image != null) table.imageItems.put(this.objectId, image, false);
                break;
            case 6:
                table.fontItems.put(this.objectId, readFont(reader), false);
                break;
            case 7:
                table.formatItems.put(this.objectId, readFormat(reader), false);
                break;
            default:
                break;
        }
        this.data = null;
    }

    public GraphicsObject readBrush(DataReader3 reader) throws Exception
    {
        reader.readInt();
        int type = reader.readInt();
        switch (type)
        {
            case 0:
                return new ValueExpression(reader.readColor());
            case 1:
            {
                int style = reader.readInt();
                Color2 fore = reader.readColor();
                return new ColorPair(style, fore, reader.readColor());
            }
            case 2:
            {
                int flags = reader.readInt();
                int wrapMode = reader.readInt();
                Matrix2 transform = (flags & 2) != 0 ? reader.readMatrix() : null;
                StreamSource3 image = readImage(reader);
                if (image == null) return new ValueExpression(Color2.Transparent);
                DeflateFilter2 texture = new DeflateFilter2(image.data, wrapMode);
                if (transform != null) texture.matrix = transform;
                return texture;
            }
            case 4:
            {
                reader.readInt();
                reader.readInt();
                FloatRect rect = reader.readRect();
                Color2 start = reader.readColor();
                return new RectangleElement(rect, start, reader.readColor());
            }
            default:
            {
                // A path gradient is drawn in its centre colour.
                reader.readInt();
                reader.readInt();
                Color2 center = reader.readColor();
                this.context.logError("EmfPlusPathGradientBrush is not supported.");
                return new ValueExpression(center);
            }
        }
    }

    public FormatOption readPen(DataReader3 reader) throws Exception
    {
        reader.readInt();
        reader.readInt();
        int flags = reader.readInt();
        int unit = reader.readInt();
        float width = reader.readFloat();
        Matrix2 transform = (flags & 0x1) != 0 ? reader.readMatrix() : null;
        int startCap = (flags & 0x2) != 0 ? reader.readInt() : 0;
        int endCap = (flags & 0x4) != 0 ? reader.readInt() : 0;
        int join = (flags & 0x8) != 0 ? reader.readInt() : 0;
        float miterLimit = (flags & 0x10) != 0 ? reader.readFloat() : 10.0f;
        int dashStyle = (flags & 0x20) != 0 ? reader.readInt() : 0;
        int dashCap = (flags & 0x40) != 0 ? reader.readInt() : 0;
        float dashOffset = (flags & 0x80) != 0 ? reader.readFloat() : 0.0f;
        float[] dashes = (flags & 0x100) != 0 ? readFloats(reader) : null;
        int alignment = (flags & 0x200) != 0 ? reader.readInt() : 0;
        float[] compound = (flags & 0x400) != 0 ? readFloats(reader) : null;
        for (int cap = 0x800; cap <= 0x1000; cap <<= 1)
        {
            if ((flags & cap) != 0) reader.readBytes(reader.readInt());
        }
        ByteSource pen = new ByteSource(readBrush(reader), (float) this.context.units.convertValue(width, unit));
        pen.startCap = startCap;
        pen.endCap = endCap;
        pen.lineJoin = join;
        pen.miterLimit = miterLimit;
        pen.dashCap = dashCap;
        pen.setDashStyle(dashStyle);
        pen.dashOffset = dashOffset;
        if (dashes != null) pen.setDashPattern(dashes);
        pen.alignment = alignment;
        pen.compoundArray = compound;
        // A pen transform and custom line caps are not drawn; the pen says so when used.
        return new FormatOption(pen, transform != null || (flags & 0x1800) != 0);
    }

    public static float[] readFloats(DataReader3 reader) throws Exception
    {
        float[] values = new float[reader.readInt()];
        for (int i = 0; i < values.length; i++) values[i] = reader.readFloat();
        return values;
    }

    /** One node of a region tree: a combination of two nodes, a rectangle, a path, empty or infinite. */
    public CacheEntry readRegionNode(DataReader3 reader) throws Exception
    {
        int type = reader.readInt();
        switch (type)
        {
            case 0x10000000:
                return new CacheEntry(reader.readRect());
            case 0x10000001:
            {
                reader.readInt();
                return ClipManager.regionOf(new ImageDecoder2(reader, this.context).readBitmap());
            }
            case 0x10000002:
                return new CacheEntry();
            case 0x10000003:
                return new CacheEntry(FloatRect.fromLTRB(-4194304, -4194304, 4194304, 4194304));
            default:
            {
                CacheEntry left = readRegionNode(reader);
                CacheEntry right = readRegionNode(reader);
                android.graphics.Region.Op op;
                switch (type)
                {
                    case 1: op = android.graphics.Region.Op.INTERSECT; break;
                    case 2: op = android.graphics.Region.Op.UNION; break;
                    case 3: op = android.graphics.Region.Op.XOR; break;
                    case 4: op = android.graphics.Region.Op.DIFFERENCE; break;
                    case 5: op = android.graphics.Region.Op.REVERSE_DIFFERENCE; break;
                    default: throw new IllegalStateException("Unknown region node type.");
                }
                left.region.op(right.region, op);
                right.dispose();
                return left;
            }
        }
    }

    /** An image object: compressed bitmap or metafile data; raw pixel data is reported and skipped. */
    public StreamSource3 readImage(DataReader3 reader) throws Exception
    {
        reader.readInt();
        int type = reader.readInt();
        if (type == 1)
        {
            reader.readInt();
            reader.readInt();
            reader.readInt();
            reader.readInt();
            if (reader.readInt() != 1)
            {
                this.context.logError("EmfPlusBitmap with pixel data is not supported.");
                return null;
            }
        }
        else if (type == 2)
        {
            reader.readInt();
            reader.readInt();
        }
        else
        {
            return null;
        }
        ByteStream2 stream = reader.stream;
        return new ByteBlockReader(reader.readBytes((int) (stream.getLength() - stream.getPosition())));
    }

    public GlyphSpec readFont(DataReader3 reader) throws Exception
    {
        reader.readInt();
        float emSize = reader.readFloat();
        int unit = reader.readInt();
        int style = reader.readInt();
        reader.readInt();
        int length = reader.readInt();
        return new GlyphSpec(emSize, unit, style, reader.readUnicodeString(length), this.context);
    }

    public ParagraphStyle readFormat(DataReader3 reader) throws Exception
    {
        ParagraphStyle format = new ParagraphStyle();
        reader.readInt();
        format.flags = reader.readInt() & 0xFFFFFFFFL;
        reader.readInt();
        format.alignment = reader.readInt();
        format.lineAlignment = reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readFloat();
        reader.readInt();
        format.scaleX = reader.readFloat();
        format.scaleY = reader.readFloat();
        format.spacing = reader.readFloat();
        format.trimming = reader.readInt();
        return format;
    }
}
