/*
 * Record that adds one numeric mode value to the BaseRecord fields. It compares and hashes by
 * value and prints the mode through the BackgroundMode enum.
 */
package app.graphics.core.metafile.records;

import gdi.constants2.BackgroundMode;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

/**
 * Represents a background mode record.
 */
public class BackgroundModeRecord extends BaseRecord {
    public long mode;

    public BackgroundModeRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        BackgroundModeRecord other = (BackgroundModeRecord) obj;
        return super.equalsFields(other) && mode == other.mode;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // The long is cast to int, so only its low 32 bits reach the hash: 0x1_0000_0002L and 2L
        // contribute the same value. Integer overflow in the multiply wraps silently.
        hashCode = (hashCode * 397) ^ (int) mode;
        return hashCode;
    }

    @Override
    public String toString() {
        // EnumFormatter receives the BackgroundMode class together with the raw number.
        return StringUtils.format("{0}, BackgroundMode: {1}", super.toString(), EnumFormatter.formatEnum(BackgroundMode.class, mode));
    }
}
