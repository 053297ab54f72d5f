/*
 * Draws a bent connector as two joined straight segments inside a shape's bounds. createPath
 * derives a start, a bend and an end point from six adjustment values and stores the bounds in
 * anchor. drawCurrent then hands anchor to the base renderer, so it draws with the bounds of the
 * latest createPath call.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;
import app.helpers.Calculations;

/**
 * Renderer of a bent line made of two segments
 */
public class ArrowLineShape extends ElementRenderer {

    /**
     * Bounds of the last built path; until createPath runs it is the Bounds made in the
     * constructor.
     */
    public Bounds anchor;


    public ArrowLineShape(AbstractGraphicsContext context, float toolbarWidth, float toolbarHeight, ViewElement autoShape) throws Exception {
        super(context, toolbarWidth, toolbarHeight, autoShape);
        anchor = new Bounds();
    }

    @Override
    public void drawCurrent() throws Exception {
        super.drawContent(anchor);
    }

    @Override
    public Path2 createPath(Bounds bounds) {
        Path2 path = new Path2();

        float left = bounds.x;
        float top = bounds.y;
        float right = bounds.getRight();
        float bottom = bounds.getBottom();

        float dropdownOffset;
        float valueB;
        float x1;
        float valueA;
        float y1;
        float z1;

        // Each value is read through divideListValue with 100000. Indices 5, 1 and 3 give x
        // offsets scaled by scaleX, and indices 4, 0 and 2 give y offsets scaled by scaleY.
        if (element.segments != null && element.segments.items.size() > 0) {
            dropdownOffset = CellsCalculations.divideListValue(element.segments.items,
                5, 100000F) * element.scaleX;
            valueB = CellsCalculations.divideListValue(element.segments.items,
                4, 100000F) * element.scaleY;
            x1 = CellsCalculations.divideListValue(element.segments.items, 1,
                100000F) * element.scaleX;
            valueA = CellsCalculations.divideListValue(element.segments.items, 0,
                100000F) * element.scaleY;
            y1 = CellsCalculations.divideListValue(element.segments.items, 3,
                100000F) * element.scaleX;
            z1 = CellsCalculations.divideListValue(element.segments.items, 2,
                100000F) * element.scaleY;
        } else {
            // default adjustment values, relative to the shape size
            y1 = element.scaleX * -0.16667F;
            valueB = 1.125F * element.scaleY;
            x1 = -0.08333F * element.scaleX;
            z1 = element.scaleY * 0.1875F;
            dropdownOffset = -0.46667F * element.scaleX;
            valueA = element.scaleY * 0.1875F;
        }

        anchor = new Bounds(left, top, right, bottom);
        path.setBounds(anchor);
        // When inLink is true the path keeps its bounds but gets no segments.
        if (true != inLink) {
            path.beginPath();
            // The path runs from (x1, valueA) to the bend (y1, z1) and on to (dropdownOffset,
            // valueB), each offset by the box's top-left corner. With the defaults, both scales at
            // 120 and the box at the origin, that is (-10, 22.5) to (-20, 22.5) to (-56, 135).
            float lineActive = y1 + left;
            float toggleSelected = z1 + top;
            path.addSegment(x1 + left, valueA + top, lineActive, toggleSelected);
            path.addSegment(lineActive, toggleSelected, left + dropdownOffset, top + valueB);
        }

        return path;
    }

    
}
