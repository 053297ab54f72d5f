/*
 * Holds a fill record and a numeric brush type, and createBrush turns the pair into a drawing
 * brush. Type 0 gives a solid brush, 1 a hatch tile pattern, 2 a texture brush from bitmap data, 3
 * a path gradient and 4 a linear gradient; any other value throws. Each case casts fill to the
 * record class its type expects, so the two fields must agree. Bits in the fill's brushDataFlags
 * add optional parts: 2 a transform, 4 interpolated colours, 8 blend factors, 0x40 a focus scale
 * for path gradients and 128 gamma correction for linear ones.
 */
package drawing.brush2;

import app.drawing3.Color2;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.TextureBrush;
import app.drawing3.Transformable;
import f.g.b.yf0.enums.BrushType;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.CoordinateBuffer;
import app.graphics.brush.GradientBrush;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.LinearGradientBrush;
import app.graphics.brush.PathBuffer;
import app.graphics.brush.TilePattern;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;

//------------------------------------------------------------------------------------------------------------------------
public final class BrushData2 extends VersionData
{
	public AbstractRecordData fill;
	public long brushType;

	@Override
	public boolean equals(Object o)
	{
		if (ValueConverter.referenceEquals(null, o))
			return false;
		if (ValueConverter.referenceEquals(this, o))
			return true;
		if (ObjectConverter.isInstanceOfType(o, BrushData2.class))
		{
			BrushData2 r = (BrushData2)o;
			return ((ValueConverter.objectsEqual(fill, r.fill) && brushType == r.brushType) ?
				true : false);
		}
		return false;
	}

	@Override
	public int size()
	{
		return this.fill.size() + 8;
	}

	// Builds the brush object described by brushType and the brush data.
	public Transformable createBrush()
	{
		Transformable output;
		// Only the low 32 bits of the type select the case.
		switch ((int)this.brushType)
		{
			case 0:
			{
				SolidColorData data = (SolidColorData)this.fill;
				output = new SolidBrush(data.color.toColor().copy());
				break;
			}

			case 1:
			{
				HatchBrushData data = (HatchBrushData)this.fill;
				output = new TilePattern((int)data.hatchStyle, data.foreColor.toColor().copy(), data.backColor.toColor().copy());
				break;
			}

			case 3:
			{
				BrushData data = (BrushData)this.fill;
				BrushBase boundary = data.boundaryData;
				GradientBrush brush;
				// A path boundary builds the gradient from that path; any other boundary is cast
				// to EffectListRecord and read as a point list, so it must be one of those two
				// kinds.
				if (ObjectConverter.isInstanceOfType(boundary, BoundaryPathData.class))
				{
					GraphicsPath path = ObjectConverter.castOrNull(boundary, BoundaryPathData.class).boundaryPath.toRecord();
					brush = new GradientBrush(path);
					output = brush;
				}
				else
				{
					EffectListRecord points = ObjectConverter.castOrNull(boundary, EffectListRecord.class);
					app.drawing3.FloatPoint[] boundaryPoints = (app.drawing3.FloatPoint[])SystemArray.getUnderlying(SystemArray.createArray(TypeCache.forClass(app.drawing3.FloatPoint.class), points.count));
					// Each entry's point is copied into the matching slot of an array sized by the
					// point count.
					for (int i = 0; i < boundaryPoints.length; i++)
					{
						points.entries[i].createInstance().copyTo(boundaryPoints[i]);
					}
					brush = new GradientBrush(boundaryPoints);
					output = brush;
				}

				brush.setWrapMode((int)data.wrapMode);
				brush.setCenterColor(data.centerColor.toColor().copy());
				brush.setCenterPoint(data.centerPoint.createInstance().duplicate());
				// Surround colours are set only when the count, read as unsigned, is above zero;
				// getSurroundingColors decides how many are copied.
				if ((data.surroundingColorCount & 0xffffffffL) > 0L)
				{
					ArgbColor[] surroundingColors = data.getSurroundingColors();
					Color2[] colors = (Color2[])SystemArray.getUnderlying(SystemArray.createArray(TypeCache.forClass(Color2.class), surroundingColors.length));
					for (int i = 0; i < surroundingColors.length; i++)
					{
						surroundingColors[i].toColor().copyTo(colors[i]);
					}
					brush.setSurroundColors(colors);
				}

				// Without flag 2 a newly built default AffineMatrix is applied instead of the
				// stored one.
				output.applyTo((data.brushDataFlags & 2L) > 0L ? data.optionalData.matrix.toMatrix() : new AffineMatrix());
				// The loop runs to positionCount, so blendColors and positions need at least that
				// many entries.
				if ((data.brushDataFlags & 4L) > 0L)
				{
					BlendBrushData blendData = (BlendBrushData)data.optionalData.blendPattern;
					PathBuffer colorBlend = new PathBuffer((int)blendData.positionCount);
					Color2[] colors = (Color2[])SystemArray.getUnderlying(SystemArray.createArray(TypeCache.forClass(Color2.class), (int)blendData.positionCount));
					float[] positions = new float[(int)blendData.positionCount];
					for (int c = 0; ( c  < (blendData.positionCount & 0xffffffffL)); ++c)
					{
						blendData.blendColors[c].toColor().copyTo(colors[c]);
						positions[c] = blendData.positions[c];
					}

					colorBlend.paths = colors;
					colorBlend.values = positions;
					brush.setInterpolationColors(colorBlend);
				}

				// Flag 8 reads the same blendPattern slot as flag 4, but casts it to blend
				// factors.
				if ((data.brushDataFlags & 8L) > 0L)
				{
					BlendFactorsData factors = (BlendFactorsData)data.optionalData.blendPattern;
					CoordinateBuffer buffer = new CoordinateBuffer((int)factors.positionCount);
					float[] blendFactors = new float[(int)factors.positionCount];
					float[] positions = new float[(int)factors.positionCount];
					for (int c = 0; ( c  < (factors.positionCount & 0xffffffffL)); ++c)
					{
						blendFactors[c] = factors.blendFactors[c];
						positions[c] = factors.positions[c];
					}

					// Factors go to yValues and positions to xValues, each only while the buffer
					// is not locked.
					if (!buffer.locked)
					{
						buffer.yValues = blendFactors;
					}
					if (!buffer.locked)
					{
						buffer.xValues = positions;
					}

					brush.setBlend(buffer);
				}

				if ((data.brushDataFlags & 0x40L) > 0L)
				{
					// Flag 0x40 copies the focus scale X and Y into the brush's offset point.
					new app.drawing3.FloatPoint(data.optionalData.focusScale.focusScaleX, data.optionalData.focusScale.focusScaleY).copyTo(brush.offset);
				}

				break;
			}

			case 2:
			{
				BrushData3 data = (BrushData3)this.fill;
				int wrapMode = (int)data.wrapMode;
				AffineMatrix m = new AffineMatrix();
				// Texture brushes need optional data holding the image; with flag 2 a missing
				// matrix throws instead of falling back to the default matrix.
				if (data.optionalData == null)
					throw new ArgumentException("Bitmap data is missed");
				if ((data.brushDataFlags & 2L) > 0L)
				{
					if (data.optionalData.matrix == null)
						throw new ArgumentException("Transformation info is missed");
					m = data.optionalData.matrix.toMatrix();
				}
				// The image comes from the image object's data, so its own getImage, whether
				// bitmap or compressed, decides how pixels are decoded.
				TextureBrush brush = new TextureBrush(data.optionalData.imageObject.imageData.getImage(), wrapMode);
				output = brush;
				brush.validate();
				output.applyTo(m);
				break;
			}

			case 4:
			{
				GradientBrushData data = (GradientBrushData)this.fill;
				// The rectangle's corners become the gradient's start and end points: a rectangle
				// at (10, 20) sized 100 by 50 runs from (10, 20) to (110, 70).
				RectangleF rect = data.rectF.toRectangle().copy();
				app.drawing3.FloatPoint p1 = rect.getLocation().duplicate();
				app.drawing3.FloatPoint p2 = new app.drawing3.FloatPoint(p1.getX() + rect.width, p1.getY() + rect.height);
				LinearGradientBrush brush = new LinearGradientBrush(p1.duplicate(), p2.duplicate(), data.startColor.toColor().copy(), data.endColor.toColor().copy());
				output = brush;

				brush.setWrapMode((int)data.wrapMode);
				if ((data.brushDataFlags & 128L) > 0L)
				{
					brush.gammaCorrection = true;
				}

				output.applyTo((data.brushDataFlags & 2L) > 0L ? data.optionalData.transform.toMatrix() : new AffineMatrix());
				if ((data.brushDataFlags & 8L) > 0L)
				{
					// Only the first non-null pattern entry is used as blend factors; the break
					// stops after it.
					for (int i = 0; i < data.optionalData.blendPattern.length; i++)
					{
						if (data.optionalData.blendPattern[i] != null)
						{
							BlendFactorsData factors = (BlendFactorsData)data.optionalData.blendPattern[i];
							CoordinateBuffer buffer = new CoordinateBuffer((int)factors.positionCount);
							{
								float[] blendFactors = new float[(int)factors.positionCount];
								float[] positions = new float[(int)factors.positionCount];
								for (int c = 0; ( c  < (factors.positionCount & 0xffffffffL)); ++c)
								{
									blendFactors[c] = factors.blendFactors[c];
									positions[c] = factors.positions[c];
								}

								if (!buffer.locked)
								{
									buffer.yValues = blendFactors;
								}
								if (!buffer.locked)
								{
									buffer.xValues = positions;
								}
							}

							brush.setBlendFactors(buffer);
							break;
						}
					}
				}

				if ((data.brushDataFlags & 4L) > 0L)
				{
					// The colour blend always reads entry 0 of the pattern array, cast to blend
					// colours.
					BlendBrushData blendData = (BlendBrushData)data.optionalData.blendPattern[0];
					{
						PathBuffer colorBlend = new PathBuffer((int)blendData.positionCount);
						Color2[] colors = (Color2[])SystemArray.getUnderlying(SystemArray.createArray(TypeCache.forClass(Color2.class), (int)blendData.positionCount));
						float[] positions = new float[(int)blendData.positionCount];
						for (int c = 0; ( c  < (blendData.positionCount & 0xffffffffL)); ++c)
						{
							blendData.blendColors[c].toColor().copyTo(colors[c]);
							positions[c] = blendData.positions[c];
						}

						colorBlend.paths = colors;
						colorBlend.values = positions;
						brush.setColorBlend(colorBlend);
						brush.colorBlend = null;
					}
				}

				break;
			}

			default:
			{
				throw new ArgumentException("unknown brush type");
			}
		}

		return output;
	}

	@Override
	public int hashCode()
	{
		// Only the low 32 bits of the type take part in the hash.
		return ((this.fill != null) ? this.fill.hashCode() : 0) * 397 ^ (int) this.brushType;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}, BrushData: {1}, Type: {2}", super.toString(), this.fill,
			EnumFormatter.formatEnum(BrushType.class, this.brushType));
	}
}
