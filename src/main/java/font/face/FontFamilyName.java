/*
 * Holds one font family name, as listed by the providers' getFaces.
 */
package font.face;

public class FontFamilyName
{
	public final String name;
	public FontFamilyName(String name)
	{
		this.name = name;
	}
}
