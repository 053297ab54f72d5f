package app.layout;

import app.codec2.StringUtil;

public final class SpaceRun {
	/*internal*/ public String text;
	/*internal*/ public int offset;
	/*internal*/ public int count;

	public final boolean isSpaceAt(int charOffset)
	{
		return text.charAt(charOffset) == ' ';
	}

	/**
	 * Null or empty input is stored as "", so text is never null afterwards.
	 */
	public SpaceRun(String text)
	{
		// fall back to an empty text
		if (StringUtil.isNotNullOrEmpty(text) == false)
		{
			text = "";
		}
		this.text = text;

	}
	public final boolean hasSpaceAtOffset()
	{
		return offset < text.length() && text.length() > 0 && isSpaceAt(offset);
	}
	public final String toNbspEntities()
	{
		if (count == 0)
		{
			return null;
		}
		if (hasSpaceAtOffset() == false)
		{
			return text.substring(offset, offset + count);
		}
		// Text on both sides of the run lets its last space stay a plain space; e.g. count 3
		// mid-text gives "&#xa0;&#xa0; ".
		boolean hasPrevious = offset > 0 && (offset + count) < text.length();
		if (count == 1)
		{
			return hasPrevious ? " " : "&#xa0;";
		}
		if (count == 2)
		{
			return hasPrevious ? "&#xa0; " : "&#xa0;&#xa0;";
		}

		StringBuilder sb = new StringBuilder(count * 6);
		for (int i = 0; i < count - 1; ++i)
		{
			sb.append("&#xa0;");
		}
		sb.append(hasPrevious ? " " : "&#xa0;");
		return sb.toString();
	}
}
