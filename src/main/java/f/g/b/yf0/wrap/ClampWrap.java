/*
 * Passes each position through SlidesCalculations.copyPosition into the output, without the tiling
 * or bounds clamping that TileWrap applies.
 */
package f.g.b.yf0.wrap;

import app.drawing3.FloatPoint;
import app.helpers.Calculations;
import app.chart2.SlidesCalculations;

public class ClampWrap implements WrapMode {


    @Override
    public void transform(FloatPoint p, FloatPoint out) {
        SlidesCalculations.copyPosition(p, out);
    }

}
