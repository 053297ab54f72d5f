/*
 * Serializes a brush: a version header and a 32-bit brush type, then a body chosen by type, which
 * can be a solid color, a hatch, a texture with an embedded image, a path gradient or a linear
 * gradient. Colors are written byte by byte in blue, green, red, alpha order. Optional parts of
 * the texture, path and linear bodies are gated by bits of that body's brushDataFlags, and only
 * the texture body uses length, to size its nested image. A brush type outside 0 to 4 gets only
 * the header and type.
 */
package f.g.b.yf0.writer;

import com.aspose.slides.exceptions.InvalidDataException;

import app.chart2.ArrayUtil;
import app.io2.BinaryWriter;
import drawing.brush2.ArgbColor;
import drawing.brush2.BlendBrushData;
import drawing.brush2.BlendFactorsData;
import drawing.brush2.BoundaryPathData;
import drawing.brush2.BrushData;
import drawing.brush2.BrushData2;
import drawing.brush2.BrushData3;
import drawing.brush2.EffectListRecord;
import drawing.brush2.FloatPoint;
import drawing.brush2.FocusScaleData;
import drawing.brush2.GradientBrushData;
import drawing.brush2.HatchBrushData;
import drawing.brush2.ImageTransformData;
import drawing.brush2.MatrixBrushData;
import drawing.brush2.RectangleRecord;
import drawing.brush2.SizedObject;
import drawing.brush2.SolidColorData;
import drawing.brush2.TransformBlendData;
import drawing.brush2.TransformMatrix;

/**
 * Writes brush objects.
 */
public class RecordWriter extends BaseWriter {
	/**
	 * Total byte size of the brush object, with header and type included; only the texture branch
	 * reads it.
	 */
	public final int length;

	public RecordWriter(int length) {
		this.length = length;
	}

	public void write(SizedObject record, BinaryWriter writer) {
		BrushData2 brushRecord = (BrushData2) record;
		ArrayUtil.writeHeader(brushRecord.version, writer);
		writer.writeUInt32((int) (brushRecord.brushType & 0xffffffffL));
		// Bytes left for the brush data after header and type
		int dataSize = length - 8;

		switch ((int) brushRecord.brushType) {
			case 0:
				ArgbColor color = ((SolidColorData) brushRecord.fill).color;
				writer.writeByte(color.blue);
				writer.writeByte(color.green);
				writer.writeByte(color.red);
				writer.writeByte(color.alpha);
				break;
			// A hatch brush is written as the style, then the fore and back colors, 12 bytes in
			// all.
			case 1:
				HatchBrushData fill = (HatchBrushData) brushRecord.fill;
				writer.writeUInt32((int) (fill.hatchStyle & 0xffffffffL));
				ArgbColor fc = fill.foreColor;
				writer.writeByte(fc.blue);
				writer.writeByte(fc.green);
				writer.writeByte(fc.red);
				writer.writeByte(fc.alpha);
				ArgbColor bc = fill.backColor;
				writer.writeByte(bc.blue);
				writer.writeByte(bc.green);
				writer.writeByte(bc.red);
				writer.writeByte(bc.alpha);
				break;
			// Texture: the flags and wrap mode take 8 more bytes off dataSize, followed by an
			// optional matrix and an image object.
			case 2:
				BrushData3 texture = (BrushData3) brushRecord.fill;
				writer.writeUInt32((int) (texture.brushDataFlags & 0xffffffffL));
				writer.writeUInt32((int) texture.wrapMode);
				dataSize -= 8;
				long flags = texture.brushDataFlags;
				ImageTransformData transform = texture.optionalData;
				// pos is taken after the flags and wrap mode, so remaining subtracts only the
				// matrix bytes.
				long pos = writer.getBaseStream().position();
				if ((flags & 2) > 0) {
					TransformMatrix m = transform.matrix;
					writer.writeFloat(m.m11);
					writer.writeFloat(m.m12);
					writer.writeFloat(m.m21);
					writer.writeFloat(m.m22);
					writer.writeFloat(m.dx);
					writer.writeFloat(m.dy);
				}
				// Example: length 100 gives dataSize 92, then 84; with flag 2 the matrix adds 24
				// bytes, so remaining is 60, which BitmapWriter receives as its budget.
				int remaining = dataSize - (int) (writer.getBaseStream().position() - pos);
				// The image is written with no parent, so BitmapWriter emits its own version and
				// type and checks bitmap payloads against remaining.
				if (transform.imageObject != null) {
					BitmapWriter bitmapWriter = new BitmapWriter(null, remaining, remaining);
					bitmapWriter.write(transform.imageObject, writer);
				}
				break;
			// Path gradient: fixed fields, surrounding colors and a boundary, then matrix, blend
			// and focus scale parts, each only when its flag bit is set.
			case 3:
				BrushData pathBrush = (BrushData) brushRecord.fill;
				writer.writeUInt32((int) (pathBrush.brushDataFlags & 0xffffffffL));
				writer.writeUInt32((int) (pathBrush.wrapMode & 0xffffffffL));
				ArgbColor centerColor = pathBrush.centerColor;
				writer.writeByte(centerColor.blue);
				writer.writeByte(centerColor.green);
				writer.writeByte(centerColor.red);
				writer.writeByte(centerColor.alpha);
				FloatPoint centerPoint = pathBrush.centerPoint;
				writer.writeFloat(centerPoint.pointX);
				writer.writeFloat(centerPoint.pointY);
				writer.writeUInt32((int) (pathBrush.surroundingColorCount & 0xffffffffL));
				ArrayUtil.writeColorArray(pathBrush.getSurroundingColors(), writer);

				// Bit 1 chooses a size-prefixed boundary path over an effect list. The path may be
				// shorter than pathSize, but writing past it throws after the bytes are already
				// out.
				if ((pathBrush.brushDataFlags & 1) == 1) {
					BoundaryPathData bpath = (BoundaryPathData) pathBrush.boundaryData;
					writer.writeUInt32(bpath.pathSize);
					long pathStart = writer.getBaseStream().position();
					ObjectWriter boundaryWriter = new ObjectWriter();
					boundaryWriter.write(bpath.boundaryPath, writer);
					int pathWritten = (int) (writer.getBaseStream().position() - pathStart);
					if (pathWritten > bpath.pathSize) {
						throw new InvalidDataException("Stream position is out of object bounds.");
					}
				} else {
					// Entries are written only for a positive count, so a zero count leaves just
					// the 32-bit count word.
					EffectListRecord elist = (EffectListRecord) pathBrush.boundaryData;
					writer.writeUInt32(elist.count);
					if (elist.count > 0) {
						ArrayUtil.writeRecordArray(elist.entries, writer);
					}
				}
				long pathFlags = pathBrush.brushDataFlags;
				TransformBlendData data = pathBrush.optionalData;
				if ((pathFlags & 2) == 2) {
					TransformMatrix m = data.matrix;
					writer.writeFloat(m.m11);
					writer.writeFloat(m.m12);
					writer.writeFloat(m.m21);
					writer.writeFloat(m.m22);
					writer.writeFloat(m.dx);
					writer.writeFloat(m.dy);
				}
				// Bit 4 takes precedence: with both 4 and 8 set, only preset colors are written
				// and no blend factors.
				if ((pathFlags & 4) != 0 || (pathFlags & 8) != 0) {
					if ((pathFlags & 4) == 4) {
						BlendBrushData blend = (BlendBrushData) data.blendPattern;
						writer.writeUInt32((int) (blend.positionCount & 0xffffffffL));
						ArrayUtil.writeFloatArray(blend.positions, writer);
						ArrayUtil.writeColorArray(blend.blendColors, writer);
					} else if ((pathFlags & 8) == 8) {
						BlendFactorsData blend = (BlendFactorsData) data.blendPattern;
						writer.writeUInt32((int) (blend.positionCount & 0xffffffffL));
						ArrayUtil.writeFloatArray(blend.positions, writer);
						ArrayUtil.writeFloatArray(blend.blendFactors, writer);
					}
				}
				// The focus scale comes last, after any blend data, and is written only with bit
				// 64.
				if ((pathFlags & 64) == 64) {
					FocusScaleData focus = data.focusScale;
					writer.writeUInt32((int) (focus.focusScaleCount & 0xffffffffL));
					writer.writeFloat(focus.focusScaleX);
					writer.writeFloat(focus.focusScaleY);
				}
				break;
			// Linear gradient: the flags, wrap mode, rectangle, start and end colors and two
			// reserved words are always written before the optional parts.
			case 4:
				GradientBrushData gradient = (GradientBrushData) brushRecord.fill;
				writer.writeUInt32((int) (gradient.brushDataFlags & 0xffffffffL));
				writer.writeUInt32((int) (gradient.wrapMode & 0xffffffffL));
				RectangleRecord grect = gradient.rectF;
				writer.writeFloat(grect.x);
				writer.writeFloat(grect.y);
				writer.writeFloat(grect.width);
				writer.writeFloat(grect.height);
				ArgbColor startColor = gradient.startColor;
				writer.writeByte(startColor.blue);
				writer.writeByte(startColor.green);
				writer.writeByte(startColor.red);
				writer.writeByte(startColor.alpha);
				ArgbColor endColor = gradient.endColor;
				writer.writeByte(endColor.blue);
				writer.writeByte(endColor.green);
				writer.writeByte(endColor.red);
				writer.writeByte(endColor.alpha);
				writer.writeUInt32(gradient.reserved1);
				writer.writeUInt32(gradient.reserved2);
				long gradientFlags = gradient.brushDataFlags;
				MatrixBrushData matrixData = gradient.optionalData;
				// Bit 2 adds a 24-byte matrix of six floats, as in the texture and path branches.
				if ((gradientFlags & 2) > 0) {
					TransformMatrix m = matrixData.transform;
					writer.writeFloat(m.m11);
					writer.writeFloat(m.m12);
					writer.writeFloat(m.m21);
					writer.writeFloat(m.m22);
					writer.writeFloat(m.dx);
					writer.writeFloat(m.dy);
				}
				// With flag 4 and not 8, blendPattern[0] is written as colors. With 8 and not 4,
				// flag 16 writes both [0] and [1], otherwise [1] only. With 16 alone, [0] is
				// written as factors. With both 4 and 8 set, no blend data is written.
				long blendFlags = gradientFlags & 8;
				// Example: flags 8 | 16 = 24 give blendFlags 8, presetFlags 0 and bit 16 set, so
				// blendPattern[0] and then [1] are written, both as factors.
				long presetFlags = gradientFlags & 4;
				if (presetFlags != 0) {
					if (blendFlags == 0) {
						BlendBrushData b0 = (BlendBrushData) matrixData.blendPattern[0];
						writer.writeUInt32((int) (b0.positionCount & 0xffffffffL));
						ArrayUtil.writeFloatArray(b0.positions, writer);
						ArrayUtil.writeColorArray(b0.blendColors, writer);
					}
				} else {
					if (blendFlags != 0) {
						if ((gradientFlags & 16) == 0) {
							BlendFactorsData b1 = (BlendFactorsData) matrixData.blendPattern[1];
							writer.writeUInt32((int) (b1.positionCount & 0xffffffffL));
							ArrayUtil.writeFloatArray(b1.positions, writer);
							ArrayUtil.writeFloatArray(b1.blendFactors, writer);
						} else {
							BlendFactorsData b0 = (BlendFactorsData) matrixData.blendPattern[0];
							writer.writeUInt32((int) (b0.positionCount & 0xffffffffL));
							ArrayUtil.writeFloatArray(b0.positions, writer);
							ArrayUtil.writeFloatArray(b0.blendFactors, writer);
							BlendFactorsData b1 = (BlendFactorsData) matrixData.blendPattern[1];
							writer.writeUInt32((int) (b1.positionCount & 0xffffffffL));
							ArrayUtil.writeFloatArray(b1.positions, writer);
							ArrayUtil.writeFloatArray(b1.blendFactors, writer);
						}
					} else if ((gradientFlags & 16) != 0) {
						BlendFactorsData b0 = (BlendFactorsData) matrixData.blendPattern[0];
						writer.writeUInt32((int) (b0.positionCount & 0xffffffffL));
						ArrayUtil.writeFloatArray(b0.positions, writer);
						ArrayUtil.writeFloatArray(b0.blendFactors, writer);
					}
				}
				break;
		}
	}

}
