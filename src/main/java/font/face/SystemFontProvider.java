/*
 * Process-wide FontFileProvider singleton, created at class load with empty source lists.
 */
package font.face;

public class SystemFontProvider extends FontFileProvider
{
	public static final SystemFontProvider instance;

	static
	{
		instance = new SystemFontProvider();
	}

	public SystemFontProvider()
	{
		super(null, null);
	}
}
