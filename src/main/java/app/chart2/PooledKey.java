/*
 * Composite key of two longs and a tag, compared by value, whose instances push themselves into a
 * shared pool when finalized.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class PooledKey
{
	public long upper;

	public long lower;

	public StylePair tag;

	@Override
	public boolean equals(Object o)
	{
		PooledKey pooledKey = ObjectConverter.castOrNull(o, PooledKey.class);
		boolean result = false;
		if (pooledKey == null)
		{
			return false;
		}
		if (this.upper == pooledKey.upper)
		{
			long lower = this.lower;
			long otherLower = pooledKey.lower;
			ObjectConverter.boxLong(lower);
			ObjectConverter.boxLong(otherLower);
			// tag must be non-null on this key, or equals throws.
			if (lower == otherLower && this.tag.equals(pooledKey.tag))
			{
				result = true;
			}
		}
		return result;
	}

	@Override
	public void finalize() throws Throwable
	{
		try
		{
			synchronized (SharedCache.lock)
			{
				// The pool holds at most 500 keys; once it is full, the key is not added.
				if (SharedCache.pool.size < 500)
				{
					SharedCache.pool.push(this);
				}
			}
		}
		finally
		{
			super.finalize();
		}
	}

	@Override
	public int hashCode()
	{
		long upper = this.upper;
		long lower = this.lower;
		ObjectConverter.boxLong(lower);
		// Example: upper (1L << 32) + 5 folds to 5 ^ 1 = 4, lower 7 brings this to 11, and the
		// tag's hash is added last.
		int hash = ((int) upper ^ (int) (upper >> 32)) + new Long(lower).intValue();
		return this.tag.hashCode() + hash;
	}
}
