package app.geometry.data;

import f.g.b.yf0.color.CloneableNode;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.image.header.LongSize;
import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

/**
 * The fixed 88-byte part of an EMF header record: bounds and frame, the " EMF" signature, version,
 * total bytes, record and handle counts, description length and offset, palette entries, and the
 * reference device size in pixels and in millimetres.
 */
public class HeaderInfo extends CloneableNode {
    public Rectangle bounds;
    public Rectangle frame;
    public int signature;
    public long version;
    public long bytes;
    public long records;
    public int handles;
    public int reserved;
    public long descriptionLength;
    public long descriptionOffset;
    public long paletteEntries;
    public LongSize deviceSize;
    public LongSize millimeterSize;

    public HeaderInfo() {
        bounds = new Rectangle();
        frame = new Rectangle();
        version = 0x10000;
        deviceSize = new LongSize();
        millimeterSize = new LongSize();
    }

    /**
     * The frame (hundredths of a millimetre) with its edges put in order, scaled into device
     * units; each scaled size grows by one before rounding.
     */
    public final IntRectangle getBounds() {
        IntRectangle rectangle = IntRectangle.FromEdges(Math.min(frame.left, frame.right), Math.min(frame.top, frame.bottom), Math.max(frame.left, frame.right), Math.max(frame.top, frame.bottom));
        float top = scale((int) deviceSize.cy, (int) millimeterSize.cy, rectangle.y);
        float left = scale((int) deviceSize.cx, (int) millimeterSize.cx, rectangle.x);
        float height = scale((int) deviceSize.cy, (int) millimeterSize.cy, rectangle.height);
        float width = scale((int) deviceSize.cx, (int) millimeterSize.cx, rectangle.width);
        return IntRectangle.ofRounded(new RectangleF(left, top, width + 1, height + 1));
    }

    /**
     * device 1000, millimeters 250, logical 2500 gives 1000 * 2500 / 25000 = 100; a zero
     * millimeters gives infinity or NaN.
     */
    public static float scale(int device, int millimeters, int logical) {
        return (float) device * (float) logical / (100.0F * (float) millimeters);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        HeaderInfo other = (HeaderInfo) obj;
        return ValueConverter.objectsEqual(bounds, other.bounds) && ValueConverter.objectsEqual(frame, other.frame) && signature == other.signature && version == other.version && bytes == other.bytes && records == other.records && handles == other.handles && reserved == other.reserved && descriptionLength == other.descriptionLength && descriptionOffset == other.descriptionOffset && paletteEntries == other.paletteEntries && ValueConverter.objectsEqual(deviceSize, other.deviceSize) && ValueConverter.objectsEqual(millimeterSize, other.millimeterSize);
    }

    @Override
    public int hashCode() {
        int hashCode = bounds != null ? bounds.hashCode() : 0;
        hashCode = (hashCode * 397) ^ (frame != null ? frame.hashCode() : 0);
        hashCode = (hashCode * 397) ^ signature;
        hashCode = (hashCode * 397) ^ (int) version;
        hashCode = (hashCode * 397) ^ (int) bytes;
        hashCode = (hashCode * 397) ^ (int) records;
        hashCode = (hashCode * 397) ^ handles;
        hashCode = (hashCode * 397) ^ reserved;
        hashCode = (hashCode * 397) ^ (int) descriptionLength;
        hashCode = (hashCode * 397) ^ (int) descriptionOffset;
        hashCode = (hashCode * 397) ^ (int) paletteEntries;
        hashCode = (hashCode * 397) ^ (deviceSize != null ? deviceSize.hashCode() : 0);
        return (hashCode * 397) ^ (millimeterSize != null ? millimeterSize.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringUtils.format("[Bounds: {0}, Frame: {1}, Signature: {2}, Version: {3}, Bytes: {4}, Records: {5}, Handles: {6}, Reserved: {7}, NDescription: {8}, OffDescription: {9}, NPalEntries: {10}, Device: {11}, Millimeters: {12}]", bounds, frame, signature, version, bytes, records, handles, reserved, descriptionLength, descriptionOffset, paletteEntries, deviceSize, millimeterSize);
    }
}
