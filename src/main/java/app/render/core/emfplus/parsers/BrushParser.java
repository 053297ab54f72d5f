/*
 * Parses one brush object from a binary reader into a BrushData2 that carries a version, a 32-bit
 * type and a type-specific fill. readBrush switches on the type. Type 0 reads one color, and type
 * 1 reads a style word and two colors. Type 2 reads flags, an optional matrix and possibly an
 * image through ImageParser. Type 3 reads a center color, surrounding colors and a boundary taken
 * either from PaletteParser or from a point list. Type 4 reads a rectangle and two end colors. In
 * types 2 to 4, bits of a flags word decide which optional blocks follow, in a fixed order. Any
 * other type throws InvalidDataException.
 */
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
    /**
     * Total byte size of the record, given at construction; readBrush uses it only in type 2, to
     * decide whether an embedded image follows the optional matrix.
     */
    public final int recordSize;

    public BrushParser(int size) {
        this.recordSize = size;
    }

    /**
     * Reads the version and the type, then exactly one layout chosen by the type; the layout
     * object becomes brush.fill. No seek is made to the record's end, so the stream is left just
     * after the last field the chosen layout parsed.
     */
    public SizedObject readBrush(BinaryReader reader) {
        AbstractRecordData obj;
        BrushData2 brush = new BrushData2();
        brush.version = ArrayUtil.readVersion(reader);
        // The mask keeps only the low 32 bits, so the type is non-negative here; a value of 2^31
        // or more turns negative in the int cast of the switch and lands in default.
        long type = reader.readUInt32() & 4294967295L;
        brush.brushType = type;
        // Byte budget left in the record: recordSize minus 8 here, and minus another 8 after the
        // flags and wrap mode in type 2; no other branch reads it.
        int leftRecordSize = this.recordSize - 8;
        switch ((int) brush.brushType) {
            case 0:
                SolidColorData solidColorData = new SolidColorData();
                // Each color is read blue, green, red, then alpha, and the same four-read order
                // repeats for every color in this method.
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
                ArgbColor foreColor = new ArgbColor();
                foreColor.blue = reader.readByte();
                foreColor.green = reader.readByte();
                foreColor.red = reader.readByte();
                foreColor.alpha = reader.readByte();
                hatchBrushData.foreColor = foreColor;
                ArgbColor backColor = new ArgbColor();
                backColor.blue = reader.readByte();
                backColor.green = reader.readByte();
                backColor.red = reader.readByte();
                backColor.alpha = reader.readByte();
                hatchBrushData.backColor = backColor;
                obj = hatchBrushData;
                break;
            case 2:
                BrushData3 textureData = new BrushData3();
                textureData.brushDataFlags = reader.readUInt32() & 4294967295L;
                textureData.wrapMode = reader.readInt32() & 4294967295L;
                leftRecordSize -= 8;
                long brushDataFlags = textureData.brushDataFlags;
                // Marks the stream position before the optional matrix, so the check below can
                // subtract however many bytes the matrix took.
                long startPosition = reader.stream.position();
                ImageTransformData imageTransformData = new ImageTransformData();
                // Only mask 2 of the flags adds the six-value matrix; without it
                // imageTransformData.matrix stays null.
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
                    // Example: recordSize 60 leaves 44 after the flags. If the stream moved 20
                    // bytes since startPosition, 24 is not greater than 24 and no image is read; a
                    // move of 12 leaves 32 and the image is parsed. A compressed bitmap inside
                    // ImageParser reads to the end of the stream, not to the end of this record.
                    imageTransformData.imageObject = (ImageObject) new ImageParser().readImage(reader);
                }
                textureData.optionalData = imageTransformData;
                obj = textureData;
                break;
            // Gradient from a center color to surrounding colors. Mask 1 of the flags picks the
            // boundary form, mask 2 adds a transform, masks 4 and 8 pick a blend block and mask 64
            // adds focus scales, read in that order.
            case 3:
                BrushData brushData = new BrushData();
                brushData.brushDataFlags = reader.readUInt32() & 4294967295L;
                brushData.wrapMode = reader.readUInt32() & 4294967295L;
                ArgbColor centerColor = new ArgbColor();
                centerColor.blue = reader.readByte();
                centerColor.green = reader.readByte();
                centerColor.red = reader.readByte();
                centerColor.alpha = reader.readByte();
                brushData.centerColor = centerColor;
                FloatPoint floatPoint = new FloatPoint();
                floatPoint.pointX = reader.readInt16();
                floatPoint.pointY = reader.readInt16();
                brushData.centerPoint = floatPoint;
                brushData.surroundingColorCount = reader.readUInt32();
                // readRecord is given the count just read, so the color array matches
                // surroundingColorCount.
                brushData.surroundingColors = ArrayUtil.readRecord(brushData.surroundingColorCount, reader);
                if ((brushData.brushDataFlags & 1) == 1) {
                    BoundaryPathData boundaryPathData = new BoundaryPathData();
                    boundaryPathData.pathSize = reader.readInt32();
                    long pathStart = reader.stream.position();
                    boundaryPathData.boundaryPath = (PathData) new PaletteParser().readPalette(reader);
                    // Throws only when PaletteParser consumed more bytes than pathSize declared;
                    // consuming fewer is accepted and no seek is made to pathSize, so the next
                    // field starts right after the parsed path.
                    if (((int) (reader.stream.position() - pathStart)) > boundaryPathData.pathSize) {
                        throw new InvalidDataException("Stream position is out of object bounds.");
                    }
                    brushData.boundaryData = boundaryPathData;
                } else {
                    // boundary given as a point count and that many points
                    EffectListRecord pointData = new EffectListRecord();
                    pointData.count = reader.readInt32();
                    // A negative count makes this allocation throw NegativeArraySizeException; a
                    // count of zero gives an empty point list.
                    pointData.entries = new drawing.brush2.FloatPoint[pointData.count];
                    for (int i = 0; i < pointData.count; i++) {
                        drawing.brush2.FloatPoint point = new drawing.brush2.FloatPoint();
                        point.pointX = reader.readSingle();
                        point.pointY = reader.readSingle();
                        pointData.entries[i] = point;
                    }
                    brushData.boundaryData = pointData;
                }
                long pathFlags = brushData.brushDataFlags;
                TransformBlendData transformBlendData = new TransformBlendData();
                if ((pathFlags & 2) == 2) {
                    TransformMatrix pathTransform = new TransformMatrix();
                    pathTransform.m11 = reader.readInt16();
                    pathTransform.m12 = reader.readInt16();
                    pathTransform.m21 = reader.readInt16();
                    pathTransform.m22 = reader.readInt16();
                    pathTransform.dx = reader.readInt16();
                    pathTransform.dy = reader.readInt16();
                    transformBlendData.matrix = pathTransform;
                }
                BlendPatternData blendPatternData = null;
                if ((pathFlags & 4) != 0 || (pathFlags & 8) != 0) {
                    // When both mask 4 and mask 8 are set, only the preset-color block is read;
                    // with neither set, blendPattern stays null.
                    if ((pathFlags & 4) == 4) {
                        BlendBrushData blendBrushData = new BlendBrushData();
                        blendBrushData.positionCount = reader.readUInt32();
                        blendBrushData.positions = ArrayUtil.readCountedArray(blendBrushData.positionCount, reader);
                        // Positions and colors are both read with positionCount, so the two arrays
                        // have the same length.
                        blendBrushData.blendColors = ArrayUtil.readRecord(blendBrushData.positionCount, reader);
                        blendPatternData = blendBrushData;
                    } else if ((pathFlags & 8) == 8) {
                        BlendFactorsData blendFactorsData = new BlendFactorsData();
                        blendFactorsData.positionCount = reader.readUInt32();
                        blendFactorsData.positions = ArrayUtil.readCountedArray(blendFactorsData.positionCount, reader);
                        blendFactorsData.blendFactors = ArrayUtil.readCountedArray(blendFactorsData.positionCount, reader);
                        blendPatternData = blendFactorsData;
                    }
                }
                transformBlendData.blendPattern = blendPatternData;
                // The focus block comes last, after any transform and blend data, so where it
                // starts depends on every earlier flag.
                if ((pathFlags & 64) == 64) {
                    FocusScaleData focusScaleData = new FocusScaleData();
                    focusScaleData.focusScaleCount = reader.readUInt32();
                    focusScaleData.focusScaleX = reader.readInt16();
                    focusScaleData.focusScaleY = reader.readInt16();
                    transformBlendData.focusScale = focusScaleData;
                }
                brushData.optionalData = transformBlendData;
                obj = brushData;
                break;
            // Gradient across a rectangle between a start color and an end color. Mask 2 adds a
            // transform, and masks 4, 8 and 16 decide which blend blocks fill the two-slot array.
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
                ArgbColor startColor = new ArgbColor();
                startColor.blue = reader.readByte();
                startColor.green = reader.readByte();
                startColor.red = reader.readByte();
                startColor.alpha = reader.readByte();
                gradientBrushData.startColor = startColor;
                ArgbColor endColor = new ArgbColor();
                endColor.blue = reader.readByte();
                endColor.green = reader.readByte();
                endColor.red = reader.readByte();
                endColor.alpha = reader.readByte();
                gradientBrushData.endColor = endColor;
                // Both reserved words are read and stored, which moves the stream to the optional
                // transform that follows.
                gradientBrushData.reserved1 = reader.readInt32();
                gradientBrushData.reserved2 = reader.readInt32();
                long linearFlags = gradientBrushData.brushDataFlags;
                MatrixBrushData matrixBrushData = new MatrixBrushData();
                if ((linearFlags & 2) > 0) {
                    TransformMatrix matrix = new TransformMatrix();
                    matrix.m11 = reader.readInt16();
                    matrix.m12 = reader.readInt16();
                    matrix.m21 = reader.readInt16();
                    matrix.m22 = reader.readInt16();
                    matrix.dx = reader.readInt16();
                    matrix.dy = reader.readInt16();
                    matrixBrushData.transform = matrix;
                }
                // Slot 0 gets the mask-16 factors or the mask-4 colors, slot 1 gets the mask-8
                // factors, and unused slots stay null. Example: flags 24 (8 and 16) reads two
                // factor blocks, the first into slot 0; flags 12 (4 and 8) reads no blend block.
                BlendPatternData[] blendPatternDataArr = new BlendPatternData[2];
                if ((linearFlags & 4) == 0) {
                    if ((linearFlags & 8) != 0) {
                        if ((linearFlags & 16) == 0) {
                            BlendFactorsData factors = new BlendFactorsData();
                            factors.positionCount = reader.readUInt32();
                            factors.positions = ArrayUtil.readCountedArray(factors.positionCount, reader);
                            factors.blendFactors = ArrayUtil.readCountedArray(factors.positionCount, reader);
                            blendPatternDataArr[1] = factors;
                        } else {
                            BlendFactorsData firstFactors = new BlendFactorsData();
                            firstFactors.positionCount = reader.readUInt32();
                            firstFactors.positions = ArrayUtil.readCountedArray(firstFactors.positionCount, reader);
                            firstFactors.blendFactors = ArrayUtil.readCountedArray(firstFactors.positionCount, reader);
                            blendPatternDataArr[0] = firstFactors;
                            BlendFactorsData secondFactors = new BlendFactorsData();
                            secondFactors.positionCount = reader.readUInt32();
                            secondFactors.positions = ArrayUtil.readCountedArray(secondFactors.positionCount, reader);
                            secondFactors.blendFactors = ArrayUtil.readCountedArray(secondFactors.positionCount, reader);
                            blendPatternDataArr[1] = secondFactors;
                        }
                    } else if ((linearFlags & 16) != 0) {
                        BlendFactorsData factors = new BlendFactorsData();
                        factors.positionCount = reader.readUInt32();
                        factors.positions = ArrayUtil.readCountedArray(factors.positionCount, reader);
                        factors.blendFactors = ArrayUtil.readCountedArray(factors.positionCount, reader);
                        blendPatternDataArr[0] = factors;
                    }
                } else if ((linearFlags & 8) == 0) {
                    BlendBrushData presetColors = new BlendBrushData();
                    presetColors.positionCount = reader.readUInt32();
                    presetColors.positions = ArrayUtil.readCountedArray(presetColors.positionCount, reader);
                    presetColors.blendColors = ArrayUtil.readRecord(presetColors.positionCount, reader);
                    blendPatternDataArr[0] = presetColors;
                }
                matrixBrushData.blendPattern = blendPatternDataArr;
                gradientBrushData.optionalData = matrixBrushData;
                obj = gradientBrushData;
                break;
            default:
                // Any type outside 0 to 4 ends parsing here with no fill assigned; the message
                // formats the type through EnumFormatter.
                throw new InvalidDataException(StringUtils.concatStrings("Unknown brush type: ", EnumFormatter.formatEnum(BrushType.class, brush.brushType)));
        }
        brush.fill = obj;
        return brush;
    }
}
