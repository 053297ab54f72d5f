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
    /**
     * The printed part as pieces of one run format each, left to right (mainRun's text in order);
     * the first line of a bulleted paragraph starts with its bullet, whose x is at or left of 0.
     */
    public Run[] runs = new Run[0];

    public TextLine(int paragraphIndex, Run mainRun, Run endRun) {
        this.paragraphIndex = paragraphIndex;
        this.mainRun = mainRun;
        this.endRun = endRun;
    }

    /** A piece of line text in one font. */
    public static final class Run {
        public final String text;
        public final Font font;
        /** The run's text colour (null: black). */
        public app.drawing3.Color2 color;
        /** The run's offset from the line's left, its width, its line height and its ascent. */
        public float x;
        public float width;
        public float height;
        public float ascent;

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
