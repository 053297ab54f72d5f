/*
 * Render node that holds a list of FloatPoints and dispatches itself to visitFrame.
 */
package f.g.a.mc.draw;

import app.layout.model.FloatPoint;
import java.util.ArrayList;

public class PointList extends RenderNode {

    public ArrayList points = new ArrayList<>();

    public PointList() {
    }

    /**
     * Reads the array as x, y pairs. An odd trailing value is dropped, so 5 values give 2 points.
     */
    public PointList(float[] lines) {
        int len = lines.length / 2;
        for (int i = 0; i < len; i++) {
            ByteUtil.addPoint(points, new FloatPoint(lines[i * 2], lines[i * 2 + 1]));
        }
    }

    @Override
    public void visit(ElementVisitor visitor) throws Exception {
        visitor.visitFrame(this);
    }
}
