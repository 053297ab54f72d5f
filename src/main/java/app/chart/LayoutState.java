package app.chart;

import app.layout.model.FloatPoint;
import java.util.ArrayList;

/**
 * Layout state holding a renderer, an axis model and cached dimensions.
 */
public class LayoutState implements LayoutHost {
    public PlotContext context;
    public Cell6 renderer;
    public LabelLine axisModel;
    public float top;
    public float paddingLeft;
    public float cellHeight;
    public float innerWidth;
    public float innerHeight;
    public ArrayList points;
    public boolean disposed;

    public LayoutState(PlotContext client) {
        this.points = new ArrayList();
        this.disposed = false;
        this.context = client;
        this.renderer = new Cell6(client);
        (this.axisModel = new LabelLine(client)).state = 1;
        this.axisModel.primary = Color2.white();
        this.renderer.type = 1;
        this.renderer.data = Color2.black();
    }

    @Override
    public void dispose() {
        // This runs only once, so later calls leave the axis model alone.
        if (!this.disposed) {
            if (this.axisModel != null) {
                this.axisModel.dispose();
            }
            this.disposed = true;
        }
    }

    @Override
    public void finalize() throws Exception {
        // This only marks the state as disposed; the axis model is not released here.
        if (!this.disposed) {
            this.disposed = true;
        }
    }

    public float scaledWidth() {
        // For example, a gap depth (strokeWidth) of 50 divides innerWidth by 1.5.
        return this.innerWidth / (this.context.strokeWidth / 100.0f + 1.0f);
    }

    public float scaledSize(boolean isHoriz, int n, int i) {
        float base = isHoriz ? this.innerHeight : this.cellHeight;
        // This is float division, so an n of 0 or a zero divisor gives infinity or NaN rather than
        // an exception.
        return base / n / (this.context.fillWidth / 100.0f + i);
    }

    public float centerY() {
        return this.top + this.cellHeight / 2.0f;
    }

    /** The plot's centre x, about which the 3-D outline (LabelLayout2.getCornerPoints) is laid out. */
    public float centerX() {
        return this.left + this.innerWidth / 2.0f;
    }

    @Override
    public RecordCursor getCursor() {
        return this.renderer;
    }

    @Override
    public FillOwner getLayout() {
        return this.axisModel;
    }

    public Cell6 getRenderer() {
        return this.renderer;
    }

    public LabelLine getAxisModel() {
        return this.axisModel;
    }

    public float getPaddingLeft() {
        return this.paddingLeft;
    }

    public float getCellHeight() {
        return this.cellHeight;
    }

    public float getInnerWidth() {
        return this.innerWidth;
    }

    public float getInnerHeight() {
        return this.innerHeight;
    }

    /**
     * Fills points with the eight corners of the 3-D plot box, as LabelLayout3.cornerPoints does
     * for the other plotting world: the floor in outline order (LabelLayout2.cornerQuads), then
     * the same four corners raised by the plot height.
     */
    public void compute() {
        FloatPoint[] floor = LabelLayout2.cornerQuads(centerX(), this.bottom, this.context.rotation,
                this.context.textSize, this.innerWidth, this.depth)[0];
        this.points.clear();
        for (int i = 0; i < 4; i++) {
            this.points.add(floor[i]);
        }
        for (int i = 0; i < 4; i++) {
            this.points.add(new FloatPoint(floor[i].x, floor[i].y - this.innerHeight));
        }
    }

    public float getPlotWidth() {
        return this.innerWidth;
    }

    public float getPlotHeight() {
        return this.innerHeight;
    }

    // Plot edges and depth that the layout passes read.
    public float left, bottom, depth;
}
