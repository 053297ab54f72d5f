/*
 * Pairs a feature tag string with the bit mask that stands for it.
 */
package font.opentype.layout;

public class FeatureTag
{
	public String tag;
	public long mask;
}
