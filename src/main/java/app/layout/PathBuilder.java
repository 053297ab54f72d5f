/*
 * Collects contours into TableRecord paths and hands back every finished path on request.
 * beginSubpath closes the current path through resolveHoles and opens a new one with its stroke
 * width and paints; addPath adds a contour to it, opening a default path first when none exists.
 * takeSubpaths closes the last path, returns everything gathered and resets the list, so paths
 * come out in the order they were begun. currentPath and subpaths are shared by all these calls.
 */
package app.layout;

import app.codec2.ByteSource;
import app.codec2.FontUtils;
import app.codec2.GraphicsObject;
import app.codec2.LongArray;
import app.codec2.PathBase;
import app.codec2.Point2;
import app.codec2.PointPath;
import app.codec2.TableRecord;
import app.codec2.Vector3;

import java.util.ArrayList;

public abstract class PathBuilder {
    public GraphicsObject fillPaint;
    public ByteSource strokePaint;
    public float strokeWidth;
    /**
     * Null before the first path is begun and again after takeSubpaths.
     */
    public TableRecord currentPath;
    public float posX;
    public float posY;
    public ArrayList<TableRecord> subpaths;

    public PathBuilder(float posX, float posY) {
        this.posX = posX;
        this.posY = posY;
        subpaths = new ArrayList<>();
    }

    // Orients every contour of the current path by whether it lies inside another contour, then stores the path.
    public final void resolveHoles() {
        TableRecord list = currentPath;
        if (list != null) {
            // flags[j] becomes true when every point of contour j lies inside some contour i;
            // flagged contours are skipped as containers, and empty contours are never flagged.
            boolean[] flags = new boolean[list.size()];

            for (int i = 0; i < list.size(); i++) {
                if (flags[i]) {
                    continue;
                }

                PointPath inner = list.get(i);

                for (int j = 0; j < list.size(); j++) {
                    if (i == j || flags[j]) {
                        continue;
                    }

                    PathBase outer = (PointPath) list.items.get(j);

                    if (outer.size() == 0) {
                        continue;
                    }

                    flags[j] = app.codec2.ChartElement.isPointInShape(
                            (Point2) outer.get(0), inner);

                    // Stops at the first point found outside contour i, leaving flags[j] false.
                    for (int k = 1; k < outer.size(); k++) {
                        if (!flags[j]) {
                            break;
                        }

                        flags[j] = app.codec2.ChartElement.isPointInShape(
                                (Point2) outer.get(k), inner);
                    }
                }
            }

            for (int i = 0; i < list.size(); i++) {
                PointPath inner = list.get(i);

                // Contained contours get orient(false) and all others orient(true); example: if
                // every point of B lies in A, A is oriented with true and B with false.
                inner.orient(!flags[i]);
            }

            // currentPath is not cleared here, so callers must replace or null it right after, as
            // beginSubpath and takeSubpaths do, or it would be stored again.
            subpaths.add(currentPath);
        }
    }

    public final TableRecord[] takeSubpaths() {
        resolveHoles();

        currentPath = null;

        TableRecord[] result = subpaths.toArray(new TableRecord[0]);

        // A new list is created after the array is built, so later paths do not reach the returned
        // array.
        subpaths = new ArrayList<>();

        return result;
    }

    /**
     * Without a current path a default one with width 0 and null paints is opened first. Each long
     * holds x as float bits in its low 32 bits, y comes from FontUtils.getY, and z is the current
     * stroke width.
     */
    public final void addPath(LongArray coords, boolean isClosed) {
        if (currentPath == null) {
            beginSubpath(0.0f, null, null);
        }

        PathBase contour = new PointPath(coords.count, isClosed);

        for (int i = 0; i < coords.count; i++) {
            long coord = coords.get(i);

            float x = Float.intBitsToFloat((int) coord);
            float y = FontUtils.getY(coord);

            contour.add(new Point2(x, y, strokeWidth));
        }

        TableRecord subpath = currentPath;

        if (contour.size() > 1) // Drop a last point that repeats the first one
        {
            Point2 first = (Point2) contour.get(0);
            Point2 last = (Point2) contour.get(contour.size() - 1);

            if (first.x == last.x && first.y == last.y && first.z == last.z) {
                contour.items.remove(contour.size() - 1);
            }
        }

        subpath.add((PointPath) contour);
    }

    public final void beginSubpath(float newStrokeWidth, ByteSource newStrokePaint, GraphicsObject newFillPaint) {
        resolveHoles();

        strokeWidth = newStrokeWidth;
        fillPaint = newFillPaint;

        // The new path's index is the count of paths already stored, so the first one gets 0.
        currentPath = new TableRecord(new Vector3(0.0, 0.0, 1.0), 1, subpaths.size(), newStrokePaint, newFillPaint);
        currentPath.style = fillPaint;
    }
}
