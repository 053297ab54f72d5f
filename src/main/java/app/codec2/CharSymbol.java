/*
 * Holds one char; subclasses supply createWord and createPattern, and isTerminal stays false
 * unless overridden.
 */
package app.codec2;

public abstract class CharSymbol
{
	public char symbol;

	public CharSymbol(char symbol)
	{
		this.symbol = symbol;
	}

	public boolean isTerminal()
	{
		return false;
	}

	public abstract GlyphSubsetState createWord();

	public abstract ValueNode createPattern();
}
