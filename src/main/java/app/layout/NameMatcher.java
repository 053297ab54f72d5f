package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 Exposes a NameFilter implementation which only matches a specified string value.
*/
public final class NameMatcher extends NameFilter
{
	public String value;

	@Override
	public String getName()
	{
		return this.value;
	}

	/**
	 * Null is rejected here. accepts uses null-safe equality, so a null input just fails to match.
	 */
	public NameMatcher(String value)
	{
		StringUtil.ensureNotNull(value);
		this.value = value;
	}

	@Override
	public boolean accepts(String s)
	{
		return StringUtils2.equalsNullSafe(s, this.value);
	}
}
