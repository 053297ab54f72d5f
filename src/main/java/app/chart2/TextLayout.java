package app.chart2;

import app.drawing3.FloatSize;
import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;

/**
 * The laid-out lines of a text frame. Every paragraph is broken into lines by measured widths: words
 * (a word keeps the spaces after it) are added while the line still fits the layout width, a word
 * wider than the whole width is broken between characters, and the spaces a line breaks at do not
 * count towards its width. Lines stack from top 0 down; each line is placed left, centred or right
 * in the layout width by its paragraph's alignment.
 */
public final class TextLayout {
    /** The font size of a paragraph whose default run format sets none. */
    public static final float DEFAULT_FONT_SIZE = 18.0f;

    public TextLine[] lines = new TextLine[0];
    /** The offset of the first line from the top of the text rectangle. */
    public float top;
    /** The widest line's width. */
    public float width;
    /** The lines' total height. */
    public float height;
    /** The width and height the lines were laid out in (NaN or not above 0: not limited). */
    public float layoutWidth;
    public float layoutHeight;

    // A 1x1 raster only serves as a surface for measuring. Nothing is drawn on it.
    private static Graphics measureSurface;

    private static Graphics getMeasureSurface() {
        if (measureSurface == null) {
            measureSurface = Graphics.create(new RasterImage(1, 1, 2498570));
        }
        return measureSurface;
    }

    /** The size the text takes: the widest line by the lines' total height. */
    public FloatSize getSize() {
        return new FloatSize(width, height);
    }

    /** Every line's box, in layout coordinates. */
    public RectangleF[] getLineRectangles() {
        RectangleF[] rects = new RectangleF[lines.length];
        for (int i = 0; i < lines.length; i++) {
            TextLine line = lines[i];
            rects[i] = new RectangleF(line.left, top + line.top, line.width, line.height);
        }
        return rects;
    }

    /** The size of text in font; an empty text has no width and the font's line height. */
    public FloatSize measureText(String text, Font font) {
        if (text == null || text.length() == 0) {
            FloatSize size = getMeasureSurface().measureString("Ag", font);
            return new FloatSize(0.0f, size.height);
        }
        return getMeasureSurface().measureString(text, font);
    }

    /** A regular font of the name (the sans-serif default where none is given) in points. */
    public Font createFont(String name, float size) {
        return createFont(name, size, false, false);
    }

    public Font createFont(String name, float size, boolean bold, boolean italic) {
        if (name == null || name.length() == 0) {
            name = app.drawing3.DefaultFonts.defaultFontName;
        }
        if (Float.isNaN(size) || size <= 0.0f) {
            size = DEFAULT_FONT_SIZE;
        }
        int style = (bold ? 1 : 0) | (italic ? 2 : 0);
        try {
            return new Font(name, size, style, 3);
        } catch (RuntimeException e) {
            // A face without that style is used in its regular style.
            return new Font(name, size, 0, 3);
        }
    }

    /** The font of a paragraph: its default run format's latin face, height, bold and italic. */
    Font createParagraphFont(TextElement3 paragraph) {
        String name = null;
        float size = Float.NaN;
        boolean bold = false;
        boolean italic = false;
        ColorDescriptor format = paragraph.getParagraphFormat();
        if (format != null && format.getColorModel() instanceof ShapeProxy) {
            ShapeProxy run = (ShapeProxy) format.getColorModel();
            Labeled latin = run.getLatinFont();
            // Theme font references ("+mj-lt", "+mn-lt") take the default face.
            if (latin != null && latin.getLabel() != null && !latin.getLabel().startsWith("+")) {
                name = latin.getLabel();
            }
            size = run.getFontHeight();
            bold = run.getStyle5() == 1;
            italic = run.getMode() == 1;
        }
        return createFont(name, size, bold, italic);
    }

    /** The horizontal factor of a paragraph's alignment: 1, 3 and 4 centre, 2 right, others left. */
    static float alignmentFactor(TextElement3 paragraph) {
        ColorDescriptor format = paragraph.getParagraphFormat();
        if (!(format instanceof LayoutNode3)) {
            return 0.0f;
        }
        switch (((LayoutNode3) format).getAlignment()) {
            case 1:
            case 3:
            case 4:
                return 0.5f;
            case 2:
                return 1.0f;
            default:
                return 0.0f;
        }
    }

    /** Lays out the paragraphs in width x height (NaN or not above 0 leaves that side unlimited). */
    public static TextLayout build(ParagraphCollection paragraphs, float width, float height) {
        TextLayout layout = new TextLayout();
        layout.layoutWidth = width;
        layout.layoutHeight = height;
        boolean limited = !Float.isNaN(width) && width > 0.0f;
        java.util.ArrayList<TextLine> lines = new java.util.ArrayList<TextLine>();
        java.util.ArrayList<Float> factors = new java.util.ArrayList<Float>();
        float y = 0.0f;
        int count = paragraphs.size();
        for (int p = 0; p < count; p++) {
            Paragraph paragraph = paragraphs.getAt(p);
            Font font = layout.createParagraphFont(paragraph);
            float factor = alignmentFactor(paragraph);
            String text = paragraph.getText();
            if (text == null) {
                text = "";
            }
            String paragraphEnd = p < count - 1 ? "\r" : "";
            float lineHeight = layout.measureText("", font).height;
            int start = 0;
            do {
                int end = limited ? layout.breakLine(text, start, font, width) : text.length();
                int printed = end;
                while (printed > start && text.charAt(printed - 1) == ' ') {
                    printed--;
                }
                String main = text.substring(start, printed);
                String tail = text.substring(printed, end) + (end >= text.length() ? paragraphEnd : "");
                TextLine line = new TextLine(p, new TextLine.Run(main, font), new TextLine.Run(tail, font));
                FloatSize size = layout.measureText(main, font);
                line.width = size.width;
                line.height = Math.max(size.height, lineHeight);
                line.baseline = line.height * font.family.getCellAscent(font.getStyle())
                        / Math.max(1, font.family.getLineSpacing(font.getStyle()));
                line.top = y;
                y += line.height;
                lines.add(line);
                factors.add(factor);
                layout.width = Math.max(layout.width, line.width);
                start = end;
            } while (start < text.length());
        }
        layout.height = y;
        layout.lines = lines.toArray(new TextLine[0]);
        // Aligned lines are placed in the layout width, or in the widest line where unlimited.
        float room = limited ? width : layout.width;
        for (int i = 0; i < layout.lines.length; i++) {
            layout.lines[i].left = (room - layout.lines[i].width) * factors.get(i);
        }
        return layout;
    }

    /**
     * The end of the line that starts at start: after the last whole word that fits width, or,
     * when not even the first word fits, after as many characters as fit (at least one).
     */
    private int breakLine(String text, int start, Font font, float width) {
        int length = text.length();
        int fitEnd = -1;
        int i = start;
        while (i < length) {
            int wordEnd = i;
            while (wordEnd < length && text.charAt(wordEnd) != ' ') {
                wordEnd++;
            }
            // The spaces after a word stay with it but do not count towards the width.
            if (measureText(text.substring(start, wordEnd), font).width > width) {
                break;
            }
            while (wordEnd < length && text.charAt(wordEnd) == ' ') {
                wordEnd++;
            }
            fitEnd = wordEnd;
            i = wordEnd;
        }
        if (fitEnd > start) {
            return fitEnd;
        }
        int end = start + 1;
        while (end < length && text.charAt(end) != ' '
                && measureText(text.substring(start, end + 1), font).width <= width) {
            end++;
        }
        while (end < length && text.charAt(end) == ' ') {
            end++;
        }
        return end;
    }
}
