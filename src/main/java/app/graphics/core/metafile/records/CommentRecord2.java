/*
 * Models a comment record as a RecordHeader plus a data size, with equality split into a
 * type-checked equals and a final fieldsEqual that subclasses reuse. A nested CommentTypes
 * registers the named comment kinds.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.text.EnumBase;
import app.text.StringUtils;

public class CommentRecord2 extends RecordHeader {
	public long dataSize;

	public CommentRecord2() {
	}

	public CommentRecord2(RecordHeader header) {
		super(header);
	}

	@Override
	public int hashCode() {
		return super.hashCode() * 397 ^ (int) dataSize;
	}

	@Override
	public boolean equals(final Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
			return false;

		if (ValueConverter.referenceEquals(this, obj))
			return true;

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;

		// Delegating to fieldsEqual keeps the base-field and dataSize comparison in one place,
		// which CommentExtendedRecord also reaches through super.fieldsEqual.
		return fieldsEqual((CommentRecord2) obj);
	}

	// Equality based on fields.
	public final boolean fieldsEqual(CommentRecord2 other) {
		return super.equalsFields(other) &&
				dataSize == other.dataSize;
	}

	@Override
	public String toString() {
		return StringUtils.format("{0}, DataSize: {1}", super.toString(), dataSize);
	}

	public static final class CommentTypes extends EnumBase {
		static {
			// Runs once, when CommentTypes is initialized: an anonymous PlainEnumInfo subclass
			// fills nameValues in its instance initializer, and the result is registered with
			// EnumBase.
			EnumBase.register(new PlainEnumInfo(CommentTypes.class, Long.class) {{
				nameValues.put("EMR_COMMENT_EMFSPOOL", 0x00000000L);
				names = null;
				nameValues.put("EMR_COMMENT_EMFPLUS", 0x2B464D45L);
				names = null;
				nameValues.put("EMR_COMMENT_PUBLIC", 0x43494447L);
				names = null;
			}});
		}
	}
}
