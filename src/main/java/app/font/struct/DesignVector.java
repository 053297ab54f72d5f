/*
 * Holds an axis count and a per-axis int array, with value equality over both fields and a text
 * form for logging.
 */
package app.font.struct;

import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

public class DesignVector extends RecordObject {
	public long numAxes;
	public int[] values;

	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals(null, other))
			return false;
		if (ValueConverter.referenceEquals(this, other))
			return true;
		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
			return false;
		DesignVector otherDesignVector = (DesignVector) other;
		// numAxes is compared first, then the arrays go through app.chart2.ArrayUtil.arrayEquals
		// rather than a reference check.
		return numAxes == otherDesignVector.numAxes && app.chart2.ArrayUtil.arrayEquals(values, otherDesignVector.values);
	}

	@Override
	public int hashCode() {
		// numAxes keeps only its low 32 bits; with a null values array the hash is just
		// numAxes*397, e.g. 2 gives 794.
		int num = (int) numAxes * 397;
		if (values != null) {
			Object sysArray = SystemArray.wrap(values);
			return num ^ sysArray.hashCode();
		}
		return num;
	}

	@Override
	public String toString() {
		// The first placeholder always prints the fixed constant below, not any field of this
		// object.
		return StringUtils.format("Signature: {0}, NumAxes: {1}, Values: {2}",
				134248036L,
				Long.valueOf(numAxes),
				values);
	}
}
