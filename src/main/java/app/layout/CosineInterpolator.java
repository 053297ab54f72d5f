/*
 * Scales angle by the cosine of the (x1, x2) direction. For example, x1=3 and x2=4 give angle
 * times 0.6.
 */
package app.layout;

public final class CosineInterpolator implements Interpolator {
    @Override
    public final double interpolate(double angle, double x1, double x2) {
        double x = x1;
        double y = x2;
        double theta = Math.atan2(y, x);
        double result = angle * Math.cos(theta);
        return result;
    }

}
