package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * A gradient fill as the binary shape fill record stores it: the stop colours (property 49559,
 * the inverse of what FillFormat3 reads), the angle, the focus and the four fill-to offsets.
 * All stops are written in their own order and positions, so the focus is always 100.
 */
public class GradientShadeInfo {
    public GradientFill fill;
    public TypedList stops;
    public byte[] data;
    public boolean rotateWithShape;
    public Workbook workbook;

    public GradientShadeInfo(GradientFill fill) {
        this.fill = fill;
        this.stops = fill.points;
        this.workbook = fill.context;
        this.rotateWithShape = fill.visible;
        int count = this.stops == null ? 0 : this.stops.getCount();
        if (count == 0) {
            return;
        }
        // 6-byte header (element count, allocated count, element size 8), then per stop the RGB
        // bytes and a 16.16 fixed-point position (percent / 100).
        this.data = new byte[6 + count * 8];
        System.arraycopy(ByteUtil.shortToBytes(count), 0, this.data, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes(count), 0, this.data, 2, 2);
        System.arraycopy(ByteUtil.shortToBytes(8), 0, this.data, 4, 2);
        for (int index = 0; index < count; index++) {
            TimeValue stop = this.stops.getItem(index);
            int rgb = stop.color.toRgb(this.workbook).argb;
            int pos = 6 + index * 8;
            this.data[pos] = (byte) (rgb >> 16);
            this.data[pos + 1] = (byte) (rgb >> 8);
            this.data[pos + 2] = (byte) rgb;
            int position = (int) Math.round(stop.getSeconds() / 100.0 * 65536.0);
            System.arraycopy(ByteUtil.intToBytes(position), 0, this.data, pos + 4, 4);
        }
    }

    public TimeValue lastStop() {
        return this.stops.getItem(this.stops.getCount() - 1);
    }

    /**
     * The stored angle of a linear gradient: FillFormat3 turns a stored angle a into the rotation
     * 90 - a, so the rotation r (60000ths of a degree in the CountFlag) is stored as 90 - r, kept in
     * 0..359. Path gradients have no angle.
     */
    public double angle() {
        if (!(this.fill.shape instanceof CountFlag)) {
            return 0.0;
        }
        double rotation = ((CountFlag) this.fill.shape).count / 60000.0;
        return ((90.0 - rotation) % 360.0 + 360.0) % 360.0;
    }

    /** The focus in percent. */
    public float opacity() {
        return 100.0F;
    }

    /**
     * The fill-to top, right, left and bottom fractions (properties 397 to 400) of a path
     * gradient, the inverse of FillFormat3's Box; zeros for a linear one.
     */
    public double[] offsets() {
        if (!(this.fill.shape instanceof Box)) {
            return new double[4];
        }
        Box box = (Box) this.fill.shape;
        return new double[] { box.top / 100000.0, box.right / 100000.0, (100000 - box.left) / 100000.0, (100000 - box.bottom) / 100000.0 };
    }
}
