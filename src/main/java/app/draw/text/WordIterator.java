/*
 * Splits a string into maximal runs of lowercase letters and of all other characters. hasNext
 * builds the next run into current, enabled when lowercase, and advances position to its last
 * character, so call it exactly once per run; next just returns current.
 */
package app.draw.text;

public class WordIterator implements app.collections2.ObjectIterator
{
	public int length;
	
	public String text;
	
	public int position;
	
	public StyleBox current;
	
	public WordIterator(String text)
	{
		position = -1;
		this.text = text;
		length = text.length();
	}
	
	@Override
	public final boolean hasNext()
	{
		// Since position starts at -1, empty text returns false at once.
		if (position == length - 1)
		{
			return false;
		}
		
		current = new StyleBox(app.text.ShapeRenderUtil.isLowerCaseLetter(text.charAt(++position)));
		current.content.append(text.charAt(position));
		char c;
	
		// Extend the run while the letter case stays the same
		while (position + 1 < length)
		{
			c = text.charAt(position + 1);
			boolean lower = app.text.ShapeRenderUtil.isLowerCaseLetter(c);
			if (lower && current.enabled || (!current.enabled && !lower))
			{
				current.content.append(text.charAt(++position));
			}
			else
			{
				break;
			}
		}
		
		return true;
	}
	
	@Override
	public  Object next()
	{
		return current;
	}
	
	@Override
	public  final void dispose()
	{
		text = null;
	}
	
	@Override
	public  void remove()
	{
		throw new UnsupportedOperationException();
	}
}
