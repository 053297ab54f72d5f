/*
 * A small header variant that holds a width and a height beside the inherited headerSize, planes
 * and reserved values. It provides equality, hashing, text output and a 12-byte binary writer.
 */
package f.g.b.yf0.dib;

import app.io2.BinaryWriter;
import app.wmf.math.ValueConverter;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;

public class Dimensions extends DibHeader
{
    public int width;

    public int height;

    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals((Dimensions) null, obj))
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

        Dimensions other = (Dimensions) obj;
        return width == other.width && height == other.height && planes == other.planes && reserved == other.reserved &&
            headerSize == other.headerSize;
    }

    /**
     * Writes headerSize as 32 bits and the other four values as 16 bits each. Width and height
     * keep only their low 16 bits, so 70000 is written as 4464.
     */
    @Override
    public void write(BinaryWriter writer)
    {
        writer.writeInt32((int) headerSize);

        writer.writeInt16((short) width);
        writer.writeInt16((short) height);

        writer.writeInt16((short) planes);
        writer.writeInt16((short) reserved);
    }

    /**
     * Each dimension is passed to ShapeRenderUtil.checkUInt16Range before use. The hash is width *
     * 397 XOR height and leaves out the inherited fields.
     */
    @Override
    public int hashCode()
    {
        int hashCode = width;
        ShapeRenderUtil.checkUInt16Range(hashCode);
        hashCode *= 397;
        int hashCode2 = height;
        ShapeRenderUtil.checkUInt16Range(hashCode2);
        hashCode ^= hashCode2;

        return hashCode;
    }

    @Override
    public String toString()
    {
        return StringUtils.format("{0}, Width: {1}, Height: {2}", super.toString(), width, height);
    }
}
