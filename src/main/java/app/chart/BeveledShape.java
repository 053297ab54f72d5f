/*
 * Draws a rectangle whose corners are cut off by straight diagonals, in two steps that each work
 * out the two cut sizes again from the element's segment list. drawCurrent shrinks the element
 * bounds by half the larger cut on every side and passes them to the base class's drawContent.
 * createPath turns whatever bounds it receives into a closed polygon of six or eight points, or a
 * plain rectangle when both cuts are zero. With no segment list both methods fall back to a single
 * cut of 16% of the shorter side, and the element's zoom value picks which pair of opposite
 * corners each size lands on.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Rectangle with corners cut by straight diagonals. Two cut sizes come from items 0 and 1 of
 * this.element.segments, and this.element.zoom decides which corners get which size.
 */
public class BeveledShape extends ElementRenderer {

    /**
     * Adds nothing to the base constructor; all shape data is read from this.element when drawing,
     * not here.
     */
    public BeveledShape(AbstractGraphicsContext context, float width, float height, ViewElement style) throws Exception {
        super(context, width, height, style);

    }


    /**
     * Shrinks the element bounds by the larger of the two half-cuts before handing them to
     * drawContent, with the sizes measured against the element's own bounds.
     */
    @Override
    public void drawCurrent() throws Exception {

        Bounds bounds = this.element.getBounds();

        // Both start at zero, so a segment list with no items leaves no cut and no inset.
        float cornerAngle = 0;
        float cornerRadius = 0;

        if (this.element.segments != null) {


                if (this.element.segments.items.size() > 0) {
                    // Both sizes come from their list item and the shorter side of the bounds, so
                    // a wide box and a tall box with the same short side get the same cut.
                    cornerAngle = CellsCalculations.scaleListValue(this.element.segments.items, 0, Math.min(bounds.width, bounds.height), 100000);
                    cornerRadius = CellsCalculations.scaleListValue(this.element.segments.items, 1, Math.min(bounds.width, bounds.height), 100000);

                }
            } else {

            // With no segment list there is a single default cut of 16% of the shorter side, and
            // the angle size stays 0; a 200 by 100 box gives 16.
            cornerRadius = Math.min(bounds.width, bounds.height) * 0.16f;
        }

        // The inset is skipped only when neither size is positive; a negative size paired with a
        // positive one still takes this path.
        if(!(cornerAngle <= 0 && cornerRadius <= 0)) {


            // A fresh Bounds keeps the edits below off the object that getBounds returned.
            bounds = new Bounds(bounds.x, bounds.y, bounds.width, bounds.height);

            // inset by half of the larger bevel
            float padding = (cornerAngle / 2);

            // Keeps the larger of the two halves; with angle 20 and radius 30 the padding becomes
            // 15.
            if (!(padding > (cornerRadius / 2))) {
                padding = (cornerRadius / 2);
            }


            // The left edge moves in by padding and the width loses it twice, once per side, so
            // the box shrinks around its centre; the default 200 by 100 case with padding 8
            // becomes 184 wide at x + 8, and the same steps below make it 84 high at y + 8.
            bounds.x += padding;
            bounds.width -= padding;
            bounds.width -= padding;


            bounds.y += padding;
            bounds.height -= padding;
            bounds.height -= padding;
        }


        // Receives the inset copy when any size is positive, and otherwise the object getBounds
        // returned.
        super.drawContent(bounds);
    }





    /**
     * Builds the outline for the rectangle given here, recomputing both cut sizes against its
     * shorter side, so they can differ from the ones drawCurrent measured on the element bounds.
     * Points run along the top, right, bottom and then left edge, and each diagonal joins a point
     * on one edge to a point on the next.
     */
    @Override
    public Path2 createPath(Bounds bounds) {


        Path2 path = new Path2();



        // Six slots serve the one-size outlines and eight serve the both-sizes outline. Only
        // zoom 1 to 4 fill them.
        FloatPoint points[] = new FloatPoint[6];
        FloatPoint pointsEight[] = new FloatPoint[8];


        float cornerAngle = 0;
        float cornerRadius = 0;

        if (this.element.segments != null) {
            if (this.element.segments.items.size() > 0) {
                cornerAngle = CellsCalculations.scaleListValue(this.element.segments.items, 0, Math.min(bounds.width, bounds.height), 100000);
                cornerRadius = CellsCalculations.scaleListValue(this.element.segments.items, 1, Math.min(bounds.width, bounds.height), 100000);

            }

            // zoom decides at which corners each bevel size is cut
            if (cornerAngle != 0 && cornerRadius == 0) {


                // Angle only: cases 2 and 4 cut top-right and bottom-left, and cases 1 and 3 cut
                // top-left and bottom-right.
                switch (this.element.zoom) {
                    // Cases 1 and 3 hold the same six points, and so do cases 2 and 4; on a 100 by
                    // 50 box at 0,0 with angle 10, case 1 runs 10,0 to 100,0 to 100,40 to 90,50 to
                    // 0,50 to 0,10.
                    case 1:
                        points[0] = new FloatPoint(bounds.x + cornerAngle, bounds.y);
                        points[1] = new FloatPoint(bounds.getRight(), bounds.y);
                        points[2] = new FloatPoint(bounds.getRight(), bounds.getBottom() - cornerAngle);
                        points[3] = new FloatPoint(bounds.getRight() - cornerAngle, bounds.getBottom());
                        points[4] = new FloatPoint(bounds.x, bounds.getBottom());
                        points[5] = new FloatPoint(bounds.x, bounds.y + cornerAngle);
                        break;
                    case 2:
                        points[0] = new FloatPoint(bounds.x, bounds.y);
                        points[1] = new FloatPoint(bounds.getRight() - cornerAngle, bounds.y);
                        points[2] = new FloatPoint(bounds.getRight(), bounds.y + cornerAngle);
                        points[3] = new FloatPoint(bounds.getRight(), bounds.getBottom());
                        points[4] = new FloatPoint(bounds.x + cornerAngle, bounds.getBottom());
                        points[5] = new FloatPoint(bounds.x, bounds.getBottom() - cornerAngle);
                        break;
                    case 3:
                        points[0] = new FloatPoint(bounds.x + cornerAngle, bounds.y);
                        points[1] = new FloatPoint(bounds.getRight(), bounds.y);
                        points[2] = new FloatPoint(bounds.getRight(), bounds.getBottom() - cornerAngle);
                        points[3] = new FloatPoint(bounds.getRight() - cornerAngle, bounds.getBottom());
                        points[4] = new FloatPoint(bounds.x, bounds.getBottom());
                        points[5] = new FloatPoint(bounds.x, bounds.y + cornerAngle);
                        break;
                    case 4:
                        points[0] = new FloatPoint(bounds.x, bounds.y);
                        points[1] = new FloatPoint(bounds.getRight() - cornerAngle, bounds.y);
                        points[2] = new FloatPoint(bounds.getRight(), bounds.y + cornerAngle);
                        points[3] = new FloatPoint(bounds.getRight(), bounds.getBottom());
                        points[4] = new FloatPoint(bounds.x + cornerAngle, bounds.getBottom());
                        points[5] = new FloatPoint(bounds.x, bounds.getBottom() - cornerAngle);
                        break;
                }

                // Six edges joined end to end, the last one returning to points[0].
                path.addLine(points[0], points[1]);
                path.addLine(points[1], points[2]);
                path.addLine(points[2], points[3]);
                path.addLine(points[3], points[4]);
                path.addLine(points[4], points[5]);
                path.addLine(points[5], points[0]);

            } else if (cornerAngle == 0 && cornerRadius != 0) {
                // Radius only: cases 1 and 3 cut top-right and bottom-left, and cases 2 and 4 cut
                // top-left and bottom-right, which are the opposite corners from the angle-only
                // cases with the same zoom.
                switch (this.element.zoom) {
                    case 1:
                        points[0] = new FloatPoint(bounds.x, bounds.y);
                        points[1] = new FloatPoint(bounds.getRight() - cornerRadius, bounds.y);
                        points[2] = new FloatPoint(bounds.getRight(), bounds.y + cornerRadius);
                        points[3] = new FloatPoint(bounds.getRight(), bounds.getBottom());
                        points[4] = new FloatPoint(bounds.x + cornerRadius, bounds.getBottom());
                        points[5] = new FloatPoint(bounds.x, bounds.getBottom() - cornerRadius);
                        break;
                    case 2:
                        points[0] = new FloatPoint(bounds.x + cornerRadius, bounds.y);
                        points[1] = new FloatPoint(bounds.getRight(), bounds.y);
                        points[2] = new FloatPoint(bounds.getRight(), bounds.getBottom() - cornerRadius);
                        points[3] = new FloatPoint(bounds.getRight() - cornerRadius, bounds.getBottom());
                        points[4] = new FloatPoint(bounds.x, bounds.getBottom());
                        points[5] = new FloatPoint(bounds.x, bounds.y + cornerRadius);
                        break;
                    case 3:
                        points[0] = new FloatPoint(bounds.x, bounds.y);
                        points[1] = new FloatPoint(bounds.getRight() - cornerRadius, bounds.y);
                        points[2] = new FloatPoint(bounds.getRight(), bounds.y + cornerRadius);
                        points[3] = new FloatPoint(bounds.getRight(), bounds.getBottom());
                        points[4] = new FloatPoint(bounds.x + cornerRadius, bounds.getBottom());
                        points[5] = new FloatPoint(bounds.x , bounds.getBottom() - cornerRadius);
                        break;
                    case 4:
                        points[0] = new FloatPoint(bounds.x + cornerRadius, bounds.y);
                        points[1] = new FloatPoint(bounds.getRight(), bounds.y);
                        points[2] = new FloatPoint(bounds.getRight(), bounds.getBottom() - cornerRadius);
                        points[3] = new FloatPoint(bounds.getRight() - cornerRadius, bounds.getBottom());
                        points[4] = new FloatPoint(bounds.x, bounds.getBottom());
                        points[5] = new FloatPoint(bounds.x, bounds.y + cornerRadius);
                        break;
                }

                path.addLine(points[0], points[1]);
                path.addLine(points[1], points[2]);
                path.addLine(points[2], points[3]);
                path.addLine(points[3], points[4]);
                path.addLine(points[4], points[5]);
                path.addLine(points[5], points[0]);
            } else if (cornerAngle != 0 && cornerRadius != 0) {

                // Cases 1 and 3 put the angle cut at top-left and bottom-right and the radius cut at
                // the other two corners; cases 2 and 4 swap that.
                switch (this.element.zoom) {
                    // Each of the eight points sits one cut size in from a corner along an edge,
                    // two per edge, so all four corners are cut; with angle 10 and radius 20 on a
                    // 100 by 50 box at 0,0, case 1's top edge runs from 10,0 to 80,0.
                    case 1:
                        pointsEight[0] = new FloatPoint(bounds.x + cornerAngle, bounds.y);
                        pointsEight[1] = new FloatPoint(bounds.getRight() - cornerRadius, bounds.y);
                        pointsEight[2] = new FloatPoint(bounds.getRight(), bounds.y + cornerRadius);
                        pointsEight[3] = new FloatPoint(bounds.getRight(), bounds.getBottom() - cornerAngle);
                        pointsEight[4] = new FloatPoint(bounds.getRight() - cornerAngle, bounds.getBottom());
                        pointsEight[5] = new FloatPoint(bounds.x + cornerRadius, bounds.getBottom());
                        pointsEight[6] = new FloatPoint(bounds.x, bounds.getBottom() - cornerRadius);
                        pointsEight[7] = new FloatPoint(bounds.x, bounds.y + cornerAngle);
                        break;
                    case 2:
                        pointsEight[0] = new FloatPoint(bounds.x + cornerRadius, bounds.y);
                        pointsEight[1] = new FloatPoint(bounds.getRight() - cornerAngle, bounds.y);
                        pointsEight[2] = new FloatPoint(bounds.getRight(), bounds.y + cornerAngle);
                        pointsEight[3] = new FloatPoint(bounds.getRight(), bounds.getBottom() - cornerRadius);
                        pointsEight[4] = new FloatPoint(bounds.getRight() - cornerRadius, bounds.getBottom());
                        pointsEight[5] = new FloatPoint(bounds.x + cornerAngle, bounds.getBottom());
                        pointsEight[6] = new FloatPoint(bounds.x, bounds.getBottom() - cornerAngle);
                        pointsEight[7] = new FloatPoint(bounds.x, bounds.y + cornerRadius);
                        break;
                    case 3:
                        pointsEight[0] = new FloatPoint(bounds.x + cornerAngle, bounds.y);
                        pointsEight[1] = new FloatPoint(bounds.getRight() - cornerRadius, bounds.y);
                        pointsEight[2] = new FloatPoint(bounds.getRight(), bounds.y + cornerRadius);
                        pointsEight[3] = new FloatPoint(bounds.getRight(), bounds.getBottom() - cornerAngle);
                        pointsEight[4] = new FloatPoint(bounds.getRight() - cornerAngle, bounds.getBottom());
                        pointsEight[5] = new FloatPoint(bounds.x + cornerRadius , bounds.getBottom());
                        pointsEight[6] = new FloatPoint(bounds.x , bounds.getBottom() - cornerRadius);
                        pointsEight[7] = new FloatPoint(bounds.x , bounds.y + cornerAngle);
                        break;
                    case 4:
                        pointsEight[0] = new FloatPoint(bounds.x + cornerRadius, bounds.y);
                        pointsEight[1] = new FloatPoint(bounds.getRight() - cornerAngle, bounds.y);
                        pointsEight[2] = new FloatPoint(bounds.getRight(), bounds.y + cornerAngle);
                        pointsEight[3] = new FloatPoint(bounds.getRight(), bounds.getBottom() - cornerRadius);
                        pointsEight[4] = new FloatPoint(bounds.getRight() - cornerRadius, bounds.getBottom());
                        pointsEight[5] = new FloatPoint(bounds.x + cornerAngle, bounds.getBottom());
                        pointsEight[6] = new FloatPoint(bounds.x, bounds.getBottom() - cornerAngle);
                        pointsEight[7] = new FloatPoint(bounds.x, bounds.y + cornerRadius);
                        break;
                }



                // Eight edges alternate between straight sides and diagonal cuts, with the last
                // cut closing back to pointsEight[0].
                path.addLine(pointsEight[0], pointsEight[1]);
                path.addLine(pointsEight[1], pointsEight[2]);
                path.addLine(pointsEight[2], pointsEight[3]);
                path.addLine(pointsEight[3], pointsEight[4]);
                path.addLine(pointsEight[4], pointsEight[5]);
                path.addLine(pointsEight[5], pointsEight[6]);
                path.addLine(pointsEight[6], pointsEight[7]);
                path.addLine(pointsEight[7], pointsEight[0]);

            } else {

                // Reached only when both sizes equal zero, which is what an empty item list
                // leaves, so the outline is the plain rectangle.
                if (cornerAngle == 0 && cornerRadius == 0) {

                    path.addRect(bounds);
                }
            }
        } else {

            // Uses the same 16% default as drawCurrent but takes it from these bounds; called with
            // the 184 by 84 inset from drawCurrent's example, it gives 13.44 rather than 16.
            cornerRadius = Math.min(bounds.width, bounds.height) * 0.16f;
            // The points match the radius-only cases above for each zoom value.
            switch (this.element.zoom) {
                case 1:
                    points[0] = new FloatPoint(bounds.x, bounds.y);
                    points[1] = new FloatPoint(bounds.getRight() - cornerRadius, bounds.y);
                    points[2] = new FloatPoint(bounds.getRight(), bounds.y + cornerRadius);
                    points[3] = new FloatPoint(bounds.getRight(), bounds.getBottom());
                    points[4] = new FloatPoint(bounds.x + cornerRadius, bounds.getBottom());
                    points[5] = new FloatPoint(bounds.x, bounds.getBottom() - cornerRadius);
                    break;
                case 2:
                    points[0] = new FloatPoint(bounds.x + cornerRadius, bounds.y);
                    points[1] = new FloatPoint(bounds.getRight(), bounds.y);
                    points[2] = new FloatPoint(bounds.getRight(), bounds.getBottom() - cornerRadius);
                    points[3] = new FloatPoint(bounds.getRight() - cornerRadius, bounds.getBottom());
                    points[4] = new FloatPoint(bounds.x, bounds.getBottom());
                    points[5] = new FloatPoint(bounds.x, bounds.y + cornerRadius);
                    break;
                case 3:
                    points[0] = new FloatPoint(bounds.x, bounds.y);
                    points[1] = new FloatPoint(bounds.getRight() - cornerRadius, bounds.y);
                    points[2] = new FloatPoint(bounds.getRight(), bounds.y + cornerRadius);
                    points[3] = new FloatPoint(bounds.getRight(), bounds.getBottom());
                    points[4] = new FloatPoint(bounds.x + cornerRadius, bounds.getBottom());
                    points[5] = new FloatPoint(bounds.x, bounds.getBottom() - cornerRadius);
                    break;
                case 4:
                    points[0] = new FloatPoint(bounds.x + cornerRadius, bounds.y);
                    points[1] = new FloatPoint(bounds.getRight(), bounds.y);
                    points[2] = new FloatPoint(bounds.getRight(), bounds.getBottom() - cornerRadius);
                    points[3] = new FloatPoint(bounds.getRight() - cornerRadius, bounds.getBottom());
                    points[4] = new FloatPoint(bounds.x, bounds.getBottom());
                    points[5] = new FloatPoint(bounds.x, bounds.y + cornerRadius);
                    break;
            }

            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[3]);
            path.addLine(points[3], points[4]);
            path.addLine(points[4], points[5]);
            path.addLine(points[5], points[0]);

        }



        // The last addLine already returns to the first point before the figure is closed here.
        path.close();

        return path;
    }

}
