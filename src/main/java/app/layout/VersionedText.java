/*
 * Stores the text upper-cased through StringUtils2, paired with a fixed IndexedRef(1, 0), and
 * prints both separated by a space.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/** Normalized text paired with an indexed reference. */
public final class VersionedText {
    public String text;
    public IndexedRef version;

    public VersionedText(String text) {
        StringUtil.checkNotNull(text);
        this.text = StringUtils2.toUpperCase(text);
        this.version = new IndexedRef(1, 0);
    }

    @Override
    public final String toString() {
        return text + " " + version;
    }
}
