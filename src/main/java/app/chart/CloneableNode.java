/*
 * A NodeBase node that clones itself from its formatted values and re-formats its keys only from
 * startIndex onward.
 */
package app.chart;

public class CloneableNode extends NodeBase
{
	public int startIndex;

	public CloneableNode(CellCalculator core, NodeOwner parent, Formattable[] keys, int recycle, int v, int startIndex)
	{
		super(core, parent, keys, recycle, v);
		this.startIndex = startIndex;
	}

	@Override
	public Navigable withKey(CellCalculator core)
	{
		int length = this.keys.length;
		Formattable[] copy = new Formattable[length];
		// The clone's keys are this node's formatted values, so the clone carries whatever apply
		// last produced.
		System.arraycopy(this.formatted, 0, copy, 0, length);
		CloneableNode node = core == null?new CloneableNode(this.token, this.owner, copy, this.recycle, this.variant, startIndex):new CloneableNode(core, this.owner, copy, this.recycle, this.variant, startIndex);
		return node;
	}

	@Override
	public boolean setItem(int index, Formattable value)
	{
		this.items[index] = value;
		return false;
	}

	@Override
	public void apply(CellCalculator calculator)
	{
		MathNode current = this.token;
		// The token takes the calculator's row and column only when a different calculator is
		// passed.
		if (calculator != current)
		{
			current.row = calculator.row;
			current.col = calculator.col;
		}

		// Slots below startIndex, and slots whose key is null, keep their current formatted value.
		for (int length = this.keys.length, index = this.startIndex; index < length; ++index)
		{
			if (this.keys[index] != null)
			{
				this.formatted[index] = this.keys[index].withFormat(calculator);
			}
		}

	}
}
