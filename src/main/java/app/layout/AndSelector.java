package app.layout;

// Matches if both selectors match (by ANDing selector)
public final class AndSelector extends Condition
{
	/**
	 * Both operands must be non-null; matches and toString dereference them unchecked.
	 */
	public Condition left;
	public Condition right;
	
	// Initializes a new selector matching if both given selectors match
	public AndSelector(Condition first, Condition second)
	{
		left = first;
		right = second;
	}
	
	// True if both selectors match, false if not
	@Override
	public final boolean matches(SeparatedList node)
	{
		// Short-circuits: right is evaluated only for nodes left accepts.
		return left.matches(node) && right.matches(node);
	}

	// Gets a CSS-like description of the current selector
	@Override
	public final String toString()
	{
		return left.describe() + " & " + right.describe();
	}
}
