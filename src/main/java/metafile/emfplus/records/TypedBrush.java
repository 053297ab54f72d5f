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
    public NodeBase data;
    public long type;

    public Transformable createBrush() {
        switch ((int) type) {
            case 0:

                return new SolidBrush(((SolidColorData) data).color.toColor().duplicate());

            case 1:

                HatchBrushData hatchBrushData = (HatchBrushData) data;
                Color2 c1 = hatchBrushData.foreColor.toColor();
                Color2 c2 = hatchBrushData.backColor.toColor();

                return new TilePattern((int) hatchBrushData.hatchStyle,
                        c1.duplicate(),
                        c2.duplicate()
                );

            case 2:

                BrushData2 textureBrushData = (BrushData2) data;

                AffineMatrix matrix = new AffineMatrix();

                TransformMatrixData imageData = textureBrushData.optionalData;
                if (imageData == null)
                    throw new ArgumentException("Bitmap data is missed");

                if ((textureBrushData.brushDataFlags & 2L) > 0L) {
                    MatrixData transform = imageData.matrix;
                    if (transform == null)
                        throw new ArgumentException("Transformation info is missed");
                    matrix = transform.toMatrix();
                }

                RasterImage image = imageData.imageObject.imageData.toNativeData();
                TextureBrush brush = new TextureBrush(image, (int) textureBrushData.wrapMode);

                brush.checkNotDisposed();
                brush.applyTo(matrix);

                return brush;

            case 3:

                BrushData data1 = (BrushData) data;
                PlaceholderData boundary = data1.boundaryData;
                GradientBrush brush1;
                if (ObjectConverter.isInstanceOfType(boundary, BoundaryPathData.class)) {
                    GraphicsPath path = ObjectConverter.castOrNull(boundary, BoundaryPathData.class).path.toPathData();
                    brush1 = new GradientBrush(path);
                } else {
                    StopList stopList = ObjectConverter.castOrNull(boundary, StopList.class);
                    FloatPoint[] points = (FloatPoint[]) SystemArray.unbox(
                            SystemArray.createInstance(TypeCache.forClass(FloatPoint.class), stopList.count));
                    for (int i = 0; i < points.length; i++) {
                        stopList.stops[i].createObject().copyTo(points[i]);
                    }
                    brush1 = new GradientBrush(points);
                }
                brush1.setWrapMode((int) data1.wrapMode);
                brush1.setCenterColor(data1.centerColor.toColor().duplicate());
                brush1.setCenterPoint(data1.centerPoint.createObject().duplicate());

                if ((data1.surroundingColorCount & 0xffffffffL) > 0L) {
                    Color32[] surroundingColors = data1.getSurroundingColors();
                    Color2[] tmpColors = (Color2[]) SystemArray.unbox(
                            SystemArray.createInstance(TypeCache.forClass(Color2.class), surroundingColors.length));
                    for (int i = 0; i < surroundingColors.length; i++) {
                        surroundingColors[i].toColor().copyTo(tmpColors[i]);
                    }
                    brush1.setSurroundColors(tmpColors);
                }

                AffineMatrix matrix1 = new AffineMatrix();
                if ((data1.brushDataFlags & 2L) > 0L)
                    matrix1 = data1.optionalData.transformMatrix.toMatrix();
                brush1.applyTo(matrix1);

                if ((data1.brushDataFlags & 4L) > 0L) {

                    BlendedBrushData path = (BlendedBrushData) data1.optionalData.blendPattern;
                    PathBuffer tmpBlend = new PathBuffer((int) path.positionCount);

                    Color2[] colors = (Color2[]) SystemArray.unbox(
                            SystemArray.createInstance(TypeCache.forClass(Color2.class), (int) path.positionCount));
                    float[] positions = new float[(int) path.positionCount];

                    for (int i = 0; i < (path.positionCount & 0xffffffffL); i++) {
                        path.blendColors[i].toColor().copyTo(colors[i]);
                        positions[i] = path.positions[i];
                    }

                    tmpBlend.paths = colors;
                    tmpBlend.values = positions;
                    brush1.setInterpolationColors(tmpBlend);
                }

                if ((data1.brushDataFlags & 8L) > 0L) {

                    BlendFactorData factorsData = (BlendFactorData) data1.optionalData.blendPattern;
                    CoordinateBuffer blend = new CoordinateBuffer((int) factorsData.positionCount);
                    int count = (int) factorsData.positionCount;
                    float[] factors = new float[count];
                    float[] positions = new float[count];

                    for (int i = 0; i < (factorsData.positionCount & 0xffffffffL); i++) {
                        factors[i] = factorsData.blendFactors[i];
                        positions[i] = factorsData.positions[i];
                    }

                    blend.setYValues(factors);
                    blend.setXValues(positions);
                    brush1.setBlend(blend);
                }

                if ((data1.brushDataFlags & 0x40L) > 0L) {
                    FocusScaleData t2 = data1.optionalData.focusScale;
                    new FloatPoint(t2.focusScaleX, t2.focusScaleY).copyTo(brush1.offset);
                }
                return brush1;

            case 4:
                LinearGradientBrushData brush2 = (LinearGradientBrushData) data;
                RectangleF r2 = brush2.rectF.toRectangle().copy();
                FloatPoint p3 = r2.getLocation().duplicate();
                FloatPoint p4 = new FloatPoint(p3.getX() + r2.width, p3.getY() + r2.height);

                LinearGradientBrush lg = new LinearGradientBrush(p3.duplicate(), p4.duplicate(),
                        brush2.startColor.toColor().duplicate(),
                        brush2.endColor.toColor().duplicate()
                );
                lg.setWrapMode((int) brush2.wrapMode);

                if ((brush2.brushDataFlags & 0x80L) > 0L)
                    lg.gammaCorrection = true;

                AffineMatrix matrix3 = new AffineMatrix();
                if ((brush2.brushDataFlags & 2L) > 0L)
                    matrix3 = brush2.optionalData.transform.toMatrix();
                lg.applyTo(matrix3);

                if ((brush2.brushDataFlags & 8L) > 0L) {
                    BlendPatternData[] blendPattern = brush2.optionalData.blendPattern;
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

                if ((brush2.brushDataFlags & 4L) > 0L) {

                    BlendedBrushData b = (BlendedBrushData) brush2.optionalData.blendPattern[0];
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
        return 4 + 4 + data.size();
    }

    @Override
    public int hashCode() {
        int hash;
        {
            hash = data != null ? data.hashCode() : 0;
            hash = (hash * 397) ^ (int) type;
        }
        return hash;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, BrushData: {1}, Type: {2}", super.toString(), data, EnumFormatter.formatEnum(BrushType.class, type));
    }
}
