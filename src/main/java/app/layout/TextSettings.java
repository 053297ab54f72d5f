/*
 * Holds a password's text and its DigestState, and turns the text into a digest when encrypt is
 * called.
 */
package app.layout;

import app.codec2.TextCodec;
import app.codec2.StringUtil;

public class TextSettings implements Cloneable
{
    public DigestState cipher;
    public String      text;
    public boolean         dirty;

    public boolean isEmpty() {
        return StringUtil.isNotEmpty(this.text) || !this.cipher.isUnset();
    }

    /** A password is set as text or as a hash. */
    public boolean hasPassword() {
        return isEmpty();
    }

    public final TextSettings copyTextSettings() {
        TextSettings copy;
        try {
            copy = (TextSettings) this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
        // The clone shares the text string, but the cipher is copied so that changing the copy's
        // digest leaves this one alone.
        copy.cipher = this.cipher.copy();
        return copy;
    }

    public final void encrypt() {
        if (StringUtil.isNotEmpty(this.text) && this.cipher.isUnset()) {
            final DigestState key = this.cipher;
            final String password = this.text;
            // Only unset parameters get defaults: a zero or negative counter becomes 4 and length
            // 50000, and a null block gets SEED_BYTES; values already set are kept.
            if (key.counter <= 0) {
                key.counter = 4;
            }
            if (key.length <= 0) {
                key.length = 50000;
            }
            if (key.block == null) {
                key.block = DigestState.SEED_BYTES;
            }
            // salt occupies the first 16 bytes, followed by the encoded password
            final byte[] password2 = TextCodec.getUnicode().encode3(password);
            // tmp is 16 bytes longer than the encoded password, e.g. 10 encoded bytes give 26,
            // with the password starting at offset 16.
            final byte[] tmp = new byte[password2.length + 16];
            System.arraycopy(key.block, 0, tmp, 0, key.block.length);
            System.arraycopy(password2, 0, tmp, 16, password2.length);
            key.digestValue = DigestState.applyDigestRounds(key.counter, tmp, key.length);
        }
    }

    public TextSettings() {
        this.text = "";
        this.cipher = new DigestState();
    }
}
