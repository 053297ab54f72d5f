/*
 * Holds document protection settings: an optional integer value where -1 means none, flags, a
 * legacy hash kind and the digest state derived from it. copy clones the object and also copies
 * the digest state, so the two objects do not share it.
 */
package app.layout;

import app.codec2.TextCodec;
import app.codec2.FieldOps2;
import app.codec2.NumberFormats;

public final class ProtectionState implements Cloneable {
    public int hashKind;
    public DigestState hashState = new DigestState();
    public boolean hasValue;
    public int value = -1;
    public boolean strict;
    public boolean forceUpdate;
    public boolean keepSource;

    /**
     * Storing -1 clears hasValue, so getValue returns -1 both for a value never set and for one
     * set to -1.
     */
    public final void setValue(int value) {
        this.value = value;
        this.hasValue = (value != -1);
    }

    public final int getValue() {
        if (this.hasValue) {
            return this.value;
        } else {
            return -1;
        }
    }

    /**
     * Runs only when hashKind is non-zero and the digest is still unset; the result is stored in
     * the state's digestValue.
     */
    public final void deriveHash() {
        if (this.hashKind != 0 && this.hashState.isUnset()) {
            final DigestState state = this.hashState;
            int hashKind = this.hashKind;
            if (state == null) {
                throw new NullPointerException();
            }
            // Fall back to the default parameters where they are not set.
            state.counter = state.counter > 0 ? state.counter : 4;
            state.length = state.length > 0 ? state.length : 50000;
            if (state.block == null) {
                state.block = DigestState.SEED_BYTES;
            }

            int hi = 32;
            byte[] prepare = new byte[hi];
            // The block goes to the start of the 32-byte buffer, so a block longer than 32 bytes
            // throws here; bytes not overwritten stay zero.
            System.arraycopy(state.block, 0, prepare, 0, state.block.length);

            // The hex text of the legacy hash, byte order reversed, goes in from offset 16.
            String salt = NumberFormats.formatHex8(FieldOps2.swapInt(hashKind));
            byte[] helper = TextCodec.getUnicode().encode3(salt);
            System.arraycopy(helper, 0, prepare, 16, helper.length);

            state.digestValue = DigestState.applyDigestRounds(state.counter, prepare, state.length);
        }
    }

    public final ProtectionState copy() {
        Object copied;
        try {
            copied = clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
        // clone is shallow, so hashState is replaced by its own copy.
        ProtectionState clone = (ProtectionState) copied;
        clone.hashState = this.hashState.copy();
        return clone;
    }
}
