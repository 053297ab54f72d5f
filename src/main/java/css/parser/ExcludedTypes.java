/*
 * Holds the token type codes that FilteredTokenIterator skips while walking a node's children.
 */
package css.parser;

import app.collections2.ResizableArray;
import app.text.SystemArray;

public class ExcludedTypes
{
	public ResizableArray<Integer> codes;

	public ExcludedTypes(int... codes)
	{
		this.codes = new ResizableArray<Integer>(SystemArray.wrapList(SystemArray.wrap(codes)));
	}
}
