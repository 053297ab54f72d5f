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
 * count towards its width. Each character is measured and drawn in its portion's effective run
 * format (font, size, bold, italic, colour), so a line holds runs of several formats; its height and
 * baseline are the largest of its runs'. Lines stack from top 0 down; each line is placed left,
 * centred or right in the layout width, past its paragraph's left margin (marL; the first line
 * also moved by the indent), by its paragraph's alignment. A paragraph with text whose bullet is a
 * character starts its first line with the bullet at marL + indent, the text at marL or right
 * after the bullet, whichever is further right.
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

    /** The horizontal factor of a paragraph's effective alignment: 1, 3 and 4 centre, 2 right, others left. */
    static float alignmentFactor(TextElement3 paragraph) {
        ColorDescriptor format = paragraph.getParagraphFormat();
        if (!(format instanceof LayoutNode3)) {
            return 0.0f;
        }
        // The effective alignment (inherited from the layout, master and list styles) stands in the
        // paragraph's effective data under depth, the slot getAlignment reads (getIntensity).
        Integer effective = ((LayoutNode3) format).getPaintInfo().depth.value;
        switch (effective != null && effective != -1 ? effective : ((LayoutNode3) format).getAlignment()) {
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

    /** The font of an effective run format: its resolved latin face (else the run's own), height, bold and italic. */
    Font createRunFont(PortionFormatData2 format, ShapeProxy run) {
        String name = format.resolvedAscii != null ? format.resolvedAscii.tag : null;
        if ((name == null || name.startsWith("+")) && run != null && run.getLatinFont() != null) {
            name = run.getLatinFont().getLabel();
        }
        // Theme font references ("+mj-lt", "+mn-lt") left unresolved take the default face.
        if (name != null && name.startsWith("+")) {
            name = null;
        }
        // The effective run keeps the font height (sz) in scale, as the run format keeps it in its rotation slot.
        float size = format.scale.value != null ? format.scale.value : Float.NaN;
        boolean bold = format.boldFlag.value != null && format.boldFlag.value == 1;
        boolean italic = format.italicFlag.value != null && format.italicFlag.value == 1;
        return createFont(name, size, bold, italic);
    }

    /** The text colour of an effective run format: its solid fill colour, black where it has none (or it resolved to none). */
    static app.drawing3.Color2 runColor(PortionFormatData2 format) {
        ActorState fill = format.paraLevel;
        if (fill != null && fill.getTransparency() == 1 && fill.getSnapshot() != null && !fill.getSnapshot().getIsEmpty()) {
            return fill.getSnapshot().copy();
        }
        return app.drawing3.Color2.fromArgb(255, 0, 0, 0);
    }

    /**
     * The run format of every character of a paragraph's text as an index into fonts/colors: a
     * character takes its portion's effective format. Text the paragraph's text holds beyond the
     * portions' own (where it differs from them) takes the format of the portion it starts in; a
     * paragraph without portions has its effective default run format.
     */
    private int[] charFormats(Paragraph paragraph, String text, java.util.ArrayList<Font> fonts,
            java.util.ArrayList<app.drawing3.Color2> colors) {
        int[] formats = new int[text.length()];
        int count = paragraph.runList.portions.size;
        if (count == 0) {
            PortionFormatData2 format = paragraph.textSync != null ? paragraph.textSync.getPaintInfo().bindings : null;
            fonts.add(format != null ? createRunFont(format, null) : createParagraphFont(paragraph));
            colors.add(format != null ? runColor(format) : null);
            return formats;
        }
        int offset = 0;
        int last = 0;
        for (int k = 0; k < count; k++) {
            TextPortion portion = (TextPortion) paragraph.runList.get(k);
            ShapeNode2 run = portion.getFormat();
            PortionFormatData2 format = run.getFrameData();
            // Scheme colours resolve against the slide the text is on, as shapes resolve their fills.
            if (portion.getTextBody4() != null) {
                format.render(portion.getTextBody4(), StylePair.EMPTY);
            }
            fonts.add(createRunFont(format, run));
            colors.add(runColor(format));
            String own = portion.resolveText();
            int end = offset + (own == null ? 0 : own.length());
            for (int i = offset; i < end && i < text.length() && text.charAt(i) == own.charAt(i - offset); i++) {
                formats[i] = k;
                last = i + 1;
            }
            if (last < end) {
                break;
            }
            offset = end;
        }
        for (int i = last; i < text.length(); i++) {
            formats[i] = last > 0 ? formats[last - 1] : 0;
        }
        return formats;
    }

    /** The width of text[start, end) drawn in the characters' run fonts. */
    private float measureRange(String text, int[] formats, java.util.ArrayList<Font> fonts, int start, int end) {
        float width = 0.0f;
        int i = start;
        while (i < end) {
            int j = i + 1;
            while (j < end && formats[j] == formats[i]) {
                j++;
            }
            width += measureText(text.substring(i, j), fonts.get(formats[i])).width;
            i = j;
        }
        return width;
    }

    /**
     * A paragraph's effective left margin (marL) and first-line indent in points, 0 where unset. The
     * paragraph's effective data keeps them under marginRight and marginTop: loadFromSource fills
     * those from getSatMod and getLumOff, the slots the paragraph reader sets from marL and indent.
     */
    static float[] indents(TextElement3 paragraph) {
        ColorDescriptor format = paragraph.getParagraphFormat();
        if (!(format instanceof LayoutNode3)) {
            return new float[] {0.0f, 0.0f};
        }
        ShapeLayoutNode effective = ((LayoutNode3) format).getPaintInfo();
        Float margin = effective.marginRight.value;
        Float indent = effective.marginTop.value;
        return new float[] {margin == null || Float.isNaN(margin) ? 0.0f : margin,
                indent == null || Float.isNaN(indent) ? 0.0f : indent};
    }

    /**
     * The bullet of a paragraph whose effective bullet is a character (type 1): that character in
     * the bullet's font (the text's where it has none or a theme reference), at the bullet's size
     * (height 100 and up is per cent of the text's size, below 0 minus points, unset the text's
     * size), in the colour of the text; null for other paragraphs.
     */
    TextLine.Run bulletRun(TextElement3 paragraph, Font textFont, app.drawing3.Color2 color) {
        ColorDescriptor format = paragraph.getParagraphFormat();
        if (!(format instanceof LayoutNode3)) {
            return null;
        }
        TextRunProperties bullet = ((LayoutNode3) format).getPaintInfo().style;
        String symbol = bullet.fontName != null && bullet.fontName.length() > 0 ? bullet.fontName
                : bullet.charCode != -1 ? String.valueOf((char) bullet.charCode) : null;
        if (bullet.type != 1 || symbol == null) {
            return null;
        }
        LanguageTag face = bullet.resolvedFont != null ? bullet.resolvedFont : bullet.fontRef;
        String name = face != null && face.tag != null && !face.tag.startsWith("+") ? face.tag : textFont.family.name;
        float size = Float.isNaN(bullet.height) ? textFont.size
                : bullet.height < 0.0f ? -bullet.height : textFont.size * bullet.height / 100.0f;
        Font font = createFont(name, size, false, false);
        TextLine.Run run = new TextLine.Run(symbol, font);
        run.color = color;
        run.width = measureText(symbol, font).width;
        run.height = measureText("", font).height;
        run.ascent = run.height * font.family.getCellAscent(font.getStyle())
                / Math.max(1, font.family.getLineSpacing(font.getStyle()));
        return run;
    }

    /** Lays out the paragraphs in width x height (NaN or not above 0 leaves that side unlimited). */
    public static TextLayout build(ParagraphCollection paragraphs, float width, float height) {
        TextLayout layout = new TextLayout();
        layout.layoutWidth = width;
        layout.layoutHeight = height;
        boolean limited = !Float.isNaN(width) && width > 0.0f;
        java.util.ArrayList<TextLine> lines = new java.util.ArrayList<TextLine>();
        java.util.ArrayList<Float> factors = new java.util.ArrayList<Float>();
        java.util.ArrayList<Float> starts = new java.util.ArrayList<Float>();
        float y = 0.0f;
        int count = paragraphs.size();
        for (int p = 0; p < count; p++) {
            Paragraph paragraph = paragraphs.getAt(p);
            float factor = alignmentFactor(paragraph);
            String text = paragraph.getText();
            if (text == null) {
                text = "";
            }
            java.util.ArrayList<Font> fonts = new java.util.ArrayList<Font>();
            java.util.ArrayList<app.drawing3.Color2> colors = new java.util.ArrayList<app.drawing3.Color2>();
            int[] formats = layout.charFormats(paragraph, text, fonts, colors);
            String paragraphEnd = p < count - 1 ? "\r" : "";
            float[] indents = indents(paragraph);
            TextLine.Run bullet = text.length() > 0 ? layout.bulletRun(paragraph, fonts.get(formats[0]), colors.get(formats[0])) : null;
            int start = 0;
            do {
                // Where the line's text starts: the first line at marL + indent (after its bullet), the others at marL.
                float lineStart = start > 0 ? indents[0] : bullet == null ? indents[0] + indents[1]
                        : Math.max(indents[0], indents[0] + indents[1] + bullet.width);
                lineStart = Math.max(0.0f, lineStart);
                int end = limited && text.length() > 0 ? layout.breakLine(text, formats, fonts, start, width - lineStart) : text.length();
                int printed = end;
                while (printed > start && text.charAt(printed - 1) == ' ') {
                    printed--;
                }
                String main = text.substring(start, printed);
                String tail = text.substring(printed, end) + (end >= text.length() ? paragraphEnd : "");
                // An empty line has the height of the format it stands in.
                Font first = fonts.get(start < text.length() ? formats[start] : start > 0 ? formats[start - 1] : 0);
                java.util.ArrayList<TextLine.Run> runs = new java.util.ArrayList<TextLine.Run>();
                float x = 0.0f;
                float lineHeight = 0.0f;
                float ascent = 0.0f;
                if (bullet != null && start == 0) {
                    bullet.x = Math.max(0.0f, indents[0] + indents[1]) - lineStart;
                    runs.add(bullet);
                    lineHeight = bullet.height;
                    ascent = bullet.ascent;
                }
                int i = start;
                do {
                    int j = i + 1;
                    while (j < printed && formats[j] == formats[i]) {
                        j++;
                    }
                    Font font = i < printed ? fonts.get(formats[i]) : first;
                    TextLine.Run run = new TextLine.Run(i < printed ? text.substring(i, j) : "", font);
                    run.color = i < printed ? colors.get(formats[i]) : null;
                    run.x = x;
                    run.width = layout.measureText(run.text, font).width;
                    run.height = layout.measureText("", font).height;
                    run.ascent = run.height * font.family.getCellAscent(font.getStyle())
                            / Math.max(1, font.family.getLineSpacing(font.getStyle()));
                    x += run.width;
                    lineHeight = Math.max(lineHeight, run.height);
                    ascent = Math.max(ascent, run.ascent);
                    if (i < printed) {
                        runs.add(run);
                    }
                    i = j;
                } while (i < printed);
                TextLine line = new TextLine(p, new TextLine.Run(main, first), new TextLine.Run(tail, first));
                line.runs = runs.toArray(new TextLine.Run[0]);
                line.width = x;
                line.height = lineHeight;
                line.baseline = ascent;
                line.top = y;
                y += line.height;
                lines.add(line);
                factors.add(factor);
                starts.add(lineStart);
                layout.width = Math.max(layout.width, lineStart + line.width);
                start = end;
            } while (start < text.length());
        }
        layout.height = y;
        layout.lines = lines.toArray(new TextLine[0]);
        // Aligned lines are placed in the layout width, or in the widest line where unlimited.
        float room = limited ? width : layout.width;
        for (int i = 0; i < layout.lines.length; i++) {
            layout.lines[i].left = starts.get(i) + (room - starts.get(i) - layout.lines[i].width) * factors.get(i);
        }
        return layout;
    }

    /**
     * The end of the line that starts at start: after the last whole word that fits width, or,
     * when not even the first word fits, after as many characters as fit (at least one).
     */
    private int breakLine(String text, int[] formats, java.util.ArrayList<Font> fonts, int start, float width) {
        int length = text.length();
        int fitEnd = -1;
        int i = start;
        while (i < length) {
            int wordEnd = i;
            while (wordEnd < length && text.charAt(wordEnd) != ' ') {
                wordEnd++;
            }
            // The spaces after a word stay with it but do not count towards the width.
            if (measureRange(text, formats, fonts, start, wordEnd) > width) {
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
                && measureRange(text, formats, fonts, start, end + 1) <= width) {
            end++;
        }
        while (end < length && text.charAt(end) == ' ') {
            end++;
        }
        return end;
    }
}
