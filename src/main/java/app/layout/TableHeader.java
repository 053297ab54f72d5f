/*
 * Holds a fixed-layout header record with geometry, font-style and four rule attributes. One
 * constructor reads it from a BinaryReader2, and write emits it again. computeScale sizes a
 * ShapeNode from the unit sizes and offsets, with each axis using the other's ratio for
 * quarter-turn rotations. It then binds the four rules into the shape's property set, absorbing
 * stored colors. The no-argument constructor sets version 0x44 and both default sizes to 1000, and
 * the reading constructor calls it first.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BinaryReader2;
import app.codec2.Color2;
import app.codec2.DataWriter;
import app.codec2.MathUtil2;

public final class TableHeader 
{
    public int left ;
    public int top;
    public int right;
    public int bottom;
    public int extra;
    /**
     * Written right after extra as an int; the reading constructor does not set it.
     */
    public int flags;
    public int weight;
    /**
     * These four flags share one short with weight and charSet, at bits 0x10, 0x20, 0x40 and 0x80.
     */
    public boolean italicFlag;
    public boolean underlineFlag;
    public boolean strikeFlag;
    public boolean hiddenFlag;
    public int charSet;
    /**
     * Fourteen raw bytes that the reading constructor takes between extra and widthUnits.
     */
    public byte[] panose;
    public int lineSpacing;
    public int paraSpacing;
    public int reserved;
    public int widthUnits;
    public int heightUnits;
    public int defaultWidth;
    public int defaultHeight;
    public int offsetX;
    public int offsetY;
    public int spacingX;
    public int spacingY;
    public int version;
    public LineAttributes horizontalRule;
    public LineAttributes verticalRule;
    public LineAttributes cellRule;
    public LineAttributes borderRule;
    
    public TableHeader() {
        horizontalRule = new LineAttributes();
        verticalRule = new LineAttributes();
        cellRule = new LineAttributes();
        borderRule = new LineAttributes();
        version = 0x44;
        defaultWidth = 0x3e8;
        defaultHeight = 0x3e8;
        
    }

    /**
     * Fields go out in a fixed order, and each short field is cast down, so values above 0xFFFF
     * lose their high bits.
     */
    public final void write(DataWriter writer) throws Exception {
        writer.writeInt(left);
        writer.writeShort((short)version);
        writer.writeShort((short)top);
        writer.writeShort((short)right);
        writer.writeShort((short)bottom);
        writer.writeShort((short)extra);
        writer.writeInt(flags);
        writer.writeInt(0);
        writer.writeShort((short)0);
        writer.writeInt(0);
        writer.writeShort((short)widthUnits);
        writer.writeShort((short)heightUnits);
        writer.writeShort((short)defaultWidth);
        writer.writeShort((short)defaultHeight);
        writer.writeShort((short)offsetX);
        writer.writeShort((short)offsetY);
        writer.writeShort((short)spacingX);
        writer.writeShort((short)spacingY);
        // Example: weight 4 with italic and charSet 1 packs to 0x0114. weight is not masked here,
        // while reading keeps only its low four bits.
        int tmp = weight;
        if(italicFlag) {
            tmp |= 0x10;
        }
        if(underlineFlag) {
            tmp |= 0x20;
        }
        if(strikeFlag) {
            tmp |= 0x40;
        }
        if(hiddenFlag) {
            tmp |= 0x80;
        }
        writer.writeShort((short)(tmp | (charSet << 8)));
        RtfDrawingWriter.writeBorderStyle(horizontalRule, writer, false);
        RtfDrawingWriter.writeBorderStyle(verticalRule, writer, false);
        RtfDrawingWriter.writeBorderStyle(cellRule, writer, false);
        RtfDrawingWriter.writeBorderStyle(borderRule, writer, false);
        writer.writeShort((short)lineSpacing);
        writer.writeShort((short)paraSpacing);
        writer.writeShort((short)reserved);
    }

    /**
     * Brings degrees into the range 0 to 360, adding 360 for negatives, then truncates to an int.
     * So -90 becomes 270 and 90.7 becomes 90. Only at 90 or 270 is offsets rebuilt, passing the
     * high float first and the low float second; other angles return it unchanged.
     */
    public static long adjustForRotation(long offsets, double degrees) {
        double normalized = degrees % 360D;
        int rotation = (int)(normalized < 0.0 ? normalized + 360D : normalized);
        if(rotation == 90 || rotation == 270) {
            float rotateX = ByteUtil.highFloat(offsets);
            float rotateY = Float.intBitsToFloat((int)offsets);
            offsets = ByteUtil.packFloats(rotateX, rotateY);
        }
        return offsets;
    }

    /**
     * Page size is the packed unit over widthUnits minus offsetX and spacingX, times 1000, or the
     * default when the unit count is 0. Each ratio is default over page, falling back to 1 at
     * zero. Example: both units 2000, offsets and spacing 0, defaults 1000: pages 1000, ratios 1,
     * totals 2000, sizes set to 100.
     */
    public final void computeScale(ShapeNode shape) {
        long offsets = ByteUtil.packFloats(widthUnits, heightUnits);
        offsets = adjustForRotation(offsets, shape.getRotation());
        double pageWidth = widthUnits == 0 ? (double)defaultWidth : ((float)(double)Float.intBitsToFloat((int)offsets) / (float)(widthUnits - offsetX - spacingX)) * 1000F;
        double pageHeight = heightUnits == 0 ? (double)defaultHeight : ((float)(double)(ByteUtil.highFloat(offsets) / (heightUnits - this.offsetY - spacingY)) * 1000F);
        double widthRatio = MathUtil2.isZero(pageWidth) ? 1D : (double)defaultWidth / pageWidth;
        double heightRatio = MathUtil2.isZero(pageHeight) ? 1D : (double)defaultHeight / pageHeight;
        double ratioX = MathUtil2.isZero(widthRatio) ? 1D : widthRatio;
        double ratioY = MathUtil2.isZero(heightRatio) ? 1D : heightRatio;
        double rot = shape.getRotation() % 360D;
        int rotation = (int)(rot < 0.0 ? rot + 360D : rot);
        boolean rotated = rotation == 90 || rotation == 270;
        // At 90 or 270 degrees each axis takes the other axis's ratio.
        double totalW = (double)widthUnits * (rotated ? ratioY : ratioX);
        double totalH = (double)heightUnits * (rotated ? ratioX : ratioY);
        shape.setHeightDirect(totalH / 20D);
        shape.setWidthDirect(totalW / 20D);
        shape.applyScale();
        // Each rule is stored under its own property id and may first absorb a color kept under
        // the paired key.
        bindDrawing(verticalRule, shape, 4107, 924);
        bindDrawing(horizontalRule, shape, 4106, 923);
        bindDrawing(borderRule, shape, 4109, 926);
        bindDrawing(cellRule, shape, 4108, 925);
    }

    /**
     * If the shape holds a value under key, it is cast to Color2, which throws ClassCastException
     * for another type. The attributes are detached and take that color, and the entry is removed
     * after ensureWritable. In every case the attributes are then stored under propId.
     */
    public static void bindDrawing(LineAttributes lineAttributes, ShapeNode shape, int propId, int key) {
        DefaultProperties2 propSet = shape.attributes;
        if(propSet.contains(key)) {
            Color2 color = (Color2)propSet.get(key);
            lineAttributes.detachFromParent();
            lineAttributes.color = color;
            propSet.ensureWritable();
            int propIdx = propSet.indexOfKey(key);
            if(propIdx >= 0) {
                propSet.removeAt(propIdx);
            }
        }
        propSet.set(propId, lineAttributes);
    }

    /**
     * Calls this() first so the four rule objects exist before they are filled. Masked fields read
     * as unsigned, while offsets, spacings, lineSpacing, paraSpacing and reserved keep readShort's
     * sign, so 0xFFFF gives 65535 for widthUnits but -1 for offsetX.
     */
    public TableHeader(BinaryReader2 reader) throws Exception {
        this();
        left = reader.readInt();
        version = reader.readShort() & 0xFFFF;
        top = reader.readShort() & 0xFFFF;
        right = reader.readShort() & 0xFFFF;
        bottom = reader.readShort() & 0xFFFF;
        extra = reader.readShort() & 0xFFFF;
        panose = reader.readBytes(14);
        widthUnits = reader.readShort() & 0xFFFF;
        heightUnits = reader.readShort() & 0xFFFF;
        defaultWidth = reader.readShort() & 0xFFFF;
        defaultHeight = reader.readShort() & 0xFFFF;
        offsetX = reader.readShort();
        offsetY = reader.readShort();
        spacingX = reader.readShort();
        spacingY = reader.readShort();
        // Example: 0x02A7 gives weight 7, underline and hidden set, and charSet 2.
        int fontFlags = reader.readShort() & 0xFFFF;
        weight = fontFlags & 0xF;
        italicFlag = (fontFlags & 0x10) != 0;
        underlineFlag = (fontFlags & 0x20) != 0;
        strikeFlag = (fontFlags & 0x40) != 0;
        hiddenFlag = (fontFlags & 0x80) != 0;
        charSet = (fontFlags & 0xFF00) >> 8;
        // Version 0x3a reads the four rules with the shading-style reader, and every other version
        // uses the legacy border reader. Both read in the horizontal, vertical, cell, border order
        // that write uses.
        if(version == 0x3a) {
            RtfDrawingWriter.readShadingStyle(reader, horizontalRule);
            RtfDrawingWriter.readShadingStyle(reader, verticalRule);
            RtfDrawingWriter.readShadingStyle(reader, cellRule);
            RtfDrawingWriter.readShadingStyle(reader, borderRule);
        } else {
            RtfDrawingWriter.readBorderStyleLegacy(reader, horizontalRule);
            RtfDrawingWriter.readBorderStyleLegacy(reader, verticalRule);
            RtfDrawingWriter.readBorderStyleLegacy(reader, cellRule);
            RtfDrawingWriter.readBorderStyleLegacy(reader, borderRule);
        }
        lineSpacing = reader.readShort();
        paraSpacing = reader.readShort();
        reserved = reader.readShort();
    }
}
