/*
 * Recognizes a line of one repeated character with at most three spaces of indent and nothing
 * else. A match sets tag 2 and sets level to 1 for '=' or 2 for any other character.
 */
package app.layout;

import app.codec2.StringUtil;

public final class UnderlineRule extends ChunkFilter
{

	public String text;
	
	@Override
	public final byte getType() {
		return 11;
	}
	
	@Override
	public final int getLength() {
		// With no text, the leading space stands in for it; text "ab" with prefix "==" gives 4.
		int textLength = text != null ? text.length() : leadingSpace.length();
		return textLength + prefixText.length();
	}

	@Override
	public final int getLeadingWidth() {
		int spaceWidth = leadingSpaceWidth();
		if (lines.size() > 0) {
			String prefix = lines.get(0);
			// Adds the measured width of the first line's leading spaces. When firstNonSpace
			// reports -1, nothing is added.
			int nsPos = StringUtil.firstNonSpace(prefix);
			if (nsPos != -1) {
				prefix = prefix.substring(0, nsPos + 0);
				spaceWidth += DocumentSupport.measureTextWidth(prefix);
			}
		}
		return spaceWidth;
	}
	
	@Override
	public final boolean isExtraChar(char c) {
		return (c == '=' || c == '-');
	}
	
	@Override
	public final boolean matchesAt(String str, int pos)
	{
		if (!parseToken(str, pos))
		{
			return false;
		}
		if (leadingSpaceWidth() > 3)
		{
			return false;
		}
		if (prefixText.length() == 0)
		{
			return false;
		}
		// Examples: "===" gives level 1, "--" gives level 2, and this loop rejects "=-=".
		char token = prefixText.charAt(0);
		for (int i = 1; i < prefixText.length(); i ++)
		{
			if (prefixText.charAt(i) != token)
			{
				return false;
			}
		}
		if (!StringUtil.isBlank(bodyText) || !StringUtil.isBlank(suffixText))
		{
			return false;
		}
		tag = 2;
		level = ((token == '=') ? 1 : 2);
		return true;
	}

}
