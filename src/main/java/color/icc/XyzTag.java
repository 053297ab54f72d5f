/*
 * Parses an ICC 'XYZ ' tag into one XyzValue. After the reserved word it reads three 32-bit
 * fixed-point words and divides each by 65536, so 0x00010000 becomes 1.0.
 */
package color.icc;

public class XyzTag
    extends ClutTransform {
    // Instance fields
    public XyzValue xyz = new XyzValue();

    @Override
    public void read(TagReader r) {
        signature = (int) r.readUInt32();

        // 'XYZ ' type signature
        if (signature != 1482250784) {
            throw new com.aspose.slides.exceptions.ArgumentException();
        }

        r.readUInt32();

        xyz.x = app.registry.ObjectConverter.toFloat32(r.readUInt32(), 10) / 65536;
        xyz.y = app.registry.ObjectConverter.toFloat32(r.readUInt32(), 10) / 65536;
        xyz.z = app.registry.ObjectConverter.toFloat32(r.readUInt32(), 10) / 65536;
    }
}
