package app.codec2;

/** Maps a character code to the glyph (CID) it is written as. */
public interface ReferenceTable {
    int lookup(int code);
}
