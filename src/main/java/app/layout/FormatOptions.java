package app.layout;

public class FormatOptions extends BaseSaveFormat
{
	public int count;
	public int saveFormat;

	@Override
	public int getFormatId()
	{
		return this.saveFormat;
	}

	/**
	 * Creates the new options with the default format
	 */
	public FormatOptions()
	{
		// The default format is 60.
		this(60);
	}

	/**
	 * Creates the new options with the specified format
	 * @param format - An integer representation of the <code>SaveFormat</code> to use.
	 * @exception IllegalArgumentException thrown if the format specified is invalid.
	 */
	public FormatOptions(int format)
	{
		this.count = 0;
		// Only 60 and 61 are accepted. Any other value throws, so saveFormat always holds one of
		// the two.
		if (format == 60)
		{
			saveFormat = 60;
		}
		else if (format == 61)
		{
			saveFormat = 61;
		}
		else
		{
			throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
		}
	}
}
