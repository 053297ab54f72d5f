package color.icc;

public class XyzTag
    extends ClutTransform {
    // Instance fields
    public XyzValue xyz = new XyzValue();

    @Override
    public void read(TagReader r) {
        signature = app.chart2.SlidesCalculations.decodeTagValue(r, 10);

        // 'XYZ ' type signature
        if (signature != 1482250784) {
            throw new com.aspose.slides.internal.hj.this_();
        }

        r.readUInt32();

        xyz.x = (float)app.registry.ObjectConverter.toFloat32(r.readUInt32(), 10) / 65536;
        xyz.y = (float)app.registry.ObjectConverter.toFloat32(r.readUInt32(), 10) / 65536;
        xyz.z = (float)app.registry.ObjectConverter.toFloat32(r.readUInt32(), 10) / 65536;
    }
}
