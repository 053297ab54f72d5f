/*
 * Converts between ints and doubles by a fixed factor: map and scaleToInt multiply and truncate
 * toward zero, so factor 1.5 maps 2.9 to 4, and unscale divides.
 */
package app.chart;

public class Scaler implements IntMapper {

    public double factor;

    public Scaler(double scale) {
        factor = scale;
    }

    public double unscale(int value) {
        return value / factor;
    }

    @Override
    public int map(double value) {
        return scaleToInt(value);
    }

    public int scaleToInt(double value) {
        return (int) (value * factor);
    }
}
