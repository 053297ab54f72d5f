/*
 * Breaks a list of formatted text segments into line-break (type 0), whitespace (type 1) and text
 * (type 2) pieces, measures them, wraps them into lines inside bounds and draws the text pieces.
 * layout changes the shared segments list in place. It splits at newlines, at whitespace runs and,
 * when format is set, at wide characters. It then runs arrangeLines, the chosen alignLine and
 * alignVertically passes, and adjustBaselines, and returns the union of the placed pieces. draw
 * runs layout only while laidOut is false and afterwards reuses the stored positions.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.IntRectangle;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import text.regex.RegexMatch;
import text.regex.match.CompiledPattern;
import text.regex.match.MatchResultAdapter;
import f.g.a.mc.draw.FontManager;
import java.util.ArrayList;

/**
 * Lays out and draws a list of text segments.
 * Segment types: 0 = line break, 1 = whitespace, 2 = text.
 */
public class TextFlow {
    /**
     * Passed to every MathUtil2.measureSegment call made by layout, splitToFit and arrangeLines;
     * layout and draw overwrite it from their argument.
     */
    public boolean vertical = false;
    /**
     * Set by draw before its first layout; while true, arrangeLines ends by passing each finished
     * line to shiftRun.
     */
    public boolean repositioned = false;
    /**
     * Enables shiftRun, which otherwise returns without moving anything; draw also uses it to
     * re-run alignLine for left-aligned text.
     */
    public boolean alignable = false;

    /**
     * Set by layout, or by draw once laid out; measureFontSize, splitToFit and the measuring steps
     * read it, so layout must store it before they run.
     */
    public AbstractGraphicsContext context;

    public Bounds bounds;
    /**
     * Read only as alignment codes by layout and draw; its width and height are not used as
     * dimensions.
     */
    public Size options;
    /**
     * Holds the caller's entries at first; layout inserts and removes entries here, so after
     * layout it holds the split pieces.
     */
    public ArrayList segments;
    public Font font;
    /**
     * When null, resolveFont keeps each segment's font and layout skips the wide-character split.
     */
    public CellTextFormat format;

    /**
     * scaleX and scaleY multiply every measured piece size; lineHeight is the scaled height of
     * "A", the fallback advance for a line that has no measured text height.
     */
    public float scaleX, scaleY, lineHeight;

    /**
     * Set only at the end of a layout that had segments and non-empty bounds; otherwise it stays
     * false, so draw lays out again.
     */
    public boolean laidOut = false;

    public TextFlow(IntRectangle bounds, Size options, NameList segments, Font font, boolean alignable) {
        // Converts the integer rectangle to float Bounds and delegates.
        this(new Bounds(bounds.x, bounds.y, bounds.width, bounds.height), options, segments, font, alignable);
    }

    public TextFlow(Bounds bounds, Size options, NameList segments, Font font, boolean alignable) {
        this.bounds = bounds;
        this.options = options;
        this.segments = new ArrayList();

        // Copies the entries into a new list so that layout's inserts and removals act on this
        // list only.
        for (int i = 0; i < segments.getCount(); i++)
            this.segments.add(segments.getEntry(i));

        this.font = font;

        // Scales default to 1, leaving measured sizes unchanged until a caller sets them.
        scaleX = 1.0f;
        scaleY = 1.0f;

        this.alignable = alignable;
    }

    /**
     * Picks the font for measuring and drawing a piece. When format is set, text with any wide
     * character tries format.getFontName() and other text tries getFontNameAt(0). The candidate
     * replaces the segment font, keeping its size and style, only if the FontManager reports it
     * can display the text. Without format, or when that check fails, segment.font is returned.
     */
    public final Font resolveFont(FormattedText segment) throws Exception {
        String text = segment.getText();
        Font font = segment.font;
        if (this.format != null) {
            if (containsWideChar(text)) {
                // The default painter is cast to FontManager, so a painter of another type throws
                // here.
                if (((FontManager) RenderContextHolder.defaultPainter()).canDisplayText(this.format.getFontName(), font.getStyle(), text)) {
                    font = new Font(this.format.getFontName(), font.getSize(), font.getStyle());
                }
            } else if (((FontManager) RenderContextHolder.defaultPainter()).canDisplayText(this.format.getFontNameAt(0), font.getStyle(), text)) {
                font = new Font(this.format.getFontNameAt(0), font.getSize(), font.getStyle());
            }
        }
        return font;
    }

    /**
     * Stores context and vertical first because every measuring helper reads them, then runs the
     * whole pipeline and returns the extent of the whitespace and text pieces.
     */
    public Bounds layout(AbstractGraphicsContext context, boolean vertical) throws Exception {
        this.context = context;
        this.vertical = vertical;

        // Non-positive bounds give an empty result before anything is measured.
        if (bounds.width <= 0 || bounds.height <= 0)
            return Bounds.empty();

        // Measures "A" in the base font; this scaled height is what the wrapping and vertical
        // passes add for lines that carry no text.
        lineHeight = this.context.delegate.measureText("A", font).y * scaleY;

        if (segments != null && segments.size() > 0) {
            int allowWidth = options.width;
            int allowHeight = options.height;

            FormattedText segment = null;
            String text = "";

            int i, j;
            int start = 0;
            ArrayList matches;
            // split segments at line breaks
            CompiledPattern pattern = new CompiledPattern("\\n", 32);
            for (i = 0; i < segments.size(); ++i) {
                segment = (FormattedText) segments.get(i);
                text = segment.getText();

                // Limit -1 keeps trailing empty strings, so "ab\n" yields ["ab", ""] and a
                // trailing newline still produces a break piece.
                String[] corpus = pattern.pattern.split(text, -1);
                // Text without a newline gives one piece and is left untouched.
                if (corpus.length > 1) {
                    // Pieces are inserted at i, ahead of the original, which moves right; for
                    // "ab\ncd" the list gains "ab", a break and "cd" before the original is
                    // removed.
                    for (j = 0; j < corpus.length; j++) {
                        if (!"".equals(corpus[j])) {
                            segments.add(i, new FormattedText(corpus[j], segment.font, segment.alignment, segment.format, 2));
                            i++;
                        } else if ("".equals(corpus[j])) {
                            // An empty last piece means the text ended with a newline whose break
                            // was already added, so nothing follows it.
                            if (j == corpus.length - 1)
                                break;
                        }

                        // Every piece but the last is followed by a break; an empty middle piece,
                        // as from "\n\n", therefore adds only a break.
                        if (j != corpus.length - 1) {
                            segments.add(i, new FormattedText("", segment.font, segment.alignment, segment.format, 0));
                            i++;
                        }
                    }
                    // i now points at the original segment; removing it and stepping back makes
                    // the loop's ++i move on to the next unsplit segment.
                    segments.remove(i);
                    i--;
                }
            }

            // split segments into text and whitespace runs
            pattern = new CompiledPattern("(\\s){1,}", 32);
            // Break pieces have empty text and find no match, so they pass through unchanged;
            // segments without whitespace also keep their type.
            for (i = 0; i < segments.size(); ++i) {
                segment = (FormattedText) segments.get(i);
                text = segment.getText();
                matches = new ArrayList();
                // Collects every whitespace run left to right, resuming each search at the
                // previous match end.
                for (start = 0, j = text.length(); start < j; ) {
                    MatchResultAdapter matchResultAdapter = new MatchResultAdapter(pattern, text);
                    if (!matchResultAdapter.matcher.find(start))
                        break;
                    matches.add(new RegexMatch(matchResultAdapter, true, text));
                    start = matchResultAdapter.end();
                    // Stops on a zero-length match so the search cannot stay at one position.
                    if (start == matchResultAdapter.start()) break;
                }
                if (matches.size() > 0) {
                    start = 0;
                    for (j = 0; j < matches.size(); j++) {
                        // Text between the previous run and this one becomes a type 2 piece; "ab
                        // cd" gives "ab", "  " as type 1, and "cd".
                        if (((RegexMatch) matches.get(j)).start() > start) {
                            text = segment.getText().substring(start, ((RegexMatch) matches.get(j)).start() - start + start);
                            segments.add(i, new FormattedText(text, segment.font, segment.alignment, segment.format, 2));
                            i++;
                        }
                        segments.add(i, new FormattedText(((RegexMatch) matches.get(j)).group(), segment.font, segment.alignment, segment.format, 1));
                        i++;
                        start = ((RegexMatch) matches.get(j)).start() + ((RegexMatch) matches.get(j)).group().length();
                        // After the last run, any remaining characters form the final text piece;
                        // text ending in whitespace adds none.
                        if (j == matches.size() - 1 && start <= segment.getText().length() - 1) {
                            text = segment.getText().substring(start, segment.getText().length() - start + start);
                            segments.add(i, new FormattedText(text, segment.font, segment.alignment, segment.format, 2));
                            i++;
                        }
                    }
                    segments.remove(i);
                    i--;
                }
            }

            // split text runs at wide (CJK) characters
            if (this.format != null) {
                for (i = 0; i < segments.size(); ++i) {
                    segment = (FormattedText) segments.get(i);
                    // Only non-empty text pieces are examined; whitespace and breaks stay whole.
                    if (segment.type == 2 && segment.getText() != null && segment.getText().length() > 0) {
                        boolean removed = false;
                        text = "";
                        for (j = 0; j < segment.getText().length(); ++j) {
                            char c = segment.getText().charAt(j);
                            boolean added = false;
                            // A wide character ends the ordinary run collected so far, which is
                            // inserted as its own piece.
                            if (text.length() > 0 && isWideChar(c)) {
                                added = true;
                                segments.add(i++, new FormattedText(text, segment.font, segment.alignment, segment.format, 2));
                                text = Character.toString(c);
                            }
                            // Consecutive wide characters are gathered into one piece, so "abc中文d"
                            // becomes "abc", "中文" and "d".
                            if (isWideChar(c)) {

                                String wide = Character.toString(c);
                                ++j;

                                while (j < segment.getText().length()) {
                                    c = segment.getText().charAt(j);
                                    if (isWideChar(c))
                                        wide = wide + c;
                                    else {
                                        // Stepping back one lets the for-loop's ++j revisit the
                                        // ordinary character that ended the wide run.
                                        --j;
                                        break;
                                    }
                                    ++j;
                                }
                                added = true;
                                segments.add(i++, new FormattedText(wide, segment.font, segment.alignment, segment.format, 2));
                                text = "";
                            }
                            // Any insertion marks the original for removal; other characters build
                            // up the next ordinary run.
                            if (added)
                                removed = true;
                            else
                                text = text + c;
                        }
                        // The trailing run is inserted only when it is shorter than the whole
                        // text, so text with no wide character stays as the original segment.
                        if (text.length() > 0 && text.length() < segment.getText().length()) {
                            segments.add(i++, new FormattedText(text, segment.font, segment.alignment, segment.format, 2));
                            removed = true;
                        }
                        if (removed) {
                            segments.remove(i);
                            i--;
                        }
                    }
                }
            }

            // Each piece gets its size in owner. Breaks measure "A" in their own font so they
            // carry a line height; other pieces measure their text in the resolved font. Both axes
            // are then scaled.
            for (j = 0; j < segments.size(); j++) {
                segment = (FormattedText) segments.get(j);
                if (segment.type == 0)
                    segment.owner = MathUtil2.measureSegment(this.context, vertical, "A", segment.font);
                else
                    segment.owner = MathUtil2.measureSegment(this.context, vertical, segment.getText(), resolveFont(segment));

                segment.owner.x *= scaleX;
                segment.owner.y *= scaleY;
            }

            // options.height: 0 = top, 2 = bottom, otherwise centred;
            // options.width: 0 = left, 1 = centred, otherwise right
            if (options.height == 0) {
                if (options.width == 0) {
                    arrangeLines(segments);
                } else if (options.width == 1) {
                    arrangeLines(segments);
                    alignLine(segments, bounds, true);
                } else {
                    arrangeLines(segments);
                    alignLine(segments, bounds, false);
                }
            } else if (options.height == 2) {
                if (options.width == 0) {
                    arrangeLines(segments);
                    alignVertically(segments, false);
                } else if (options.width == 1) {
                    arrangeLines(segments);
                    alignLine(segments, bounds, true);
                    alignVertically(segments, false);
                } else {
                    arrangeLines(segments);
                    alignLine(segments, bounds, false);
                    alignVertically(segments, false);
                }
            } else {
                if (options.width == 0) {
                    arrangeLines(segments);
                    alignVertically(segments, true);
                } else if (options.width == 1) {
                    arrangeLines(segments);
                    alignLine(segments, bounds, true);
                    alignVertically(segments, true);
                } else {
                    arrangeLines(segments);
                    alignLine(segments, bounds, false);
                    alignVertically(segments, true);
                }
            }

            // Moves shorter text pieces vertically against the tallest text piece on their line.
            adjustBaselines(segments);

            // Union of the whitespace and text pieces; breaks are left out because their bounds
            // span the full width.
            float minx = 0.0f, miny = 0.0f, maxx = 0.0f, maxy = 0.0f;
            boolean first = true;
            for (i = 0; i < segments.size(); i++) {
                FormattedText segment1 = (FormattedText) segments.get(i);
                if (segment1.type == 2 || segment1.type == 1) {
                    if (first) {
                        minx = segment1.bounds.x;
                        miny = segment1.bounds.y;
                        maxx = segment1.bounds.right();
                        maxy = segment1.bounds.bottom();

                        first = false;
                    } else {
                        if (segment1.bounds.x < minx)
                            minx = segment1.bounds.x;
                        if (segment1.bounds.y < miny)
                            miny = segment1.bounds.y;
                        if (segment1.bounds.right() > maxx)
                            maxx = segment1.bounds.right();
                        if (segment1.bounds.bottom() > maxy)
                            maxy = segment1.bounds.bottom();
                    }
                }
            }

            laidOut = true;

            // With no whitespace or text piece all four values stay 0, giving a zero rectangle at
            // the origin.
            int minNumWidth = MathUtil2.toCeilInt(maxx - minx);
            int minNumHeight = MathUtil2.toCeilInt(maxy - miny);

            return new Bounds(minx, miny, minNumWidth, minNumHeight);
        } else {
            // An empty segment list also yields an empty result and leaves laidOut false.
            return Bounds.empty();
        }
    }

    /**
     * Rewrites the x positions of one line when alignable is set. Trailing pieces that are not
     * text are skipped and keep their x. The rest, from endIndex back to startIndex, are laid edge
     * to edge from bounds.x, so the last text piece lands at the left edge and each earlier piece
     * to its right.
     */
    public final void shiftRun(ArrayList segments, int startIndex, int endIndex) {
        if (alignable) {
            float offset = bounds.x;

            while (endIndex >= startIndex && endIndex >= 0 && ((FormattedText) segments.get(endIndex)).type != 2) {
                endIndex--;
            }
            while (endIndex >= startIndex && endIndex >= 0) {
                FormattedText segment = (FormattedText) segments.get(endIndex);

                segment.bounds.x = offset;
                offset += segment.bounds.width;

                endIndex--;
            }
        }
    }

    /**
     * Shifts each line right by its free space, halved when center is true. A line is a run of
     * pieces whose y does not increase, and breaks neither start lines nor add width. Trailing
     * whitespace is left out of the width. With bounds.width 100 and a line of "ab" 30, a space 10
     * and "cd" 20, the width is 60, so a centred line moves by 20 and a right-aligned one by 40.
     */
    public final void alignLine(ArrayList segments, Bounds bounds, boolean center) {
        int startLine = 0;
        // Starting at Float.MAX_VALUE means the first piece never counts as a line change.
        float y = Float.MAX_VALUE;
        float length = 0, size2 = 0;

        for (int i = 0; i < segments.size(); i++) {
            FormattedText segment = (FormattedText) segments.get(i);
            if (segment.type == 0)
                continue;

            if (segment.bounds.y > y) {
                // trailing whitespace of the line does not count
                for (int j = i - 1; j > startLine; j--) {
                    FormattedText seg2 = (FormattedText) segments.get(j);
                    if (seg2.type == 2)
                        break;
                    if (seg2.type == 1)
                        length -= seg2.owner.x;
                }
                size2 = (center ? (bounds.width - length) / 2.0F : bounds.width - length);

                // Every index of the finished line shifts, including break pieces inside it.
                for (int j = startLine; j < i; j++)
                    ((FormattedText) segments.get(j)).bounds.x += size2;

                startLine = i;
                length = 0;
            }
            length += segment.owner.x;
            y = segment.bounds.y;
        }
        // The last line has no following piece to close it, so it is measured and shifted here.
        for (int i = segments.size() - 1; i > startLine; i--) {
            FormattedText segment = (FormattedText) segments.get(i);
            if (segment.type == 2)
                break;
            if (segment.type == 1)
                length -= segment.owner.x;
        }
        size2 = (center ? (bounds.width - length) / 2.0F : bounds.width - length);
        for (int i = startLine; i < segments.size(); i++)
            ((FormattedText) segments.get(i)).bounds.x += size2;
    }

    public final void alignVertically(ArrayList segments, boolean center) {
        float max = -Float.MAX_VALUE;
        float lastY = -Float.MAX_VALUE;
        float height = 0;

        int i = segments.size() - 1;
        while (i >= 0) {
            FormattedText segment = (FormattedText) segments.get(i);

            if (segment.type == 0) {
                if (i < segments.size() - 1) {
                    // When the piece after this break is text, the break closes that line with its
                    // tallest height; otherwise it counts an empty line of lineHeight.
                    height += (((FormattedText) segments.get(i + 1)).type != 2 ? lineHeight : max);
                }
                max = -Float.MAX_VALUE;
                lastY = -Float.MAX_VALUE;
            } else if (segment.type == 2) {
                // Walking backward, a smaller y means an earlier wrapped line, so the height of
                // the line just finished is added.
                if (segment.bounds.y < lastY) {
                    height = height + max;
                    max = -Float.MAX_VALUE;
                }
                lastY = segment.bounds.y;
                max = (segment.owner.y > max ? segment.owner.y : max);
            }
            i--;
        }
        // Adds the topmost line, which no break precedes.
        if (max != -Float.MAX_VALUE)
            height += max;

        float y = 0.0F;
        if (center) {
            FormattedText first = (FormattedText) segments.get(0);
            FormattedText last = (FormattedText) segments.get(segments.size() - 1);
            y = (bounds.height - height) / 2.0F;
        } else {
            // When the text is taller than bounds this is negative and moves the pieces up.
            y = bounds.height - height;
        }
        i = segments.size();
        while (--i >= 0) {
            FormattedText segment = (FormattedText) segments.get(i);
            segment.bounds.y += y;
        }
    }

    /**
     * Splits str at the longest prefix whose measured width is not above width, measuring growing
     * prefixes one character at a time. For "hello", where "hel" fits and "hell" does not, the
     * result is ["hel", "lo"]. If even the first character is too wide the head is "". Strings of
     * zero or one character return without measuring, and when the whole string fits both entries
     * stay null.
     */
    public final String[] splitToFit(String str, float width, Font font) throws Exception {
        if (str == null || str.length() < 1)
            return new String[]{"", ""};
        if (str.length() == 1)
            return new String[]{str, ""};

        String[] ret = new String[2];

        for (int i = 1; i <= str.length(); i++) {
            String sub = str.substring(0, i + 0);
            Vector2F size = MathUtil2.measureSegment(this.context, this.vertical, sub, font);
            if (size.x > width) {
                ret[0] = str.substring(0, i - 1 + 0);
                ret[1] = str.substring(i - 1);
                break;
            }
        }
        return ret;
    }

    /**
     * Paints the text pieces. The first call zeroes every piece's origin, sets repositioned and
     * lays out; later calls only take the new context. Each text piece is drawn with its resolved
     * font at its laid-out position, either directly or, when its format is not clear, with case,
     * size and vertical offset changes.
     */
    public void draw(AbstractGraphicsContext context, boolean vertical) throws Exception {
        this.vertical = vertical;
        if (!laidOut)
        for (FormattedText segment : (ArrayList<FormattedText>) segments) {
            segment.bounds.x = 0;
            segment.bounds.y = 0;
        }
        Bounds bounds = this.bounds;
        if (!laidOut) {
            repositioned = true;
            // The returned extent, not this.bounds, is what the left-alignment pass below aligns
            // against.
            bounds = layout(context, vertical);
            // For alignable text a left alignment setting ends up right-aligned against the extent
            // layout returned. A later draw keeps the aligned positions.
            if (alignable && options.width == 0)
                alignLine(segments, bounds, false);
        } else {
            this.context = context;
        }

        // design units per em of the font metrics
        float emHeight = 2048;
        for (FormattedText segment : (ArrayList<FormattedText>) segments) {
            if (segment.type == 2) {
                Font font = resolveFont(segment);

                float fontSize = measureFontSize(font);
                // Ascent is in design units, so scaling by fontSize over emHeight converts it;
                // with an ascent of 1024 and fontSize 20 this gives 10.
                float baseline = font.family.getAscent(font.getStyle()) * fontSize / emHeight;
                float descent = font.family.getDescent(font.getStyle()) * fontSize;
                float height = font.family.getLineHeight(font.getStyle()) * fontSize;
                // height is design units times size, hence the division by emHeight; half the gap
                // between that line height and fontSize is taken off the piece top before the
                // ascent is added.
                baseline = segment.bounds.y - (height / emHeight - fontSize) / 2.0F + baseline;

                RenderFlags flags = new RenderFlags(RenderFlags.createDefault());

                // Clear formats draw the text unchanged at the piece origin, with the brush built
                // from segment.alignment.
                if (segment.format.isClear()) {
                    this.context.drawTextAtStyled(segment.getText(), font, new SolidBrush(segment.alignment),
                            segment.bounds.origin(), flags);
                } else {
                    String text = segment.getText();

                    if (segment.format.flagF || segment.format.flagG)
                        text = text.toUpperCase();

                    // Size starts from the segment's own font, not the resolved one: 10 becomes 12
                    // with flagB, or 7 with flagC or flagD.
                    float scale = segment.font.getSize();
                    if (segment.format.flagB)
                        scale *= 1.2F;
                    else if (segment.format.flagC || segment.format.flagD)
                        scale *= 0.7F;

                    // Keeps the resolved font's name with the adjusted size and the segment's
                    // style.
                    font = new Font(font.name, scale, segment.font.getStyle());
                    float top = segment.bounds.origin().y;
                    float left = segment.bounds.origin().x;
                    // A non-zero effectiveValue acts as a percentage of the unscaled fontSize;
                    // with fontSize 20 and a value of 30, top moves 6 above baseline minus the
                    // scaled ascent.
                    if (segment.format.effectiveValue() != 0.0) {
                        float size = measureFontSize(font);
                        descent = font.family.getDescent(font.getStyle()) * size;
                        float ascender = size * font.family.getAscent(font.getStyle());
                        ascender /= emHeight;
                        height = font.family.getLineHeight(font.getStyle()) * size;
                        top = baseline - ascender - (float) (segment.format.effectiveValue() / 100.0 * fontSize);
                    }
                    this.context.drawTextRun(text, font, new SolidBrush(segment.alignment), left, top, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, flags);
                }
            }
        }
    }

    /**
     * Rounds the measured font height up to a whole number, so 13.2 becomes 14; adjustBaselines
     * and draw scale design units by this value.
     */
    public final float measureFontSize(Font font) {
        float ret = (int) Math.ceil(this.context.delegate.measureHeight(font));
        return ret;
    }

    /**
     * Tests three inclusive char ranges on UTF-16 code units, so a character outside the Basic
     * Multilingual Plane arrives as two surrogates, both outside these ranges.
     */
    public static boolean isWideChar(char ch) {
        if (ch >= 11904 && ch <= 40959)
            return true;
        if (ch >= 63744 && ch <= 64255)
            return true;
        if (ch >= 65280 && ch <= 65519)
            return true;
        return false;
    }

    /**
     * Returns true at the first wide char; an empty string returns false, and text must not be
     * null.
     */
    public static boolean containsWideChar(String text) {
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (isWideChar(ch))
                return true;
        }
        return false;
    }

    /**
     * Wraps the pieces into lines inside bounds, giving each placed piece bounds from its owner
     * size. A cursor moves right along the current line. lineH tracks the tallest text piece on
     * it, and -Float.MAX_VALUE marks a line with none, so advances fall back to lineHeight or the
     * break's own height. Text too wide to fit is split into a head inserted at i and a tail kept
     * in the original piece, which the loop's ++i then visits.
     */
    public final void arrangeLines(ArrayList segments) throws Exception {
        FloatPoint cursor = bounds.origin();
        float lineH = -Float.MAX_VALUE;
        for (int i = 0; i < segments.size(); i++) {
            FormattedText segment = (FormattedText) segments.get(i);
            // Recomputed per piece; it is zero once the cursor sits at the right edge.
            float remainingWidth = bounds.right() - cursor.x;

            switch (segment.type) {
                case 0:
                    // A break spans the full line at the cursor's y, with its own measured height.
                    segment.bounds = new Bounds(bounds.x, cursor.y, bounds.width, segment.owner.y);
                    cursor.x = bounds.origin().x;
                    FormattedText previous = null;
                    if (i > 0)
                        previous = (FormattedText) segments.get(i - 1);
                    else
                        previous = null;
                    // The line advances normally when it is empty, when the break is the first
                    // piece, or when the piece before it is not whitespace.
                    if (remainingWidth == bounds.right() - bounds.x || previous == null || previous.type != 1) {
                        cursor.y += (lineH == -Float.MAX_VALUE ? segment.owner.y : lineH);
                    } else {
                        // look back over the whitespace for the text that ended the line
                        int k = i - 1;
                        // Text reached first advances the line; a piece at the left edge reached
                        // first ends the walk with y unchanged.
                        do {
                            FormattedText prev2 = null;
                            boolean passed = false;
                            if (i > 0) {
                                prev2 = (FormattedText) segments.get(k);
                                if (prev2.type == 2)
                                    passed = true;
                                else if (prev2.bounds.x == bounds.x)
                                    passed = false;
                                else {
                                    k--;
                                    continue;
                                }
                            }

                            if (passed) {
                                cursor.y = cursor.y + (lineH == -Float.MAX_VALUE ? segment.owner.y : lineH);
                                break;
                            }

                            break;
                        } while (true);
                    }
                    // Any break ends the line, so tracking of the tallest height restarts.
                    lineH = -Float.MAX_VALUE;
                    break;
                case 1:
                    // Whitespace never moves to the next line: if it does not fit it is clipped to
                    // the remaining width and closes the current line.
                    if (segment.owner.x <= remainingWidth) {
                        segment.bounds.setOrigin(cursor);
                        segment.bounds.setSize(segment.owner);
                        cursor.x = cursor.x + segment.owner.x;
                    } else if (remainingWidth != 0.0F) {
                        segment.owner.x = remainingWidth;
                        segment.bounds.setOrigin(cursor);
                        segment.bounds.setSize(segment.owner);
                        cursor.x = bounds.x;
                        cursor.y += (lineH == -Float.MAX_VALUE ? lineHeight : lineH);
                        lineH = -Float.MAX_VALUE;
                    } else {
                        // Zero remaining width, as after the exact-fit text branches that advance
                        // y but leave x at the right edge, gives a zero-width piece and only
                        // resets x.
                        segment.owner.x = remainingWidth;
                        segment.bounds.setOrigin(cursor);
                        segment.bounds.setSize(segment.owner);
                        cursor.x = bounds.x;
                        lineH = -Float.MAX_VALUE;
                    }
                    break;
                case 2:
                    FormattedText previous2 = null;
                    if (i > 0)
                        previous2 = (FormattedText) segments.get(i - 1);
                    else
                        previous2 = null;
                    FormattedText next = null;
                    if (i + 1 < segments.size())
                        next = (FormattedText) segments.get(i + 1);
                    else
                        next = null;
                    String[] split;

                    // After whitespace, this piece and the text pieces directly after it, such as
                    // wide-character splits, are treated as one group when deciding where to wrap.
                    if (previous2 != null && previous2.type == 1) {
                        float newLineLength = 0;
                        int end = i + 1;
                        newLineLength += segment.owner.x;

                        if (segment.owner.x <= remainingWidth) {
                            // collect the text segments that follow without a break
                            while (end < segments.size() && next.type == 2) {
                                next = (FormattedText) segments.get(end);
                                if (next.type != 2)
                                    break;
                                newLineLength += next.owner.x;
                                if (newLineLength > remainingWidth)
                                    break;
                                end++;
                            }
                            // The whole group fits, so it is placed and i is left on its last
                            // piece.
                            if (newLineLength < remainingWidth) {
                                while (i < end) {
                                    FormattedText sub = (FormattedText) segments.get(i);
                                    sub.bounds.setOrigin(cursor);
                                    sub.bounds.setSize(sub.owner);
                                    lineH = (lineH < sub.owner.y ? sub.owner.y : lineH);
                                    cursor.x = cursor.x + sub.owner.x;
                                    i++;
                                }
                                i--;
                            } else if (newLineLength == remainingWidth) {

                                while (i < end) {
                                    FormattedText sub = (FormattedText) segments.get(i);
                                    sub.bounds.setOrigin(cursor);
                                    sub.bounds.setSize(sub.owner);
                                    lineH = (lineH < sub.owner.y ? sub.owner.y : lineH);
                                    cursor.x = cursor.x + sub.owner.x;
                                    i++;
                                }
                                next = (FormattedText) segments.get(i - 1);
                                i--;
                                cursor.y += next.owner.y;
                                lineH = -Float.MAX_VALUE;
                            } else if (cursor.x == bounds.x) {
                                while (i < end) {
                                    FormattedText sub = (FormattedText) segments.get(i);
                                    remainingWidth -= sub.owner.x;
                                    if (remainingWidth < 0.0F) {
                                        // Once something is on the line, the overflowing piece
                                        // waits for the next line: after the wrap, i-- below makes
                                        // the loop revisit it.
                                        if (cursor.x != bounds.x) {
                                            cursor.x = bounds.x;
                                            cursor.y += (lineH == -Float.MAX_VALUE ? lineHeight : lineH);
                                            lineH = -Float.MAX_VALUE;
                                            break;
                                        }
                                        Font font = resolveFont(sub);
                                        // Splits at the full bounds width; the head goes in front
                                        // of sub, and the tail stays in sub, remeasured, to start
                                        // the next line.
                                        split = splitToFit(sub.getText(), bounds.width, font);
                                        FormattedText first = new FormattedText(split[0], font, sub.alignment, segment.format, 2);
                                        Vector2F sz = new Vector2F(remainingWidth, sub.owner.y);

                                        Bounds b = new Bounds(cursor, sz);
                                        first.bounds = b;
                                        first.owner = b.size();

                                        segments.add(i, first);
                                        sub.text = split[1];
                                        sub.owner = MathUtil2.measureSegment(context, vertical, sub.getText(), font);
                                        lineH = (lineH < sub.owner.y) ? sub.owner.y : lineH;
                                        cursor.x = bounds.x;
                                        cursor.y += (lineH == -Float.MAX_VALUE ? lineHeight : lineH);
                                        lineH = -Float.MAX_VALUE;
                                    }
                                    sub.bounds.setOrigin(cursor);
                                    sub.bounds.setSize(sub.owner);
                                    lineH = (lineH < sub.owner.y ? sub.owner.y : lineH);
                                    cursor.x = cursor.x + sub.owner.x;
                                    i++;
                                }
                                i--;
                                break;
                            } else {
                                // The group does not fit after content already on the line, so it
                                // wraps and i-- retries this piece at the start of the next line.
                                cursor.x = bounds.x;
                                cursor.y = cursor.y + (lineH == -Float.MAX_VALUE ? lineHeight : lineH);
                                i--;
                                lineH = -Float.MAX_VALUE;
                                break;
                            }

                        } else {
                            // The piece alone is wider than the remaining width, so it moves to a
                            // fresh line first, whose height starts at this piece's height.
                            cursor.x = bounds.x;
                            cursor.y += (lineH == -Float.MAX_VALUE ? lineHeight : lineH);
                            lineH = segment.owner.y;
                            float lineW = bounds.right() - cursor.x;
                            if (segment.owner.x < lineW) {
                                segment.bounds.setOrigin(cursor);
                                segment.bounds.setSize(segment.owner);
                                cursor.x = cursor.x + segment.owner.x;
                            } else if (segment.owner.x == lineW) {
                                segment.bounds.setOrigin(cursor);
                                segment.bounds.setSize(segment.owner);
                                cursor.x = bounds.x;
                                cursor.y += (lineH == -Float.MAX_VALUE ? lineHeight : lineH);
                                lineH = -Float.MAX_VALUE;
                            } else {
                                Font font = resolveFont(segment);
                                split = splitToFit(segment.getText(), lineW, font);
                                // x was just reset, so this catches a split with an empty side,
                                // from a single character or a first character wider than the
                                // line: the line advances and the piece keeps its old bounds.
                                if (cursor.x == bounds.x && split.length == 2 && ("".equals(split[0]) || "".equals(split[1]))) {
                                    cursor.x = bounds.x;
                                    cursor.y += (lineH == -Float.MAX_VALUE ? lineHeight : lineH);
                                } else if ("".equals(split[0])) {
                                    i--;
                                    lineH = (lineH < segment.owner.y) ? segment.owner.y : lineH;
                                    break;
                                } else {
                                    // The head takes the full line width; the tail is remeasured
                                    // and visited next by the loop.
                                    FormattedText first = new FormattedText(split[0], font, segment.alignment, segment.format, 2);
                                    Vector2F sz = new Vector2F(lineW, segment.owner.y);
                                    first.owner = (first.bounds = new Bounds(cursor, sz)).size();
                                    segments.add(i, first);
                                    segment.text = split[1];
                                    segment.owner = MathUtil2.measureSegment(context, vertical, segment.getText(), font);
                                    lineH = (lineH < segment.owner.y) ? segment.owner.y : lineH;
                                    cursor.x = bounds.x;
                                    cursor.y += (lineH == -Float.MAX_VALUE ? lineHeight : lineH);
                                }
                                lineH = -Float.MAX_VALUE;
                            }
                        }
                    } else if (segment.owner.x < remainingWidth) {
                        segment.bounds.setOrigin(cursor);
                        segment.bounds.setSize(segment.owner);
                        lineH = (lineH < segment.owner.y ? segment.owner.y : lineH);
                        cursor.x = cursor.x + segment.owner.x;
                    } else if (segment.owner.x == remainingWidth) {
                        segment.bounds.setOrigin(cursor);
                        segment.bounds.setSize(segment.owner);
                        lineH = (lineH < segment.owner.y ? segment.owner.y : lineH);
                        cursor.x = cursor.x + segment.owner.x;
                        cursor.y += (lineH == -Float.MAX_VALUE ? lineHeight : lineH);

                        // A break after an exact fit gets zero-width bounds on the new line and is
                        // skipped with i++, so it does not advance y a second time.
                        if (next != null && next.type == 0) {
                            next.bounds = new Bounds(bounds.x, cursor.y, 0, lineHeight);
                            cursor.x = bounds.x;
                            i++;
                        }
                        lineH = -Float.MAX_VALUE;
                    } else {
                        // Overflow without preceding whitespace splits at the remaining width.
                        // With 50 left and "abcdefgh" at 10 per character, "abcdef" measures 60,
                        // so the head "abcde" is placed 50 wide and the tail "fgh" moves to the
                        // next line.
                        String[] split2 = splitToFit(segment.getText(), remainingWidth, resolveFont(segment));
                        if (cursor.x == bounds.x && split2.length == 2 && ("".equals(split2[0]) || "".equals(split2[1]))) {
                            cursor.x = bounds.x;
                            cursor.y += (lineH == -Float.MAX_VALUE ? lineHeight : lineH);
                        } else if ("".equals(split2[0])) {
                            // Nothing fits after content already on the line, so i-- retries the
                            // whole piece after the wrap below.
                            i--;
                            lineH = (lineH < segment.owner.y) ? segment.owner.y : lineH;
                            cursor.x = bounds.x;
                            cursor.y += (lineH == -Float.MAX_VALUE ? lineHeight : lineH);
                        } else {
                            FormattedText first = new FormattedText(split2[0], segment.font, segment.alignment, segment.format, 2);
                            Vector2F sz = new Vector2F(remainingWidth, segment.owner.y);
                            first.owner = (first.bounds = new Bounds(cursor, sz)).size();
                            segments.add(i, first);
                            segment.text = split2[1];
                            segment.owner = MathUtil2.measureSegment(context, vertical, segment.getText(), resolveFont(segment));
                            lineH = (lineH < segment.owner.y) ? segment.owner.y : lineH;
                            cursor.x = bounds.x;
                            cursor.y += (lineH == -Float.MAX_VALUE ? lineHeight : lineH);
                        }
                        lineH = -Float.MAX_VALUE;
                    }
                    break;
            }
        }
        // Splits the placed pieces into lines, at y increases and at breaks, and hands each to
        // shiftRun; breaks themselves belong to no run.
        if (repositioned) {
            int startLine = 0;
            float y = Float.MAX_VALUE;
            for (int i = 0; i < segments.size(); i++) {
                FormattedText segment = (FormattedText) segments.get(i);
                if (segment.type != 0) {
                    if (segment.bounds.y > y) {
                        int endLine = i - 1;
                        if (endLine >= startLine)
                            shiftRun(segments, startLine, endLine);
                        startLine = i;
                    }
                } else {
                    int endLine = i - 1;
                    if (endLine >= startLine)
                        shiftRun(segments, startLine, endLine);
                    startLine = i + 1;
                }
                y = segment.bounds.y;
            }
            shiftRun(segments, startLine, segments.size() - 1);
        }
    }

    /**
     * Handles each line whose text pieces differ in height, using metrics from the tallest piece's
     * font. Every text piece more than one unit shorter than the tallest moves by (baseline - its
     * ascent - textHeight) * scaleY. Lines are found as in alignLine, by y increasing between text
     * pieces, and the last line is handled after the loop.
     */
    public final void adjustBaselines(ArrayList segments) throws  Exception{
        int startIndex = 0;
        float minValue = Float.MAX_VALUE;
        float maxValue = -Float.MAX_VALUE;
        float lastY = Float.MAX_VALUE;
        // design units per em of the font metrics
        float emHeight = 2048;
        FormattedText maxSegment = null;
       for (int i = 0; i < segments.size(); i++) {
            FormattedText segment = (FormattedText) segments.get(i);
            if (segment.type != 2)
                continue;
            if (segment.bounds.y > lastY) {
                // Equal heights need no shift; the tallest piece's metrics are scaled from design
                // units by the rounded font size over emHeight.
                if (minValue != maxValue) {
                    Font font = resolveFont(maxSegment);
                    float baseline = measureFontSize(font) * font.family.getAscent(font.getStyle()) / emHeight;
                    float descent = measureFontSize(font) * font.family.getDescent(font.getStyle()) / emHeight;
                    float height = measureFontSize(font) * font.family.getLineHeight(font.getStyle()) / emHeight;
                    float textHeight = height - baseline - descent;
                    for (int j = startIndex; j < i; j++) {
                        FormattedText segment2 = (FormattedText) segments.get(j);
                        if (segment2.type != 2)
                            continue;
                        // The one-unit tolerance leaves pieces nearly as tall as the tallest in
                        // place.
                        if (segment2.bounds.height + 1.0f < maxValue) {

                            Font font2 = resolveFont(segment2);
                            float size2 = measureFontSize(font2);
                            float otherDescent = size2 * font2.family.getDescent(font2.getStyle()) / emHeight;
                            float otherAscent = size2 * font2.family.getAscent(font2.getStyle()) / emHeight;
                            float otherHeight = size2 * font2.family.getLineHeight(font2.getStyle()) / emHeight;
                            segment2.bounds.y = segment2.bounds.y + (baseline - otherAscent - textHeight) * scaleY;
                        }
                    }
                }
                // The new line starts at this text piece; both extremes reset, and maxSegment is
                // replaced as soon as this piece is compared.
                startIndex = i;
                minValue = Float.MAX_VALUE;
                maxValue = -Float.MAX_VALUE;
            }

            lastY = segment.bounds.y;
            minValue = (segment.owner.y < minValue) ? segment.owner.y : minValue;

            if (segment.owner.y > maxValue) {
                maxValue = segment.owner.y;
                maxSegment = segment;
            }
        }

        // Returns when no text piece exists or the last line's text pieces all have one height.
        if (minValue == maxValue || minValue == Float.MAX_VALUE || maxValue == -Float.MAX_VALUE || maxSegment == null)
            return;
        Font font = resolveFont(maxSegment);
        float fontSize = measureFontSize(font);
        float baseline = font.family.getAscent(font.getStyle()) * fontSize / emHeight;
        float descent = font.family.getDescent(font.getStyle()) * fontSize / emHeight;
        float height = fontSize * font.family.getLineHeight(font.getStyle()) / emHeight;
        float textHeight = height - baseline - descent;
        for (int j = startIndex; j < segments.size(); j++) {
            FormattedText segment2 = (FormattedText) segments.get(j);
            if (segment2.type != 2)
                continue;
            if (segment2.bounds.height + 1.0f < maxValue) {
                Font font2 = resolveFont(segment2);
                float size2 = measureFontSize(font2);
                float otherDescent = size2 * font2.family.getDescent(font2.getStyle()) / emHeight;
                float otherAscent = size2 * font2.family.getAscent(font2.getStyle()) / emHeight;
                float otherHeight = size2 * font2.family.getLineHeight(font2.getStyle()) / emHeight;
                segment2.bounds.y = segment2.bounds.y + (baseline - otherAscent - textHeight) * scaleY;
            }
        }
    }
}
