/*
 * Comment record that holds a MetafileImage along with its version, reserved, checksum, flags and
 * size fields. equals delegates the inherited part to fieldsEqual, and hashCode folds the same six
 * fields. toString shows the version through the MetaVersionConstants names.
 */
package app.graphics.core.metafile.records;

import font.charset.MetaVersionConstants;
import app.imaging.model.MetafileImage;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class WinMetafileRecord extends CommentIdentifierRecord {
    public int version;
    public short reserved;
    public long checksum;
    public int flags;
    public long winMetafileSize;
    public MetafileImage winMetafile;

    @Override
    public boolean equals(Object other) {
        if (ValueConverter.referenceEquals(null, other)) return false;
        if (ValueConverter.referenceEquals(this, other)) return true;
        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
            return false;
        WinMetafileRecord winMetafileRecord = (WinMetafileRecord) other;
        // The inherited part uses fieldsEqual, the comparison CommentIdentifierRecord exposes,
        // rather than equalsFields.
        return super.fieldsEqual(winMetafileRecord) && version == winMetafileRecord.version && reserved == winMetafileRecord.reserved && checksum == winMetafileRecord.checksum && flags == winMetafileRecord.flags && winMetafileSize == winMetafileRecord.winMetafileSize && ValueConverter.objectsEqual(winMetafile, winMetafileRecord.winMetafile);
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, Version: {1}, Reserved: {2}, Checksum: {3}, Flags: {4}, WinMetafileSize: {5}, WinMetafile: {6}", super.toString(), EnumFormatter.formatEnum(MetaVersionConstants.class, version), reserved, checksum, flags, winMetafileSize, winMetafile);
    }

    @Override
    public int hashCode() {
        // Java binds & tighter than ^, so only version & 0xFFFF is mixed in. Versions 0x10000 and
        // 0 therefore hash alike, though equals still separates them.
        return (((((super.hashCode() * 397 ^ version & 0xFFFF) * 397 ^ ValueConverter.packShortPair(reserved)) * 397 ^ (int) checksum) * 397 ^ flags) * 397 ^ (int) winMetafileSize) * 397 ^ (winMetafile != null ? winMetafile.hashCode() : 0);
    }

    public WinMetafileRecord(CommentIdentifierRecord commentIdentifierRecord) {
        // After the superclass copy, the two identifier fields are assigned straight from the
        // source record, so this record carries the same identifiers.
        super(commentIdentifierRecord);
        this.commentIdentifier = commentIdentifierRecord.commentIdentifier;
        this.publicCommentIdentifier = commentIdentifierRecord.publicCommentIdentifier;
    }
}
