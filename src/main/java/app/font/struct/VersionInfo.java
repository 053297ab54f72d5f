/*
 * Holds four version numbers and a bounding-box signature; two instances are equal only when all
 * five match.
 */
package app.font.struct;

import app.wmf.math.ValueConverter;
import f.g.b.yf0.dib.BoundingBox;

public class VersionInfo extends RecordObject {
	public long major;
	public long minor;
	public long build;
	public long revision;
	public BoundingBox signature;

	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals(null, other))
			return false;
		if (ValueConverter.referenceEquals(this, other))
			return true;
		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
			return false;
		VersionInfo otherVersionInfo = (VersionInfo) other;
		return major == otherVersionInfo.major && minor == otherVersionInfo.minor &&
				build == otherVersionInfo.build && revision == otherVersionInfo.revision &&
				ValueConverter.objectsEqual(signature, otherVersionInfo.signature);
	}

	@Override
	public int hashCode() {
		// The order is major, minor, build, revision, then signature, each preceded by *397; longs
		// keep only their low 32 bits, and a null signature adds 0.
		int num = (int) major * 397;
		num = ((((num ^ (int) minor) * 397) ^ (int) build) * 397) ^ (int) revision;
		int num2 = num * 397;
		return num2 ^ (signature != null ? signature.hashCode() : 0);
	}
}
