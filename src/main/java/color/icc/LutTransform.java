/*
 * Runs colour values through the stages of a ClutTransform tag. prepare must run before transform:
 * it rejects a missing tag, keeps only curve sets with a non-identity curve and fills the CLUT
 * offsets that interpolation indexes with. transform then applies curves, matrix, CLUT and curves
 * in an order set by the tag's forward flag. The inherited adaptation step runs before or after
 * them depending on inverse.
 */
package color.icc;

import app.util.refs.ArrayUtil;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * Class encapsulating pipeline transform.
 */
public class LutTransform extends ColorTransform
{
	public ClutTransform tagData;
	public TransferCurve[] preCurves;
	public TransferCurve[] postCurves;
	public TransferCurve[] midCurves;

	/**
	 * No-op for a null matrix. Inputs and results are clamped to [0,1]; with 12 elements the last
	 * three are added as offsets, e.g. R=0.5 with row 1,0,0 and offset 0.6 gives 1.1, stored as 1.
	 */
	public static void applyMatrix(float[] values, ColorMatrix matrix)
	{
		if (matrix != null)
		{
			float R = ArrayUtil.clamp01(values[0]);
			float G = ArrayUtil.clamp01(values[1]);
			float B = ArrayUtil.clamp01(values[2]);
			float r = matrix.elements[0] * R + matrix.elements[1] * G + matrix.elements[2] * B;
			float g = matrix.elements[3] * R + matrix.elements[4] * G + matrix.elements[5] * B;
			float b = matrix.elements[6] * R + matrix.elements[7] * G + matrix.elements[8] * B;
			if (matrix.elements.length == 12)
			{
				r += matrix.elements[9];
				g += matrix.elements[10];
				b += matrix.elements[11];
			}

			values[0] = ArrayUtil.clamp01(r);
			values[1] = ArrayUtil.clamp01(g);
			values[2] = ArrayUtil.clamp01(b);
		}
	}

	/**
	 * Returns null, meaning skip, for a null or empty array or when every curve is identity; any
	 * null entry throws before the identity check.
	 */
	public static TransferCurve[] activeCurves(TransferCurve[] transferCurve)
	{
		if (transferCurve != null)
		{
			for (TransferCurve t : transferCurve)
			{
				if (t == null)
					throw new NullPointerException();
			}

			for (TransferCurve t : transferCurve)
			{
				if (!t.isIdentity())
				{
					return transferCurve;
				}
			}
		}

		return null;
	}

	@Override
	public void prepare()
	{
		super.prepare();
		if (tagData == null)
			throw new InvalidOperationException();

		// find which curves are active
		preCurves = LutTransform.activeCurves(tagData.inputCurves);
		postCurves = LutTransform.activeCurves(tagData.reverseCurves);
		midCurves = LutTransform.activeCurves(tagData.outputCurves);
		// compute offsets for CLUT
		if (tagData.clut != null)
		{
			tagData.clut.computeOffsets();
		}
	}

	@Override
	public void transform(float[] values)
	{
		if (adapted && !inverse)
		{
			apply(values);
		}

		// forward direction
		if (tagData.forward)
		{
			applyCurves(values, postCurves);
			// In this direction the matrix and M-curves apply only to three-channel input.
			if (ObjectConverter.toInt32(Byte.valueOf(tagData.inputChannels), 6) == 3)
			{
				applyMatrix(values, tagData.profile);
				applyCurves(values, midCurves);
			}

			if (tagData.clut != null)
			{
				tagData.clut.interpolate(values);
			}

			applyCurves(values, preCurves);
		}
		else
		{
			applyCurves(values, preCurves);
			if (tagData.clut != null)
			{
				tagData.clut.interpolate(values);
			}

			applyCurves(values, midCurves);
			applyMatrix(values, tagData.profile);
			applyCurves(values, postCurves);
		}

		if (adapted && inverse)
		{
			apply(values);
		}
	}

	@Override
	public boolean supportsFastPath()
	{
		return tagData != null && tagData.supportsFastPath();
	}

	public LutTransform(TagType t)
	{
		tagData = (ObjectConverter.castOrNull(t, ClutTransform.class));
		preCurves = null;
		postCurves = null;
		midCurves = null;
	}

	/**
	 * Curve i maps value i, so values needs at least as many entries as there are curves.
	 */
	public static void applyCurves(float[] values, TransferCurve[] transferCurve)
	{
		if (transferCurve != null)
		{
			for (int i = 0; i < transferCurve.length; ++i)
			{
				values[i] = transferCurve[i].evaluate(values[i]);
			}
		}
	}

	@Override
	public boolean needsExtraStep()
	{
		return tagData.supportsFastPath();
	}
}
