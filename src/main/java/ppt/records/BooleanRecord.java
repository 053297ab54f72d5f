/*
 * Holds a boolean as a single payload byte, decoded once and then cached.
 */
package ppt.records;

import app.text.Nullable2;

/**
 * Contains a binary flag.
 */
public class BooleanRecord extends RawBytesRecord {
    public BooleanRecord()
    {
        this.kind = 0;
    }

    public BooleanRecord(boolean value) {
        this.kind     = 0;
        this.payload = new byte[1];

        this.payload[0] = (byte)(value ? 1 : 0);
    }

    public Nullable2<Boolean> cachedValue = new Nullable2<Boolean>();

    /**
     * Only the first call reads payload[0]; any nonzero byte, such as 0x80, gives true, and later
     * calls return the cached answer even if the payload changes.
     */
    public final boolean getBoolean() {
        var cachedValue = this.cachedValue.hasValue ? this.cachedValue :
           (this.cachedValue = new Nullable2<Boolean>((0xFF & this.payload[0]) != 0
        ));

        return cachedValue.getValueOrThrow();
    }
}
