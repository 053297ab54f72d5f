/*
 * Adds a world-transform mode value to a TransformRecord2 and extends its equality, hashing and
 * text output. equals checks null, identity and type, then reuses the parent's equalsFields before
 * comparing mode. toString renders the mode through EnumFormatter against WorldTransformMode.
 */
package app.geometry.model;

import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import gdi.constants.WorldTransformMode;

public class ModifyWorldRecord extends TransformRecord2 {
	public long mode;
    
	@Override public boolean equals(Object obj) {
		if (null == obj) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		return equals_(((ModifyWorldRecord)obj));
	}
	private boolean equals_(ModifyWorldRecord other) {
		// The parent's fields are compared first; mode is checked only if they match.
		return super.equalsFields(other)
				&& this.mode == other.mode;
	}

	public ModifyWorldRecord(/*in*/ RecordHeader baseRecord) {
		super(baseRecord);
	}
	
	@Override public int hashCode() {
		// With a super hash of 1 and mode 4 this gives 1 * 393 ^ 4 = 397; mode is cast to int
		// first.
		return super.hashCode() * 0x189 ^ (int)this.mode;
	}

	@Override public String toString() {
		return StringUtils.format(
			"{0}, ModifyWorldTransformMode: {1}",
			super.toString(),
			EnumFormatter.formatEnum(WorldTransformMode.class, this.mode));
	}
}
