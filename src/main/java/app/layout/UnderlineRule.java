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
		// Uses text when it is set, otherwise content, and adds the marker length.
		int textLength = text != null ? text.length() : content.length();
		return textLength + marker.length();
	}

	@Override
	public final int getLeadingWidth() {
		int spaceWidth = leadingSpaces();
		if (lines.size() > 0) {
			String prefix = lines.get(0);
			int nsPos = StringUtil.firstNonSpace(prefix);
			// A first line made only of spaces adds no width, because firstNonSpace returns -1.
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
		if (!matchesStart(str, pos))
		{
			return false;
		}
		// Rejects a marker that is indented more than three spaces, is empty, or mixes characters,
		// and rejects one with non-blank text before or after it.
		if (leadingSpaces() > 3)
		{
			return false;
		}
		if (marker.length() == 0)
		{
			return false;
		}
		char token = marker.charAt(0);
		for (int i = 1; i < marker.length(); i ++)
		{
			if (marker.charAt(i) != token)
			{
				return false;
			}
		}
		if (!StringUtil.isBlank(before) || !StringUtil.isBlank(after))
		{
			return false;
		}
		blockKind = 2;
		// '=' gives level 1; any other repeated character gives level 2.
		headingLevel = ((token == '=') ? 1 : 2);
		return true;
	}

}
