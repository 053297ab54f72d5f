/*
 * Maps a source position to a result written into an output point.
 */
package f.g.b.yf0.wrap;

import app.drawing3.FloatPoint;

public interface WrapMode {

    void transform(FloatPoint source_position, FloatPoint result_pos);

}
