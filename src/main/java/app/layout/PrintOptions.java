/*
 * Save options reporting format id 30, with styles and content both included by default.
 */
package app.layout;

public class PrintOptions extends BaseSaveFormat
{
	public boolean includeStyles;
	public boolean includeContent;

	public PrintOptions()
	{
		super();
		this.includeStyles = true;
		this.includeContent = true;
	}

	@Override
	public int getFormatId()
	{
		return 30;
	}
}
