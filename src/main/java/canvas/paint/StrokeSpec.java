package canvas.paint;

import f.g.a.nc.geom.BlendFactors;
import f.g.a.nc.geom.PathGeometry;

import java.util.ArrayList;

/**
 * A pen: line width, cap (0 butt, 1 round, 2 square), join (0 miter, 1 round, 2 bevel), miter
 * limit and dash pattern. createTransformedShape gives the outline the pen covers along a shape:
 * curves are flattened, the dash pattern is applied, and each drawn piece of a line becomes a
 * rectangle of the line width, so joins are left bevelled-open and caps are butt.
 */
public class StrokeSpec implements ShapeMapper {
    public float width;
    public int cap;
    public int join;
    public float miterLimit;
    public float[] dashes;
    public float dashPhase;

    public StrokeSpec(float width, int cap, int join, float miterLimit, float[] dashes, float dashPhase) {
        this.width = width;
        this.cap = cap;
        this.join = join;
        this.miterLimit = miterLimit;
        this.dashes = dashes;
        this.dashPhase = dashPhase;
    }

    @Override
    public Shape createTransformedShape(Shape s) {
        PathGeometry outline = new PathGeometry();
        BlendFactors iterator = s.getPathIterator(null);
        double[] segment = new double[6];
        double startX = 0, startY = 0, x = 0, y = 0;
        double[] dashState = { 0, dashPhase };
        for (; !iterator.isDone(); iterator.next()) {
            int type = iterator.currentSegment(segment);
            if (type == BlendFactors.SEG_MOVETO) {
                startX = x = segment[0];
                startY = y = segment[1];
                dashState[0] = 0;
                dashState[1] = dashPhase;
            } else if (type == BlendFactors.SEG_LINETO) {
                addLine(outline, x, y, segment[0], segment[1], dashState);
                x = segment[0];
                y = segment[1];
            } else if (type == BlendFactors.SEG_QUADTO || type == BlendFactors.SEG_CUBICTO) {
                int last = type == BlendFactors.SEG_QUADTO ? 2 : 4;
                double px = x, py = y;
                for (int step = 1; step <= 8; step++) {
                    double t = step / 8.0, u = 1 - t, nx, ny;
                    if (type == BlendFactors.SEG_QUADTO) {
                        nx = u * u * x + 2 * u * t * segment[0] + t * t * segment[2];
                        ny = u * u * y + 2 * u * t * segment[1] + t * t * segment[3];
                    } else {
                        nx = u * u * u * x + 3 * u * u * t * segment[0] + 3 * u * t * t * segment[2] + t * t * t * segment[4];
                        ny = u * u * u * y + 3 * u * u * t * segment[1] + 3 * u * t * t * segment[3] + t * t * t * segment[5];
                    }
                    addLine(outline, px, py, nx, ny, dashState);
                    px = nx;
                    py = ny;
                }
                x = segment[last];
                y = segment[last + 1];
            } else if (type == BlendFactors.SEG_CLOSE) {
                addLine(outline, x, y, startX, startY, dashState);
                x = startX;
                y = startY;
            }
        }
        return outline;
    }

    /**
     * Adds the drawn pieces of one line. dashState holds the index of the current dash entry and
     * the distance already used of it; even entries draw, odd entries skip.
     */
    void addLine(PathGeometry outline, double x0, double y0, double x1, double y1, double[] dashState) {
        double length = Math.hypot(x1 - x0, y1 - y0);
        if (length == 0) {
            return;
        }
        if (dashes == null || dashes.length == 0) {
            addPiece(outline, x0, y0, x1, y1);
            return;
        }
        double done = 0;
        while (done < length) {
            int index = (int) dashState[0] % dashes.length;
            double left = dashes[index] - dashState[1];
            if (left <= 0) {
                // A phase longer than this entry carries over into the next one.
                dashState[0] = index + 1;
                dashState[1] = -left;
                if (allZero()) {
                    return;
                }
                continue;
            }
            double piece = Math.min(left, length - done);
            if (index % 2 == 0) {
                double from = done / length, to = (done + piece) / length;
                addPiece(outline, x0 + (x1 - x0) * from, y0 + (y1 - y0) * from, x0 + (x1 - x0) * to, y0 + (y1 - y0) * to);
            }
            done += piece;
            if (piece >= left) {
                dashState[0] = index + 1;
                dashState[1] = 0;
            } else {
                dashState[1] += piece;
            }
        }
    }

    boolean allZero() {
        for (float dash : dashes) {
            if (dash > 0) {
                return false;
            }
        }
        return true;
    }

    /** A rectangle of the line width centred on the line from (x0, y0) to (x1, y1). */
    void addPiece(PathGeometry outline, double x0, double y0, double x1, double y1) {
        double length = Math.hypot(x1 - x0, y1 - y0);
        double nx = -(y1 - y0) / length * width / 2, ny = (x1 - x0) / length * width / 2;
        outline.append(BlendFactors.SEG_MOVETO, new double[] { x0 + nx, y0 + ny });
        outline.append(BlendFactors.SEG_LINETO, new double[] { x1 + nx, y1 + ny });
        outline.append(BlendFactors.SEG_LINETO, new double[] { x1 - nx, y1 - ny });
        outline.append(BlendFactors.SEG_LINETO, new double[] { x0 - nx, y0 - ny });
        outline.append(BlendFactors.SEG_CLOSE, new double[0]);
    }
}
