package app.chart2;

import app.drawing3.Font;

/**
 * One laid-out line of a text frame: its box in layout coordinates (left and top from the text
 * rectangle's corner) and its text, split into the printed part (mainRun) and what the line ends
 * with (endRun: the spaces a wrap broke at, or "\r" where a paragraph other than the last ends).
 */
public final class TextLine {
    public float left;
    public float top;
    public float width;
    public float height;
    /** The distance from the line's top to its baseline. */
    public float baseline;
    /** The index of the paragraph the line belongs to. */
    public int paragraphIndex;
    public final Run mainRun;
    public final Run endRun;

    public TextLine(int paragraphIndex, Run mainRun, Run endRun) {
        this.paragraphIndex = paragraphIndex;
        this.mainRun = mainRun;
        this.endRun = endRun;
    }

    /** A piece of line text in one font. */
    public static final class Run {
        public final String text;
        public final Font font;

        public Run(String text, Font font) {
            this.text = text;
            this.font = font;
        }

        public String getText() {
            return text;
        }

        public String getFontName() {
            return font.family.name;
        }

        public float getFontSize() {
            return font.size;
        }
    }
}
