package app.render.core.emfplus.parsers;

import com.aspose.slides.exceptions.InvalidDataException;

import app.chart2.ArrayUtil;
import f.g.b.yf0.enums.BrushType;
import app.io2.BinaryReader;
import drawing.brush2.AbstractRecordData;
import drawing.brush2.ArgbColor;
import drawing.brush2.BlendBrushData;
import drawing.brush2.BlendFactorsData;
import drawing.brush2.BlendPatternData;
import drawing.brush2.BoundaryPathData;
import drawing.brush2.BrushData;
import drawing.brush2.BrushData2;
import drawing.brush2.BrushData3;
import drawing.brush2.CountedData;
import drawing.brush2.EffectListRecord;
import drawing.brush2.FloatPoint;
import drawing.brush2.FocusScaleData;
import drawing.brush2.GradientBrushData;
import drawing.brush2.HatchBrushData;
import drawing.brush2.ImageObject;
import drawing.brush2.ImageTransformData;
import drawing.brush2.MatrixBrushData;
import drawing.brush2.PathData;
import drawing.brush2.RectangleRecord;
import drawing.brush2.SizedObject;
import drawing.brush2.SolidColorData;
import drawing.brush2.TransformBlendData;
import drawing.brush2.TransformMatrix;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class BrushParser extends RecordParser {
    public final int recordSize;

    public BrushParser(int size) {
        this.recordSize = size;
    }

    public SizedObject readBrush(BinaryReader reader) {
        AbstractRecordData obj;
        BrushData2 brush = new BrushData2();
        brush.version = ArrayUtil.readVersion(reader);
        long type = reader.readUInt32() & 4294967295L;
        brush.brushType = type;
        int leftRecordSize = this.recordSize - 8;
        switch ((int) brush.brushType) {
            case 0:
                SolidColorData solidColorData = new SolidColorData();
                ArgbColor argbColor = new ArgbColor();
                argbColor.blue = reader.readByte();
                argbColor.green = reader.readByte();
                argbColor.red = reader.readByte();
                argbColor.alpha = reader.readByte();
                solidColorData.color = argbColor;
                obj = solidColorData;
                break;
            case 1:
                HatchBrushData hatchBrushData = new HatchBrushData();
                hatchBrushData.hatchStyle = 4294967295L & reader.readUInt32();
                ArgbColor argb2 = new ArgbColor();
                argb2.blue = reader.readByte();
                argb2.green = reader.readByte();
                argb2.red = reader.readByte();
                argb2.alpha = reader.readByte();
                hatchBrushData.foreColor = argb2;
                ArgbColor argb3 = new ArgbColor();
                argb3.blue = reader.readByte();
                argb3.green = reader.readByte();
                argb3.red = reader.readByte();
                argb3.alpha = reader.readByte();
                hatchBrushData.backColor = argb3;
                obj = hatchBrushData;
                break;
            case 2:
                BrushData3 brushData3 = new BrushData3();
                brushData3.brushDataFlags = reader.readUInt32() & 4294967295L;
                brushData3.wrapMode = reader.readInt32() & 4294967295L;
                leftRecordSize -= 8;
                long brushDataFlags = brushData3.brushDataFlags;
                long startPosition = reader.stream.position();
                ImageTransformData imageTransformData = new ImageTransformData();
                if ((brushDataFlags & 2) > 0) {
                    TransformMatrix transformMatrix = new TransformMatrix();
                    transformMatrix.m11 = reader.readInt16();
                    transformMatrix.m12 = reader.readInt16();
                    transformMatrix.m21 = reader.readInt16();
                    transformMatrix.m22 = reader.readInt16();
                    transformMatrix.dx = reader.readInt16();
                    transformMatrix.dy = reader.readInt16();
                    imageTransformData.matrix = transformMatrix;
                }
                // the image object is only present when enough of the record is left
                if (leftRecordSize - ((int) (reader.stream.position() - startPosition)) > 24) {
                    imageTransformData.imageObject = (ImageObject) new ImageParser().readImage(reader);
                }
                brushData3.optionalData = imageTransformData;
                obj = brushData3;
                break;
            case 3:
                BrushData brushData = new BrushData();
                brushData.brushDataFlags = reader.readUInt32() & 4294967295L;
                brushData.wrapMode = reader.readUInt32() & 4294967295L;
                ArgbColor argb4 = new ArgbColor();
                argb4.blue = reader.readByte();
                argb4.green = reader.readByte();
                argb4.red = reader.readByte();
                argb4.alpha = reader.readByte();
                brushData.centerColor = argb4;
                FloatPoint floatPoint = new FloatPoint();
                floatPoint.pointX = reader.readInt16();
                floatPoint.pointY = reader.readInt16();
                brushData.centerPoint = floatPoint;
                brushData.surroundingColorCount = reader.readUInt32();
                brushData.surroundingColors = ArrayUtil.readRecord(brushData.surroundingColorCount, reader);
                if ((brushData.brushDataFlags & 1) == 1) {
                    BoundaryPathData boundaryPathData = new BoundaryPathData();
                    boundaryPathData.pathSize = reader.readInt32();
                    long pathStart = reader.stream.position();
                    boundaryPathData.boundaryPath = (PathData) new PaletteParser().readPalette(reader);
                    if (((int) (reader.stream.position() - pathStart)) > boundaryPathData.pathSize) {
                        throw new InvalidDataException("Stream position is out of object bounds.");
                    }
                    brushData.boundaryData = boundaryPathData;
                } else {
                    // boundary given as a point count and that many points
                    EffectListRecord pointData = new EffectListRecord();
                    pointData.count = reader.readInt32();
                    pointData.entries = new drawing.brush2.FloatPoint[pointData.count];
                    for (int i = 0; i < pointData.count; i++) {
                        drawing.brush2.FloatPoint point = new drawing.brush2.FloatPoint();
                        point.pointX = reader.readSingle();
                        point.pointY = reader.readSingle();
                        pointData.entries[i] = point;
                    }
                    brushData.boundaryData = pointData;
                }
                long brushDataFlags2 = brushData.brushDataFlags;
                TransformBlendData transformBlendData = new TransformBlendData();
                if ((brushDataFlags2 & 2) == 2) {
                    TransformMatrix transformMatrix2 = new TransformMatrix();
                    transformMatrix2.m11 = reader.readInt16();
                    transformMatrix2.m12 = reader.readInt16();
                    transformMatrix2.m21 = reader.readInt16();
                    transformMatrix2.m22 = reader.readInt16();
                    transformMatrix2.dx = reader.readInt16();
                    transformMatrix2.dy = reader.readInt16();
                    transformBlendData.matrix = transformMatrix2;
                }
                BlendPatternData blendPatternData = null;
                if ((brushDataFlags2 & 4) != 0 || (brushDataFlags2 & 8) != 0) {
                    if ((brushDataFlags2 & 4) == 4) {
                        BlendBrushData blendBrushData = new BlendBrushData();
                        blendBrushData.positionCount = reader.readUInt32();
                        blendBrushData.positions = ArrayUtil.readCountedArray(blendBrushData.positionCount, reader);
                        blendBrushData.blendColors = ArrayUtil.readRecord(blendBrushData.positionCount, reader);
                        blendPatternData = blendBrushData;
                    } else if ((brushDataFlags2 & 8) == 8) {
                        BlendFactorsData blendFactorsData = new BlendFactorsData();
                        blendFactorsData.positionCount = reader.readUInt32();
                        blendFactorsData.positions = ArrayUtil.readCountedArray(blendFactorsData.positionCount, reader);
                        blendFactorsData.blendFactors = ArrayUtil.readCountedArray(blendFactorsData.positionCount, reader);
                        blendPatternData = blendFactorsData;
                    }
                }
                transformBlendData.blendPattern = blendPatternData;
                if ((brushDataFlags2 & 64) == 64) {
                    FocusScaleData focusScaleData = new FocusScaleData();
                    focusScaleData.focusScaleCount = reader.readUInt32();
                    focusScaleData.focusScaleX = reader.readInt16();
                    focusScaleData.focusScaleY = reader.readInt16();
                    transformBlendData.focusScale = focusScaleData;
                }
                brushData.optionalData = transformBlendData;
                obj = brushData;
                break;
            case 4:
                GradientBrushData gradientBrushData = new GradientBrushData();
                gradientBrushData.brushDataFlags = reader.readUInt32() & 4294967295L;
                gradientBrushData.wrapMode = reader.readUInt32() & 4294967295L;
                RectangleRecord rectangleF = new RectangleRecord();
                rectangleF.x = reader.readInt16();
                rectangleF.y = reader.readInt16();
                rectangleF.width = reader.readInt16();
                rectangleF.height = reader.readInt16();
                gradientBrushData.rectF = rectangleF;
                ArgbColor color = new ArgbColor();
                color.blue = reader.readByte();
                color.green = reader.readByte();
                color.red = reader.readByte();
                color.alpha = reader.readByte();
                gradientBrushData.startColor = color;
                ArgbColor color1 = new ArgbColor();
                color1.blue = reader.readByte();
                color1.green = reader.readByte();
                color1.red = reader.readByte();
                color1.alpha = reader.readByte();
                gradientBrushData.endColor = color1;
                gradientBrushData.reserved1 = reader.readInt32();
                gradientBrushData.reserved2 = reader.readInt32();
                long brushDataFlags3 = gradientBrushData.brushDataFlags;
                MatrixBrushData matrixBrushData = new MatrixBrushData();
                if ((brushDataFlags3 & 2) > 0) {
                    TransformMatrix matrix = new TransformMatrix();
                    matrix.m11 = reader.readInt16();
                    matrix.m12 = reader.readInt16();
                    matrix.m21 = reader.readInt16();
                    matrix.m22 = reader.readInt16();
                    matrix.dx = reader.readInt16();
                    matrix.dy = reader.readInt16();
                    matrixBrushData.transform = matrix;
                }
                BlendPatternData[] blendPatternDataArr = new BlendPatternData[2];
                if ((brushDataFlags3 & 4) == 0) {
                    if ((brushDataFlags3 & 8) != 0) {
                        if ((brushDataFlags3 & 16) == 0) {
                            BlendFactorsData blendFactorsData2 = new BlendFactorsData();
                            blendFactorsData2.positionCount = reader.readUInt32();
                            blendFactorsData2.positions = ArrayUtil.readCountedArray(blendFactorsData2.positionCount, reader);
                            blendFactorsData2.blendFactors = ArrayUtil.readCountedArray(blendFactorsData2.positionCount, reader);
                            blendPatternDataArr[1] = blendFactorsData2;
                        } else {
                            BlendFactorsData blendFactorsData3 = new BlendFactorsData();
                            blendFactorsData3.positionCount = reader.readUInt32();
                            blendFactorsData3.positions = ArrayUtil.readCountedArray(blendFactorsData3.positionCount, reader);
                            blendFactorsData3.blendFactors = ArrayUtil.readCountedArray(blendFactorsData3.positionCount, reader);
                            blendPatternDataArr[0] = blendFactorsData3;
                            BlendFactorsData blendFactorsData32 = new BlendFactorsData();
                            blendFactorsData32.positionCount = reader.readUInt32();
                            blendFactorsData32.positions = ArrayUtil.readCountedArray(blendFactorsData32.positionCount, reader);
                            blendFactorsData32.blendFactors = ArrayUtil.readCountedArray(blendFactorsData32.positionCount, reader);
                            blendPatternDataArr[1] = blendFactorsData32;
                        }
                    } else if ((brushDataFlags3 & 16) != 0) {
                        BlendFactorsData blendFactorsData4 = new BlendFactorsData();
                        blendFactorsData4.positionCount = reader.readUInt32();
                        blendFactorsData4.positions = ArrayUtil.readCountedArray(blendFactorsData4.positionCount, reader);
                        blendFactorsData4.blendFactors = ArrayUtil.readCountedArray(blendFactorsData4.positionCount, reader);
                        blendPatternDataArr[0] = blendFactorsData4;
                    }
                } else if ((brushDataFlags3 & 8) == 0) {
                    BlendBrushData blendBrushData2 = new BlendBrushData();
                    blendBrushData2.positionCount = reader.readUInt32();
                    blendBrushData2.positions = ArrayUtil.readCountedArray(blendBrushData2.positionCount, reader);
                    blendBrushData2.blendColors = ArrayUtil.readRecord(blendBrushData2.positionCount, reader);
                    blendPatternDataArr[0] = blendBrushData2;
                }
                matrixBrushData.blendPattern = blendPatternDataArr;
                gradientBrushData.optionalData = matrixBrushData;
                obj = gradientBrushData;
                break;
            default:
                throw new InvalidDataException(StringUtils.concatStrings("Unknown brush type: ", EnumFormatter.formatEnum(BrushType.class, brush.brushType)));
        }
        brush.fill = obj;
        return brush;
    }
}
