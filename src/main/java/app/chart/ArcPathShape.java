/*
 * Renders an element as a band whose top and bottom edges are each made of two half-width arcs,
 * joined by straight vertical sides. drawContent narrows the area given to the inherited content
 * drawing to the middle 60% of the height, while createPath builds the outline over the full
 * bounds; element.direction picks between two mirrored arc patterns.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

public class ArcPathShape extends ElementRenderer {
    @Override
    public void drawContent(final Bounds bounds) throws Exception {
        // With bounds y=10, height=100 the content area becomes y=30, height=60, leaving the top
        // and bottom 20% where the arcs sit.
        super.drawContent(
        		new Bounds(bounds.x, bounds.y + bounds.height * 0.2f, bounds.width,
        				bounds.height * 0.6f));
    }

    @Override
    public Path2 createPath(final Bounds bounds) {
        final float x = bounds.x;
        final float y = bounds.y;
        final float width = bounds.width;
        final float height = bounds.height;
        final Path2 path2 = new Path2();
        // Directions 1 and 3 share one pattern and 2 and 4 the mirrored one; any other value
        // matches no case and returns an empty path.
        switch (element.direction) {
            case 1:
            case 3: {
                final float halfWidth = width * 0.5f;
                final float arcHeight = height * 0.2f;
                // Each arc uses a box half the width and 20% of the height; with x=0, y=0,
                // width=100, height=50 the top boxes span 0..50 and 50..100 across and 0..10 down,
                // and the pair sweep in opposite directions.
                path2.addArc(x, y, halfWidth, arcHeight, 180.0f, -180.0f);
                final float midX = x + halfWidth;
                path2.addArc(midX, y, halfWidth, arcHeight, 180.0f, 180.0f);
                final float right = x + width;
                // Top (10%) and bottom (90%) are the mid-heights of the upper and lower arc boxes,
                // so the sides meet each arc row at its centre; in the example they are 5 and 45,
                // with the lower boxes starting at 40.
                final float top = y + height * 0.1f;
                final float bottom = y + height * 0.9f;
                path2.addLine(right, top, right, bottom);
                final float lowerY = y + height * 0.8f;
                path2.addArc(midX, lowerY, halfWidth, arcHeight, 0.0f, -180.0f);
                path2.addArc(x, lowerY, halfWidth, arcHeight, 0.0f, 180.0f);
                // Closing back to the top traces the figure as top edge, right side, bottom edge
                // from right to left, then left side.
                path2.addLine(x, bottom, x, top);
                break;
            }
            case 2:
            case 4: {
                final float halfWidth = width * 0.5f;
                final float arcHeight = height * 0.2f;
                // Same points as directions 1 and 3, but every arc sweep sign is flipped so both
                // edges mirror that pattern.
                path2.addArc(x, y, halfWidth, arcHeight, 180.0f, 180.0f);
                final float midX = x + width * 0.5f;
                path2.addArc(midX, y, halfWidth, arcHeight, 180.0f, -180.0f);
                final float right = x + width;
                final float top = y + height * 0.1f;
                final float bottom = y + height * 0.9f;
                path2.addLine(right, top, right, bottom);
                final float lowerY = y + height * 0.8f;
                path2.addArc(midX, lowerY, halfWidth, arcHeight, 0.0f, 180.0f);
                path2.addArc(x, lowerY, halfWidth, arcHeight, 0.0f, -180.0f);
                path2.addLine(x, bottom, x, top);
                break;
            }
        }
        return path2;
    }

    public ArcPathShape(final AbstractGraphicsContext graphicsContext, final float startX, final float startY, final ViewElement elementRendererStruct) throws Exception {
        super(graphicsContext, startX, startY, elementRendererStruct);
    }
}
