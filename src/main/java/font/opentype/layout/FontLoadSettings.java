package font.opentype.layout;

/**
 * How font loading treats damaged data. Mode 1 keeps whatever was read when the data ends early;
 * any other mode passes the end-of-stream error on.
 */
public class FontLoadSettings
{
	public static FontLoadSettings settings = new FontLoadSettings();

	public int mode;
}
