/*
 * Holds a single stack index for a container-begin record with no parameters. It gives the record
 * value equality on that index, a matching hash, a fixed four-byte payload size, and a text form
 * that appends the index to the base record's text.
 */
package emf.plus.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class BeginContainerNoParamsRecord extends IndexedRecord
{
	public long stackIndex;

	public BeginContainerNoParamsRecord()
	{
		type = 16424;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		BeginContainerNoParamsRecord other = (BeginContainerNoParamsRecord) obj;
		return stackIndex == other.stackIndex;
	}

	@Override
	public int hashCode()
	{
		int hashCode;
		// The cast keeps only the low 32 bits of the long index, so index 5 hashes to 5.
		hashCode = (int) stackIndex;
		return hashCode;
	}

	@Override
	public int getPayloadSize()
	{
		return 4;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("{0}, StackIndex: {1}", super.toString(), stackIndex);
	}

	public BeginContainerNoParamsRecord(MetafileRecord context)
	{
		super(context);
	}
}
