package app.codec2;

/**
 * The metrics of one glyph of a font face; as a character mapping, key is the character code
 * (0xFFFF where none).
 */
public final class LevelEntry {
    public int id;
    public int key = 0xFFFF;
    public short advance;
    public short leftSideBearing;
    public short advanceHeight;
    public short topSideBearing;

    public LevelEntry(int id, short advance, short leftSideBearing, short advanceHeight, short topSideBearing) {
        this.id = id;
        this.advance = advance;
        this.leftSideBearing = leftSideBearing;
        this.advanceHeight = advanceHeight;
        this.topSideBearing = topSideBearing;
    }
}
