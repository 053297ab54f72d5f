/*
 * A term of fixed type 24 that stores a URI string and returns it unchanged as its string value.
 */
package css.parser;

import app.text.StringUtils;

public class UriValue extends AbstractValue
{
	public String uri;

	public UriValue(Term parent, String uri)
	{
		super((short)24, parent);
		this.uri = uri;
	}

	@Override
	public String getStringValue()
	{
		return uri;
	}

	@Override
	public String toString()
	{
		// Prints the uri wrapped as url(...).
		return StringUtils.concatStrings("url(", uri, ")");
	}
}
