/*
 * Converts a source brush description into a drawable brush object, choosing the branch by the
 * numeric styleId: 0 gives a solid brush, 1 a TilePattern built from an angle and two colours, 2 a
 * texture from an image, 3 a linear gradient and 4 a gradient filling a path. Each case casts the
 * input to the class that matches its id and copies colours and points instead of sharing them. It
 * then carries over the cached transform, wrap flags and blend data. readStops packs colour stops
 * into the parallel arrays that both gradient cases hand to their targets.
 */
package app.drawing2;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.text.SystemArray;
import app.chart2.ArrayUtil;
import app.drawing3.SolidBrush;
import app.drawing3.Transformable;
import app.drawing3.Color2;
import app.drawing3.TextureBrush;
import app.drawing3.RectangleF;
import app.drawing3.FloatPoint;
import app.drawing3.BaseImage;
import app.graphics.brush.PathBuffer;
import app.graphics.brush.CoordinateBuffer;
import app.graphics.brush.LinearGradientBrush;
import app.graphics.brush.GradientBrush;
import app.graphics.brush.TilePattern;
import app.graphics.brush.AffineMatrix;
import app.graphics.ImageBrush;
import app.graphics.MultiColorBrush;
import app.graphics.PathGradientBrush;
import app.graphics.BrushKind;
import app.graphics.GradientBrushBase;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.image.model.ImageFrame;
import app.image.model.ColorMatrix;
import pdf.ops.shape.ShapePathBuilder;

public class BrushConverter {
    public static Transformable convert(BrushKind paint) {
        // If a styleId does not match the object's runtime class, the cast in its case throws
        // ClassCastException; ids outside 0 to 4 fall through to the exception after the switch.
        switch (paint.styleId) {
            case 0: {
                app.graphics.SolidBrush pigment = (app.graphics.SolidBrush) paint;
                return new SolidBrush(pigment.color.copy());
            }
            case 1: {
                app.graphics.LinearGradientBrush pigmentV = (app.graphics.LinearGradientBrush) paint;
                return new TilePattern(pigmentV.angle, pigmentV.startColor.copy(), pigmentV.endColor.copy());
            }
            case 2: {
                ImageBrush pigmentG = (ImageBrush) paint;
                ImageFrame frameA = new ImageFrame();
                // -3.40282347E+38F, the negative of Float.MAX_VALUE, marks an unset bound; any
                // other value is written into m33 of a colour matrix attached to state 1 of the
                // frame.
                if (pigmentG.gradientBound != -3.40282347E+38F) {
                    ColorMatrix settings = new ColorMatrix();
                    settings.m33 = pigmentG.gradientBound;
                    frameA.stateAt(1).matrix = settings;
                    frameA.stateAt(1).flags = 0;
                }
                // The decoded image is cached back on the source brush, so later conversions of
                // the same brush reuse it instead of decoding imageData again.
                if (pigmentG.imageSource == null) {
                    pigmentG.imageSource = BaseImage.fromStream(new MemoryStream(pigmentG.imageData));
                }
                BaseImage bitmap0 = pigmentG.imageSource;
                // An empty imageAttributes rectangle means the whole image: a 200 by 100 bitmap
                // gives bounds (0, 0, 200, 100).
                RectangleF bounds0 = (RectangleF.areEqual(pigmentG.imageAttributes, RectangleF.Empty) ? new RectangleF(0.0f, 0.0f, bitmap0.getWidth(), bitmap0.getHeight()) : pigmentG.imageAttributes).copy();
                TextureBrush carrier = new TextureBrush(bitmap0, bounds0.copy(), frameA);
                // A failure while building or applying the transform is swallowed, so the texture
                // is still returned, only without that transform.
                try {
                    AffineMatrix matrixA = ArrayUtil.toAffineMatrix(pigmentG.getCache());
                    carrier.checkNotDisposed();
                    carrier.applyTo(matrixA);
                } catch (RuntimeException ignored) {
                }
                carrier.setWrapMode(pigmentG.flags);
                return carrier;
            }
            case 3: {
                PathGradientBrush pigmentM = (PathGradientBrush) paint;
                LinearGradientBrush pigmentW;
                // When either endpoint is zero, the gradient is built from the transformSettings
                // rectangle instead of from the two points.
                if ((pigmentM.startPoint.isZero() || pigmentM.endPoint.isZero())) {
                    // A rectangle thinner than half a unit in either direction becomes a line from
                    // its corner to the opposite corner: location (10, 20) with width 30 and
                    // height 0.2 gives the points (10, 20) and (40, 20.2). Larger rectangles use
                    // the rectangle constructor and pass focus as its float argument.
                    if ((ValueConverter.absFloat(pigmentM.transformSettings.height) < 0.5 || ValueConverter.absFloat(pigmentM.transformSettings.width) < 0.5)) {
                        FloatPoint base = pigmentM.transformSettings.getLocation().duplicate();
                        FloatPoint extent = new FloatPoint(base.getX() + pigmentM.transformSettings.width, base.getY() + pigmentM.transformSettings.height);
                        pigmentW = new LinearGradientBrush(base.duplicate(), extent.duplicate(), pigmentM.firstColor.copy(), pigmentM.secondColor.copy());
                    } else {
                        pigmentW = new LinearGradientBrush(pigmentM.transformSettings.copy(), pigmentM.firstColor.copy(), pigmentM.secondColor.copy(), (float) pigmentM.focus, false);
                    }
                } else {
                    pigmentW = new LinearGradientBrush(pigmentM.startPoint.duplicate(), pigmentM.endPoint.duplicate(), pigmentM.firstColor.copy(), pigmentM.secondColor.copy());
                }
                pigmentW.appendTransform(ArrayUtil.toAffineMatrix(pigmentM.getCache()), 1);
                pigmentW.setWrapMode(pigmentM.flags);
                // positions become the Y values and factors the X values of the blend buffer;
                // factors is read only when positions is non-null.
                if (pigmentM.positions != null) {
                    CoordinateBuffer blendOffsets = new CoordinateBuffer();
                    blendOffsets.setYValues(pigmentM.positions);
                    blendOffsets.setXValues(pigmentM.factors);
                    pigmentW.setBlendFactors(blendOffsets);
                }
                // Colour stops take precedence: when present they set the colour blend and
                // blendFactors is cleared, so any positions/factors blend set just above is
                // dropped.
                if (pigmentM.stops != null) {
                    pigmentW.setColorBlend(readStops(pigmentM));
                    pigmentW.blendFactors = null;
                }
                return pigmentW;
            }
            case 4: {
                MultiColorBrush pigmentC = (MultiColorBrush) paint;
                // The source's transform object draws itself into the builder, and the builder's
                // resulting canvas becomes the path that the gradient fills.
                ShapePathBuilder builderA = new ShapePathBuilder();
                pigmentC.transform.accept(builderA);
                GradientBrush carrierC = new GradientBrush(builderA.canvas);
                carrierC.translateCenter(pigmentC.startState.duplicate());
                if (pigmentC.accentColor != null) {
                    carrierC.multiplyTransform(pigmentC.accentColor.copy());
                }
                carrierC.appendTransform(ArrayUtil.toAffineMatrix(pigmentC.getCache()), 0);
                carrierC.setWrapMode(pigmentC.flags);
                if (pigmentC.positions != null) {
                    CoordinateBuffer blendOffsetsA = new CoordinateBuffer();
                    blendOffsetsA.setYValues(pigmentC.positions);
                    blendOffsetsA.setXValues(pigmentC.factors);
                    carrierC.setBlend(blendOffsetsA);
                }
                if (pigmentC.stops != null) {
                    carrierC.setInterpolationColors(readStops(pigmentC));
                }
                // Each colour is copied into a freshly created array element, so the target never
                // holds the source's Color2 instances.
                if (pigmentC.colors != null) {
                    Color2[] shades = (Color2[]) SystemArray.unbox(SystemArray.createInstance(ObjectConverter.typeOf(Color2.class), pigmentC.colors.length));
                    for (int i0 = 0; i0 < pigmentC.colors.length; i0++) {
                        pigmentC.colors[i0].copyTo(shades[i0]);
                    }
                    carrierC.setMultiplyTransforms(shades);
                    return carrierC;
                }
                return carrierC;
            }
            default: {
                break;
            }
        }
        throw new InvalidOperationException("Unknown brush type.");
    }

    /**
     * Builds parallel arrays from paint.stops, where entry i holds the i-th stop's colour and
     * position; three stops yield two arrays of length three in the same order. stops must be
     * non-null, and an empty array gives empty arrays.
     */
    public static PathBuffer readStops(GradientBrushBase paint) {
        Color2[] hues = (Color2[]) SystemArray.unbox(SystemArray.createInstance(ObjectConverter.typeOf(Color2.class), paint.stops.length));
        float[] offsets = new float[paint.stops.length];
        for (int i0 = 0; i0 < paint.stops.length; i0++) {
            paint.stops[i0].stopColor.copyTo(hues[i0]);
            offsets[i0] = paint.stops[i0].position;
        }
        PathBuffer pigmentBuf = new PathBuffer();
        pigmentBuf.paths = hues;
        pigmentBuf.values = offsets;
        return pigmentBuf;
    }
}
