/*
 * Collects the path commands replayed into it as one contour per move. For each contour it keeps a
 * path object, a list of straight segments and a closed flag, in three lists with matching
 * indexes. Line and closing segments are recorded as Bezier entries; quadratic and cubic curves
 * only extend the contour path and the current point. A contour counts as closed once a command
 * ends on its start point or finish runs.
 */
package app.draw.tool;

import f.g.b.yf0.geom.Bezier;
import app.core.modules.engine.geometry.DefaultPathData;
import app.core.modules.engine.geometry.PathBase;
import app.render.stroke.PathSink;

import java.util.ArrayList;
import java.util.List;

/** Records path operations into segment groups for later analysis. */
public class PathRecorder implements PathSink
{
    public float startX;
    public float startY;

    public float currentX;
    public float currentY;

    /**
     * Null after a contour is closed; the next drawing call then opens a new contour at the last
     * start point.
     */
    public PathBase currentContour;

    public List<PathBase> contours = new ArrayList<>();
    public List<List<Bezier>> segmentGroups = new ArrayList<>();
    public List<Boolean> closedFlags = new ArrayList<>();

    public final void startContour(float x, float y) {
        PathBase contourPath = new DefaultPathData();
        contourPath.moveTo(x, y);
        contours.add(contourPath);
        // The group and flag are added with the contour so the three lists stay in step.
        segmentGroups.add(new ArrayList<>());
        closedFlags.add(false);
        currentContour = contourPath;
        startX = x;
        startY = y;
        currentX = x;
        currentY = y;
    }

    public final PathBase getCurrentContour() {
        if (currentContour == null) {
            startContour(startX, startY);
        }
        return currentContour;
    }

    @Override public void moveTo(float x, float y) {
        startContour(x, y);
    }

    @Override
    public void curveTo(float controlX, float controlY, float endX, float endY) {
        getCurrentContour().quadTo(controlX, controlY, endX, endY);
        currentX = endX;
        currentY = endY;
        // Ending exactly on the start point, compared with ==, closes the contour.
        if (endX == startX && endY == startY) {
            markContourClosed();
        }
    }

    @Override public void lineTo(float x, float y) {
        getCurrentContour().lineTo(x, y);
        // getCurrentContour above ensures a group exists before the last one is used.
        segmentGroups.get(segmentGroups.size() - 1).add(new Bezier(currentX, currentY, x, y));
        currentX = x;
        currentY = y;
        if (x == startX && y == startY) {
            markContourClosed();
        }
    }

    @Override
    public void cubicTo(float ctrl1X, float ctrl1Y, float ctrl2X, float ctrl2Y, float endX, float endY) {
        getCurrentContour().cubicTo(ctrl1X, ctrl1Y, ctrl2X, ctrl2Y, endX, endY);
        currentX = endX;
        currentY = endY;
        if (endX == startX && endY == startY) {
            markContourClosed();
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void finish() {
        // When the last contour is already closed, only a closing segment is added, zero length if
        // the current point equals the start point; with no contours nothing is done.
        if (currentContour == null) {
            if (contours.isEmpty()) {
                return;
            }
            PathBase lastContour = contours.get(contours.size() - 1);
            lastContour.closePath();
            segmentGroups.get(segmentGroups.size() - 1).add(new Bezier(currentX, currentY, startX, startY));
            return;
        }
        getCurrentContour().closePath();
        segmentGroups.get(segmentGroups.size() - 1).add(new Bezier(currentX, currentY, startX, startY));
        markContourClosed();
    }

    public final void markContourClosed() {
        closedFlags.set(closedFlags.size() - 1, Boolean.TRUE);
        currentContour = null;
    }
}
