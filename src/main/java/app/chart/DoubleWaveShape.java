package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Double wave (shape type 188): top and bottom edges waving two periods; adjust 1 is the wave
 * height (default 1400).
 */
public class DoubleWaveShape extends GridShape {
    public DoubleWaveShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        super(graphics, originX, originY, cell);
    }

    /** One edge at base height y, from x0 to x1 in two periods. */
    private static void addWave(Path2 path, Bounds bounds, float y, float amplitude, float x0, float x1) {
        float period = (x1 - x0) / 2;
        for (int i = 0; i < 2; i++) {
            float start = x0 + i * period;
            FloatPoint[] p = points(bounds, start, y, start + period / 3, y - 2 * amplitude, start + 2 * period / 3, y + 2 * amplitude, start + period, y);
            path.addBezier(p[0], p[1], p[2], p[3]);
        }
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        int height = Math.max(0, Math.min(2700, adjust(0, 1400)));
        Path2 path = new Path2();
        addWave(path, bounds, height, height, 0, 21600);
        addWave(path, bounds, 21600 - height, -height, 21600, 0);
        path.closeFigure();
        return path;
    }
}
