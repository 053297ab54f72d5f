/*
 * Holds four edge values used as fractions of a rectangle's size to crop or map rectangles.
 * cropImage decodes image bytes, maps the full image bounds through applyToRect and crops to the
 * result. transformPoint and inverseTransformPoint scale rectangles by the values. computeCacheKey
 * mixes the margins' hash into an image cache key.
 */
package app.hatch;

import static app.wmf.math.ValueConverter.hashDouble;
import static app.wmf.math.ValueConverter.maxDouble;
import static app.wmf.math.ValueConverter.minDouble;
import static app.helpers.Calculations.diffProductPlus;
import static app.helpers.Calculations.multiplyAddThree;

import app.cache.ImageCacheKey;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.drawing2.RasterImage;
import app.util2.Strings;

public class Margins
{
	public static int computeCacheKey(byte[] data, Margins margins)
	{
		// The margins' hash joins the key only when some side is positive; null margins, or sides
		// that are all zero or negative, leave the bare data hash.
		return new ImageCacheKey(data).key.hashCode() ^ ((margins != null && margins.hasPositiveSide()) ? margins.hashCode() : 0);
	}
	
	public static boolean isNullOrEmpty(Margins margins)
	{
		// Null counts as empty, as do margins whose four values are all exactly zero.
		return margins == null || margins.isZero();
	}
	
	public Margins(double left, double top, double right, double bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	public final RasterImage cropImage(byte[] data)
	{
		RasterImage img = new RasterImage(data);
		try
		{
			IntRectangle r = applyToRect(new IntRectangle(0, 0, img.getWidth(), img.getHeight()));
        // The cropped image is produced before the finally block disposes the decoded source.
        return img.crop(r.duplicate().duplicate());
		}
		finally
		{
			img.dispose(true);
		}
	}
	
	public final IntRectangle applyToRect(IntRectangle r)
    {
        // minDouble(0, v) caps each value at 0, so positive values contribute nothing; x 10, width
        // 100 and left -0.1 give x1 = 10 + 100 * -0.1 = 0.
        double x1 = r.x + r.width * minDouble(0, left);
        double x2 = r.x + r.width * (1 - minDouble(0, top));
        double y1 = r.y + r.height * minDouble(0, right);
        double y2 = r.y + r.height * (1 - minDouble(0, bottom));
        return IntRectangle.fromEdges(Strings.toInt(x1), Strings.toInt(y1), Strings.toInt(x2), Strings.toInt(y2));
    }
	
	public final boolean isZero()
    {
        return left == 0 && top == 0 && right == 0 && bottom == 0;
    }
	
	public final boolean hasPositiveSide()
    {
        return left > 0 || top > 0 || right > 0 || bottom > 0;
    }
	
	@Override
	public int hashCode()
    {
        // Each side's hash is shifted by a different amount before the XOR, so moving values
        // between sides usually changes the result.
        return (hashDouble(left) >> 1) ^ (hashDouble(top) << 3) ^ (hashDouble(right) << 1) ^ (hashDouble(bottom) >> 3);
    }
	
	public final RectangleF transformPoint(RectangleF rect)
	{
	  // left scales the width for the x offset, so x 10, width 200 and left 0.1 give xt = 30;
	  // right scales the height for yt in the same way.
	  float xt = (float) (rect.x + left * rect.width);
	  float yt = (float) (rect.y + right * rect.height);
	  float wt = (float) diffProductPlus(1, top, rect.width, rect.x);
	  float ht = (float) diffProductPlus(1, bottom, rect.height, rect.y);
	  return RectangleF.fromLTRB(xt, yt, wt, ht);
	}
	
	public final RectangleF inverseTransformPoint(RectangleF rect)
	{
	  // Each factor divides by 1 minus a clamped sum; a sum of exactly 1 divides by zero, which
	  // gives infinity in double arithmetic.
	  double fLeft = 1 / (1 - maxDouble(0, left + top));
	  double fTop = 1 / (1 - maxDouble(0, right + bottom));
	  // maxDouble clamps negatives to 0 before negation, so only positive values shift the result.
	  double cLeft = -maxDouble(0, left);
	  double cTop = -maxDouble(0, top);
	  double cRight = -maxDouble(0, right);
	  double cBottom = -maxDouble(0, bottom);
	  float xt = (float)multiplyAddThree(cLeft, rect.width, fLeft, rect.x);
	  float yt = (float)multiplyAddThree(cRight, rect.height, fTop, rect.y);
	  float wt = (float)((1 - cTop * fLeft) * rect.width + rect.x);
	  float ht = (float)((1 - fTop * cBottom) * rect.height + rect.y);
		
	  return RectangleF.fromLTRB(xt, yt, wt, ht);
	}
	
	public final double left;
    public final double top;
    public final double right;
    public final double bottom;
}
