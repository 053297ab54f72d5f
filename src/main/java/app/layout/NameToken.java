/*
 * Document node of type 11 that carries a name, a number serving as its index, an extra count, a
 * level and a packed flags word; visitors reach it through visitNameToken. The deprecated
 * accessors map index to number and count to level. getLevel and isColumnRange decode fields from
 * flags.
 */
package app.layout;

public final class NameToken extends Node2 implements IndexedSeries, CountHolder {
	
	public String name = "";

	public NameToken(Document2 doc) {
		super(doc);
		// The number comes from the document's nextVersion, unlike the other constructors, which
		// take it as an argument.
		number = doc.nextVersion();
	}

	public int extra;
	public int flags;


	public NameToken(Document2 owner, int index, String text, int count) {
		super(owner);
		this.number = index;
		this.name = text;
		this.extra = count;
		this.flags = 0;
	}

	public NameToken(Document2 owner, int baseIndex, String alts, int linkCount, int level) {
		super(owner);
		number = baseIndex;
		name = alts;
		extra = linkCount;
		flags = level;
	}

	public int level = 2;
	public int number;
	
	@Override
	public final int getNodeType() {
		return 11;
	}

	@Override
	public final boolean accept(Visitor visitor) throws Exception {
		return isContinueAction(visitor.visitNameToken(this));
	}

	/** Level stored in bits 8-14, offset by one. */
	public final int getLevel() {
		// Bits 8-14 minus one; for example, flags 0x0300 gives 3 - 1 = 2, and zero in those bits
		// gives -1.
		return ((flags & 0x00007f00) >> 8) - 1;
	}

	public final boolean hasNoWrapBit() {
		return (flags & 0x00008000) == 0x00008000;
	}

	/** Bit 15 marks a range over table columns: the first column in bits 0-6, the last in getLevel. */
	public final boolean isColumnRange() {
		return hasNoWrapBit();
	}

	public final int getLastColumn() {
		return getLevel();
	}
	
	@Override
	@Deprecated
	public final int getIndex() {
		return number;
	}
	
	@Override
	@Deprecated
	public final void setIndex(int index) {
		this.number = index;
	}

	@Override
	@Deprecated
	public final int getCount() {
		// Count reads and writes level, not extra.
		return level;
	}
	
	@Override
	@Deprecated
	public final void setCount(int count) {
		level = count;
	}


	@Override
	@Deprecated
	public final int getCount6() {
		// Always returns -1, and setCount2 ignores its value.
		return -1;
	}


	@Override
	@Deprecated
	public final void setCount2(int value) {
	}


}
