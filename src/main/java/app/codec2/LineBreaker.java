package app.codec2;

import java.util.ArrayList;

/**
 * Breaks chunks into lines no wider than maxWidth: the caller adds chunks while they fit, and
 * breakLine ends a line that nothing more fits on.
 */
public abstract class LineBreaker {
    public ArrayList<Line> lines;
    public ArrayList<Chunk> chunks;
    public int lineStart;
    public int position;
    public double lineWidth;
    public double maxWidth;

    /** Prepares the next line; true when no chunk is left for it. */
    public abstract boolean tryBreak();

    public final boolean exceedsWidth(double width) {
        return this.lineWidth + width > this.maxWidth;
    }

    /**
     * Ends the line. A chunk wider than the whole line goes on a line of its own, and the spaces
     * at the break stay on the ending line.
     */
    public final void breakLine() {
        if (this.position == this.lineStart && this.position < this.chunks.size()) {
            this.position++;
        }
        while (this.position < this.chunks.size() && this.chunks.get(this.position).getType() == 1) {
            this.position++;
        }
    }
}
