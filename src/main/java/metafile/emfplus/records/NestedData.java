/*
 * Pairs an int count with an optional EmfPlusPath; equality requires the same runtime class,
 * matching counts and equal contents, with null content allowed.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;

/**
 * NestedData object
 */
public class NestedData extends BaseData
{
	/**
	 * A 32-bit integer value stored with the content.
	 */
	public int count;
	
	/**
	 * The content of the nested data.
	 */
	public EmfPlusPath content;
	
	/** {@inheritDoc} */
	@Override
	public int size()
	{
		// Four bytes for count plus the content size, or just 4 when content is null.
		return 4 + ((this.content != null) ? this.content.size() : 0);
	}

	/** {@inheritDoc} */
	@Override
	public boolean equals(Object obj) 
	{
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}
		NestedData nestedData = (NestedData)obj;
		return this.count == nestedData.count && ValueConverter.objectsEqual(this.content, nestedData.content);
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode() 
	{
		int num = this.count;
		// Count is scaled by 397 before the XOR with the content hash, so a null content hashes as
		// count * 397.
		int hashCode = num * 397;
		EmfPlusPath nodeArrray = this.content;
		return hashCode ^ ((nodeArrray != null) ? nodeArrray.hashCode() : 0);
	}
}
