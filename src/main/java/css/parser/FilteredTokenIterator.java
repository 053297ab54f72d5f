/*
 * Walks a parse node's children in order, skipping those whose token type is in the excluded set;
 * a null set passes every child.
 */
package css.parser;

import app.collections2.ObjectIterator;
import css.tree.ParseNode;

public class FilteredTokenIterator implements ObjectIterator
{
	public ExcludedTypes excluded;
	public ParseNode current;
	public ParseNode tokens;
	public int index;

    @Override
    public final boolean hasNext()
	{
		// hasNext does the advancing: each call moves the index past the node it finds and stores
		// it in current, so two calls in a row skip a node, and next only returns current.
		if (index >= tokens.getChildCount()) return false;

		while (index < tokens.getChildCount())
		{
			ParseNode node = tokens.getChild(index++);
			if (excluded == null)
			{
				current = node;
				return true;
			}

			boolean contains = excluded.codes.indexOf(node.getTokenType()) != -1;
			if (!contains)
			{
				current = node;
				return true;
			}
		}

		return false;
	}

	@Override
	public Object next()
	{
		return current;
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	public FilteredTokenIterator(ParseNode tokens, ExcludedTypes excluded)
	{
		this.tokens = tokens;
		this.excluded = excluded;
	}

	@Override
	public final void dispose()
	{
		// After dispose the tokens field is null, so the iterator must not be used again.
		tokens = null;
	}
}
