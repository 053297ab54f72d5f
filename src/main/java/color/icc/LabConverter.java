/*
 * Static helpers convert three-value pixels in place between XYZ and Lab, both held as unit-range
 * floats. Lab L is divided by 100, a and b are offset by 128 and divided by 255, and XYZ is scaled
 * by 32768/65535. labCompand and labExpand are the forward and inverse Lab companding functions.
 * toV2Lab and toV4Lab rescale by 65280/65535 and its inverse.
 */
package color.icc;

import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

public class LabConverter 
{
	/**
	 * Reference white that XYZ values are divided by in xyzToLab and multiplied by in labToXyz.
	 */
	public static float[] whitePoint = new float[] { (float)0.9642, (float)1, (float)0.8249 };
	public static void labToXyz(float[] pixel, boolean clamp)
	{
		pixel[0] *= (float)100;
		pixel[1] = pixel[1] * (float)255 - (float)128;
		pixel[2] = pixel[2] * (float)255 - (float)128;
		// Example: encoded L 0.5 gives L 50 and fy = 66/116 ≈ 0.569, which cubes to about 0.184.
		// That is times white Y 1, and after toPcsScale it gives about 0.092.
		float fy = (pixel[0] + (float)16) / (float)116;
		pixel[0] = labExpand(pixel[1] / (float)500 + fy) * whitePoint[0];
		pixel[1] = labExpand(fy) * whitePoint[1];
		pixel[2] = labExpand(fy - pixel[2] / (float)200) * whitePoint[2];
		for (int i = 0; i < 3; i++)
		{
			pixel[i] = toPcsScale(pixel[i]);
		}

		if (clamp)
		{
			ArrayUtil.clampToUnit(pixel);
		}

	}
	
	public static void xyzToLab(float[] pixel, boolean clamp)
	{
		if (clamp)
		{
			ArrayUtil.clampToUnit(pixel);
		}

		for (int i = 0; i < 3; i++)
		{
			pixel[i] = fromPcsScale(pixel[i]);
		}

		float fx = labCompand(pixel[0] / whitePoint[0]);
		float fy = labCompand(pixel[1] / whitePoint[1]);
		float fz = labCompand(pixel[2] / whitePoint[2]);
		pixel[0] = (float)116 * fy - (float)16;
		pixel[1] = (fx - fy) * (float)500;
		pixel[2] = (fy - fz) * (float)200;
		pixel[0] /= (float)100;
		pixel[1] = (pixel[1] + (float)128) / (float)255;
		pixel[2] = (pixel[2] + (float)128) / (float)255;
		if (clamp)
		{
			ArrayUtil.clampToUnit(pixel);
		}

	}
	
	public static float toPcsScale(float x)
	{
		return x * (float)32768 / (float)65535;
	}
	
	public static float labCompand(float x)
	{
		double d = x;
		// Below 0.008856 a linear segment replaces the cube root, so for example x = 0 gives
		// 16/116 ≈ 0.1379.
		return (float)(d > 0.008856 ? ValueConverter.powerOrNaN(d, 0.3333333333333333) : d * 7.787037037037037 + 0.13793103448275862);
	}
	
	public static float fromPcsScale(float x)
	{
		return x * (float)65535 / (float)32768;
	}
	
	public static float labExpand(float x)
	{
		double d = x;
		// Inverse of labCompand: cube above about 0.2069, undo the linear segment between that and
		// 16/116, and return 0 at or below 16/116, so negative results cannot occur.
		if(d > 0.20689303448275861){
			return x * x * x;
		}else if(d > 0.13793103448275862){
			return (float)((d - 0.13793103448275862) / 7.787037037037037);
		}
		return 0;
	}
	
	public static void toV4Lab(float[] pixel, boolean clamp)
	{
		// Example: 0.5 becomes about 0.50195, and clamping keeps scaled values at or below 1.
		pixel[0] = pixel[0] * (float)65535 / (float)65280;
		pixel[1] = pixel[1] * (float)65535 / (float)65280;
		pixel[2] = pixel[2] * (float)65535 / (float)65280;
		if (clamp)
		{
			ArrayUtil.clampToUnit(pixel);
		}

	}
	
	public static void toV2Lab(float[] pixel) 
	{
		pixel[0] = pixel[0] * (float)65280 / (float)65535;
		pixel[1] = pixel[1] * (float)65280 / (float)65535;
		pixel[2] = pixel[2] * (float)65280 / (float)65535;
	}
}
