/*
 * Holds an integer x, y pair that can be filled from a binary reader, x first, then y, and
 * rendered as text.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.StringUtils2;

public final class Point2 {
    public int x;
    public int y;
    
    public Point2() {
        this.x = 0;
        this.y = 0;
    }
    
    public final void read(final BinaryReader2 reader) throws Exception {
        this.x = reader.readInt();
        this.y = reader.readInt();
    }
    
    @Override
    public final String toString() {
            // The origin (0, 0) prints as "-" rather than as its coordinates.
            if (this.x == 0 && this.y == 0) {
                return "-";
            }
            return StringUtils2.format("{0}, {1}", this.x, this.y);
    }

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
