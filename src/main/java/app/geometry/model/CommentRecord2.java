/*
 * A comment record that adds a data size to the header, plus the registration of the comment
 * identifier names as long values. equals is split into a type check and sameData, so a subclass
 * can run its own type check and then reuse the header and dataSize comparison.
 */
package app.geometry.model;

import app.text.EnumBase;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class CommentRecord2 extends RecordHeader {
    public long dataSize;

    public CommentRecord2() {
    }

    public CommentRecord2(final RecordHeader baseHeader) {
        super(baseHeader);
    }

    @Override
    public boolean equals(final Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        return this.sameData((CommentRecord2)obj);
    }

    /**
     * Compares the header and dataSize only, with no type check. Callers must already have matched
     * the types, as equals here and ComplexCommentRecord.equals do.
     */
    public final boolean sameData(final CommentRecord2 other) {
        return super.matches(other) && this.dataSize == other.dataSize;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 397 ^ (int)this.dataSize;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, DataSize: {1}", super.toString(), this.dataSize);
    }

    public static final class CommentIdentifiers extends EnumBase {
        static {
            // Registers each identifier name with its Long value for EnumBase lookups. names is
            // set to null after every put, so no name list built before a put is kept.
            EnumBase.register(new PlainEnumInfo(CommentIdentifiers.class, Long.class) {
                {
                    this.nameValues.put("EMR_COMMENT_EMFSPOOL", 0L);
                    this.names = null;
                    this.nameValues.put("EMR_COMMENT_EMFPLUS", 726027589L);
                    this.names = null;
                    this.nameValues.put("EMR_COMMENT_PUBLIC", 1128875079L);
                    this.names = null;
                }
            });
        }
    }
}
