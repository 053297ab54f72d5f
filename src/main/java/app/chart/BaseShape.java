package app.chart;

/**
 * The fill properties of a drawing object's property set: fill type (384), fore colour (385) and
 * opacity (386, 16.16 fixed point), back colour (387), shade type (412) and the filled flag (bit 4
 * of 447). FillFormat3 reads a fill from it; the record writer writes one into it.
 */
public class BaseShape {
    public DrawingObject owner;
    public AttributeBlock properties;
    /** The same property set, under the name the writer uses. */
    public AttributeBlock attributes;
    public Workbook workbook;

    public BaseShape(DrawingObject owner, AttributeBlock properties, Workbook workbook) {
        this.owner = owner;
        this.properties = properties;
        this.attributes = properties;
        this.workbook = workbook;
    }

    public boolean isFilled() {
        return properties.getFlag(447, 4, true);
    }

    public int getFillKind() {
        return properties.getInt(384, 0);
    }

    /** The shade type; the default 0x40000003 is a template with gamma and sigma correction. */
    public int getShapeType() {
        return properties.getInt(412, 0x40000003);
    }

    public Color2 getForeColor() {
        return properties.getColor(385, Color2.white());
    }

    public Color2 getBackColor() {
        return properties.getColor(387, Color2.white());
    }

    /** One minus the fill opacity. */
    public double getTransparency() {
        return MathUtil.round(1.0 - properties.getFloat(386, 1.0F), 2);
    }

    public void setType(int fillKind) {
        properties.put(384, 0, fillKind);
    }

    public void setFill(Color2 color) {
        properties.setColor(385, color);
    }

    public void setOpacity(double opacity) {
        properties.putFloat(386, (float) opacity);
    }

    /**
     * The built-in texture type (0 to 23) whose picture has the given digest, or 24 when the
     * picture is none of them.
     */
    public static int readLength(byte[] digest) {
        for (int typeCode = 0; typeCode < 24; typeCode++) {
            byte[] record = BinarySearchUtil.createBuffer(typeCode);
            byte[] image = new byte[record.length - 25];
            System.arraycopy(record, 25, image, 0, image.length);
            if (java.util.Arrays.equals(CellsUtils.md5Digest(image), digest)) {
                return typeCode;
            }
        }
        return 24;
    }

    /**
     * The stop data (the layout of property 49559) of preset gradient presetIndex (0 to 23): no
     * preset colours are held, so each preset is two stops of its own, a colour whose hue goes
     * round in steps of 15 degrees at 0 and its opposite hue, lighter, at 100. Null for 24 and
     * other indexes.
     */
    public static byte[] getPresetGradient(int presetIndex) {
        if (presetIndex < 0 || presetIndex >= 24) {
            return null;
        }
        int[] colors = new int[] {
            BinarySearchUtil.fromHsv(new HsvColor(presetIndex * 15.0, 0.9, 0.8)).argb,
            BinarySearchUtil.fromHsv(new HsvColor((presetIndex * 15.0 + 180.0) % 360.0, 0.4, 1.0)).argb };
        byte[] data = new byte[6 + 2 * 8];
        System.arraycopy(f.g.a.mc.draw.ByteUtil.shortToBytes(2), 0, data, 0, 2);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.shortToBytes(2), 0, data, 2, 2);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.shortToBytes(8), 0, data, 4, 2);
        for (int index = 0; index < 2; index++) {
            int pos = 6 + index * 8;
            data[pos] = (byte) (colors[index] >> 16);
            data[pos + 1] = (byte) (colors[index] >> 8);
            data[pos + 2] = (byte) colors[index];
            System.arraycopy(f.g.a.mc.draw.ByteUtil.intToBytes(index * 65536), 0, data, pos + 4, 4);
        }
        return data;
    }

    /** The pattern of each pattern blip tag from 196 on (the inverse of FillFormat3's table). */
    private static final int[] PATTERN_TAGS = new int[] {
        2, 7, 14, 20, 26, 32, 38, 44, 3, 8, 15, 21, 27, 33, 39, 45, 4, 9, 16, 22, 29, 34, 40, 46,
        13, 10, 17, 23, 28, 35, 41, 47, 5, 11, 18, 24, 30, 36, 42, 48, 6, 12, 19, 25, 31, 37, 43, 49 };

    /**
     * The picture (property 49542) of a pattern fill: the record layout BitmapImage.parse reads,
     * with the pattern's tag (196 to 243) at byte 24 as FillFormat3 reads it back, then an 8 x 8
     * two-colour bitmap. No pattern bitmaps are held, so the bitmap is a plain checker of the two
     * palette colours; the fore and back colours go into their own properties. Null for a pattern
     * without a tag.
     */
    public static byte[] pictureBytes(int pattern) {
        int tag = -1;
        for (int index = 0; index < PATTERN_TAGS.length; index++) {
            if (PATTERN_TAGS[index] == pattern) {
                tag = 196 + index;
                break;
            }
        }
        if (tag == -1) {
            return null;
        }
        byte[] dib = new byte[40 + 8 + 8 * 4];
        System.arraycopy(f.g.a.mc.draw.ByteUtil.intToBytes(40), 0, dib, 0, 4);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.intToBytes(8), 0, dib, 4, 4);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.intToBytes(8), 0, dib, 8, 4);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.shortToBytes(1), 0, dib, 12, 2);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.shortToBytes(1), 0, dib, 14, 2);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.intToBytes(8 * 4), 0, dib, 20, 4);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.intToBytes(2), 0, dib, 32, 4);
        // palette: black, then white
        dib[44] = (byte) 0xFF;
        dib[45] = (byte) 0xFF;
        dib[46] = (byte) 0xFF;
        for (int row = 0; row < 8; row++) {
            dib[48 + row * 4] = (byte) (row % 2 == 0 ? 0xAA : 0x55);
        }
        byte[] record = new byte[25 + dib.length];
        System.arraycopy(f.g.a.mc.draw.ByteUtil.shortToBytes(0x7A8 << 4), 0, record, 0, 2);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.shortToBytes(0xF01F), 0, record, 2, 2);
        System.arraycopy(f.g.a.mc.draw.ByteUtil.intToBytes(record.length - 8), 0, record, 4, 4);
        System.arraycopy(CellsUtils.md5Digest(dib), 0, record, 8, 16);
        record[24] = (byte) tag;
        System.arraycopy(dib, 0, record, 25, dib.length);
        return record;
    }
}
