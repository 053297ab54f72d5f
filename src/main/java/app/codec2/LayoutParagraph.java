package app.codec2;

import java.util.ArrayList;

/**
 * A paragraph being laid out: its chunks and the lines they were broken into.
 */
public final class LayoutParagraph {
    public Paragraph paragraph;
    public LayoutContext settings;
    public ArrayList<Chunk> chunks;
    public ArrayList<Line> lines;

    public LayoutParagraph(Paragraph paragraph, LayoutContext settings) {
        this.paragraph = paragraph;
        this.settings = settings;
    }
}
