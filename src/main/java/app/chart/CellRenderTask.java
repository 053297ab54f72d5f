/*
 * Collects drawing shapes for a block of cells under the taskQueue TiledNode. renderCell adds one
 * filled rectangle for each non-empty cell area, and renderCells joins runs of consecutive points
 * into stroked polylines. ensureStarted marks the task done, and both finalize and dispose go
 * through it. While skipPaint is set, a call that would add a node or finish the task throws
 * NullPointerException instead.
 */
package app.chart;

import java.util.ArrayList;
import java.util.List;
import app.text.Disposable;
import f.g.a.mc.draw.PathBuilder;
import f.g.a.mc.draw.ShapeNode;
import f.g.a.mc.draw.TiledNode;
import f.g.a.mc.draw.GraphicsState;
import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.SolidBrush;
import app.graphics.path.PathData;
import drawing.brush.Matrix2;

public class CellRenderTask implements Disposable {
    /**
     * Root that renderCell and renderCells add their shapes to, in call order.
     */
    public TiledNode taskQueue;

    /**
     * Set once ensureStarted succeeds; later calls then do nothing.
     */
    public boolean done;

    public FormatStyle renderContext;
    public CellData[] cells;
    /**
     * Checked before each node is added and in ensureStarted; the constructor leaves it false.
     */
    public boolean skipPaint;
    public int startRow;
    public int startCol;

    public CellRenderTask(FormatStyle context, CellData[] cells, int startCol, int startRow) {
        this.done = false;
        this.skipPaint = false;
        this.taskQueue = new TiledNode();
        this.renderContext = context;
        this.cells = cells;
        this.startRow = startRow;
        this.startCol = startCol;
        this.skipPaint = false;
    }

    public void finalize() throws Exception {
        ensureStarted();
    }

    /** Ends the task as finalize does: ensureStarted. */
    @Override
    public void dispose() {
        try {
            ensureStarted();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void ensureStarted() throws Exception {
        if (!done) {
            // The task stays not done, so a later call made after skipPaint is cleared can still
            // finish it.
            if (skipPaint) {
               throw new NullPointerException();
            } else {
                done = true;
            }
        }
    }

    public final void renderCell(CellEntry cell, Color2 color) {
        Bounds rect = cell.area;

        // Empty areas produce no node and so never reach the skipPaint check.
        if(!rect.isEmpty()) {
            SolidBrush brush = new SolidBrush(color);
            if (skipPaint) {
                throw new NullPointerException();
            } else {
                ShapeNode node = new ShapeNode(rect);
                node.shape = brush;
                this.taskQueue.addChild(node);
            }
        }
    }

    public final void renderCells(ArrayList points, ArrayList elements) {
        // Stroke width follows the context's scaled value but never drops below one unit, e.g. 0.4
        // becomes 1.0.
        float lineWidth = MathUtil2.toFloat(this.renderContext.getScaledValue());
        if (lineWidth < 1.0F) {
            lineWidth = 1.0F;
        }

        GraphicsState stroke = new GraphicsState(Color2.withAlpha(255, this.renderContext.axisFont.copy()), lineWidth);
        Color2 color = Color2.withAlpha(255, this.renderContext.axisFont.copy());
        Matrix2 clippingMatrix = new Matrix2();

        new SolidBrush(Color2.fromArgbInt(color.argb));
        new Matrix2();

        ArrayList packet = null;

        try {
            packet = new ArrayList();

            // Walks points and elements in step by index, so elements needs at least as many
            // entries as points.
            for(int ctx = 0; ctx < points.size(); ++ctx) {
                CellEntry element = (CellEntry)elements.get(ctx);
                CellData cell = element.cell;
                // Cells of type 2 whose text is #N/A are dropped without adding a point or ending
                // the current run.
                boolean isNaCell = cell != null && cell.type == 2 && "#N/A".equals(ByteUtil.toText(cell.value));
                if (isNaCell) {
                    continue;
                }

                // A non-null point extends the current run; a null point ends it.
                if (points.get(ctx) != null) {
                    packet.add(points.get(ctx));
                    int cnt = packet.size();
                    continue;
                }

                FloatPoint[] point;
                PathData data;
                int pointIndex;
                ShapeNode fline;
                PathBuilder knot;

                // With pattern 2 a null point is skipped, so the run continues across the gap;
                // e.g. points p0, p1, null, p3 give one line p0-p1-p3 instead of p0-p1 alone.
                if (this.renderContext.getPattern() == 2) {
                    continue;
                }

                // Only runs of two or more points become a polyline; a lone point is discarded by
                // the clear below.
                if (packet.size() > 1) {
                    point = this.toRangeArray(packet);

                    if (skipPaint) {
                        data = new PathData();
                        data.setWindingRule(0);
                        if (point.length != 0) {
                            if (data.isEmpty()) {
                                data.lineTo(point[0].x, point[0].y);
                            } else {
                                data.moveTo(point[0].x, point[0].y);
                            }

                            for(pointIndex = 1; pointIndex < point.length; ++pointIndex) {
                                data.moveTo(point[pointIndex].x, point[pointIndex].y);
                            }
                        }

                        throw new NullPointerException();
                    }

                    fline = new ShapeNode();
                    knot = PathBuilder.fromPoints(point, false);
                    fline.stroke = stroke;
                    fline.setPath(knot);
                    this.taskQueue.addChild(fline);
                }

                packet.clear();
            }

            // Flushes the run still open after the last index, under the same two-point minimum.
            if (packet.size() > 1) {
                FloatPoint[] point = this.toRangeArray(packet);

                if (skipPaint) {
                    PathData data = new PathData();
                    data.setWindingRule(0);
                    if (point.length != 0) {
                        if (data.isEmpty()) {
                            data.lineTo(point[0].x, point[0].y);
                        } else {
                            data.moveTo(point[0].x, point[0].y);
                        }

                        for(int pointIndex = 1; pointIndex < point.length; ++pointIndex) {
                            data.moveTo(point[pointIndex].x, point[pointIndex].y);
                        }
                    }

                    throw new NullPointerException();
                }

                ShapeNode fline = new ShapeNode();
                PathBuilder knot = PathBuilder.fromPoints(point, false);
                fline.stroke = stroke;
                fline.setPath(knot);
                this.taskQueue.addChild(fline);
                packet.clear();
            }
        } catch (Throwable error) {
            throw error;
        }

    }

    /**
     * Copies the list into an array in order; every element must be a FloatPoint or the cast
     * fails.
     */
    public final FloatPoint[] toRangeArray(List list) {
        FloatPoint[] array = new FloatPoint[list.size()];
        java.util.Arrays.fill(array, null);

        for(int idx = 0; idx < list.size(); ++idx) {
            array[idx] = (FloatPoint)list.get(idx);
        }

        return array;
    }
}
