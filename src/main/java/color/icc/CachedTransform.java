/*
 * Memoizes the double-precision path: each distinct input pixel runs once through the inherited
 * transform, and the result is stored under a key holding a copy of the input values. Later calls
 * with equal values copy the stored result into dstPixel. The float path is passed straight
 * through without caching.
 */
package color.icc;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CachedTransform extends IccTransform
{
	/**
	 * Entries are only ever added here, one per distinct input pixel.
	 */
	public Map<CacheKey, double[]> cache;
	
	public CachedTransform()
	{
		this.cache = new HashMap<CacheKey, double[]>(); 
	}
	
	public static class CacheKey
	{
		public double[] values;
		private CacheKey(double[] values)
		{
			// Copying keeps the key's hash stable if the caller later reuses or changes its
			// srcPixel array.
			this.values = new double[values.length];
			System.arraycopy(values, 0, this.values, 0, values.length);
		}
		
		public boolean equals(Object obj)
		{
			if (this == obj)
			{
				return true;
			}

			if (obj == null || CacheKey.class != obj.getClass())
			{
				return false;
			}

			CacheKey cacheKey = (CacheKey)obj;
			if (!Arrays.equals(this.values, cacheKey.values))
			{
				return false;
			}

			return true;
		}
		
		public int hashCode()
		{
			return Arrays.hashCode(this.values);
		}
	}
	
    @Override
    public void transform(float[] srcPixel, float[] dstPixel)
    {
        super.transform(srcPixel, dstPixel);
    }

    @Override
    public void transform(double[] srcPixel, double[] dstPixel)
    {
    	CacheKey key = new CacheKey(srcPixel);
        double[] cachedValues = this.cache.get(key);

        if (cachedValues == null) 
        {
            super.transform(srcPixel, dstPixel);
            cachedValues = new double[dstPixel.length];
            // A separate copy is stored so that a caller reusing dstPixel cannot change the cached
            // result.
            System.arraycopy(dstPixel, 0, cachedValues, 0, dstPixel.length);
            this.cache.put(key, cachedValues);
        } 
        else 
        {
            System.arraycopy(cachedValues, 0, dstPixel, 0, cachedValues.length);
        }
    }
}
