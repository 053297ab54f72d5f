package f.g.b.yf0.wrap;

import app.drawing3.FloatPoint;
import app.helpers.Calculations;

/**
 * Passes the point through unchanged and keeps no bounds of its own.
 */
public class ClampWrap implements WrapMode {


    @Override
    public void transform(FloatPoint p, FloatPoint out) {
        Calculations.copyPosition(p, out);
    }

}
