/*
 * Holds eight header fields on top of the inherited headerSize, planes and reserved values. It
 * provides value equality, a hash, a fixed-layout binary writer and a readable text form.
 */
package f.g.b.yf0.dib;

import font.charset.BitmapCompressionConstants;
import app.io2.BinaryWriter;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class BitmapInfoHeader extends DibHeader
{
    public int widthPixels;

    public int heightPixels;

    public long compression;

    public long imageSize;

    public int xPelsPerMeter;

    public int yPelsPerMeter;

    public long colorUsed;

    public long colorImportant;

    /**
     * Equal only to an object of exactly the same runtime class whose eleven compared fields,
     * inherited ones included, all match; null gives false.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals((BitmapInfoHeader) null, obj))
        {
            return false;
        }

        if (ValueConverter.referenceEquals(this, obj))
        {
            return true;
        }

        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
        {
            return false;
        }

        BitmapInfoHeader other = (BitmapInfoHeader) obj;
        return widthPixels == other.widthPixels && heightPixels == other.heightPixels && compression == other.compression &&
            imageSize == other.imageSize && xPelsPerMeter == other.xPelsPerMeter && yPelsPerMeter == other.yPelsPerMeter &&
            colorUsed == other.colorUsed && colorImportant == other.colorImportant && planes == other.planes &&
            reserved == other.reserved && headerSize == other.headerSize;
    }

    /**
     * Writes 40 bytes in fixed order: headerSize, width and height as 32-bit values, planes and
     * reserved as 16-bit values, then six 32-bit values. The long fields keep only their low 32
     * bits.
     */
    @Override
    public void write(BinaryWriter writer)
    {
        writer.writeInt32((int) headerSize);

        writer.writeInt32(widthPixels);
        writer.writeInt32(heightPixels);

        writer.writeInt16((short) planes);
        writer.writeInt16((short) reserved);

        writer.writeInt32((int) compression);
        writer.writeInt32((int) imageSize);
        writer.writeInt32(xPelsPerMeter);
        writer.writeInt32(yPelsPerMeter);
        writer.writeInt32((int) colorUsed);
        writer.writeInt32((int) colorImportant);
    }

    /**
     * Mixes only this class's eight fields, multiplying by 397 and XOR-ing in the next field at
     * each step. Leaving out the inherited fields still keeps equal headers hashing alike. With
     * width 2 and height 3, the first step gives 794 ^ 3 = 793.
     */
    @Override
    public int hashCode()
    {
        int hashCode = widthPixels;
        hashCode = hashCode * 397 ^ heightPixels;
        hashCode = hashCode * 397 ^ (int) compression;
        hashCode = hashCode * 397 ^ (int) imageSize;
        hashCode = hashCode * 397 ^ xPelsPerMeter;
        hashCode = hashCode * 397 ^ yPelsPerMeter;
        hashCode = hashCode * 397 ^ (int) colorUsed;
        hashCode = hashCode * 397 ^ (int) colorImportant;

        return hashCode;
    }

    /**
     * compression is shown through EnumFormatter with BitmapCompressionConstants rather than as a
     * raw number.
     */
    @Override
    public String toString()
    {
        return StringUtils.format(
            "{0}, Width: {1}, Height: {2}, Compression: {3}, ImageSize: {4}, XPelsPerMeter: {5}, YPelsPerMeter: {6}, ColorUsed: {7}, ColorImportant: {8}",
            super.toString(), widthPixels, heightPixels, EnumFormatter.formatEnum(BitmapCompressionConstants.class, compression),
            imageSize, xPelsPerMeter, yPelsPerMeter, colorUsed, colorImportant);
    }
}
