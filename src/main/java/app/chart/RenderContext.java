/*
 * Holds the chart and its rendering parts, creating the shape properties object on first request
 * and caching it in painter for later calls.
 */
package app.chart;

public class RenderContext {

    public ShapeProps painter;
    public Chart document;
    public FillFormat viewport;
    public ShapeProperties layout;
    public ChartFormat renderer;

    public RenderContext(Chart document){
        this.document = document;
    }

    public ShapeProps getPainter() {
        if (painter != null)
            return painter;
        painter = new ShapeProps(document, this);
        return painter;
    }

}
