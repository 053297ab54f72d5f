package app.layout;

import app.codec2.Bitmap2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GlyphVisitor;
import app.codec2.LongArray;
import app.codec2.PathBuilder;
import app.codec2.Point2;
import app.codec2.PointPath;
import app.codec2.TableEntries;
import app.codec2.TableRecord;
import app.codec2.Transform3D;
import java.util.ArrayList;

/**
 * The last step of the extrusion pipeline: projects every face of the model onto the page, one
 * path element per face (a figure per point list), and lets the style filter paint it. The bounds
 * handed to the style filter are those of the whole projected model.
 */
public final class ProjectionFilter extends GlyphVisitor {
    public SceneProjection projection;
    public Transform3D transform;
    public float material;
    public float contourWidth;
    public RecordProcessor styleFilter;
    public ArrayList<Bitmap2> results = new ArrayList<>();
    public FloatRect bounds = FloatRect.EMPTY;
    public Bitmap2 current;
    public LongArray points;

    public ProjectionFilter(SceneProjection projection, Transform3D transform, float material, float contourWidth,
            RecordProcessor styleFilter) {
        this.projection = projection;
        this.transform = transform;
        this.material = material;
        this.contourWidth = contourWidth;
        this.styleFilter = styleFilter;
    }

    @Override
    public final void visitHint(TableEntries entries) throws Exception {
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (TableRecord record : entries.items) {
            for (PointPath path : record.items) {
                for (Point2 point : path.items) {
                    long p = projection.project(point);
                    float x = Float.intBitsToFloat((int) p);
                    float y = FontUtils.unpackY(p);
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        bounds = left <= right ? FloatRect.fromLTRB(left, top, right, bottom) : FloatRect.EMPTY;
    }

    @Override
    public final void visitEnd(TableRecord record) throws Exception {
        current = new Bitmap2();
    }

    @Override
    public final void visitPoints(PointPath path) throws Exception {
        points = new LongArray();
    }

    @Override
    public final void visitComposite(Point2 point) throws Exception {
        points.add(projection.project(point));
    }

    @Override
    public final void visitOutline(PointPath path) throws Exception {
        // Two-point lists are edges and stay open; longer lists are faces.
        if (points != null && points.size > 1) {
            current.add(PathBuilder.fromPoints(points.toArray(), false, points.size > 2));
        }
        points = null;
    }

    @Override
    public final void visitSubset(TableRecord record) throws Exception {
        if (current != null && current.childCount() > 0) {
            Bitmap2 styled = styleFilter.process(current, record, transform, bounds);
            if (styled != null) {
                results.add(styled);
            }
        }
        current = null;
    }
}
