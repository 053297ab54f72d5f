package app.chart;

/** The scale a sheet prints at (1 = 100%), kept by the page layout in SheetRenderer.pageCaches by sheet index. */
public class ScaleInfo {
    public double scale;

    public ScaleInfo(double scale) {
        this.scale = scale;
    }

    public double getScale() {
        return scale;
    }
}
