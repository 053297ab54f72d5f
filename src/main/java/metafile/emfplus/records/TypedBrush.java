/*
 * Turns a brush record into a drawing brush. The type value picks solid, hatch, texture, path
 * gradient or linear gradient, and data is cast to the record class that branch expects. Bits in
 * brushDataFlags decide which optional parts (transform, color blend, blend factors, focus scale,
 * gamma correction) are read from optionalData and applied. The record also provides value
 * equality, hashing, byte size and text.
 */
package metafile.emfplus.records;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.TextureBrush;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.CoordinateBuffer;
import app.graphics.brush.PathBuffer;
import app.graphics.brush.GradientBrush;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.LinearGradientBrush;
import app.graphics.brush.TilePattern;
import app.graphics.enums.BrushType;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;

public final class TypedBrush extends Versioned {
    /**
     * Must be the record class that matches type, or createBrush throws ClassCastException.
     */
    public NodeBase data;
    /**
     * Selects the createBrush branch: 0 solid, 1 hatch, 2 texture, 3 path gradient, 4 linear
     * gradient; any other value throws ArgumentException. The long is cast to int before the
     * switch.
     */
    public long type;

    public Transformable createBrush() {
        switch ((int) type) {
            case 0:

                // The brush gets a duplicate of the record's color.
                return new SolidBrush(((SolidColorData) data).color.toColor().duplicate());

            case 1:

                HatchBrushData hatchBrushData = (HatchBrushData) data;
                Color2 foreColor = hatchBrushData.foreColor.toColor();
                Color2 backColor = hatchBrushData.backColor.toColor();

                // The hatch style is passed through as an int, and both colors are duplicated.
                return new TilePattern((int) hatchBrushData.hatchStyle,
                        foreColor.duplicate(),
                        backColor.duplicate()
                );

            case 2:

                BrushData2 textureBrushData = (BrushData2) data;

                // Starts from a fresh AffineMatrix, which is used unless flag bit 2 supplies a
                // transform.
                AffineMatrix matrix = new AffineMatrix();

                TransformMatrixData imageData = textureBrushData.optionalData;
                // Texture brushes need the optional image block; without it the call fails with
                // ArgumentException.
                if (imageData == null)
                    throw new ArgumentException("Bitmap data is missed");

                // Flag bit 2 means a transform is stored, and the flag without a matrix is
                // rejected.
                if ((textureBrushData.brushDataFlags & 2L) > 0L) {
                    MatrixData transform = imageData.matrix;
                    if (transform == null)
                        throw new ArgumentException("Transformation info is missed");
                    matrix = transform.toMatrix();
                }

                // The bitmap comes from the nested image record's own conversion, so any failure
                // there propagates out of createBrush.
                RasterImage image = imageData.imageObject.imageData.toNativeData();
                TextureBrush brush = new TextureBrush(image, (int) textureBrushData.wrapMode);

                // Checks that the new brush is not disposed before the matrix is applied.
                brush.checkNotDisposed();
                brush.applyTo(matrix);

                return brush;

            case 3:

                BrushData pathBrushData = (BrushData) data;
                PlaceholderData boundary = pathBrushData.boundaryData;
                GradientBrush pathBrush;
                // A path record becomes a GraphicsPath boundary; any other boundary is read as a
                // StopList whose stops become the boundary points.
                if (ObjectConverter.isInstanceOfType(boundary, BoundaryPathData.class)) {
                    GraphicsPath path = ObjectConverter.castOrNull(boundary, BoundaryPathData.class).path.toPathData();
                    pathBrush = new GradientBrush(path);
                } else {
                    StopList stopList = ObjectConverter.castOrNull(boundary, StopList.class);
                    // The array length comes from the list's count, and each stop is converted and
                    // copied into its slot.
                    FloatPoint[] points = (FloatPoint[]) SystemArray.unbox(
                            SystemArray.createInstance(TypeCache.forClass(FloatPoint.class), stopList.count));
                    for (int i = 0; i < points.length; i++) {
                        stopList.stops[i].createObject().copyTo(points[i]);
                    }
                    pathBrush = new GradientBrush(points);
                }
                pathBrush.setWrapMode((int) pathBrushData.wrapMode);
                pathBrush.setCenterColor(pathBrushData.centerColor.toColor().duplicate());
                pathBrush.setCenterPoint(pathBrushData.centerPoint.createObject().duplicate());

                // Surrounding colors are set only when their count, read as unsigned, is above
                // zero; otherwise none are set.
                if ((pathBrushData.surroundingColorCount & 0xffffffffL) > 0L) {
                    Color32[] surroundingColors = pathBrushData.getSurroundingColors();
                    Color2[] tmpColors = (Color2[]) SystemArray.unbox(
                            SystemArray.createInstance(TypeCache.forClass(Color2.class), surroundingColors.length));
                    for (int i = 0; i < surroundingColors.length; i++) {
                        surroundingColors[i].toColor().copyTo(tmpColors[i]);
                    }
                    pathBrush.setSurroundColors(tmpColors);
                }

                // A fresh matrix is applied unless flag bit 2 supplies a stored one.
                AffineMatrix pathMatrix = new AffineMatrix();
                if ((pathBrushData.brushDataFlags & 2L) > 0L)
                    pathMatrix = pathBrushData.optionalData.transformMatrix.toMatrix();
                pathBrush.applyTo(pathMatrix);

                // Flag bit 4 selects a color blend: parallel arrays of colors and positions copied
                // from the blend pattern, which must be a BlendedBrushData.
                if ((pathBrushData.brushDataFlags & 4L) > 0L) {

                    BlendedBrushData path = (BlendedBrushData) pathBrushData.optionalData.blendPattern;
                    PathBuffer tmpBlend = new PathBuffer((int) path.positionCount);

                    Color2[] colors = (Color2[]) SystemArray.unbox(
                            SystemArray.createInstance(TypeCache.forClass(Color2.class), (int) path.positionCount));
                    float[] positions = new float[(int) path.positionCount];

                    // Arrays are sized from the int cast of positionCount, while the loop bound
                    // reads it as unsigned; the two agree for counts below 2^31.
                    for (int i = 0; i < (path.positionCount & 0xffffffffL); i++) {
                        path.blendColors[i].toColor().copyTo(colors[i]);
                        positions[i] = path.positions[i];
                    }

                    tmpBlend.paths = colors;
                    tmpBlend.values = positions;
                    pathBrush.setInterpolationColors(tmpBlend);
                }

                // Flag bit 8 sets blend factors from a BlendFactorData. If bits 4 and 8 are both
                // set, both setters are called, with interpolation colors first.
                if ((pathBrushData.brushDataFlags & 8L) > 0L) {

                    BlendFactorData factorsData = (BlendFactorData) pathBrushData.optionalData.blendPattern;
                    CoordinateBuffer blend = new CoordinateBuffer((int) factorsData.positionCount);
                    int count = (int) factorsData.positionCount;
                    float[] factors = new float[count];
                    float[] positions = new float[count];

                    for (int i = 0; i < (factorsData.positionCount & 0xffffffffL); i++) {
                        factors[i] = factorsData.blendFactors[i];
                        positions[i] = factorsData.positions[i];
                    }

                    // Factors become the Y values and positions become the X values of the blend
                    // buffer.
                    blend.setYValues(factors);
                    blend.setXValues(positions);
                    pathBrush.setBlend(blend);
                }

                // Flag bit 0x40 copies the two focus scales into the brush's offset point.
                if ((pathBrushData.brushDataFlags & 0x40L) > 0L) {
                    FocusScaleData focusScale = pathBrushData.optionalData.focusScale;
                    new FloatPoint(focusScale.focusScaleX, focusScale.focusScaleY).copyTo(pathBrush.offset);
                }
                return pathBrush;

            case 4:
                LinearGradientBrushData linearBrushData = (LinearGradientBrushData) data;
                // The gradient runs from the rectangle's location to its location plus its size;
                // for example, rect (10, 20, 100, 50) gives points (10, 20) and (110, 70).
                RectangleF rect = linearBrushData.rectF.toRectangle().copy();
                FloatPoint p3 = rect.getLocation().duplicate();
                FloatPoint p4 = new FloatPoint(p3.getX() + rect.width, p3.getY() + rect.height);

                LinearGradientBrush lg = new LinearGradientBrush(p3.duplicate(), p4.duplicate(),
                        linearBrushData.startColor.toColor().duplicate(),
                        linearBrushData.endColor.toColor().duplicate()
                );
                lg.setWrapMode((int) linearBrushData.wrapMode);

                // Flag bit 0x80 turns gamma correction on; nothing here turns it off.
                if ((linearBrushData.brushDataFlags & 0x80L) > 0L)
                    lg.gammaCorrection = true;

                AffineMatrix linearMatrix = new AffineMatrix();
                if ((linearBrushData.brushDataFlags & 2L) > 0L)
                    linearMatrix = linearBrushData.optionalData.transform.toMatrix();
                lg.applyTo(linearMatrix);

                // Flag bit 8 reads blend factors, and the chosen entry must be a BlendFactorData;
                // an array holding only nulls sets no factors.
                if ((linearBrushData.brushDataFlags & 8L) > 0L) {
                    BlendPatternData[] blendPattern = linearBrushData.optionalData.blendPattern;
                    // only the first present pattern is used
                    for (int i = 0; i < blendPattern.length; i++) {
                        if (blendPattern[i] != null) {
                            BlendFactorData factorsData = (BlendFactorData) blendPattern[i];
                            CoordinateBuffer blend = new CoordinateBuffer((int) factorsData.positionCount);
                            int count = (int) factorsData.positionCount;
                            float[] factors = new float[count];
                            float[] positions = new float[count];
                            for (int j = 0; j < (factorsData.positionCount & 0xffffffffL); j++) {
                                factors[j] = factorsData.blendFactors[j];
                                positions[j] = factorsData.positions[j];
                            }
                            blend.setYValues(factors);
                            blend.setXValues(positions);
                            lg.setBlendFactors(blend);
                            break;
                        }
                    }
                }

                // Flag bit 4 takes its colors from entry 0 of the pattern array, which must be a
                // BlendedBrushData.
                if ((linearBrushData.brushDataFlags & 4L) > 0L) {

                    BlendedBrushData b = (BlendedBrushData) linearBrushData.optionalData.blendPattern[0];
                    PathBuffer colorBlend = new PathBuffer((int) b.positionCount);
                    Color2[] colors = (Color2[]) SystemArray.unbox(
                            SystemArray.createInstance(TypeCache.forClass(Color2.class), (int) b.positionCount));
                    float[] positions = new float[(int) b.positionCount];
                    for (int i = 0; i < (b.positionCount & 0xffffffffL); i++) {
                        b.blendColors[i].toColor().copyTo(colors[i]);
                        positions[i] = b.positions[i];
                    }
                    colorBlend.paths = colors;
                    colorBlend.values = positions;
                    lg.setColorBlend(colorBlend);
                    // Clearing blendFactors after setting the color blend means the color blend
                    // wins when bits 4 and 8 are both set.
                    lg.blendFactors = null;
                }

                return lg;
            default:
                throw new ArgumentException("unknown brush type");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        return ObjectConverter.isInstanceOfType(obj, TypedBrush.class) && equals((TypedBrush) obj);
    }

    protected boolean equals(TypedBrush other) {
        return ValueConverter.objectsEqual(data, other.data) && type == other.type;
    }

    @Override
    public int size() {
        // Eight header bytes precede the brush data's own size.
        return 4 + 4 + data.size();
    }

    @Override
    public int hashCode() {
        int hash;
        {
            hash = data != null ? data.hashCode() : 0;
            // The type is truncated to its low 32 bits before it is mixed into the hash.
            hash = (hash * 397) ^ (int) type;
        }
        return hash;
    }

    @Override
    public String toString() {
        // The type is shown through the BrushType enum formatter rather than as a number.
        return StringUtils.format("{0}, BrushData: {1}, Type: {2}", super.toString(), data, EnumFormatter.formatEnum(BrushType.class, type));
    }
}
