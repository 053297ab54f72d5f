/*
 * Decodes a brush object into a TypedBrush: a version, a type code, then a body picked by the
 * switch. Type 0 gives SolidColorData, 1 HatchBrushData, 2 BrushData2, 3 BrushData and 4
 * LinearGradientBrushData, and any other code throws InvalidDataException. The optional parts of
 * types 2, 3 and 4 are present only when bits in their flags word are set, and they are read in a
 * fixed order, so every read must stay in step with the stream. Embedded paths are parsed by
 * BlobReader and texture images by ImageReader.
 */
package metafile.reader;

import com.aspose.slides.exceptions.InvalidDataException;

import app.text.StringUtils;
import app.text.EnumFormatter;
import app.graphics.enums.BrushType;
import metafile.emfplus.records.BrushData;
import metafile.emfplus.records.BrushData2;
import metafile.emfplus.records.BlendFactorData;
import metafile.emfplus.records.BlendedBrushData;
import metafile.emfplus.records.BlendPatternData;
import metafile.emfplus.records.BoundaryPathData;
import metafile.emfplus.records.GradientData;
import metafile.emfplus.records.FocusScaleData;
import metafile.emfplus.records.HatchBrushData;
import metafile.emfplus.records.LinearGradientBrushData;
import metafile.emfplus.records.MatrixData;
import metafile.emfplus.records.PlaceholderData;
import metafile.emfplus.records.PointF2;
import metafile.emfplus.records.SizedRecord;
import metafile.emfplus.records.SolidColorData;
import metafile.emfplus.records.StopList;
import metafile.emfplus.records.TransformMatrixData;
import metafile.emfplus.records.TransformedBlendBrush;
import metafile.emfplus.records.TypedBrush;
import metafile.emfplus.records.Color32;
import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.ImageObject;
import metafile.emfplus.records.EmfPlusPath;
import app.office.util.CodecUtils;
import app.io2.BinaryReader;

public class BrushReader extends ReaderBase
{
	/**
	 * Total byte size of the brush record. Only type 2 uses it, to decide whether an image object
	 * follows the optional matrix.
	 */
	public final int recordSize;

	public BrushReader(int size)
	{
		this.recordSize = size;
	}

	public SizedRecord read(BinaryReader reader)
	{
		TypedBrush typedBrush = new TypedBrush();
		typedBrush.version = CodecUtils.readBinaryValue(reader);
		typedBrush.type = (reader.readUInt32() & 0xFFFFFFFFL);
		// Subtracts 8 for the version and type fields just read, which leaves the size of the
		// type-specific body.
		int remainingSize = this.recordSize - 8;


		switch (((int) typedBrush.type))
		{
			case 0:
				SolidColorData solidColorData = new SolidColorData();
				Color32 color32 = new Color32();
				// Each colour is stored one byte per channel, in blue, green, red, alpha order.
				color32.blue = reader.readByte();
				color32.green = reader.readByte();
				color32.red = reader.readByte();
				color32.alpha = reader.readByte();
				solidColorData.color = color32;
				typedBrush.data = solidColorData;
				break;
			case 1:
				HatchBrushData hatchBrushData = new HatchBrushData();
				hatchBrushData.hatchStyle = (reader.readUInt32() & 0xFFFFFFFFL);
				Color32 foreColor = new Color32();
				foreColor.blue = reader.readByte();
				foreColor.green = reader.readByte();
				foreColor.red = reader.readByte();
				foreColor.alpha = reader.readByte();

				hatchBrushData.foreColor = foreColor;
				Color32 backColor = new Color32();
				backColor.blue = reader.readByte();
				backColor.green = reader.readByte();
				backColor.red = reader.readByte();
				backColor.alpha = reader.readByte();

				hatchBrushData.backColor = backColor;
				typedBrush.data = hatchBrushData;
				break;
			case 3:
				BrushData brushData = new BrushData();
				brushData.brushDataFlags = (reader.readUInt32() & 0xFFFFFFFFL);
				brushData.wrapMode = (reader.readUInt32() & 0xFFFFFFFFL);
				Color32 centerColor = new Color32();
				centerColor.blue = reader.readByte();
				centerColor.green = reader.readByte();
				centerColor.red = reader.readByte();
				centerColor.alpha = reader.readByte();
				brushData.centerColor = centerColor;
				PointF2 point = new PointF2();
				point.x = reader.readSingle();
				point.y = reader.readSingle();
				brushData.centerPoint = point;
				brushData.surroundingColorCount = reader.readUInt32();
				// The surrounding colours are read as surroundingColorCount 32-bit values through
				// readQuadArray.
				brushData.surroundingColors = CodecUtils.readQuadArray(brushData.surroundingColorCount, reader);
				PlaceholderData boundaryData;
				// Flags bit 0 selects the boundary form. When set, it is a length-prefixed path;
				// when clear, it is a count followed by that many points.
				if ((brushData.brushDataFlags & 1L) == 1L)
				{
					BoundaryPathData pathData = new BoundaryPathData();
					pathData.pathSize = reader.readInt32();
					long positionBefore = reader.stream.getPosition();
					pathData.path = (EmfPlusPath) new BlobReader().read(reader);
					long bytesRead = reader.stream.getPosition() - positionBefore;
					// The parsed path must fit within the declared pathSize; consuming more bytes
					// than that throws.
					if ((int) bytesRead > pathData.pathSize)
					{
						throw new InvalidDataException("Stream position is out of object bounds.");
					}
					boundaryData = pathData;
				}
				else
				{
					StopList stopList = new StopList();
					stopList.count = reader.readInt32();
					// A zero or negative count reads no points and leaves stops unset.
					if (stopList.count > 0)
					{
						stopList.stops = CodecUtils.readPointFArray(0xFFFFFFFFL & stopList.count, reader);
					}
					boundaryData = stopList;
				}
				brushData.boundaryData = boundaryData;

				long brushFlags = brushData.brushDataFlags;
				GradientData gradientData = new GradientData();
				// The optional parts follow in stream order: a transform of six floats (bit 1),
				// blend data (bits 2 and 3), then focus scales (bit 6).
				if ((brushFlags & 2L) == 2L)
				{
					MatrixData pathTransform = new MatrixData();
					pathTransform.m11 = reader.readSingle();
					pathTransform.m12 = reader.readSingle();
					pathTransform.m21 = reader.readSingle();
					pathTransform.m22 = reader.readSingle();
					pathTransform.dx = reader.readSingle();
					pathTransform.dy = reader.readSingle();
					gradientData.transformMatrix = pathTransform;
				}
				BlendPatternData blendPatternData;
				// Bit 2 takes priority. When it is set, positions with colours are read as
				// BlendedBrushData even if bit 3 is also set. Positions with factors are read only
				// when bit 2 is clear and bit 3 is set.
				if ((brushFlags & 4L) != 0L || (brushFlags & 8L) != 0L)
				{
					long flag2 = brushFlags & 4L;

					if (flag2 != 4L)
					{
						if ((brushFlags & 8L) == 8L)
						{
							BlendFactorData blendFactorData = new BlendFactorData();
							blendFactorData.positionCount = reader.readUInt32();
							blendFactorData.positions = CodecUtils.readFloatArrayLong(blendFactorData.positionCount, reader);
							blendFactorData.blendFactors = CodecUtils.readFloatArrayLong(blendFactorData.positionCount, reader);
							blendPatternData = blendFactorData;
						}
						else
						{
							blendPatternData = null;
						}
					}
					else
					{
						BlendedBrushData blendedBrushData = new BlendedBrushData();
						blendedBrushData.positionCount = reader.readUInt32();
						blendedBrushData.positions = CodecUtils.readFloatArrayLong(blendedBrushData.positionCount, reader);
						blendedBrushData.blendColors = CodecUtils.readQuadArray(blendedBrushData.positionCount, reader);
						blendPatternData = blendedBrushData;
					}
				}
				else
				{
					blendPatternData = null;
				}

				gradientData.blendPattern = blendPatternData;
				// 0x40 is bit 6. The focus data is a count followed by exactly two floats,
				// whatever value the count holds.
				if ((brushFlags & 0x40L) == 64L)
				{
					FocusScaleData focusScaleData = new FocusScaleData();
					focusScaleData.focusScaleCount = reader.readUInt32();
					focusScaleData.focusScaleX = reader.readSingle();
					focusScaleData.focusScaleY = reader.readSingle();
					gradientData.focusScale = focusScaleData;
				}
				brushData.optionalData = gradientData;
				typedBrush.data = brushData;
				break;
			case 4:
				LinearGradientBrushData gradientBrushData = new LinearGradientBrushData();
				gradientBrushData.brushDataFlags = (reader.readUInt32() & 0xFFFFFFFFL);
				gradientBrushData.wrapMode = (reader.readUInt32() & 0xFFFFFFFFL);
				FloatRectangle rect = new FloatRectangle();
				rect.x = reader.readSingle();
				rect.y = reader.readSingle();
				rect.width = reader.readSingle();
				rect.height = reader.readSingle();
				gradientBrushData.rectF = rect;

				Color32 startColor = new Color32();
				startColor.blue = reader.readByte();
				startColor.green = reader.readByte();
				startColor.red = reader.readByte();
				startColor.alpha = reader.readByte();
				gradientBrushData.startColor = startColor;
				Color32 endColor = new Color32();
				endColor.blue = reader.readByte();
				endColor.green = reader.readByte();
				endColor.red = reader.readByte();
				endColor.alpha = reader.readByte();
				gradientBrushData.endColor = endColor;
				// Both reserved ints are read so the stream moves past them; nothing here depends
				// on their values.
				gradientBrushData.reserved1 = reader.readInt32();
				gradientBrushData.reserved2 = reader.readInt32();
				long linearFlags = gradientBrushData.brushDataFlags;
				TransformedBlendBrush transformedBlendBrush = new TransformedBlendBrush();
				if ((linearFlags & 2L) > 0L)
				{
					MatrixData linearTransform = new MatrixData();
					linearTransform.m11 = reader.readSingle();
					linearTransform.m12 = reader.readSingle();
					linearTransform.m21 = reader.readSingle();
					linearTransform.m22 = reader.readSingle();
					linearTransform.dx = reader.readSingle();
					linearTransform.dy = reader.readSingle();
					transformedBlendBrush.transform = linearTransform;
				}
				// Two slots hold blend data. With bit 2 clear, bit 3 alone fills slot 1, bit 4
				// alone fills slot 0, and both together fill slot 0 and then slot 1 from
				// consecutive factor blocks. With bit 2 set and bit 3 clear, a colour blend fills
				// slot 0. With bits 2 and 3 both set, nothing is read and both slots stay null.
				BlendPatternData[] blendPattern = new BlendPatternData[2];
				long flag8 = linearFlags & 8L;
				if ((linearFlags & 4L) == 0L)
				{
					if (flag8 == 8L)
					{
						long flag16 = linearFlags & 0x10L;
						if (flag16 == 0L)
						{
							BlendFactorData blendFactorData = new BlendFactorData();
							blendFactorData.positionCount = reader.readUInt32();
							blendFactorData.positions = CodecUtils.readFloatArrayLong(blendFactorData.positionCount, reader);
							blendFactorData.blendFactors = CodecUtils.readFloatArrayLong(blendFactorData.positionCount, reader);
							blendPattern[1] = blendFactorData;
						}
						else
						{
							BlendFactorData blendFactorData = new BlendFactorData();
							blendFactorData.positionCount = reader.readUInt32();
							blendFactorData.positions = CodecUtils.readFloatArrayLong(blendFactorData.positionCount, reader);
							blendFactorData.blendFactors = CodecUtils.readFloatArrayLong(blendFactorData.positionCount, reader);
							blendPattern[0] = blendFactorData;
							BlendFactorData secondFactors = new BlendFactorData();
							secondFactors.positionCount = reader.readUInt32();
							secondFactors.positions = CodecUtils.readFloatArrayLong(secondFactors.positionCount, reader);
							secondFactors.blendFactors = CodecUtils.readFloatArrayLong(secondFactors.positionCount, reader);
							blendPattern[1] = secondFactors;
						}
					}
					else if ((linearFlags & 0x10L) == 0x10L)
					{
						BlendFactorData blendFactorData = new BlendFactorData();
						blendFactorData.positionCount = reader.readUInt32();
						blendFactorData.positions = CodecUtils.readFloatArrayLong(blendFactorData.positionCount, reader);
						blendFactorData.blendFactors = CodecUtils.readFloatArrayLong(blendFactorData.positionCount, reader);
						blendPattern[0] = blendFactorData;
					}
				}
				else if (flag8 == 0L)
				{
					BlendedBrushData blendedBrushData = new BlendedBrushData();
					blendedBrushData.positionCount = reader.readUInt32();
					blendedBrushData.positions = CodecUtils.readFloatArrayLong(blendedBrushData.positionCount, reader);
					blendedBrushData.blendColors = CodecUtils.readQuadArray(blendedBrushData.positionCount, reader);
					blendPattern[0] = blendedBrushData;
				}
				transformedBlendBrush.blendPattern = blendPattern;
				gradientBrushData.optionalData = transformedBlendBrush;
				typedBrush.data = gradientBrushData;
				break;
			case 2:
				BrushData2 brushData2 = new BrushData2();
				brushData2.brushDataFlags = (reader.readUInt32() & 0xFFFFFFFFL);
				brushData2.wrapMode = (0xFFFFFFFFL & reader.readInt32());
				// Subtracts the flags and wrap mode just read, so remainingSize now covers only
				// the matrix and any image.
				remainingSize -= 8;
				long textureFlags = brushData2.brushDataFlags;
				long positionBefore = reader.stream.getPosition();
				TransformMatrixData transformMatrixData = new TransformMatrixData();
				if ((textureFlags & 2L) > 0L)
				{
					MatrixData matrixData = new MatrixData();
					matrixData.m11 = reader.readSingle();
					matrixData.m12 = reader.readSingle();
					matrixData.m21 = reader.readSingle();
					matrixData.m22 = reader.readSingle();
					matrixData.dx = reader.readSingle();
					matrixData.dy = reader.readSingle();
					transformMatrixData.matrix = matrixData;
				}

				// Worked example: recordSize 100 leaves 92, then 84 after the flags and wrap mode.
				// A present matrix consumes 24 bytes, leaving 60, which is more than 24, so an
				// image is read. Without a matrix, all 84 remain.
				long bytesRead = reader.stream.getPosition() - positionBefore;
				int remainingBytes = remainingSize - (int) bytesRead;
				// an image object follows only if enough of the record is left
				if (remainingBytes > 24)
				{
					ImageObject imageObject = (ImageObject) new ImageReader().read(reader);
					transformMatrixData.imageObject = imageObject;
				}
				brushData2.optionalData = transformMatrixData;
				typedBrush.data = brushData2;
				break;
			default:
				// BrushType is used only to format the type code for the exception message.
				throw new InvalidDataException(StringUtils.concatStrings("Unknown brush type: ", EnumFormatter.formatEnum(BrushType.class, typedBrush.type)));
		}
		return typedBrush;
	}
}
