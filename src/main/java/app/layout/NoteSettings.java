package app.layout;

/**
 * Which footnote and endnote separator stories a Word 6/95 document stores (its document
 * properties' bit field): bits 0-2 the footnote separator, continuation separator and
 * continuation notice, bits 3-5 the same for endnotes. Later formats store all six.
 */
public final class NoteSettings {
    public int flags;
}
