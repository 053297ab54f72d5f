/*
 * Region node that wraps one child record and a long code shown as the node type; size is 4 plus
 * the child's size, and the code affects equality and hash but not size.
 */
package drawing.brush2;

import app.text.EnumFormatter;
import app.text.StringUtils;
import f.g.b.yf0.enums.RegionNodeDataType;
import app.wmf.math.ValueConverter;

public class RegionNodeData extends ObjectRecord
{
	public ObjectRecord node;
	public long dataSize;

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

		return ValueConverter.objectsEqual(node, ((RegionNodeData) obj).node) && dataSize == ((RegionNodeData) obj).dataSize;
	}

	@Override
	public int size()
	{
		int recordType = 4;
		if (node != null)
		{
			recordType += node.size();
		}

		return recordType;
	}

	@Override
	public int hashCode()
	{
		// dataSize is narrowed to int for the hash.
		return (((node != null ? node.hashCode() : 0) * 397) ^ ((int) dataSize));
	}

	@Override
	public String toString()
	{
		// Placeholders appear out of order: {1} prints the code through RegionNodeDataType, {0}
		// prints the child.
		return StringUtils.format("[Type: {1}, RegionNodeData: {0}]", node, EnumFormatter.formatEnum(RegionNodeDataType.class, dataSize));
	}
}
