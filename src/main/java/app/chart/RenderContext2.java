package app.chart;

/**
 * Display units of an axis of the second plotting engine (AxisScale): the same scale exponent as
 * DrawContext, with the units label held in a TextBox (labelAngle) that the label pass places.
 */
public class RenderContext2 extends DrawContext {
    public TextBox labelAngle;

    public RenderContext2(PlotContext host, AxisScale axis, int mode) {
        this.labelAngle = new TextBox(host, axis, mode);
    }

    // The exponent under the name AxisUtil reads it by.
    public int getFormat() {
        return this.exponent;
    }

    @Override
    public void dispose() {
        if (!this.disposed) {
            if (this.labelAngle != null) {
                this.labelAngle.dispose();
            }
            this.disposed = true;
        }
    }
}
