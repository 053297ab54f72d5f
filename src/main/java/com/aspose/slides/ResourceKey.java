package com.aspose.slides;

/**
 * Value-style key pairing an int code with a label string. equals compares both fields, using
 * objectsEqual for the label, and both clone forms return a field-by-field copy made by copy().
 */
class ResourceKey extends com.aspose.slides.internal.runtime.Struct
{
	/**
	 * The default key has code 0 and a null label.
	 */
	public ResourceKey()
	{
		this.code = 0;
		this.label = null;

	}


	public ResourceKey(int code, String label)
	{
		this.code = code;
		this.label = label;

	}


	private boolean matchesKey(ResourceKey rhs)
	{
		return rhs.code == this.code && app.helpers.Calculations.objectsEqual(rhs.label, this.label);
	}


	@Override
	public Object Clone()
	{
		return this.copy();
	}


	@Override
	public void CloneTo(Object obj)
	{
		this.copyTo((ResourceKey)obj);
	}


	@Override
	public Object clone()
	{
		return this.copy();
	}


	private int code = 0;
	private String label = null;

	public final int getCode()
	{
		return code;
	}
	/**
	 * Copies both fields into obj; the label reference is shared, not duplicated.
	 */
	public void copyTo(ResourceKey obj)
	{
		obj.code = this.code;
		obj.label = this.label;
	}


	@Override
	public boolean equals(Object other)
	{
		if (app.helpers.Calculations.referenceEquals(null, other))
		{
			return false;
		}

		if (app.helpers.Calculations.referenceEquals(this, other))
		{
			return true;
		}

		// Any non-ResourceKey object compares unequal, even one with matching values.
		if (!(other instanceof ResourceKey))
		{
			return false;
		}

		return matchesKey((ResourceKey)other);
	}


	public ResourceKey copy()
	{
		ResourceKey obj = new ResourceKey();
		copyTo(obj);
		return obj;
	}


	public final String getLabel()
	{
		return label;
	}

}
