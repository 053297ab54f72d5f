/*
 * Block processor that recognizes a horizontal-rule line and counts each match in code.
 */
package app.layout;

import app.codec2.NameMatcher;

/** 
 Horizontal rules processor.
*/
public final class HorizontalRuleBlock extends ElementProcessor
{
	@Override
	public int getCode()
	{
		return 6;
	}

	@Override
	public int getFlags()
	{
		return 0x2;
	}

	@Override
	public boolean process(PathState data)
	{
		// A line whose first keys contain 3 is never treated as a rule.
		if (data.firstKeys.contains(3))
		{
			return false;
		}

		if (pattern.matches(data.value))
		{
			this.code++;
			return true;
		}

		return false;
	}

	/**
	 * Up to three leading spaces, then three or more of the same -, * or _ with up to two spaces
	 * between them, so "- - -" matches and "--" does not.
	 */
	public NameMatcher pattern = new NameMatcher("^[ ]{0,3}([-*_])(?>[ ]{0,2}\\1){2,}[ ]*$", 8);
}
