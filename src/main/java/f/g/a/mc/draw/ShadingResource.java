package f.g.a.mc.draw;

/**
 * An axial shading (/ShadingType 2) for a linear gradient brush: the colour runs from the start
 * colour at the start point to the end colour at the end point and is extended past both ends.
 */
public class ShadingResource extends Vector2D {
    public ShadingPattern pattern;

    public ShadingResource(PdfDocument document, ShadingPattern pattern) {
        super(document);
        this.pattern = pattern;
    }

    @Override
    public int getKind() {
        return 5;
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        writer.beginObject(this);
        writer.writeRaw("<<");
        writer.writeName("/ShadingType", "2");
        writer.writeName("/ColorSpace", "/DeviceRGB");
        StringBuilder sb = new StringBuilder(48);
        ContentStreamWriter.appendArray(new float[] {this.pattern.startPoint.x, this.pattern.startPoint.y,
            this.pattern.endPoint.x, this.pattern.endPoint.y}, sb);
        writer.writeName("/Coords", sb.toString());
        sb.setLength(0);
        sb.append("<</FunctionType 2 /Domain [0 1] /C0 [");
        ContentStreamWriter.appendColor(this.pattern.startColor, sb);
        sb.append("] /C1 [");
        ContentStreamWriter.appendColor(this.pattern.endColor, sb);
        sb.append("] /N 1>>");
        writer.writeName("/Function", sb.toString());
        writer.writeName("/Extend", "[true true]");
        writer.writeRaw(">>");
        writer.writeRaw("\r\nendobj\r\n");
    }
}
