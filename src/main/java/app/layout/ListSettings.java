/*
 * Save settings base whose constructor defaults to TextCodec.getUtf8(), ControlChars2.crlfChars as
 * defaultName, and depth 1.
 */
package app.layout;

import app.codec2.TextCodec;

public abstract class ListSettings extends BaseSaveFormat {
    public TextCodec settings;
    public String defaultName;
    public int depth;

    public ListSettings() {
        this.settings = TextCodec.getUtf8();
        this.defaultName = ControlChars2.crlfChars;
        this.depth = 1;
    }
}
