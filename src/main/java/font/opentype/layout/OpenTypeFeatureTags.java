/*
 * Static table of fifteen feature tags, each with its own single bit, so any set of them can be
 * joined by OR into one mask without overlap. The array order differs from bit order: ccmp comes
 * first but uses 0x08000000.
 */
package font.opentype.layout;

public class OpenTypeFeatureTags
{
	public static FeatureTag[] featureFlags =
	{
		new FeatureTag() {{tag = "ccmp"; mask = 0x08000000L;}},
		new FeatureTag() {{tag = "isol"; mask = 0x80000000L;}},
		new FeatureTag() {{tag = "fina"; mask = 0x40000000L;}},
		new FeatureTag() {{tag = "medi"; mask = 0x10000000L;}},
		new FeatureTag() {{tag = "init"; mask = 0x20000000L;}},
		new FeatureTag() {{tag = "rlig"; mask = 0x04000000L;}},
		new FeatureTag() {{tag = "calt"; mask = 0x02000000L;}},
		new FeatureTag() {{tag = "liga"; mask = 0x01000000L;}},
		new FeatureTag() {{tag = "dlig"; mask = 0x00800000L;}},
		new FeatureTag() {{tag = "cswh"; mask = 0x00400000L;}},
		new FeatureTag() {{tag = "mset"; mask = 0x00200000L;}},
		new FeatureTag() {{tag = "curs"; mask = 0x00100000L;}},
		new FeatureTag() {{tag = "kern"; mask = 0x00080000L;}},
		new FeatureTag() {{tag = "mark"; mask = 0x00040000L;}},
		new FeatureTag() {{tag = "mkmk"; mask = 0x00020000L;}}
	};

}
