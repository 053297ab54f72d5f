/*
 * An int key that also carries a step and a byte of flags. Two keys have the same value only when
 * value, step and flags all match.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class IndexKey extends IntKey implements Stepped
{
	/**
	 * Step and flags start at zero after construction and can be set freely through the accessors.
	 */
	public int step;
	public byte flags;

	@Override
	public boolean sameValue(Tag5 other)
	{
		IndexKey key;
		boolean result;
		label35:
		{
			// An argument of any other type, including null, yields false.
			if (ObjectConverter.isInstanceOfType(other, IndexKey.class))
			{
				Stepped stepped = (Stepped) other;
				if (stepped != null)
				{
					key = (IndexKey) stepped;
					if (this.value == key.value && this.step == key.step && this.flags == key.flags)
					{
						result = true;
						break label35;
					}
				}
			}

			result = false;
		}

		return result;
	}

	/**
	 * Only the base value is set here; step and flags stay 0 until the setters run.
	 */
	public IndexKey(int value)
	{
		super(value);
	}

	@Override
	public final int getStep()
	{
		return this.step;
	}

	@Override
	public final void setStep(int step)
	{
		this.step = step;
	}

	@Override
	public final byte getFlags()
	{
		return this.flags;
	}

	@Override
	public final void setFlags(byte flags)
	{
		this.flags = flags;
	}
}
