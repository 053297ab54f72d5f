/*
 * Turns brush descriptions into drawable brush objects. createBrush reads the numeric brush type
 * and hands the description to one builder per kind: solid, hatch, texture, linear gradient or
 * path gradient. Each builder copies colors and points as fresh structs and applies the
 * description's wrap mode and transform. The two gradient builders share createBlend and
 * createColorStops. The texture builder first fills an ImageAttributes through applyColorKeys and
 * applyTransform. The class holds no state, so calls are independent.
 */
package com.aspose.slides.internal.rendering;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.brushinfo.BrushInfo;
import com.aspose.slides.internal.brushinfo.GradientBrushInfo;
import com.aspose.slides.internal.brushinfo.HatchBrushInfo;
import com.aspose.slides.internal.brushinfo.LinearGradientBrushInfo;
import com.aspose.slides.internal.brushinfo.PathGradientBrushInfo;
import com.aspose.slides.internal.brushinfo.SolidBrushInfo;
import com.aspose.slides.internal.brushinfo.TextureBrushInfo;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.BaseImage;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.TextureBrush;
import com.aspose.slides.internal.drawing2d.Blend;
import com.aspose.slides.internal.drawing2d.ColorBlend;
import com.aspose.slides.internal.drawing2d.HatchBrush;
import com.aspose.slides.internal.drawing2d.LinearGradientBrush;
import com.aspose.slides.internal.drawing2d.PathGradientBrush;
import com.aspose.slides.internal.imaging.ColorMap;
import com.aspose.slides.internal.imaging.ColorMatrix;
import com.aspose.slides.internal.imaging.ImageAttributes;
import com.aspose.slides.internal.paths.PathBuilder;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.MathHelper;

public class BrushFactory {

    /**
     * An empty rectangle means the whole image: for a 200x100 image it yields (0, 0, 200, 100);
     * any other rectangle is used as given.
     */
    private static RectangleF resolveBounds(TextureBrushInfo brush, BaseImage image) {
        return RectangleF.areEqual(brush.getRectangle(), RectangleF.EMPTY) ? new RectangleF(0.0f, 0.0f, image.getWidth(),
                image.getHeight()) : brush.getRectangle();
    }

    /**
     * Builds the gradient outline from the points the description's path writes into a
     * PathBuilder. Center point, wrap mode and transform are always set, while center color,
     * blend, interpolation colors and surround colors are set only when the description has them.
     */
    private static Brush createPathBrush(PathGradientBrushInfo brush) {
        PathBuilder gpath = new PathBuilder();
        brush.getPath().writeTo(gpath);
        PathGradientBrush pg = new PathGradientBrush(gpath.getPoints());

        pg.setCenterPoint(brush.getCenterPoint().cloneStruct());
        if (brush.getCenterColor() != null) {
            pg.setCenterColor(brush.getCenterColor().toColor().cloneStruct());
        }
        pg.setWrapMode(WrapModeConverter.convert(brush.getWrapMode()));
        pg.setTransform(brush.getTransform());

        if (brush.getBlendFactors() != null) {
            pg.setBlend(createBlend(brush));
        }

        if (brush.getInterpolationColors() != null) {
            // Passing true lists the stops back to front with mirrored positions, unlike the
            // linear builder, which passes false.
            pg.setInterpolationColors(createColorStops(brush, true));
        }

        if (brush.getSurroundColors() != null) { // surroundcolors
            // One Color2 slot per surround color, filled in the same order.
            Color2[] colors = (Color2[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(ObjectConverter.typeOf(Color2.class),
                    brush.getSurroundColors().length));
            for (int i = 0; i < brush.getSurroundColors().length; i++) {
                brush.getSurroundColors()[i].toColor().cloneTo(colors[i]);
            }
            pg.setSurroundColors(colors);
        }
        return pg;
    }

    /**
     * Type codes map as 0 solid, 1 hatch, 2 texture, 3 linear gradient, 4 path gradient. Any other
     * code throws InvalidOperationException. Each cast assumes the code matches the description's
     * subclass; a mismatch raises ClassCastException.
     */
    public static Brush createBrush(BrushInfo brush) {
        switch (brush.getBrushType()) {
        case 0:
            return createSolidBrush((SolidBrushInfo) brush);
        case 1:
            return createLinearBrush((HatchBrushInfo) brush);
        case 2:
            return createTextureBrush((TextureBrushInfo) brush);
        case 3:
            return createPathGradientBrush((LinearGradientBrushInfo) brush);
        case 4:
            return createPathBrush((PathGradientBrushInfo) brush);
        default:
            throw new InvalidOperationException("Unknown brush type.");
        }
    }

    private static Brush createSolidBrush(SolidBrushInfo brush) {
        return new SolidBrush(brush.getColor().toColor().cloneStruct());
    }

    /**
     * Builds a HatchBrush from the hatch style and the fore and back colors.
     */
    private static Brush createLinearBrush(HatchBrushInfo brush) {
        return new HatchBrush(brush.getHatchStyle(), brush.getForeColor().toColor().cloneStruct(),
                brush.getBackColor().toColor().cloneStruct());
    }

    private static Brush createTextureBrush(TextureBrushInfo brush) {
        ImageAttributes attr = new ImageAttributes();

        // The remap table and alpha matrix must be in attr before the TextureBrush constructor
        // receives it.
        applyColorKeys(brush, attr);
        applyTransform(brush, attr);

        BaseImage img = brush.getImage();

        RectangleF rect = resolveBounds(brush, img).cloneStruct();

        TextureBrush pt = new TextureBrush(img, rect.cloneStruct(), attr);

        // Any RuntimeException from setting the wrap mode is ignored, so the brush is still
        // returned with the wrap mode it already had.
        try {
            pt.setWrapMode(WrapModeConverter.convert(brush.getWrapMode()));
        } catch (RuntimeException ex) {
        }

        pt.setTransform(brush.getTransform());

        return pt;
    }

    /**
     * Picks one of three constructions. If both start and end points are non-empty, it uses them.
     * Otherwise, if the rectangle is at least 0.5 in both width and height, it uses the rectangle
     * with the angle. Otherwise it runs from the rectangle's location to location plus size. For
     * example, a rectangle at (10, 20) that is 100 wide and 0.3 high takes the third branch, with
     * end point (110, 20.3).
     */
    private static Brush createPathGradientBrush(LinearGradientBrushInfo brush) {
        LinearGradientBrush pgb;

        if (!brush.getStartPoint().isEmpty() && !brush.getEndPoint().isEmpty()) {
            pgb = new LinearGradientBrush(brush.getStartPoint().cloneStruct(), brush.getEndPoint().cloneStruct(),
                    brush.getStartColor().toColor().cloneStruct(), brush.getEndColor().toColor().cloneStruct());
        } else if (!(MathHelper.abs(brush.getRectangle().getHeight()) < 0.5) &&
                !(MathHelper.abs(brush.getRectangle().getWidth()) < 0.5)) {
            pgb = new LinearGradientBrush(brush.getRectangle().cloneStruct(), brush.getStartColor().toColor().cloneStruct(),
                    brush.getEndColor().toColor().cloneStruct(), (float) brush.getAngle(), brush.isAngleScalable());
        } else {
            // Despite its name, center holds the rectangle's top-left location.
            FloatPoint center = brush.getRectangle().getLocation().cloneStruct();
            FloatPoint focusPoint = new FloatPoint(center.getX() + brush.getRectangle().getWidth(),
                    center.getY() + brush.getRectangle().getHeight());

            pgb = new LinearGradientBrush(center.cloneStruct(), focusPoint.cloneStruct(),
                    brush.getStartColor().toColor().cloneStruct(), brush.getEndColor().toColor().cloneStruct());
        }

        pgb.setWrapMode(WrapModeConverter.convert(brush.getWrapMode()));
        pgb.setTransform(brush.getTransform());

        if (brush.getBlendFactors() != null) {
            pgb.setBlend(createBlend(brush));
        }

        if (brush.getInterpolationColors() != null) {
            pgb.setInterpolationColors(createColorStops(brush, false));
        }

        return pgb;
    }

    /**
     * Copies interpolation colors into parallel color and position arrays. With reverse, entry i
     * goes to index n-1-i with position 1-p. For example, stops (red 0, blue 0.25, green 1) become
     * (green 0, blue 0.75, red 1), so positions stay ascending.
     */
    private static ColorBlend createColorStops(GradientBrushInfo brush, boolean reverse) {
        Color2[] colors = (Color2[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(ObjectConverter.typeOf(Color2.class),
                brush.getInterpolationColors().length));

        float[] positions = new float[brush.getInterpolationColors().length];

        for (int i = 0; i < brush.getInterpolationColors().length; i++) {
            int j = reverse ? brush.getInterpolationColors().length - 1 - i : i;
            brush.getInterpolationColors()[i].getColor().toColor().cloneTo(colors[j]);
            positions[j] = reverse ? 1.0f - brush.getInterpolationColors()[i].getPosition()
                    : brush.getInterpolationColors()[i].getPosition();
        }

        ColorBlend pgbcs = new ColorBlend();
        pgbcs.setColors(colors);
        pgbcs.setPositions(positions);

        return pgbcs;
    }

    /**
     * Factor and position arrays are passed through unchanged. Callers invoke this only when
     * factors are non-null, and positions are not checked here.
     */
    private static Blend createBlend(GradientBrushInfo brush) {
        Blend pgbb = new Blend();

        pgbb.setFactors(brush.getBlendFactors());
        pgbb.setPositions(brush.getBlendPositions());

        return pgbb;
    }

    /**
     * The color map is a flat array of old/new pairs: entries 0 and 1 form the first pair, 2 and 3
     * the second. With an odd length the last entry is dropped, so 5 entries give 2 pairs. A null
     * map leaves attr untouched.
     */
    private static void applyColorKeys(TextureBrushInfo brush, ImageAttributes attr) {
        if (brush.getColorMap() == null) {
            return;
        }

        int count = brush.getColorMap().length / 2;
        ColorMap[] keys = new ColorMap[count];

        for (int i = 0; i < count; i++) {
            ColorMap key = new ColorMap();
            key.setOldColor(brush.getColorMap()[i * 2].toColor().cloneStruct());
            key.setNewColor(brush.getColorMap()[i * 2 + 1].toColor().cloneStruct());
            keys[i] = key;
        }

        attr.setRemapTable(keys);
    }

    /**
     * An alpha of -Float.MAX_VALUE means no alpha, and attr gets no matrix. Otherwise only element
     * (3,3) of a new ColorMatrix is set to the alpha, and the remaining elements keep their
     * initial values.
     */
    private static void applyTransform(TextureBrushInfo brush, ImageAttributes attr) {
        if (brush.getAlpha() == -Float.MAX_VALUE) {
            return;
        }

        ColorMatrix m = new ColorMatrix();
        m.setElement(3, 3, brush.getAlpha());

        attr.setColorMatrix(m, 0, 1);
    }
}
