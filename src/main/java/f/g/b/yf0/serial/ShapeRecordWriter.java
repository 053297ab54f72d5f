/*
 * Serializes a brush object: the version and brush type, then a layout chosen by the type. Types 0
 * and 1 write fixed-size colors and fields. Type 2 may embed an image written through
 * BitmapRecordWriter. Types 3 and 4 append optional blocks whose presence follows bits of
 * brushDataFlags, in a fixed order: transform first, then blend data, then focus scale for type 3.
 * The record size given to the constructor is used only as the byte budget handed to the embedded
 * image writer.
 */
package f.g.b.yf0.serial;

import app.office.util.CodecUtils;
import metafile.emfplus.records.BlendFactorData;
import metafile.emfplus.records.BlendedBrushData;
import metafile.emfplus.records.BoundaryPathData;
import metafile.emfplus.records.BrushData;
import metafile.emfplus.records.BrushData2;
import metafile.emfplus.records.Color32;
import metafile.emfplus.records.FocusScaleData;
import metafile.emfplus.records.GradientData;
import metafile.emfplus.records.HatchBrushData;
import metafile.emfplus.records.LinearGradientBrushData;
import metafile.emfplus.records.MatrixData;
import metafile.emfplus.records.SizedRecord;
import metafile.emfplus.records.SolidColorData;
import metafile.emfplus.records.StopList;
import metafile.emfplus.records.TransformMatrixData;
import metafile.emfplus.records.TransformedBlendBrush;
import metafile.emfplus.records.TypedBrush;
import app.io2.BinaryWriter;
import com.aspose.slides.exceptions.InvalidDataException;

public class ShapeRecordWriter extends RecordWriter {

    //#region Constructor

    /**
     * Initializes a new instance of the ShapeRecordWriter class.
     *
     * @param recordSize Size of the record.
     */
    public ShapeRecordWriter(int recordSize) {

        this.recordSize = recordSize;
    }

    //#endregion

    //#region Private Fields

    public final int recordSize;

    //#endregion

    //#region Public Methods

    public void write(SizedRecord subRecord, BinaryWriter writer) {

        // The subRecord must be a TypedBrush, and brush.data must match the type's case or the
        // cast below throws ClassCastException.
        TypedBrush brush = (TypedBrush) subRecord;
        CodecUtils.writeShiftedValue(brush.version, writer);
        writer.writeInt32((int) (brush.type & 0xffffffff));

        // This is the budget left after the 8 header bytes, so a recordSize of 1100 leaves 1092;
        // only type 2 reads it.
        int size = recordSize - 8;
        // Types outside 0 to 4 write nothing beyond the header and raise no error.
        switch ((int) brush.type) {

            case 0:
                Color32 solidColorData = ((SolidColorData) brush.data).color;

                // Colors are written one byte per channel, blue first and alpha last; the hatch
                // and gradient cases below use the same order.
                writer.writeByte(solidColorData.blue);
                writer.writeByte(solidColorData.green);
                writer.writeByte(solidColorData.red);
                writer.writeByte(solidColorData.alpha);
                break;

            case 1:
                HatchBrushData hatchBrushData = (HatchBrushData) brush.data;

                // The hatch style word comes first, then the foreground color and then the
                // background color.
                writer.writeInt32((int) (hatchBrushData.hatchStyle & 0xffffffff));

                writer.writeByte(hatchBrushData.foreColor.blue);
                writer.writeByte(hatchBrushData.foreColor.green);
                writer.writeByte(hatchBrushData.foreColor.red);
                writer.writeByte(hatchBrushData.foreColor.alpha);

                writer.writeByte(hatchBrushData.backColor.blue);
                writer.writeByte(hatchBrushData.backColor.green);
                writer.writeByte(hatchBrushData.backColor.red);
                writer.writeByte(hatchBrushData.backColor.alpha);

                break;

            case 2:
                BrushData2 brushData2 = (BrushData2) brush.data;

                //write dwBrushDataFlags em
                writer.writeInt32((int) (brushData2.brushDataFlags & 0xffffffff));

                //write wrap mode em
                writer.writeInt32((int) (brushData2.wrapMode));

                // Removes the flags and wrap mode words, 8 bytes, so 1092 becomes 1084.
                size -= 8;

                long sizeBeforeOptional;
                {
                    long brushDataFlags = brushData2.brushDataFlags;
                    // optionalData is read below even when no flag is set, so it must be non-null
                    // for type 2.
                    TransformMatrixData optionalData = brushData2.optionalData;
                    sizeBeforeOptional = writer.getBaseStream().getPosition();

                    //write matrix data em
                    if ((brushDataFlags & 2) > 0) {
                        MatrixData matrix = optionalData.matrix;
                        writer.writeFloat(matrix.m11);
                        writer.writeFloat(matrix.m12);
                        writer.writeFloat(matrix.m21);
                        writer.writeFloat(matrix.m22);
                        writer.writeFloat(matrix.dx);
                        writer.writeFloat(matrix.dy);
                    }

                    // Subtracts the transform bytes actually written, 24 when the matrix is
                    // present and 0 otherwise, so 1084 becomes 1060 and the image receives exactly
                    // what is left.
                    size -= (int) (writer.getBaseStream().getPosition() - sizeBeforeOptional);
                    if (optionalData.imageObject != null) {
                        // With no parent, the image writer emits its own version and type, and for
                        // bitmap payloads it checks that the remaining budget is filled exactly.
                        // The padding argument receives the same value as the size.
                        BitmapRecordWriter bmpWriter = new BitmapRecordWriter(null, size, size);
                        bmpWriter.write(optionalData.imageObject, writer);
                    }
                }
                break;

            case 3:

                BrushData pathGradientData = (BrushData) brush.data;
                //Write brush flags em
                writer.writeInt32((int) (pathGradientData.brushDataFlags & 0xffffffff));

                //Write wrap mode em
                writer.writeInt32((int) (pathGradientData.wrapMode & 0xffffffff));

                //Write center color em
                writer.writeByte(pathGradientData.centerColor.blue);
                writer.writeByte(pathGradientData.centerColor.green);
                writer.writeByte(pathGradientData.centerColor.red);
                writer.writeByte(pathGradientData.centerColor.alpha);

                //Write center point em
                writer.writeFloat(pathGradientData.centerPoint.x);
                writer.writeFloat(pathGradientData.centerPoint.y);

                //Write surrounding colors em
                writer.writeInt32((int) (pathGradientData.surroundingColorCount & 0xffffffff));
                // The count comes from the stored field and the colors come from
                // getSurroundingColors; nothing here checks that the two agree.
                CodecUtils.writeFontFaces(pathGradientData.getSurroundingColors(), writer);

                //Write boundary data em

                if ((pathGradientData.brushDataFlags & 0x00000001) == 0x00000001) {

                    // Flag 0x1 selects a boundary path with a size prefix; without it, the
                    // boundary data must be a StopList.
                    BoundaryPathData boundaryPathData = (BoundaryPathData) pathGradientData.boundaryData;

                    // The declared size is written before the path, so it is the stored value, not
                    // a figure derived from the bytes produced.
                    writer.writeInt32(boundaryPathData.pathSize);

                    long startPosition = writer.getBaseStream().getPosition();

                    ImageRecordWriter pathWriter = new ImageRecordWriter();
                    pathWriter.write(boundaryPathData.path, writer);

                    // Only an overrun is rejected. A path shorter than pathSize passes with no
                    // filler written, so a pathSize of 40 with 36 bytes written is accepted.
                    if ((int) (writer.getBaseStream().getPosition() - startPosition) > boundaryPathData.pathSize)
                        throw new InvalidDataException("Stream position is out of object bounds.");
                } else {
                    // Without the boundary flag, a point list is written; with a count of 0, only
                    // the count word appears.
                    StopList stopList = (StopList) pathGradientData.boundaryData;

                    writer.writeInt32(stopList.count);

                    if (stopList.count > 0)
                        CodecUtils.writeFloatPoints(stopList.stops, writer);
                }

                //Write optional data em

                long optionalDataFlag;
                // gradientData is dereferenced only inside the flag branches below, so it may be
                // null when none of 0x2, 0x4, 0x8 or 0x40 is set.
                GradientData gradientData = pathGradientData.optionalData;

                //TransformMatrix em
                optionalDataFlag = 0x00000002;
                // Flag 0x2 adds a six-float transform, 24 bytes, ahead of any blend data.
                if ((pathGradientData.brushDataFlags & optionalDataFlag) == optionalDataFlag) {
                    MatrixData matrix = gradientData.transformMatrix;
                    writer.writeFloat(matrix.m11);
                    writer.writeFloat(matrix.m12);
                    writer.writeFloat(matrix.m21);
                    writer.writeFloat(matrix.m22);
                    writer.writeFloat(matrix.dx);
                    writer.writeFloat(matrix.dy);
                }

                //Blend em
                optionalDataFlag = 0x00000004;
                int blendFactorsFlag = 0x00000008;
                // When both 0x4 and 0x8 are set, only the 0x4 form with blend colors is written;
                // the factor form is used only when 0x8 is set alone.
                if (((pathGradientData.brushDataFlags & optionalDataFlag) == optionalDataFlag) ||
                        ((pathGradientData.brushDataFlags & blendFactorsFlag) == blendFactorsFlag)) {

                    if ((pathGradientData.brushDataFlags & optionalDataFlag) == optionalDataFlag) {
                        // Writes the position count, then the float positions, then the color
                        // array.
                        BlendedBrushData blendedBrushData = (BlendedBrushData) gradientData.blendPattern;

                        writer.writeInt32((int) (blendedBrushData.positionCount & 0xffffffff));
                        CodecUtils.writeFloats(blendedBrushData.positions, writer);
                        CodecUtils.writeFontFaces(blendedBrushData.blendColors, writer);
                    } else if ((pathGradientData.brushDataFlags & blendFactorsFlag) == blendFactorsFlag) {
                        // Blend factors: count, then two float arrays, positions and factors.
                        BlendFactorData blendFactorData = (BlendFactorData) gradientData.blendPattern;

                        writer.writeInt32((int) (blendFactorData.positionCount & 0xffffffff));
                        CodecUtils.writeFloats(blendFactorData.positions, writer);
                        CodecUtils.writeFloats(blendFactorData.blendFactors, writer);
                    }
                }

                //FocusScale em
                optionalDataFlag = 0x00000040;
                // Flag 0x40 adds a count word and two scale floats, 12 bytes, after any transform
                // and blend data.
                if ((pathGradientData.brushDataFlags & optionalDataFlag) == optionalDataFlag) {
                    FocusScaleData focusScaleData = gradientData.focusScale;
                    writer.writeInt32((int) (focusScaleData.focusScaleCount & 0xffffffff));
                    writer.writeFloat(focusScaleData.focusScaleX);
                    writer.writeFloat(focusScaleData.focusScaleY);
                }


                break;

            case 4:
                {
                    // After the header, type 4 always writes a 40-byte prefix: flags, wrap mode, a
                    // four-float rectangle, two colors and two reserved words.
                    LinearGradientBrushData linearGradientBrushData = (LinearGradientBrushData) brush.data;

                    writer.writeInt32((int) (linearGradientBrushData.brushDataFlags & 0xffffffff));
                    writer.writeInt32((int) (linearGradientBrushData.wrapMode & 0xffffffff));
                    writer.writeFloat(linearGradientBrushData.rectF.x);
                    writer.writeFloat(linearGradientBrushData.rectF.y);
                    writer.writeFloat(linearGradientBrushData.rectF.width);
                    writer.writeFloat(linearGradientBrushData.rectF.height);

                    writer.writeByte(linearGradientBrushData.startColor.blue);
                    writer.writeByte(linearGradientBrushData.startColor.green);
                    writer.writeByte(linearGradientBrushData.startColor.red);
                    writer.writeByte(linearGradientBrushData.startColor.alpha);

                    writer.writeByte(linearGradientBrushData.endColor.blue);
                    writer.writeByte(linearGradientBrushData.endColor.green);
                    writer.writeByte(linearGradientBrushData.endColor.red);
                    writer.writeByte(linearGradientBrushData.endColor.alpha);

                    // The reserved words are written from the record as stored, not zeroed.
                    writer.writeInt32(linearGradientBrushData.reserved1);
                    writer.writeInt32(linearGradientBrushData.reserved2);


                    TransformedBlendBrush optionalData = linearGradientBrushData.optionalData;

                    long brushDataFlags = linearGradientBrushData.brushDataFlags;
                    {

                        // Flag 0x2 adds the 24-byte transform before any blend data.
                        if ((2 & brushDataFlags) > 0) {
                            MatrixData optionalData_transform = optionalData.transform;

                            writer.writeFloat(optionalData_transform.m11);
                            writer.writeFloat(optionalData_transform.m12);
                            writer.writeFloat(optionalData_transform.m21);
                            writer.writeFloat(optionalData_transform.m22);
                            writer.writeFloat(optionalData_transform.dx);
                            writer.writeFloat(optionalData_transform.dy);

                        }

                        // blend data follows when exactly one of bits 2 and 3 is set, or when only bit 4 is set
                        if (((8 & brushDataFlags) != 0) == ((4 & brushDataFlags) != 0)
                                && ((8 & brushDataFlags) != 0 || (0x10 & brushDataFlags) == 0)) {
                            // No blend data is written when 0x4 and 0x8 are both set, or both
                            // clear with 0x10 clear, so flags 0x0C or 0x00 end here.
                            break;
                        }

                        // Reaching here with 0x8 set means 0x4 is clear, and 0x10 decides whether
                        // entry 0 is written before entry 1.
                        if ((8 & brushDataFlags) != 0) {
                            if ((0x10 & brushDataFlags) != 0) {
                                {
                                    // Flags 0x18 write entries 0 and 1, each as a count, float
                                    // positions and float factors.
                                    BlendFactorData blendFactorData = (BlendFactorData) optionalData.blendPattern[0];
                                    writer.writeInt32((int) (blendFactorData.positionCount & 0xffffffff));
                                    CodecUtils.writeFloats(blendFactorData.positions, writer);
                                    CodecUtils.writeFloats(blendFactorData.blendFactors, writer);

                                    {
                                        blendFactorData = (BlendFactorData) optionalData.blendPattern[1];
                                        writer.writeInt32((int) (blendFactorData.positionCount & 0xffffffff));
                                        CodecUtils.writeFloats(blendFactorData.positions, writer);
                                        CodecUtils.writeFloats(blendFactorData.blendFactors, writer);
                                    }
                                }

                            } else {
                                // With flag 0x08 alone, only entry 1 is written and entry 0 is
                                // left out.
                                BlendFactorData blendFactorData = (BlendFactorData) optionalData.blendPattern[1];
                                writer.writeInt32((int) (blendFactorData.positionCount & 0xffffffff));
                                CodecUtils.writeFloats(blendFactorData.positions, writer);
                                CodecUtils.writeFloats(blendFactorData.blendFactors, writer);

                            }
                            // Leaves the switch, so the 0x8-clear paths below are not reached.
                            break;


                        }


                        //bit 3 clear, bit 2 or bit 4 set: write the first blend entry
                        if ((0x10 & brushDataFlags) != 0 && (4 & brushDataFlags) == 0) {
                            {
                                // With 0x10 and not 0x4, entry 0 is written as factor data. Otherwise,
                                // entry 0 is read as blended colors.
                                BlendFactorData blendFactorData = (BlendFactorData) optionalData.blendPattern[0];
                                writer.writeInt32((int) (blendFactorData.positionCount & 0xffffffff));
                                CodecUtils.writeFloats(blendFactorData.positions, writer);
                                CodecUtils.writeFloats(blendFactorData.blendFactors, writer);

                            }

                        } else {
                            // Flags 0x04 and 0x14 land here, so 0x4 takes precedence over 0x10 and
                            // entry 0 is cast to BlendedBrushData.
                            BlendedBrushData blendedBrushData = (BlendedBrushData) optionalData.blendPattern[0];
                            writer.writeInt32((int) (blendedBrushData.positionCount & 0xffffffff));
                            CodecUtils.writeFloats(blendedBrushData.positions, writer);
                            CodecUtils.writeFontFaces(blendedBrushData.blendColors, writer);

                        }
                        // Exits the switch on every 0x8-clear path; together with the breaks
                        // above, this means case 4 never runs past this block.
                        break;
                    }
                }
        }

    }
}
