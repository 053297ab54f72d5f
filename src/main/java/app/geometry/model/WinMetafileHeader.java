/*
 * Comment record that carries an embedded metafile image with its version, reserved short,
 * checksum, flags and declared size. It is built from an existing CommentRecord3, compares through
 * the parent's equalsFields plus its own six fields, and hashCode and toString cover that same
 * field set.
 */
package app.geometry.model;

import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import app.draw.constants.MetaVersion;
import f.g.b.yf0.color.MetafileImage;

public class WinMetafileHeader extends CommentRecord3 {
    public short reserved;
    public int version;
    public int flags;
    public long checksum;
    public long winMetafileSize;
    public MetafileImage winMetafile;

    public WinMetafileHeader(CommentRecord3 commentRecord) {
        super(commentRecord);
        // These assignments run after super(commentRecord), so both identifiers hold the source's
        // values whatever the parent constructor set.
        this.commentIdentifier = commentRecord.commentIdentifier;
        this.publicCommentIdentifier = commentRecord.publicCommentIdentifier;
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        WinMetafileHeader winMetafileHeader = (WinMetafileHeader) obj;
        // equalsFields compares the inherited state after this method's own type test; winMetafile
        // compares through objectsEqual and the numeric fields with ==.
        if (super.equalsFields(winMetafileHeader) && this.version == winMetafileHeader.version && this.reserved == winMetafileHeader.reserved && this.checksum == winMetafileHeader.checksum && this.flags == winMetafileHeader.flags && this.winMetafileSize == winMetafileHeader.winMetafileSize && ValueConverter.objectsEqual(this.winMetafile, winMetafileHeader.winMetafile)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, Version: {1}, Reserved: {2}, Checksum: {3}, Flags: {4}, WinMetafileSize: {5}, WinMetafile: {6}", super.toString(), EnumFormatter.formatEnum(MetaVersion.class, this.version), this.reserved, this.checksum, this.flags, this.winMetafileSize, this.winMetafile);
    }

    @Override
    public int hashCode() {
        // version is masked to its low 16 bits, e.g. 0x12345 contributes 0x2345; reserved goes
        // through packShortPair, longs are narrowed with (int), and a null winMetafile adds 0.
        return (((((((((((super.hashCode() * 397) ^ (this.version & 65535)) * 397) ^ ValueConverter.packShortPair(this.reserved)) * 397) ^ ((int) this.checksum)) * 397) ^ this.flags) * 397) ^ ((int) this.winMetafileSize)) * 397) ^ (this.winMetafile != null ? this.winMetafile.hashCode() : 0);
    }
}
