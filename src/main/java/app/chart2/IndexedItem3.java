/*
 * Node whose LevelHolder accessors map onto three ints: count to index4, type to type3, depth and
 * level to order, which starts at -1; its config is the StringToken built in the constructor.
 */
package app.chart2;

public class IndexedItem3 extends BaseNode implements LevelHolder
{
	@Override
	public ShapeRef getConfig() { return (StringToken)config; }

	public int type3;
	public int index4;
	public int order = -1;

	public IndexedItem3()
	{
		super(new StringToken());
	}

	@Override
	public final void setCount(int value) {
		index4 = value;
	}

	@Override
	public final int getCount4() {
		return index4;
	}

	@Override
	public final void setType(int value) {
		type3 = value;
	}

	@Override
	public final int getType() {
		return type3;
	}

	@Override
	public final void setDepth(int value) {
		order = value;
	}

	@Override
	public final int getLevel() {
		return order;
	}
}
