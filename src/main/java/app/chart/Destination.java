package app.chart;

import app.layout.model.FloatPoint;

/**
 * A place in the output document the viewer opens at (RenderOptions.openAction): a page index (-1
 * for none, and then it is ignored), a point on the page and the view mode the writer's
 * destination list takes.
 */
public class Destination {
    public int pageIndex = -1;
    public FloatPoint position = new FloatPoint();
    public int viewMode;
}
