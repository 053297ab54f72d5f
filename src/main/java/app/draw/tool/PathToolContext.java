/*
 * Per-session state shared by AbstractPathTool: prepareContext fills the path data, flags and
 * radii, and crossingAngle sets pendingPoint.
 */
package app.draw.tool;

import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Bezier;
import app.graphics.brush.GraphicsPath;

import java.util.List;

public class PathToolContext
    extends BuildContext
{
    public GraphicsPath sourcePath;
    public List<List<Bezier>> segmentGroups;
    public List<Boolean> closedFlags;
    public float snapRadius;

    public boolean inside = false;

    public FloatPoint pendingPoint = null;
}
