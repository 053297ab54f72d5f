/*
 * Builds a per-session context from a source path and uses it to shape the start of a drawn path.
 * prepareContext flattens a copy of the source and replays it into a PathRecorder. It then finds
 * the lowest point where the path, or the gaps between its contours, cross the vertical line x =
 * 0, and derives the radius, tolerance and snap radius from that depth and the scale settings.
 * While drawing, moveCursor marks the context finished once the cursor leaves that radius around
 * the start point, and crossingAngle records where a segment meets the circle. finish then
 * prepends a move item at a start point stepped toward the pending crossing or the first path
 * item.
 */
package app.draw.tool;

import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Bezier;
import f.g.b.yf0.geom.Curve;
import app.graphics.brush.CompoundPath;
import app.graphics.brush.GraphicsPath;
import app.path.PathItem;
import app.render.stroke.DashPattern;
import app.util.refs.ArrayUtil;
import app.helpers.Calculations;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractPathTool<TCtx extends PathToolContext>
        extends ShapeMode
{
    public AbstractPathTool(final DashPattern lineFormat, final CompoundPath settings) {
        super(lineFormat);
        this.settings2 = settings;
    }

    public abstract GraphicsPath getPathSource();

    public abstract TCtx createState();

    /**
     * Order matters: the recorder's groups and flags must be in the context before the crossing
     * search, and the radius depends on the search result.
     */
    public TCtx prepareContext() {
        TCtx ctx = createState();

        ctx.sourcePath = (GraphicsPath) getPathSource().copy();
        // Flattens the copy kept in the context; the recorder below turns only straight segments
        // into Bezier entries, so the crossing search sees lines only.
        ctx.sourcePath.flattenDefault();

        final PathRecorder recorder = new PathRecorder();
        ArrayUtil.replayPath(ctx.sourcePath.getNative(), recorder);
        // Both lists share indexes: group i and flag i describe the same contour.
        ctx.segmentGroups = recorder.segmentGroups;
        ctx.closedFlags = recorder.closedFlags;

        // Line coefficients of the vertical axis through the origin
        final FloatPoint axisStart = new FloatPoint(0.0F, 0.0F);
        final FloatPoint axisEnd = new FloatPoint(0.0F, 1.0F);
        // The axis through (0,0) and (0,1) gives A = -1, B = 0, C = 0, so the line A·x + B·y + C =
        // 0 is x = 0.
        final float axisA = axisStart.getY() - axisEnd.getY();
        final float axisB = axisEnd.getX() - axisStart.getX();
        final float axisC = axisEnd.getY() * axisStart.getX() - axisStart.getY() * axisEnd.getX();
        ArrayUtil.pointDistance(axisStart, axisEnd);
        Math.min(axisStart.getX(), axisEnd.getX());
        Math.min(axisStart.getY(), axisEnd.getY());
        Math.max(axisStart.getX(), axisEnd.getX());
        Math.max(axisStart.getY(), axisEnd.getY());

        // Lowest crossing of the path with the axis
        float minY = 0.0F;
        // minY starts at 0, so only crossings below y = 0 are taken; if none is found minY stays
        // 0, the radius becomes 0 and moveCursor never finishes.
        for (int si = 0; si < ctx.segmentGroups.size(); si++) {
            final List<Bezier> segments = ctx.segmentGroups.get(si);
            for (final Bezier segment : segments) {
                final FloatPoint start = segment.start;
                final FloatPoint end = segment.end;
                // Each segment's line uses the same A·x + B·y + C = 0 form, built from its two end
                // points.
                final float segA = start.getY() - end.getY();
                final float segB = end.getX() - start.getX();
                final float segC = end.getY() * start.getX() - start.getY() * end.getX();
                ArrayUtil.pointDistance(start, end);
                Math.min(start.getX(), end.getX());
                Math.min(start.getY(), end.getY());
                Math.max(start.getX(), end.getX());
                Math.max(start.getY(), end.getY());
                // Cramer's rule for the two lines; with the axis coefficients det is -segB and the
                // point is (0, -segC/segB). Example: (-1,-3) to (1,-1) gives segA = -2, segB = 2,
                // segC = 4, so the crossing is (0, -2).
                final float det = axisA * segB - axisB * segA;
                final FloatPoint iterationPoint;
                // A zero determinant means the segment is vertical, parallel to the axis, so it
                // has no single crossing.
                if (Math.abs(det) <= 0.0F) {
                    iterationPoint = null;
                } else {
                    iterationPoint = new FloatPoint(-(segB * axisC - axisB * segC) / det, -(segC * axisA - segA * axisC) / det);
                }
                // The crossing must be finite, lower than any found so far and on the segment
                // within 0.01, since the line intersection alone may fall beyond the segment's
                // ends.
                if (iterationPoint != null && ArrayUtil.isFinite(iterationPoint) && iterationPoint.getY() < minY && segment.contains(iterationPoint, 0.01F)) {
                    minY = iterationPoint.getY();
                    // Takes the closed flag of the contour the crossing is in.
                    ctx.inside = ctx.closedFlags.get(si).booleanValue();
                }
            }
            // Also tests the straight gap from the previous contour's last segment end to this
            // contour's first segment start, so a crossing in the jump between contours counts
            // too.
            if (si > 0) {
                final List<Bezier> prevSegments = ctx.segmentGroups.get(si - 1);
                if (!prevSegments.isEmpty() && !segments.isEmpty()) {
                    final Bezier last = prevSegments.get(prevSegments.size() - 1);
                    final Bezier first = segments.get(0);
                    // Gap between the end of the previous group and the start of this one
                    final FloatPoint joinStart = last.end;
                    final FloatPoint joinEnd = first.start;
                    final float joinA = joinStart.getY() - joinEnd.getY();
                    final float joinB = joinEnd.getX() - joinStart.getX();
                    final float joinC = joinEnd.getY() * joinStart.getX() - joinStart.getY() * joinEnd.getX();
                    ArrayUtil.pointDistance(joinStart, joinEnd);
                    Math.min(joinStart.getX(), joinEnd.getX());
                    Math.min(joinStart.getY(), joinEnd.getY());
                    Math.max(joinStart.getX(), joinEnd.getX());
                    Math.max(joinStart.getY(), joinEnd.getY());
                    final float det = axisA * joinB - axisB * joinA;
                    final FloatPoint joinPt;
                    if (Math.abs(det) <= 0.0F) {
                        joinPt = null;
                    } else {
                        joinPt = new FloatPoint(-(joinB * axisC - axisB * joinC) / det, -(joinC * axisA - joinA * axisC) / det);
                    }
                    // A crossing on such a gap lies on no contour, so it marks the context as not
                    // inside.
                    if (joinPt != null && ArrayUtil.isFinite(joinPt) && joinPt.getY() < minY && Bezier.checkLinear(joinStart, joinEnd, joinPt, 0.01F) == Bezier.RenderListener.BETWEEN) {
                        minY = joinPt.getY();
                        ctx.inside = false;
                    }
                }
            }
        }
        // Example: minY = -2, settings width 3 and scale 1.5 give tolerance -2 and radius 2 · 3 ·
        // 1.5 = 9.
        final float abs = Math.abs(minY);
        ctx.tolerance = -abs;
        final float settingsScale = this.getScale();
        ctx.radius = abs * settings.width * settingsScale;
        final DashPattern host = this.host;
        // The test uses the raw settings2 scale while the result uses getScale; the snap radius is
        // twice the scale when the scaled width reaches the minimum width, else the scale itself.
        ctx.snapRadius = (host.originalWidth * settings2.scale >= host.minimumWidth)
                ? (settingsScale * 2.0F)
                : settingsScale;
        return ctx;
    }

    public float getScale() {
        // Non-positive scales fall back to 1, so 0 or -2 yield 1 while 0.5 stays 0.5.
        return (settings2.scale <= 0.0F) ? 1.0F : settings2.scale;
    }

    /**
     * Compound path settings given at construction; its width and scale feed prepareContext,
     * finish and getScale.
     */
    public final CompoundPath settings2;

    /**
     * Intersects the segment with the circle around the start point and
     * stores the crossing point as the pending point.
     */
    public float crossingAngle(final PathToolContext ctx, final float x1, final float y1, final float x2, final float y2) {
        // Returns the angle between the vectors from the start point to (x2, y2) and to the
        // crossing, or 0 when the line misses the circle or neither root lies between the end
        // points; pendingPoint is left unchanged in those cases.
        final Bezier.RenderListener between = Bezier.RenderListener.BETWEEN;
        final Curve line = new Curve(new FloatPoint(x1, y1), new FloatPoint(x2, y2));
        final FloatPoint from = new FloatPoint(x1, y1);
        final FloatPoint to = new FloatPoint(x2, y2);
        final double centerX = ctx.startX;
        final double centerY = ctx.startY;
        final double radius = ctx.radius;
        // With a zero B coefficient the line is vertical, so x is fixed at x2 and the circle
        // equation is solved as a quadratic in y.
        if (line.hasZeroB()) {
            final double x = x2;
            final double[] roots = ArrayUtil.solveQuadratic(1.0, centerY * -2.0,
                    centerX * centerX + Calculations.subtractProduct(x, 2.0, centerX, x * x + centerY * centerY) - radius * radius);
            // No real roots: the line misses the circle.
            if (roots == null) {
                return 0.0F;
            }
            final double firstY = roots[0];
            final float pointX = (float) x;
            final float firstPointY = (float) firstY;
            final FloatPoint candidate = new FloatPoint(pointX, firstPointY);
            final double tolerance = 0.01F;
            // Roots are tried in order; the first one lying between the end points within 0.01
            // wins and becomes the pending point.
            if (Bezier.checkLinear(from, to, candidate, tolerance) == between) {
                ctx.pendingPoint = new FloatPoint(pointX, firstPointY);
                final float dx = (float) (x - centerX);
                return ArrayUtil.angleBetween(dx, (float) (y2 - centerY), dx, (float) (firstY - centerY));
            }
            if (roots.length < 2) {
                return 0.0F;
            }
            final double secondY = roots[1];
            final float secondPointY = (float) secondY;
            if (Bezier.checkLinear(from, to, new FloatPoint(pointX, secondPointY), tolerance) == between) {
                ctx.pendingPoint = new FloatPoint(pointX, secondPointY);
                final float dx = (float) (x - centerX);
                return ArrayUtil.angleBetween(dx, (float) (y2 - centerY), dx, (float) (secondY - centerY));
            }
            return 0.0F;
        }
        // Otherwise the line a·x + b·y + c = 0 is written as y = slope·x - c/b, and offset already
        // subtracts the circle centre's y.
        final float negA = -line.a;
        final float lineB = line.b;
        final double slope = negA / lineB;
        final double offset = -line.c / lineB - centerY;
        // Substituting into (x - cx)² + (slope·x + offset)² = r² gives these coefficients.
        // Example: centre (0,0), r = 1 and the line from (-2,0) to (2,0) give x² - 1 = 0 with
        // roots ±1; both lie between the ends, so whichever is tried first wins.
        final double[] roots = ArrayUtil.solveQuadratic(slope * slope + 1.0, slope * 2.0 * offset - centerX * 2.0,
                offset * offset + centerX * centerX - radius * radius);
        if (roots == null) {
            return 0.0F;
        }
        final double firstX = roots[0];
        final float firstPointX = (float) firstX;
        // Each root's y comes from the line itself, not from the quadratic.
        final double firstY = line.yAt(firstPointX);
        final float firstPointY = (float) firstY;
        final FloatPoint candidate = new FloatPoint(firstPointX, firstPointY);
        final double tolerance = 0.01F;
        if (Bezier.checkLinear(from, to, candidate, tolerance) == between) {
            ctx.pendingPoint = new FloatPoint(firstPointX, firstPointY);
            return ArrayUtil.angleBetween((float) (x2 - centerX), (float) (y2 - centerY), (float) (firstX - centerX), (float) (firstY - centerY));
        }
        if (roots.length < 2) {
            return 0.0F;
        }
        final double secondX = roots[1];
        final float secondPointX = (float) secondX;
        final double secondY = line.yAt(secondPointX);
        final float secondPointY = (float) secondY;
        if (Bezier.checkLinear(from, to, new FloatPoint(secondPointX, secondPointY), tolerance) == between) {
            ctx.pendingPoint = new FloatPoint(secondPointX, secondPointY);
            return ArrayUtil.angleBetween((float) (x2 - centerX), (float) (y2 - centerY), (float) (secondX - centerX), (float) (secondY - centerY));
        }
        return 0.0F;
    }

    @Override
    public BuildContext createContext() {
        // Each build gets a fresh context from prepareContext.
        return prepareContext();
    }

    @Override
    public void setPoint(final BuildContext ctx, final float x, final float y) {
        // The context is expected to be the one createContext produced, so the cast to TCtx holds.
        moveCursor((TCtx) ctx, x, y);
    }

    @Override
    public void onCurve(final BuildContext ctx) {
        TCtx ctxTcx = (TCtx) ctx;
    }

    @Override
    public void onCurveEnd(final BuildContext ctx) {
        TCtx ctxTcx = (TCtx) ctx;
    }

    @Override
    public void finish(final BuildContext ctx) {
        // Runs after drawing: computes the centre from the start point and the first path item,
        // then prepends a move item at the start point, possibly stepped forward.
        final TCtx ctxTcx = (TCtx) ctx;
        // set center point from the first point on the path
        final Iterator<PathItem> startIt = ctxTcx.path.iterator();
        if (startIt.hasNext()) {
            final FloatPoint startPoint = startIt.next().endPoint();
            // lineTangents takes the start point and the first item's end point; its first two
            // results become the centre.
            final float[] centerResult = tangents.lineTangents(ctxTcx.startX, ctxTcx.startY, startPoint.getX(), startPoint.getY());
            ctxTcx.center = new FloatPoint(centerResult[0], centerResult[1]);
        }
        // retract start point
        FloatPoint preEntryPoint = new FloatPoint(ctxTcx.startX, ctxTcx.startY);
        final float scale = this.getScale();
        // Product of both widths and the scale; a zero value leaves the move item at the start
        // point.
        final float maximumSampleDistance = this.settings2.width * this.settings.width * scale;
        if (maximumSampleDistance != 0.0F && shouldSnap(ctxTcx)) {
            // Without a recorded circle crossing, the step heads toward the first path item's end
            // point and may remove that item; with one, it heads toward the pending point and
            // removes nothing.
            if (ctxTcx.pendingPoint == null) {
                final Iterator<PathItem> itR = ctxTcx.path.iterator();
                if (itR.hasNext()) {
                    final PathItem secondPathItem = itR.next();
                    final FloatPoint targetSecond = secondPathItem.endPoint();
                    preEntryPoint = stepAlongSegment(maximumSampleDistance, preEntryPoint, targetSecond, itR);
                }
            } else {
                preEntryPoint = stepAlongSegment(maximumSampleDistance, preEntryPoint, ctxTcx.pendingPoint, null);
            }
        }
        // addFirst puts the move item ahead of every item that remains after the step.
        ctxTcx.path.items.addFirst(PathItem.moveItem(preEntryPoint.getX(), preEntryPoint.getY()));
    }

    /**
     * Returns the point ArrayUtil.advanceAlong reaches on the line from 'from' to 'to' at
     * maximumSampleDistance; a null iterator means no item is removed.
     */
    public final FloatPoint stepAlongSegment(float maximumSampleDistance, FloatPoint from, FloatPoint to, Iterator<PathItem> itR) {
        final FloatPoint bestEntryPoint = ArrayUtil.advanceAlong(new Curve(from, to), from, to, maximumSampleDistance);
        // Drop the path item once the step reaches past it
        if (maximumSampleDistance > 0.0F && maximumSampleDistance >= ArrayUtil.pointDistance(from, to) && itR != null) {
            itR.remove();
        }
        return bestEntryPoint;
    }

    /**
     * Stores the latest cursor position and flags the context finished once the cursor is farther
     * than radius from the start point; the flag is never cleared here, and a zero radius disables
     * it.
     */
    public void moveCursor(final TCtx ctx, final float x, final float y) {
        ctx.prevX = x;
        ctx.prevY = y;
        if (!ctx.finished && ctx.radius != 0.0F && ArrayUtil.distance(ctx.startX, ctx.startY, x, y) > ctx.radius) {
            ctx.finished = true;
        }
    }

    /**
     * Returns true here, so finish steps the start point whenever the step distance is non-zero;
     * subclasses can override it to skip the step.
     */
    public boolean shouldSnap(final TCtx ctx) {
        return true;
    }
}
