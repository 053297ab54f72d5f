/*
 * Builds a star outline for a bounding box: 32 spikes whose tips lie on the ellipse inscribed in
 * the bounds and whose notches lie on a smaller ellipse with the same centre. createMatrix first
 * derives the inner ellipse size, either from the cell's first transform item or from a default
 * ratio. It then walks the ellipse in 11.25-degree steps, adding two lines per step, and ends back
 * on its first tip.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Star-like outline: 32 points on the bounding ellipse joined through points on a smaller inner ellipse.
 */
public class ArcRingShape extends BaseShape2 {

    public ArcRingShape(AbstractGraphicsContext ctx, float xOffset, float yOffset, ViewElement element1) {
        super(ctx, xOffset, yOffset, element1);
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        // inner X,Y
        float innerX = bounds.x;
        float innerY = bounds.y;
        float innerW = bounds.width;
        float innerH = bounds.height;

        // read offset
        float innerOffset = innerH / 2;
        // With a transform item, the decoded angle divided by 10800 sets how far the notches sit
        // in from the outer ellipse; a decoded 5400, for example, gives 0.5, so innerOffset is a
        // quarter of the height.
        if (cell.transformMatrix.items.size() > 0) {
            int angleValue = ((Attribute2) cell.transformMatrix.items.get(0)).value;
            float angle = ByteUtil.decodeAngle(angleValue);

            // value
            float scaleValue = angle / (float) 10800;
            innerOffset = (1 - scaleValue) * (innerH / 2);
        }
        else {
            // Without a transform item, the notch ellipse uses 0.7708333 of the outer half height,
            // for example 38.54 for a height of 100.
            innerOffset *= 0.7708333f;
        }

        float oldW = innerW;
        float oldH = innerH;
        // newH reduces to 2 * innerOffset, so the default notch ellipse at height 100 is 77.08
        // high; newX keeps the outer width-to-height ratio.
        float newH = oldH - (oldH / 2 - innerOffset) * 2;
        float newX = newH * oldW / oldH;
        float newY = newH;

        // create outline
        Path2 PP = new Path2();
        FloatPoint points[] = new FloatPoint[3];


        // one spike per step
        for (int i = 0; i < 32; i++) {

            // outer points  O-----
            double outerW = innerW;
            double outerH = innerH;
            double centerX = innerW / 2f + innerX;
            double centerY = innerH / 2f + innerY;
            // degrees to radians
            double startCos = Math.cos(i * 11.25 * 0.017453292519943295);
            // Sine is negated so that increasing angles run counterclockwise on a y-down canvas;
            // the int casts truncate each point to whole units.
            double startSin = -Math.sin(i * 11.25 * 0.017453292519943295);

            points[0] = new FloatPoint((int) (startCos * (outerW / 2.0) + centerX),
                (int) (startSin * (outerH / 2.0) + centerY));
            double endDegrees = (i + 1) * 11.25;
            points[2] = new FloatPoint((int) (Math.cos(endDegrees * 0.017453292519943295) * (outerW / 2.0) + centerX),
                (int) (-Math.sin(endDegrees * 0.017453292519943295) * (outerH / 2.0) + centerY));

            // inner point between them
            double inW = newX;
            double inH = newY;
            // The notch sits half a step (5.625 degrees) past the spike start, midway to the next
            // tip.
            double midCos = Math.cos((i * 11.25 + 5.625) * 0.017453292519943295);
            double midSin = Math.sin((i * 11.25 + 5.625) * 0.017453292519943295);
            points[1] = new FloatPoint((int) (midCos * (inW / 2.0) + centerX), (int) (-midSin * (inH / 2.0) + centerY));

            // make segment
            PP.addLine(points[0], points[1]);
            PP.addLine(points[1], points[2]);

        }

        return PP;
    }
}
