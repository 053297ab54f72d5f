package app.layout;

import app.codec2.StringUtils2;

public abstract class IndexedName
{
	public int index;

	/**
	 * Returns {@code _N}, where N is {@link #index}.
	 */
	public final String formatSuffix()
	{
		// Worked example: index 3 gives "_3".
		return StringUtils2.format("_{0}", index);
	}

	public abstract String decorate(String namePrefix);
}
