/*
 * Region node that pairs two child nodes with a combine operation; its size is the sum of the
 * children's sizes, and its text names the operation through the nested CombineOperation table.
 */
package drawing.brush2;

import app.text.EnumBase;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class CombineRegionData extends ObjectRecord
{
	public RegionNodeData left;
	public RegionNodeData right;
	public int operation;

	@Override
	public int size()
	{
		// recordType accumulates the size: a null child adds 0, so left 12 and right 20 give 32,
		// and operation adds nothing.
		int recordType = 0;
		if (left != null)
		{
			recordType = left.size();
		}

		if (right != null)
		{
			recordType = recordType + right.size();
		}

		return recordType;
	}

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
		// Children are compared with null-aware objectsEqual, then the operation code.
		return ValueConverter.objectsEqual(left, ((CombineRegionData) obj).left) && ValueConverter.objectsEqual(right, ((CombineRegionData)obj).right) && operation == ((CombineRegionData)obj).operation;
	}

	@Override
	public int hashCode()
	{
		int leftHash = (left != null ? left.hashCode() : 0) * 397;
		int rightHash = right != null ? right.hashCode() : 0;
		int operationValue = operation;
		// The left hash is multiplied by 397 before the XOR with right, so swapping left and right
		// usually changes the hash.
		return (((leftHash ^ rightHash) * 397) ^ operationValue);
	}

	@Override
	public String toString()
	{
		return StringUtils.format("[Left: {0}, Right: {1}, Operation: {2}]", left, right, EnumFormatter.formatEnum(CombineOperation.class, operation));
	}

	public static final class CombineOperation extends EnumBase
	{
		static
		{
			// Registers the five operations with codes 0 (And) to 4 (Complement), the table
			// toString hands to formatEnum for operation.
			register(new PlainEnumInfo(CombineOperation.class, Integer.class)
			{
				{
					nameValues.put("And", 0L);
					names = null;
					nameValues.put("Or", 1L);
					names = null;
					nameValues.put("Xor", 2L);
					names = null;
					nameValues.put("Exclude", 3L);
					names = null;
					nameValues.put("Complement", 4L);
					names = null;
				}
			});
		}
	}
}
