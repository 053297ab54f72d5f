/*
 * Holds four raw byte blocks as optional data, compared block by block through
 * ArrayUtil.byteArraysEqual, with a reported size that never depends on the blocks.
 */
package drawing.brush2;

import app.chart2.ArrayUtil;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class BinaryBlocksData extends OptionalData
{
	public byte[] firstBlock;
	public byte[] secondBlock;
	public byte[] thirdBlock;
	public byte[] fourthBlock;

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
		// Exact runtime types must match, so a subclass instance never equals a plain
		// BinaryBlocksData.
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}
		return ArrayUtil.byteArraysEqual(firstBlock, ((BinaryBlocksData) obj).firstBlock) && ArrayUtil.byteArraysEqual(secondBlock, ((BinaryBlocksData)obj).secondBlock) && ArrayUtil.byteArraysEqual(thirdBlock, ((BinaryBlocksData)obj).thirdBlock) && ArrayUtil.byteArraysEqual(fourthBlock, ((BinaryBlocksData)obj).fourthBlock);
	}

	@Override
	public int hashCode()
	{
		// Blocks are folded in field order by multiply-by-397-then-XOR, and a null block
		// contributes 0.
		return (((firstBlock != null ? SystemArray.wrap(firstBlock).hashCode() : 0) * 397 ^ (secondBlock != null ? SystemArray.wrap(secondBlock).hashCode() : 0)) * 397 ^ (thirdBlock != null ? SystemArray.wrap(thirdBlock).hashCode() : 0)) * 397 ^ (fourthBlock != null ? SystemArray.wrap(fourthBlock).hashCode() : 0);
	}

	@Override
	public int size()
	{
		// Constant 0x400 (1024) whatever the block lengths, even when blocks are null.
		return 0x400;
	}
}
