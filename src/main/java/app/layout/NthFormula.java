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
}
