package app.layout;

import app.codec2.Point2;
import app.codec2.PointPath;
import app.codec2.TableRecord;
import app.codec2.Transform3D;
import app.codec2.Vector3;
import java.util.ArrayList;

public final class ShapeOffsetter {
    /**
     * Builds new shapes whose normal faces -z and whose points are shifted by -offset in z. Kind,
     * index, pen, style and the winding of each path are carried over. An empty input
     * gives an empty array.
     */
    public static TableRecord[] offsetShapes(TableRecord[] input, float offset) {
        ArrayList result = new ArrayList<>(input.length);
        Transform3D translation = new Transform3D();
        // One translation serves every point of every shape.
        translation.setTranslation(0.0, 0.0, -offset);
        int i = 0;
        while(true) {
            if(i >= input.length) {
                break;
            }

            TableRecord origShape = input[i];
            TableRecord shape = new TableRecord(new Vector3(0.0, 0.0, -1.0), origShape.kind, origShape.index, origShape.pen, origShape.style);
            int j = 0;
            while(j < origShape.size()) {
                PointPath origPath = origShape.get(j);
                PointPath path = new PointPath(origPath.size(), origPath.clockwise);
                int k = 0;
                while(k < origPath.size()) {
                    path.addPoint(translation.apply(origPath.get(k)));
                    ++k;
                }
                shape.add(path);
                ++j;
            }

            result.add(shape);
            ++i;
        }

        return (TableRecord[]) result.toArray(new TableRecord[0]);
    }
}
