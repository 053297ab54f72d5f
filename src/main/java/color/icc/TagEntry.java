package color.icc;

import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.text.StringUtils;

/**
 * Data structure for the tag entry.
 */
public class TagEntry extends BaseValue
{
	/**
	 * Tag signature.
	 */
	public int signature;
	/**
	 * Data element offset
	 */
	public long offset;
	/**
	 * Data element size
	 */
	public long size;

	/**
	 * Returns a Boolean value indicating whether this instance is equal to the specified profile
	 * 
	 * @param obj Object to compare with the current instance
	 * @return Returns <c>true</c> if instance is equal to the specified profile
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (!(obj instanceof TagEntry))
			return false;

		TagEntry other = ((obj instanceof TagEntry) ? (TagEntry)obj : (TagEntry)null);
		return other.signature == this.signature && other.offset == this.offset && other.size == this.size;
	}

	/**
	 * Returns a string that represents the current object.
	 * 
	 * @return Returns a string that represents the current object.
	 */
	@Override
	public String toString()
	{
		TextBuilder text = new TextBuilder(null);
		StringUtils.formatInto(text, null, "[TagSignature={0};", (Object)ObjectConverter.boxInt(this.signature));
		StringUtils.formatInto(text, null, " Offset={0};", (Object)this.offset);
		StringUtils.formatInto(text, null, " Size={0}]", (Object)this.size);
		return text.toString();
	}

	/**
	 * Creates a shallow copy of the entry.
	 * 
	 * @return Returns a copy of the entry instance.
	 */
	public TagEntry copy()
	{
		TagEntry result = new TagEntry();
		result.signature = this.signature;
		result.offset = this.offset;
		result.size = this.size;
		return result;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	/**
	 * Makes a deep copy of the entry.
	 * 
	 * @return Returns a copy of the entry instance.
	 */
	@Override
	public Object copyValue()
	{
		return this.copy();
	}
}
