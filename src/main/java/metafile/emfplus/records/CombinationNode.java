/*
 * Represents a region node that joins a left and a right RegionNode with an integer operation
 * code. It provides value equality, hashing, a readable string, and a size summed from its
 * children.
 */
package metafile.emfplus.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;
import static app.text.StringUtils.format;

import app.text.EnumBase;
import app.text.EnumBase;

public class CombinationNode extends BaseData
{
	public RegionNode left;
	public RegionNode right;
	public int operation;

	/**
	 * Equal only for the exact same runtime type, with equal children (null matching null) and the
	 * same operation code.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (referenceEquals(null, obj)) {
			return false;
		}
		if (referenceEquals(this, obj)) {
			return true;
		}
		if (getObjectType(obj) != getObjectType(this)) {
			return false;
		}

		CombinationNode other = (CombinationNode)obj;

		if (!objectsEqual(this.left, other.left)) {
			return false;
		}
		if (!objectsEqual(this.right, other.right)) {
			return false;
		}
		if (this.operation != other.operation) {
			return false;
		}
		return true;
	}

	/**
	 * Mixes left, right and operation with the multiplier 397; a null child contributes 0.
	 */
	@Override
	public int hashCode()
	{
		int hashCode = (this.left != null ? this.left.hashCode() : 0);
		hashCode = (hashCode * 397) ^ (this.right != null ? this.right.hashCode() : 0);
		hashCode = (hashCode * 397) ^ this.operation;
		return hashCode;
	}

	/**
	 * Renders the operation through Operation's registered names, so code 2 prints as Xor.
	 */
	@Override
	public String toString()
	{
		return format("[Left: {0}, Right: {1}, Operation: {2}]", this.left, this.right, EnumBase.getName(Operation.class, operation));
	}

	/**
	 * Name table for operation: codes 0 to 4 map to And, Or, Xor, Exclude and Complement.
	 */
	public static final class Operation extends EnumBase
	{
		static
		{
			register(new PlainEnumInfo(Operation.class, Integer.class)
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

	public CombinationNode()
	{
	}

	@Override
	public int size()
	{
		// A null child counts as 0, so a node with neither child reports 0. The operation field
		// adds nothing to the total.
		int sumOfChildren = 0;
		if (left != null) {
			sumOfChildren += this.left.size();
		}

		if (right != null) {
			sumOfChildren += this.right.size();
		}

		return sumOfChildren;
	}
}
