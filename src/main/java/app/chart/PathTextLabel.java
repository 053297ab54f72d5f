/*
 * Draws a callout shape: a rectangular body plus a triangular pointer whose tip is placed by two
 * adjustment attributes, ids 0x147 and 0x148, read from cell.transformMatrix and scaled against
 * the shape size. createMatrix turns the tip position into a closed seven-point outline.
 * drawCellContent works out the matching text rectangle and hands it to ShapeFactory.drawText.
 * Both methods repeat the same sign tests and angle sectors, so whenever the tip lies left of or
 * above the body, the outline and the text rectangle are shifted by the same dx or dy.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * The two overrides never call each other, so a change to the tip geometry in one method has to be
 * made in the other too, or the text will no longer sit on the drawn body.
 */
public class PathTextLabel extends BaseShape2 {
    /**
     * Builds the text rectangle for the body, shrinks it for the frame and the text indent, then
     * draws the text; a null canvas is rejected with a NullPointerException before any cell state
     * is read.
     */
    @Override
    public void drawCellContent() throws Exception {
        if (canvas == null) {
            throw new NullPointerException();
        }
        // Placeholder only; the sector ranges below replace it with the body rectangle, and if
        // none of them matches, this empty Bounds is what reaches drawText.
        Bounds bounds = new Bounds();
        ArrayList<Attribute2> attributes = cell.transformMatrix.items;

        // Defaults used when an attribute is missing; each attribute found overrides only its own
        // value, and if an id appears twice, the later entry in the list wins.
        float adjX = 1111;
        float adjY = 26041;
        float ellipseX, ellipseY;
        float dx;
        float dy;
        // Without attributes, the fallback factors 0.051435184 and 1.2056018 equal 1111/21600 and
        // 26041/21600, so they give the same dx and dy as the defaults. With attributes, Math.abs
        // keeps dx and dy non-negative, so the tip's direction lives only in the signs of adjX and
        // adjY; for example, adjX = -5400 on a 100-wide cell gives dx = 25.
        if (attributes.size() > 0) {
            for (Attribute2 attrib : attributes) {
                if (attrib.id == 0x147) {
                    adjX = ByteUtil.toFloat(attrib.value);
                }
                if (attrib.id == 0x148) {
                    adjY = ByteUtil.toFloat(attrib.value);
                }
            }

            // adjustment values are given in 1/21600 of the shape size
            dx = Math.abs(adjX / 21600f * cell.width);
            dy = Math.abs(adjY / 21600f * cell.height);
        } else {
            dx = cell.width * Math.abs(0.051435184f);
            dy = cell.height * Math.abs(1.2056018f);
        }

        // The ratio width/height sets the split point inside each 90-wide quadrant; reading
        // atanScaled as degrees, as the 90/180/270/360 ranges below do, a 100 by 50 cell gives
        // about 63.4.
        float quadrAngle = (float) Calculations.atanScaled(cell.width / cell.height, 180.0, Math.PI);
        float angle;

        // Turns the tip into an angle from 0 to 360. With y growing downward, 0 to 90 is
        // below-right, 90 to 180 below-left, 180 to 270 above-left and 270 to 360 above-right.
        // Where ellipseX and ellipseY are set, they are the horizontal and vertical distances from
        // the body's centre to the tip. The last else also takes adjX > 0 with adjY < 0, and any
        // zero value.
        if (adjX > 0 && adjY > 0) {
            if (dx < cell.width / 2.0f && dy > cell.height) {
                ellipseX = cell.width / 2.0f - dx;
                ellipseY = dy - cell.height / 2.0f;
                angle = 90f + (float) Calculations.atanScaled(ellipseX / ellipseY, 180.0, Math.PI);
            } else if (dx > cell.width && dy < cell.height / 2.0f) {
                ellipseX = dx - cell.width / 2.0f;
                ellipseY = cell.height / 2.0f - dy;
                angle = 360f - (float) Calculations.atanScaled(ellipseY / ellipseX, 180.0, Math.PI);
            } else {
                angle = (float) Calculations.atanScaled(dy / dx, 180.0, Math.PI);
            }
        } else if (adjX < 0 && adjY > 0) {
            // Example: width 100, height 50, adjX = -5400 and adjY = 43200 give dx = 25 and dy =
            // 100. Since dy > 25, ellipseX = 50 + 25 = 75 and ellipseY = 100 - 25 = 75, so the
            // angle is 90 + 45 = 135, below-left of the body.
            if (dy > cell.height / 2.0f) {
                ellipseX = cell.width / 2.0f + dx;
                ellipseY = dy - cell.height / 2.0f;
                angle = 90f + (float) Calculations.atanScaled(ellipseX / ellipseY, 180.0, Math.PI);
            } else {
                ellipseX = cell.width / 2.0f + dx;
                ellipseY = cell.height / 2.0f - dy;
                angle = 180f + (float) Calculations.atanScaled(ellipseY / ellipseX, 180.0, Math.PI);
            }
        } else if (adjX < 0 && adjY < 0) {
            ellipseX = cell.width / 2.0f + dx;
            ellipseY = cell.height / 2.0f + dy;
            angle = 180f + (float) Calculations.atanScaled(ellipseY / ellipseX, 180.0, Math.PI);
        } else {
            if (dx > cell.width / 2.0f) {
                ellipseX = dx - cell.width / 2.0f;
                ellipseY = cell.height / 2.0f + dy;
                angle = 360f - (float) Calculations.atanScaled(ellipseY / ellipseX, 180.0, Math.PI);
            } else {
                ellipseX = cell.width / 2.0f - dx;
                ellipseY = cell.height / 2.0f + dy;
                angle = 180f + (float) Calculations.atanScaled(ellipseY / ellipseX, 180.0, Math.PI);
            }
        }

        // Chooses the text rectangle by sector. It moves right by dx where createMatrix draws the
        // body shifted right, because the tip is on the left, and down by dy where the body is
        // shifted down, because the tip is above. Width and height always stay those of
        // cell.getRect().
        if (angle >= 0 && angle <= 90 - quadrAngle) {
            bounds = cell.getRect();
        } else if (angle > 90 - quadrAngle && angle < 90) {
            bounds = cell.getRect();
        } else if (angle >= 90 && angle <= 90 + quadrAngle) {
            // With the example values (angle 135, quadrAngle about 63.4) this range applies and
            // adjX < 0, so the text starts at cell.left + 25, the x where createMatrix puts the
            // body's left edge.
            if (adjX < 0) {
                bounds = new Bounds(cell.left + dx, cell.top, cell.getRect().width, cell.getRect().height);
            } else {
                bounds = cell.getRect();
            }
        } else if (angle >= 90 + quadrAngle && angle < 180) {
            bounds = new Bounds(cell.left + dx, cell.top, cell.getRect().width, cell.getRect().height);
        } else if (angle >= 180 && angle <= 90 - quadrAngle + 180) {
            if (adjY < 0) {
                bounds = new Bounds(cell.left + dx, cell.top + dy, cell.getRect().width, cell.getRect().height);
            } else {
                bounds = new Bounds(cell.left + dx, cell.top, cell.getRect().width, cell.getRect().height);
            }

        } else if (angle >= 90 - quadrAngle + 180 && angle < 270) {
            if (adjX < 0) {
                bounds = new Bounds(cell.left + dx, cell.top + dy, cell.getRect().width, cell.getRect().height);
            } else {
                bounds = new Bounds(cell.left, cell.top + dy, cell.getRect().width, cell.getRect().height);
            }

        } else if (angle >= 270 && angle <= quadrAngle + 270) {
            bounds = new Bounds(cell.left, cell.top + dy, cell.getRect().width, cell.getRect().height);
        } else if (angle >= quadrAngle + 270 && angle <= 360) {
            if (adjY < 0) {
                bounds = new Bounds(cell.left, cell.top + dy, cell.getRect().width, cell.getRect().height);
            } else {
                bounds = cell.getRect();
            }
        }


        // A non-empty frame shrinks the rectangle by calling inflate with minus half the frame
        // width on both axes; for example, width 4 passes -2 and -2, keeping the text clear of the
        // outline stroke.
        if (!cell.frameHandle.isEmpty()) {
            float scaledPenWidth = cell.frameHandle.width;
            bounds.inflate(-(scaledPenWidth / 2f), -(scaledPenWidth / 2f));
        }

        // The indent comes from the font size. For alignH 7 or 9 it moves the left edge right, and
        // for 0 or 8 it trims the width, each only when the matching dataSource margin truncates
        // to 0 as an int, so 0.9 counts as zero. Other alignH values get no indent.
        float w = ShapeFactory.getTextIndent(cell.font.getSize());
        if (cell.alignH == 7 || cell.alignH == 9) {
            if ((int) cell.dataSource.left == 0) {
                bounds.x += w;
            }
        } else if (cell.alignH == 0 || cell.alignH == 8) {
            if ((int) cell.dataSource.right == 0) {
                bounds.width -= w;
            }
        }

        // A text of exactly one newline draws nothing. The check comes after the layout work, so
        // it only skips the drawText call; an empty string still reaches drawText.
        if (cell.text.equals("\n")) {
            return;
        }

        // The adjusted rectangle goes out together with the cell's stroke width, font, fill colour
        // and both alignments.
        ShapeFactory.drawText(canvas, cell, bounds, cell.text, cell.strokeWidth,
                cell.font, cell.fillColor, cell.alignH, cell.alignV);
    }

    /**
     * Returns a plain rectangle when the tip falls inside rect, otherwise a seven-point polygon.
     * Unlike drawCellContent, every size here comes from the rect argument, but the adjustments
     * are still read from cell.transformMatrix.
     */
    @Override
    public Path2 createMatrix(Bounds rect) {
        Path2 path = new Path2();
        float adjX = 1111;
        float adjY = 26041;
        float ellipseX, ellipseY;
        float dx;
        float dy;
        float angle;

        // In every branch below, p[0] is the tip and p[2] to p[5] are the body's four corners.
        // p[1] and p[6] are where the pointer leaves one side of the body, at fractions 0.17/0.42
        // or 0.58/0.83 of that side.
        FloatPoint[] p = new FloatPoint[7];
        ArrayList<Attribute2> attributes = cell.transformMatrix.items;

        if (attributes.size() > 0) {
            for (Attribute2 attrib : attributes) {
                if (attrib.id == 0x147) {
                    adjX = ByteUtil.toFloat(attrib.value);
                }
                if (attrib.id == 0x148) {
                    adjY = ByteUtil.toFloat(attrib.value);
                }
            }

            // Scaled from rect, not from cell, so the outline follows whatever rectangle the
            // caller passes in.
            dx = Math.abs(adjX / 21600f * rect.width);
            dy = Math.abs(adjY / 21600f * rect.height);

            // tip inside the rectangle: plain rectangle
            if (adjX > 0 && adjY > 0 && dx <= rect.width && dy <= rect.height) {
                // This test runs only when attributes exist; a tip with both offsets positive that
                // stays within the rectangle needs no pointer at all.
                path.addRect(rect);

                return path;
            }
        } else {
            // Because this dy is 1.2056018 times the height, the tip lies below the body and the
            // plain-rectangle return above can never be taken on this path.
            dx = rect.width * Math.abs(0.051435184f);
            dy = rect.height * Math.abs(1.2056018f);
        }

        float quadrAngle = (float) Calculations.atanScaled(rect.width / rect.height, 180.0, Math.PI);

        // The angle rules match drawCellContent line for line; the two copies must stay in step,
        // or the text rectangle will drift off the drawn body.
        if (adjX > 0 && adjY > 0) {
            if (dx < rect.width / 2.0f && dy > rect.height) {
                ellipseX = rect.width / 2.0f - dx;
                ellipseY = dy - rect.height / 2.0f;
                angle = 90f + (float) Calculations.atanScaled(ellipseX / ellipseY, 180.0, Math.PI);
            } else if (dx > rect.width && dy < rect.height / 2.0f) {
                ellipseX = dx - rect.width / 2.0f;
                ellipseY = rect.height / 2.0f - dy;
                angle = 360f - (float) Calculations.atanScaled(ellipseY / ellipseX, 180.0, Math.PI);
            } else {
                angle = (float) Calculations.atanScaled(dy / dx, 180.0, Math.PI);
            }
        } else if (adjX < 0 && adjY > 0) {
            if (dy > rect.height / 2.0f) {
                ellipseX = rect.width / 2.0f + dx;
                ellipseY = dy - rect.height / 2.0f;
                angle = 90f + (float) Calculations.atanScaled(ellipseX / ellipseY, 180.0, Math.PI);
            } else {
                ellipseX = rect.width / 2.0f + dx;
                ellipseY = rect.height / 2.0f - dy;
                angle = 180f + (float) Calculations.atanScaled(ellipseY / ellipseX, 180.0, Math.PI);
            }
        } else if (adjX < 0 && adjY < 0) {
            ellipseX = rect.width / 2.0f + dx;
            ellipseY = rect.height / 2.0f + dy;
            angle = 180f + (float) Calculations.atanScaled(ellipseY / ellipseX, 180.0, Math.PI);
        } else {
            if (dx > rect.width / 2.0f) {
                ellipseX = dx - rect.width / 2.0f;
                ellipseY = rect.height / 2.0f + dy;
                angle = 360f - (float) Calculations.atanScaled(ellipseY / ellipseX, 180.0, Math.PI);
            } else {
                ellipseX = rect.width / 2.0f - dx;
                ellipseY = rect.height / 2.0f + dy;
                angle = 180f + (float) Calculations.atanScaled(ellipseY / ellipseX, 180.0, Math.PI);
            }
        }

        // Below-right quadrant, split at 90 - quadrAngle: the pointer leaves either the right side
        // between 0.58 and 0.83 of the height, or the bottom side between 0.58 and 0.83 of the
        // width.
        if (angle >= 0 && angle < 90 - quadrAngle) {
            p[0] = new FloatPoint(rect.x + dx, rect.y + dy);
            p[1] = new FloatPoint(rect.x + rect.width, rect.y + rect.height * 0.83f);
            p[2] = new FloatPoint(rect.x + rect.width, rect.y + rect.height);
            p[3] = new FloatPoint(rect.x, rect.y + rect.height);
            p[4] = new FloatPoint(rect.x, rect.y);
            p[5] = new FloatPoint(rect.x + rect.width, rect.y);
            p[6] = new FloatPoint(rect.x + rect.width, rect.y + rect.height * 0.58f);
        } else if (angle >= 90 - quadrAngle && angle < 90) {
            p[0] = new FloatPoint(rect.x + dx, rect.y + dy);
            p[1] = new FloatPoint(rect.x + rect.width * 0.58f, rect.y + rect.height);
            p[2] = new FloatPoint(rect.x, rect.y + rect.height);
            p[3] = new FloatPoint(rect.x, rect.y);
            p[4] = new FloatPoint(rect.x + rect.width, rect.y);
            p[5] = new FloatPoint(rect.x + rect.width, rect.y + rect.height);
            p[6] = new FloatPoint(rect.x + rect.width * 0.83f, rect.y + rect.height);
        } else if (angle >= 90 && angle <= 90 + quadrAngle) {
            // With adjX < 0 the tip sits at rect.x and the whole body moves right by dx. With dx
            // 25 and width 100, the body spans x+25 to x+125, and the pointer leaves the bottom
            // edge at x+42 and x+67.
            if (adjX < 0) {
                p[0] = new FloatPoint(rect.x, rect.y + dy);
                p[1] = new FloatPoint(rect.width * 0.17f + dx + rect.x, rect.y + rect.height);
                p[2] = new FloatPoint(rect.x + dx, rect.y + rect.height);
                p[3] = new FloatPoint(rect.x + dx, rect.y);
                p[4] = new FloatPoint(rect.width + dx + rect.x, rect.y);
                p[5] = new FloatPoint(rect.width + dx + rect.x, rect.y + rect.height);
                p[6] = new FloatPoint(rect.width * 0.42f + dx + rect.x, rect.y + rect.height);
            } else {
                p[0] = new FloatPoint(rect.x + dx, rect.y + dy);
                p[1] = new FloatPoint(rect.width * 0.17f + rect.x, rect.y + rect.height);
                p[2] = new FloatPoint(rect.x, rect.y + rect.height);
                p[3] = new FloatPoint(rect.x, rect.y);
                p[4] = new FloatPoint(rect.width + rect.x, rect.y);
                p[5] = new FloatPoint(rect.width + rect.x, rect.y + rect.height);
                p[6] = new FloatPoint(rect.width * 0.42f + rect.x, rect.y + rect.height);
            }
        } else if (angle >= 90 + quadrAngle && angle < 180) {
            p[0] = new FloatPoint(rect.x, rect.y + dy);
            p[1] = new FloatPoint(rect.x + dx, rect.y + rect.height * 0.58f);
            p[2] = new FloatPoint(rect.x + dx, rect.y);
            p[3] = new FloatPoint(rect.width + dx + rect.x, rect.y);
            p[4] = new FloatPoint(rect.width + dx + rect.x, rect.y + rect.height);
            p[5] = new FloatPoint(rect.x + dx, rect.y + rect.height);
            p[6] = new FloatPoint(dx + rect.x, rect.y + rect.height * 0.83f);
        } else if (angle >= 180 && angle <= 90 - quadrAngle + 180) {
            // With adjY < 0 the tip is rect's top-left corner and the body moves down by dy as
            // well as right by dx. Otherwise only the right shift applies and the tip stays at
            // rect.y + dy.
            if (adjY < 0) {
                p[0] = new FloatPoint(rect.x, rect.y);
                p[1] = new FloatPoint(rect.x + dx, rect.height * 0.17f + dy + rect.y);
                p[2] = new FloatPoint(rect.x + dx, rect.y + dy);
                p[3] = new FloatPoint(rect.width + dx + rect.x, rect.y + dy);
                p[4] = new FloatPoint(rect.width + dx + rect.x, rect.y + rect.height + dy);
                p[5] = new FloatPoint(rect.x + dx, rect.height + dy + rect.y);
                p[6] = new FloatPoint(dx + rect.x, rect.height * 0.42f + dy + rect.y);
            } else {
                p[0] = new FloatPoint(rect.x, rect.y + dy);
                p[1] = new FloatPoint(rect.x + dx, rect.height * 0.17f + rect.y);
                p[2] = new FloatPoint(rect.x + dx, rect.y);
                p[3] = new FloatPoint(rect.width + dx + rect.x, rect.y);
                p[4] = new FloatPoint(rect.width + dx + rect.x, rect.y + rect.height);
                p[5] = new FloatPoint(rect.x + dx, rect.height + rect.y);
                p[6] = new FloatPoint(dx + rect.x, rect.height * 0.42f + rect.y);
            }
        } else if (angle >= 90 - quadrAngle + 180 && angle < 270) {
            // The pointer leaves the top side of a body moved down by dy. With adjX < 0 the body
            // also moves right by dx and the tip is at rect.x; otherwise the tip sits at x + dx on
            // rect's top edge.
            if (adjX < 0) {
                p[0] = new FloatPoint(rect.x, rect.y);
                p[1] = new FloatPoint(rect.width * 0.42f + dx + rect.x, rect.y + dy);
                p[2] = new FloatPoint(rect.width + dx + rect.x, rect.y + dy);
                p[3] = new FloatPoint(rect.width + dx + rect.x, rect.height + dy + rect.y);
                p[4] = new FloatPoint(rect.x + dx, rect.y + rect.height + dy);
                p[5] = new FloatPoint(rect.x + dx, rect.y + dy);
                p[6] = new FloatPoint(rect.width * 0.17f + dx + rect.x, rect.y + dy);
            } else {
                p[0] = new FloatPoint(rect.x + dx, rect.y);
                p[1] = new FloatPoint(rect.width * 0.42f + rect.x, rect.y + dy);
                p[2] = new FloatPoint(rect.width + rect.x, rect.y + dy);
                p[3] = new FloatPoint(rect.width + rect.x, rect.height + dy + rect.y);
                p[4] = new FloatPoint(rect.x, rect.y + dy + rect.height);
                p[5] = new FloatPoint(rect.x, rect.y + dy);
                p[6] = new FloatPoint(rect.width * 0.17f + rect.x, dy + rect.y);
            }
        } else if (angle >= 270 && angle <= quadrAngle + 270) {
            // Both branches build the same points: the tip on rect's top edge, and the body moved
            // down by dy with the pointer between 0.58 and 0.83 of its width.
            if (dx > rect.width) {
                p[0] = new FloatPoint(rect.x + dx, rect.y);
                p[1] = new FloatPoint(rect.width * 0.83f + rect.x, rect.y + dy);
                p[2] = new FloatPoint(rect.width + rect.x, rect.y + dy);
                p[3] = new FloatPoint(rect.width + rect.x, rect.height + dy + rect.y);
                p[4] = new FloatPoint(rect.x, rect.y + dy + rect.height);
                p[5] = new FloatPoint(rect.x, rect.y + dy);
                p[6] = new FloatPoint(rect.width * 0.58f + rect.x, rect.y + dy);
            } else {
                p[0] = new FloatPoint(rect.x + dx, rect.y);
                p[1] = new FloatPoint(rect.width * 0.83f + rect.x, rect.y + dy);
                p[2] = new FloatPoint(rect.width + rect.x, rect.y + dy);
                p[3] = new FloatPoint(rect.width + rect.x, rect.height + dy + rect.y);
                p[4] = new FloatPoint(rect.x, rect.y + dy + rect.height);
                p[5] = new FloatPoint(rect.x, rect.y + dy);
                p[6] = new FloatPoint(rect.width * 0.58f + rect.x, rect.y + dy);
            }
        } else if (angle >= quadrAngle + 270 && angle <= 360) {
            // The pointer leaves the right side between 0.17 and 0.42 of the height. With adjY < 0
            // the tip is on rect's top edge and the body moves down by dy; otherwise the body
            // stays at rect and the tip is at x + dx, y + dy.
            if (adjY < 0) {
                p[0] = new FloatPoint(rect.x + dx, rect.y);
                p[1] = new FloatPoint(rect.width + rect.x, rect.height * 0.42f + dy + rect.y);
                p[2] = new FloatPoint(rect.width + rect.x, rect.height + dy + rect.y);
                p[3] = new FloatPoint(rect.x, rect.height + dy + rect.y);
                p[4] = new FloatPoint(rect.x, rect.y + dy);
                p[5] = new FloatPoint(rect.width + rect.x, rect.y + dy);
                p[6] = new FloatPoint(rect.width + rect.x, rect.height * 0.17f + dy + rect.y);
            } else {
                p[0] = new FloatPoint(rect.x + dx, rect.y + dy);
                p[1] = new FloatPoint(rect.width + rect.x, rect.height * 0.42f + rect.y);
                p[2] = new FloatPoint(rect.width + rect.x, rect.height + rect.y);
                p[3] = new FloatPoint(rect.x, rect.height + rect.y);
                p[4] = new FloatPoint(rect.x, rect.y);
                p[5] = new FloatPoint(rect.width + rect.x, rect.y);
                p[6] = new FloatPoint(rect.width + rect.x, rect.height * 0.17f + rect.y);
            }
        }

        // Joins the points in the order tip, first base point, the four corners, second base point
        // and back to the tip, then closes the figure, so the pointer and body form one outline.
        path.addLine(p[0], p[1]);
        path.addLine(p[1], p[2]);
        path.addLine(p[2], p[3]);
        path.addLine(p[3], p[4]);
        path.addLine(p[4], p[5]);
        path.addLine(p[5], p[6]);
        path.addLine(p[6], p[0]);
        path.close();

        return path;
    }

    /**
     * Hands every argument to BaseShape2 unchanged; canvas and cell, which both methods read, are
     * inherited rather than set here.
     */
    public PathTextLabel(AbstractGraphicsContext canvas, float dx, float dy, ViewElement cell) {
        super(canvas, dx, dy, cell);
    }
}
