package app.codec2;

import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Owns the brush resource and the stroke Paint built from it. release drops both and can be called
 * again safely.
 */
public final class TextRunNode implements Releasable, AutoCloseable
{
	public BitmapPainter resource;
	public Paint paint;

	/**
	 * Builds a stroke paint from parameters. Width, dash lengths and hairline choice depend on the
	 * scale in mat.
	 */
	public static TextRunNode createStrokePaint(SamplingParams parameters, Matrix mat, boolean adjustWidthForZero)
			throws Exception
	{
		float[] scaleArray = new float[9];
		mat.getValues(scaleArray);

		TextRunNode resultObject = new TextRunNode();
		Paint objPaint = new Paint();
		if (parameters.brush != null)
		{
			BitmapPainter runResource = PaintRenderer.createBrush(parameters.brush);
			resultObject.resource = runResource;

			// Flag 0 copies only the color. Flags 1 to 4 copy every Paint attribute. The stroke
			// settings below overwrite the copied ones.
			switch (parameters.brush.flags)
			{
				case 0:
				{
					Paint source = runResource.paint;
					objPaint.setColor(source.getColor());
					break;
				}
				case 1:
				case 2:
				case 3:
				case 4:
				{
					Paint source = runResource.paint;
					objPaint.set(source);
					break;
				}
				default:
				{
					break;
				}
			}
		}

		objPaint.setStrokeWidth(parameters.width);

		Paint.Cap strokeCap = Paint.Cap.BUTT;
		// capStyle 1 or 2 wins. Otherwise lineCap decides. Otherwise the cap is round only when
		// roundFlag is set and dashType is 2, and butt in every other case.
		switch (parameters.capStyle)
		{
			case 1:
			{
				strokeCap = Paint.Cap.SQUARE;
				break;
			}
			case 2:
			{
				strokeCap = Paint.Cap.ROUND;
				break;
			}
			default:
			{
				switch (parameters.lineCap)
				{
					case 1:
					{
						strokeCap = Paint.Cap.SQUARE;
						break;
					}
					case 2:
					{
						strokeCap = Paint.Cap.ROUND;
						break;
					}
					default:
					{
						if (parameters.roundFlag != 0)
						{
							if (parameters.dashType == 2)
							{
								strokeCap = Paint.Cap.ROUND;
							}
						}
						break;
					}
				}
				break;
			}
		}
		objPaint.setStrokeCap(strokeCap);

		// Values 0 and 3 both give MITER. Anything outside 0..3 keeps ROUND.
		Paint.Join strokeJoin = Paint.Join.ROUND;
		switch (parameters.joinStyle)
		{
			case 0:
			{
				strokeJoin = Paint.Join.MITER;
				break;
			}
			case 1:
			{
				strokeJoin = Paint.Join.BEVEL;
				break;
			}
			case 2:
			{
				strokeJoin = Paint.Join.ROUND;
				break;
			}
			case 3:
			{
				strokeJoin = Paint.Join.MITER;
				break;
			}
		}
		objPaint.setStrokeJoin(strokeJoin);

		objPaint.setStrokeMiter(parameters.miterLimit);

		objPaint.setStyle(Paint.Style.STROKE);

		resultObject.paint = objPaint;
		float lineWidth = parameters.width;
		// Only the dashed branch below uses this adjusted width. The plain branch reloads
		// parameters.width.
		if (adjustWidthForZero && lineWidth == 0)
		{
			lineWidth = 1;
		}

		if (parameters.dashArray != null && parameters.dashArray.length > 1)
		{
			float minScale = Math.abs(Math.min(scaleArray[Matrix.MSCALE_X], scaleArray[Matrix.MSCALE_Y]));
			// A scale of 0.05 on a unit line gives 1.3333334 / 0.05, about 26.67.
			if (minScale < 0.1f && lineWidth == 1)
			{
				// At very small scales widen the line so that it stays visible
				lineWidth = 1.3333334f / minScale;
			}
			else if (lineWidth < 1)
			{
				lineWidth = 1;
			}

			float[] dashArray = (float[])parameters.dashArray.clone();

			// When isEven holds for the length, the pattern is repeated once: [3,2] becomes
			// [3,2,3,2].
			if (dashArray != null && ChartValueUtil.isEven(dashArray.length))
			{
				float[] newDashArray = new float[2 * dashArray.length];
				System.arraycopy(dashArray, 0, newDashArray, 0, dashArray.length);
				System.arraycopy(dashArray, 0, newDashArray, dashArray.length, dashArray.length);
				dashArray = newDashArray;
			}

			Paint.Cap cap = objPaint.getStrokeCap();
			float lineWidthScaled = Math.max(lineWidth, 1);
			// Non-butt caps extend the drawn segments, so the dash lengths are corrected by one unit
			boolean hasCapExtension = cap != Paint.Cap.BUTT;
			// Even indexes are dashes and odd indexes are gaps. With width 2 and a round cap,
			// [3,2] becomes dash (3+1)*2 = 8 and gap (2-1)*2 = 2. The 0.01 floor keeps a gap of 1
			// from collapsing to zero length.
			for (int i = 0; i < dashArray.length; i++)
			{
				if (ChartValueUtil.isEven(i))
				{
					float value = dashArray[i];
					if (hasCapExtension)
					{
						value += 1;
					}
					dashArray[i] = value * lineWidthScaled;
				}
				else
				{
					float value = dashArray[i];
					if (hasCapExtension)
					{
						value -= 1;
					}
					dashArray[i] = Math.max(value, 0.01f) * lineWidthScaled;
				}
			}

			float phase = Math.max(lineWidth, 1) * parameters.dashPhase;
			objPaint.setPathEffect(new DashPathEffect(dashArray, phase));
			objPaint.setStrokeWidth(lineWidth);
		}
		else
		{
			// adjustWidthForZero has no effect on undashed lines.
			lineWidth = parameters.width;
			boolean hairline = false;
			if (lineWidth == 1 && (parameters.dashArray == null || parameters.dashArray.length == 0))
			{
				float[] values = new float[9];
				mat.getValues(values);
				double scaleX = values[Matrix.MSCALE_X];
				double scaleY = values[Matrix.MSCALE_Y];
				double skewX = values[Matrix.MSKEW_X];
				double skewY = values[Matrix.MSKEW_Y];

				// A unit line under a plain 4/3 scale (possibly mirrored or turned by 90 degrees) is drawn as a hairline
				boolean isScaled = (MathUtil2.isClose(scaleX, 1.3333333730697632)
						|| MathUtil2.isClose(scaleX, -1.3333333730697632))
						&& ((MathUtil2.isClose(scaleY, 1.3333333730697632)
						|| MathUtil2.isClose(scaleY, -1.3333333730697632))
						&& MathUtil2.isClose(skewX, 0.0) && MathUtil2.isClose(skewY, 0.0));
				boolean isRotated = MathUtil2.isClose(scaleX, 0.0) && MathUtil2.isClose(scaleY, 0.0)
						&& (MathUtil2.isClose(skewX, 1.3333333730697632)
						|| MathUtil2.isClose(skewX, -1.3333333730697632))
						&& (MathUtil2.isClose(skewY, 1.3333333730697632)
						|| MathUtil2.isClose(skewY, -1.3333333730697632));
				if (isScaled || isRotated)
				{
					lineWidth = 0;
					hairline = true;
				}
			}

			if (!hairline)
			{
				boolean isDashed = parameters.dashArray != null && parameters.dashArray.length > 1;
				if (!isDashed)
				{
					// Lines thinner than one device pixel are drawn as hairlines
					float minScale = Math.abs(Math.min(scaleArray[Matrix.MSCALE_X], scaleArray[Matrix.MSCALE_Y]));
					// Width 0.5 under scale 1.5 gives 0.75 device pixels, so it becomes 0. A zero
					// scale leaves the width unchanged.
					if (minScale != 0 && minScale * lineWidth < 1)
					{
						lineWidth = 0;
					}
				}
			}
		}
		// This final width overrides the ones set earlier.
		objPaint.setStrokeWidth(lineWidth);
		// Only blendMode 7 sets a transfer mode. Other values keep the Paint default.
		if (parameters.blendMode == 7)
		{
			objPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		}

		return resultObject;
	}

	@Override
	public final void release() throws Exception
	{
		if (resource != null)
		{
			resource.release();
			resource = null;
		}
		if (paint != null)
		{
			paint = null;
		}
	}
	@Override
	public final void close() throws Exception {
		release();
	}
}
