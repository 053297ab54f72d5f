/*
 * Keeps a package's root relationships and its parts, and converts an absolute part path into a
 * path relative to a base part.
 */
package app.opc.rels;

import app.text.StringUtils;
import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;

public abstract class PackageBase {
	static {
		// The constructed instance is discarded, so any effect of listing these names comes from
		// the AttributeNames constructor itself.
		new AttributeNames(
			("Relationship"),
			("Id"),
			("Type"),
			("Target"),
			("TargetMode")
		);
	}

	public final RelationshipCollection relationships;
	public final PartCollection parts;

	public PackageBase() {
		// The root collection uses "/" as its base, so an internal target such as
		// "/ppt/presentation.xml" resolves to "ppt/presentation.xml".
		relationships = new RelationshipCollection( "/" );
		parts = new PartCollection();
	}

	public static String resolveRelativeUri(String pBase, String pRelOrAbs) {
		// A target that does not start with a slash comes back unchanged.
		if ( !StringUtils.startsWith(pRelOrAbs, "/") ) {
			return pRelOrAbs;
		}

		final int maxCommon = ValueConverter.minInt(pBase.length(), pRelOrAbs.length());

		int breakIndex = 0;
		// breakIndex ends at the last '/' in the base seen up to and including the first mismatch;
		// for base "/ppt/slides/slide1.xml" and target "/ppt/media/image1.png" the loop stops at 5
		// with breakIndex 4.
		for (int i = 0; i < maxCommon; ++i) {
			char ch1 = pBase.charAt(i);
			if ( ch1 == '/' ) {
				breakIndex = i;
			}

			char ch2 = pRelOrAbs.charAt(i);
			if ( ch1 != ch2 ) break;
		}

		breakIndex += 1;

		TextBuilder b = new TextBuilder(null);
		// Each '/' left in the base after breakIndex adds one "../"; in the example the tail
		// "slides/slide1.xml" adds one, giving "../media/image1.png".
		for (int i = breakIndex; i < pBase.length(); ++i) {
			char ch = pBase.charAt(i);
			if ( ch == '/' ) b.appendString("../");
		}

		b.appendSubstring(pRelOrAbs, breakIndex, pRelOrAbs.length() - breakIndex);
		return b.toString();
	}
}
