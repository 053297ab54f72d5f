package app.layout;

/** Represents with formula of "an+b". 
 *  (e.g. "odd" is represented as "2n+1") */
public class NthFormula
{
	/**
	 * The parser sets step 0 for a bare integer, so only the position given by offset is
	 * described.
	 */
	public int step;
	public int offset;
	
	public NthFormula(int step, int offset)
	{
		this.step=step;
		this.offset=offset;
	}

	/** index is zero-based; the CSS position index + 1 must equal step*n+offset for some n >= 0. */
	public final boolean matches(int index)
	{
		int position = index + 1;
		if (step == 0)
			return position == offset;
		int diff = position - offset;
		return diff % step == 0 && diff / step >= 0;
	}

	/** The formula as CSS writes it, e.g. "2n+1", "-n+3" or "4". */
	public final String format()
	{
		if (step == 0)
			return Integer.toString(offset);
		String a = step == 1 ? "n" : step == -1 ? "-n" : step + "n";
		return offset > 0 ? a + "+" + offset : offset < 0 ? a + offset : a;
	}
}
