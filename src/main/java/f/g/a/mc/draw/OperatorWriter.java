package f.g.a.mc.draw;

import app.chart.Color2;
import drawing.brush.Matrix2;

import java.util.ArrayList;

/**
 * Writes the graphics state operators of a content stream (q, Q, cm, colours, line width and
 * cap, clipping) and keeps the state they have set, so unchanged values are not written again.
 */
public class OperatorWriter {
    public PdfDocument document;
    public ResourceDict resources;
    public PaintState state = new PaintState();
    public ArrayList<PaintState> saved = new ArrayList<PaintState>();

    public OperatorWriter(PdfDocument document, ResourceDict resources) {
        this.document = document;
        this.resources = resources;
    }

    public void save(BaseStream stream) throws Exception {
        this.saved.add(this.state.copy());
        stream.writeLine("q");
    }

    public void restore(BaseStream stream) throws Exception {
        this.state = this.saved.remove(this.saved.size() - 1);
        stream.writeLine("Q");
    }

    /** Applies matrix before the current transformation, as cm does. */
    public void concat(Matrix2 matrix, BaseStream stream) throws Exception {
        this.state.transform.multiply(matrix, 0);
        float[] m = matrix.getElements();
        stream.writeMatrix(m[0], m[1], m[2], m[3], m[4], m[5], "cm");
    }

    /** Sets the stroke (RG) or fill (rg) colour; both select the RGB colour space. */
    public void setColor(Color2 color, boolean stroke, BaseStream stream) throws Exception {
        if (stroke) {
            if (this.state.strokeSpace == ColorSpace.DEVICE_RGB && color.equals(this.state.strokeColor)) {
                return;
            }
            this.state.strokeSpace = ColorSpace.DEVICE_RGB;
            this.state.strokeColor = color;
        } else {
            if (this.state.fillSpace == ColorSpace.DEVICE_RGB && color.equals(this.state.fillColor)) {
                return;
            }
            this.state.fillSpace = ColorSpace.DEVICE_RGB;
            this.state.fillColor = color;
        }
        StringBuilder sb = new StringBuilder(32);
        ContentStreamWriter.appendColor(color, sb);
        stream.writeLine(sb.append(stroke ? " RG" : " rg").toString());
    }

    public void setLineWidth(float width, BaseStream stream) throws Exception {
        if (width != this.state.lineWidth) {
            this.state.lineWidth = width;
            StringBuilder sb = new StringBuilder(16);
            ContentStreamWriter.appendFloat(width, sb);
            stream.writeLine(sb.append(" w").toString());
        }
    }

    /** Cap 0 butt, 1 round, 2 projecting square. */
    public void setLineCap(int cap, BaseStream stream) throws Exception {
        if (cap != this.state.lineCap) {
            this.state.lineCap = cap;
            stream.writeLine(cap + " J");
        }
    }

    /** Clips to the outline of path; mode 0 clips by the even-odd rule. */
    public void writePath(ShapeNode path, BaseStream stream) throws Exception {
        path.visit(new ContentWriter2(null, stream));
        stream.writeLine(path.mode == 0 ? "W* n" : "W n");
    }
}
