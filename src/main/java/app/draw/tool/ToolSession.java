/*
 * Holds a path, its compound path settings and start and end points, with no behaviour of its own.
 */
package app.draw.tool;

import app.drawing3.FloatPoint;
import app.graphics.brush.CompoundPath;
import app.path.PathItemList;

public class ToolSession
{
    public PathItemList path;
    public CompoundPath settings;

    public FloatPoint start;
    public FloatPoint end;
}
