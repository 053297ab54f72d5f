package app.chart2;

import app.drawing3.FloatPoint;

/**
 * Lays out a regular polygon whose vertices sit on a circle inscribed in the box width.
 */
public class PolygonPainter extends ConnectorLayout2 {

    public PolygonPainter(FlowNode builder) {
        super(builder);
    }

    @Override
    public void arrange(Size2F size) {
    }

    @Override
    public void measure(Size2F size) {
        this.width = size.width;
        this.height = size.height;
    }

    /**
     * Draws the radar spokes: one line in the axis line format from each vertex to the centre,
     * a vertex per category (the points of the axis's first series).
     */
    @Override
    public void draw() {
        // The first vertex is at the top, and the rest follow clockwise in steps of 2π/n. With 4
        // vertices and a 100×100 box at the origin, the points are (50,0), (100,50), (50,100),
        // (0,50). With zero vertices nothing is drawn.
        int vertexCount = this.owner.childLines.size == 0 ? 0 : this.owner.childLines.getAt(0).series.dataPoints.items.count;
        double step = (2 * Math.PI) / vertexCount;
        float centerX = x();
        double offsetX = this.width / 2.0F + centerX;
        float centerY = y();
        double offsetY = this.height / 2.0F + centerY;
        FloatPoint shapeCenter = new FloatPoint((float) offsetX, (float) offsetY);
        double angle = (Math.PI / 2) + step;
        // The radius comes from the width only. The height affects only the center.
        double radius = this.width / 2.0F;
        for (int index = 0; index < vertexCount; ++index) {
            angle -= step;
            float pX = (float) (Math.cos(angle) * radius + offsetX);
            double posY = Math.sin(angle) * radius;
            this.owner.owner.drawOutline(pX, (float) (offsetY - posY), shapeCenter.getX(), shapeCenter.getY());
        }
    }

}
