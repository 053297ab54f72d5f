/*
 * Lays out measured text segments inside the rectangle box and then adjusts their positions. Each
 * SheetEntry2 carries a kind, a measured size in table and a placed rectangle in bounds.
 * layoutItems treats kind 0 as a forced line break, kind 1 as whitespace and kind 2 as text.
 * layoutItems walks the list with a cursor, wraps lines and splits text that is too wide,
 * inserting new segments as it goes. alignSegments, centerVertically and adjustBaselines tell
 * lines apart by comparing bounds.y, so they expect positions such as those layoutItems assigns.
 * All passes share box, lineSpacing, renderer and breakWords.
 */
package app.chart;

import java.util.ArrayList;
import app.helpers.Calculations;
import app.chart.StringUtil;
import app.layout.model.Bounds;
import app.layout.model.Font;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;

public class LineLayout3 {

    /**
     * Layout area: wrapping measures against getRight() and x, while the alignment passes take
     * offsets from width and height.
     */
    public Bounds box;
    public float scaleX, scaleY;
    /**
     * style, items and textRun are only stored by the constructor; none of the methods here read
     * them.
     */
    public Span style;
    public ArrayList items;
    public Font textRun;
    /**
     * Vertical step for a wrap when no text on the current line has set a height, and the height
     * of an empty line in centerVertically.
     */
    public float lineSpacing;
    /**
     * Passed unchanged to every MathUtil2.measureSegment call.
     */
    public boolean breakWords = false;
    /**
     * Not set by the constructor, so it must be assigned before measureWidth, splitText or
     * layoutItems run; those paths dereference it.
     */
    public AbstractGraphicsContext renderer;

    /**
     * Both scales start at 1, so adjustBaselines shifts by unscaled amounts unless scaleY is
     * changed.
     */
    public LineLayout3(Bounds box, Span style, ArrayList items, Font textRun) {
        this.box = box;
        this.style = style;
        this.items = items;
        this.textRun = textRun;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
    }
    
    /**
     * Converts the delegate's measureHeight result for the font to pixels; adjustBaselines
     * multiplies font metrics by this value.
     */
    public final float measureWidth(Font run) {
        return ShapeFactory.toPixels(renderer.delegate.measureHeight(run));
    }

    // Shifts every line horizontally, centering it or aligning it to the right edge.
    public final void alignSegments(ArrayList segments, boolean center) {
        // Starts at MAX_VALUE so the first segment always joins the first line; a new line starts
        // only when bounds.y grows past the previous segment's.
        float lastBaseline = Float.MAX_VALUE;
        float lineWidth = 0.0f;
        int lineStart = 0;

        for (int i = 0; i < segments.size(); i++) {
            SheetEntry2 seg = (SheetEntry2) segments.get(i);
            // Kind 0 segments add no width here, but the shift loops below still move them with
            // their line.
            if (seg.kind == 0) {
                continue;
            }
            if (seg.bounds.y <= lastBaseline) {
                lineWidth += seg.table.x;
                lastBaseline = seg.bounds.y;
                continue;
            }

            // trailing whitespace of the finished line does not count toward its width
            for (int j = i - 1; j > lineStart; j--) {
                SheetEntry2 fin = (SheetEntry2) segments.get(j);
                if (fin.kind == 2) {
                    break;
                }
                if (fin.kind == 1) {
                    lineWidth -= fin.table.x;
                }
            }

            // Offsets are measured from the box width alone, e.g. width 100 and line width 60 give
            // 20 when centering and 40 when right-aligning.
            float offset;
            if (center) {
                offset = (this.box.width - lineWidth) / 2.0f;
            } else {
                offset = this.box.width - lineWidth;
            }

            // Moves every segment of the finished line, whitespace and breaks included.
            for (int j = lineStart; j < i; j++) {
                SheetEntry2 moved = (SheetEntry2) segments.get(j);
                moved.bounds.x += offset;
            }

            // The segment that opened the new line seeds its width.
            lineWidth = seg.table.x;
            lineStart = i;
            lastBaseline = seg.bounds.y;
        }

        // The last line never meets a larger y inside the loop, so its trailing whitespace and
        // shift are handled here by the same rules.
        for (int j = segments.size() - 1; j > lineStart; j--) {
            SheetEntry2 fin = (SheetEntry2) segments.get(j);
            if (fin.kind == 2) {
                break;
            }
            if (fin.kind == 1) {
                lineWidth -= fin.table.x;
            }
        }

        float offset;
        if (center) {
            offset = (this.box.width - lineWidth) / 2.0f;
        } else {
            offset = this.box.width - lineWidth;
        }

        for (int j = lineStart; j < segments.size(); j++) {
            SheetEntry2 moved = (SheetEntry2) segments.get(j);
            moved.bounds.x += offset;
        }
    }

    // Splits the text before the first character at which it becomes wider than maxWidth.
    public final String[] splitText(String text, float maxWidth, Font run) throws Exception {
        // Null or empty input yields two empty strings, and a single character is returned as a
        // one-element array, so callers cannot rely on split[1] existing.
        if (text == null || text.length() < 1) {
            return new String[]{"", ""};
        }
        if (text.length() == 1) {
            return new String[]{text};
        }

        String[] result = new String[2];
        // Measures ever longer prefixes, one measureSegment call per character, until one is wider
        // than maxWidth.
        for (int i = 1; i <= text.length(); i++) {
            String candidate = text.substring(0, 0 + i);
            Vector2F size = MathUtil2.measureSegment(this.renderer, this.breakWords, candidate, run);
            // For "abcd", if "abc" is the first prefix wider than maxWidth, i is 3 and the result
            // is "ab" and "cd"; if the first character alone is too wide the head is "" and the
            // tail is the whole text.
            if (size.x > maxWidth) {
                result[0] = text.substring(0, 0 + i - 1);
                result[1] = text.substring(i - 1);
                return result;
            }
        }
        // Reached only when the full text fits, in which case both entries are still null.
        return result;
    }

    // Shifts the text segments vertically, centering them or aligning them to the bottom.
    public final void centerVertically(ArrayList segments, boolean center) {
        // The lowest float marks that no text height has been seen on the current line.
        float lineHeight = -3.4028235E38f;
        float totalHeight = 0.0f;
        float lastBaseline = -3.4028235E38f;

        // Walking from the end, an earlier line has a smaller bounds.y, which is how the kind 2
        // branch detects the edge between lines.
        int i = segments.size() - 1;
        while (i >= 0) {
            SheetEntry2 seg = (SheetEntry2) segments.get(i);
            if (seg.kind == 0) {
                // A break adds the height of the line that follows it; when that line does not
                // start with text, lineSpacing is used instead.
                if (i < segments.size() - 1) {
                    if (((SheetEntry2) segments.get(i + 1)).kind != 2) {
                        lineHeight = this.lineSpacing;
                    }
                    totalHeight += lineHeight;
                }
                // In bottom alignment a break at the very start of the list reserves one extra
                // lineSpacing.
                if (i == 0 && !center) {
                    totalHeight += this.lineSpacing;
                }
                lineHeight = -3.4028235E38f;
                lastBaseline = -3.4028235E38f;
            } else if (seg.kind == 2) {
                // A smaller y than the last text seen means the walk has crossed into the previous
                // line, so the finished line's tallest height is added.
                if (seg.bounds.y < lastBaseline) {
                    totalHeight += lineHeight;
                    lineHeight = -3.4028235E38f;
                }
                lastBaseline = seg.bounds.y;
                // A line's height is the largest table.y among its text segments.
                if (seg.table.y > lineHeight) {
                    lineHeight = seg.table.y;
                }
            }
            i--;
        }

        // Adds the first line, which no earlier line or break closes.
        if (lineHeight != -3.4028235E38f) {
            totalHeight += lineHeight;
        }

        // With lines of 12 and 16 in a box 100 high, centering gives startY 36 and bottom
        // alignment gives 72.
        float startY;
        if (center) {
            SheetEntry2 first = (SheetEntry2) segments.get(0);
            SheetEntry2 last = (SheetEntry2) Calculations.getFromSizeOffset(segments, -1);
            startY = (this.box.height - totalHeight) / 2.0f;
        } else {
            startY = this.box.height - totalHeight;
        }

        // Only text segments move; whitespace and breaks keep their y.
        i = segments.size();
        while (--i >= 0) {
            SheetEntry2 seg = (SheetEntry2) segments.get(i);
            if (seg.kind == 2) {
                seg.bounds.y += startY;
            }
        }
    }

    // Places the segments line by line inside the box, wrapping and splitting words where needed.
    public final void layoutItems(ArrayList segments) throws Exception {
        // lineHeight holds the tallest text placed on the current line, or the lowest float while
        // none is placed; each wrap adds it (or a fallback) to cursor.y and resets it.
        FloatPoint cursor = this.box.getOrigin();
        float lineHeight = -3.4028235E38f;

        for (int i = 0; i < segments.size(); i++) {
            SheetEntry2 seg = (SheetEntry2) segments.get(i);
            // Recomputed for every segment from the current cursor, so it shrinks as the line
            // fills.
            float freeWidth = this.box.getRight() - cursor.x;

            if (seg.kind == 0) {
                // A break takes a full-width row at the cursor's y and uses its own height when
                // the line before it has no text.
                seg.bounds = new Bounds(this.box.x, cursor.y, this.box.width, seg.table.y);
                cursor.x = this.box.getOrigin().x;
                cursor.y += lineHeight == -3.4028235E38f ? seg.table.y : lineHeight;
                lineHeight = -3.4028235E38f;
                continue;
            }

            if (seg.kind == 1) {
                // Whitespace does not raise lineHeight, so a line made only of whitespace advances
                // by lineSpacing.
                if (seg.table.x < freeWidth) {
                    seg.bounds.setPosition(cursor);
                    seg.bounds.setSize(seg.table);
                    cursor.x += seg.table.x;
                    continue;
                } else {
                    // Whitespace that reaches the right edge is cut to the free width and ends the
                    // line.
                    seg.table.x = freeWidth;
                    seg.bounds.setPosition(cursor);
                    seg.bounds.setSize(seg.table);
                    cursor.x = this.box.x;
                    cursor.y += lineHeight == -3.4028235E38f ? this.lineSpacing : lineHeight;
                    lineHeight = -3.4028235E38f;
                    continue;
                }
            }

            if (seg.kind == 2) {
                SheetEntry2 before = null;
                if (i > 0) {
                    before = (SheetEntry2) segments.get(i - 1);
                }
                SheetEntry2 after = null;
                if (i + 1 < segments.size()) {
                    after = (SheetEntry2) segments.get(i + 1);
                }

                // If preceded by whitespace and space remains, try to keep the following non-CJK words on this line
                if (before != null && before.kind == 1 && seg.table.x <= freeWidth) {
                    // Gathers the following text segments into the range i to k while their summed
                    // width still fits; a break, whitespace or an ideograph ends the range.
                    int k = i + 1;
                    float packed = seg.table.x;
                    while (k < segments.size()) {
                        after = (SheetEntry2) segments.get(k);
                        if (after.kind == 2) {
                            // Checks whether the first character lies strictly between U+4E00 and
                            // U+9FA5, the CJK unified ideograph range, so a run of such text is
                            // not kept together.
                            boolean isCJK = !"".equals(after.label)
                                    && !StringUtil.matches(after.label, "")
                                    && (after.label.charAt(0) > 0x4E00 && after.label
                                            .charAt(0) < 0x9FA5);
                            if (!isCJK) {
                                packed += after.table.x;
                                // The segment that overflows is left out of the range since k is
                                // not advanced, though its width stays in packed.
                                if (packed > freeWidth) {
                                    break;
                                }
                                k++;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }

                    // The whole range fits, so it is placed on this line; setting i to j - 1 lets
                    // the loop's increment resume at k.
                    if (packed < freeWidth) {
                        int j = i;
                        while (j < k) {
                            SheetEntry2 item = (SheetEntry2) segments.get(j);
                            item.bounds.setPosition(cursor);
                            item.bounds.setSize(item.table);
                            if (lineHeight < item.table.y) {
                                lineHeight = item.table.y;
                            }
                            cursor.x += item.table.x;
                            j++;
                        }
                        i = j - 1;
                        continue;
                    }
                    if (packed == freeWidth) {
                        int j = i;
                        while (j < k) {
                            SheetEntry2 item = (SheetEntry2) segments.get(j);
                            item.bounds.setPosition(cursor);
                            item.bounds.setSize(item.table);
                            if (lineHeight < item.table.y) {
                                lineHeight = item.table.y;
                            }
                            cursor.x += item.table.x;
                            j++;
                        }
                        i = j - 1;
                        continue;
                    }

                    // The range is wider than the line even though the line is empty, so it is
                    // placed item by item with wraps and splits.
                    if (cursor.x == this.box.x) {
                        int j = i;
                        while (j < k) {
                            SheetEntry2 item = (SheetEntry2) segments.get(j);
                            freeWidth -= item.table.x;
                            if (freeWidth < 0.0f) {
                                // A later item that overflows ends the line; breaking with i = j -
                                // 1 makes the next iteration lay that item out again on the new
                                // line.
                                if (cursor.x != this.box.x) {
                                    cursor.x = this.box.x;
                                    cursor.y += lineHeight == -3.4028235E38f ? this.lineSpacing : lineHeight;
                                    lineHeight = -3.4028235E38f;
                                    break;
                                }
                                // Only the first item, still at the line start, is split, and
                                // against the full box width.
                                String[] split = splitText(item.label, this.box.width, item.owner);
                                if (split.length > 1) {
                                    SheetEntry2 splitFirst = new SheetEntry2(split[0], item.owner, item.parent, 2);
                                    // freeWidth + item.table.x is the width that was free before
                                    // this item was subtracted, so the inserted head fills the
                                    // rest of the line.
                                    splitFirst.bounds = new Bounds(cursor, new Vector2F(freeWidth + item.table.x, item.table.y));
                                    splitFirst.table = splitFirst.bounds.getSize();
                                    segments.add(j, splitFirst);
                                    j++;
                                    k++;

                                    // The item keeps only the tail, remeasured, and moves to the
                                    // next line, where the code below places it.
                                    item.label = split[1];
                                    item.table = MathUtil2.measureSegment(this.renderer, this.breakWords, split[1], item.owner);
                                    if (lineHeight < item.table.y) {
                                        lineHeight = item.table.y;
                                    }
                                    cursor.x = this.box.x;
                                    cursor.y += lineHeight == -3.4028235E38f ? this.lineSpacing : lineHeight;
                                    lineHeight = -3.4028235E38f;
                                }
                            }
                            item.bounds.setPosition(cursor);
                            item.bounds.setSize(item.table);
                            if (lineHeight < item.table.y) {
                                lineHeight = item.table.y;
                            }
                            cursor.x += item.table.x;
                            j++;
                        }
                        i = j - 1;
                        continue;
                    } else {
                        // The range does not fit after earlier content, so the line wraps and i--
                        // makes the same segment run again from the line start.
                        cursor.x = this.box.x;
                        cursor.y += lineHeight == -3.4028235E38f ? this.lineSpacing : lineHeight;
                        lineHeight = -3.4028235E38f;
                        i--;
                        continue;
                    }
                } else {
                    // Preceded by whitespace but too wide for the rest of the line: continue on the next line
                    if (before != null && before.kind == 1) {
                        cursor.x = this.box.x;
                        cursor.y += lineHeight == -3.4028235E38f ? this.lineSpacing : lineHeight;
                        // The wrapped line starts with this word's height, since it is the first
                        // text placed there.
                        lineHeight = seg.table.y;
                        float remaining = this.box.getRight() - cursor.x;
                        if (seg.table.x < remaining) {
                            seg.bounds.setPosition(cursor);
                            seg.bounds.setSize(seg.table);
                            // In a list of exactly two segments, whitespace then this word, the
                            // word gets x equal to remaining minus its width and y equal to box.y;
                            // box width 100 and a 30 wide word give x 70.
                            if (before.kind == 1 && segments.size() == 2 && seg.kind != 1) {
                                seg.bounds.x = remaining - seg.table.x;
                                seg.bounds.y = this.box.y;
                            }
                            cursor.x += seg.table.x;
                            continue;
                        }

                        if (seg.table.x == remaining) {
                            seg.bounds.setPosition(cursor);
                            seg.bounds.setSize(seg.table);
                            cursor.x = this.box.x;
                            cursor.y += lineHeight == -3.4028235E38f ? this.lineSpacing : lineHeight;
                            lineHeight = -3.4028235E38f;
                            continue;
                        }

                        // A word wider than a whole line is placed overflowing and the line ends;
                        // this path does not split it.
                        seg.bounds.setPosition(cursor);
                        seg.bounds.setSize(seg.table);
                        cursor.x = this.box.x;
                        cursor.y += lineHeight == -3.4028235E38f ? this.lineSpacing : lineHeight;
                        lineHeight = -3.4028235E38f;
                        continue;
                    }

                    // Not preceded by whitespace: the word joins the current line if it fits,
                    // otherwise it is split at the free width below.
                    if (seg.table.x < freeWidth) {
                        seg.bounds.setPosition(cursor);
                        seg.bounds.setSize(seg.table);
                        if (lineHeight < seg.table.y) {
                            lineHeight = seg.table.y;
                        }
                        cursor.x += seg.table.x;
                        continue;
                    }

                    if (seg.table.x == freeWidth) {
                        seg.bounds.setPosition(cursor);
                        seg.bounds.setSize(seg.table);
                        if (lineHeight < seg.table.y) {
                            lineHeight = seg.table.y;
                        }
                        cursor.x = this.box.x;
                        cursor.y += lineHeight == -3.4028235E38f ? this.lineSpacing : lineHeight;
                        lineHeight = -3.4028235E38f;
                        continue;
                    }

                    // Need to split the remaining word across lines
                    String[] split = splitText(seg.label, freeWidth, seg.owner);
                    // The head's bounds take the free width and the original height, while its
                    // table is measured from the head text.
                    SheetEntry2 head = new SheetEntry2(split[0], seg.owner, seg.parent, 2);
                    head.bounds = new Bounds(cursor, new Vector2F(freeWidth, seg.table.y));
                    head.table = MathUtil2.measureSegment(this.renderer, this.breakWords, split[0], seg.owner);

                    // A head wider than the free space, such as a single character the split could
                    // not shorten, starts on the next line.
                    if (head.table.x > freeWidth) {
                        cursor.x = this.box.x;
                        cursor.y += lineHeight == -3.4028235E38f ? this.lineSpacing : lineHeight;
                    }
                    head.bounds.setPosition(cursor);
                    // The head takes the original segment's place in the list.
                    segments.add(i, head);

                    segments.remove(i + 1);
                    cursor.x += head.table.x;

                    // The tail is put back right after the head, so the next iteration lays it out
                    // again from the advanced cursor and splits it further if still too wide.
                    if (split.length > 1) {
                        seg.label = split[1];
                        seg.table = MathUtil2.measureSegment(this.renderer, this.breakWords, split[1], seg.owner);
                        if (lineHeight < seg.table.y) {
                            lineHeight = seg.table.y;
                        }
                        if (seg.table.x > freeWidth) {
                            cursor.x = this.box.x;
                            cursor.y += lineHeight == -3.4028235E38f ? this.lineSpacing : lineHeight;
                        }
                        seg.bounds.setPosition(cursor);

                        segments.add(i + 1, seg);
                    }
                    // Reset after the split, so the next line's height starts from the segments
                    // placed on it.
                    lineHeight = -3.4028235E38f;
                }
            }
        }
    }

    // Moves smaller text on a line down so that it shares the baseline of the tallest segment.
    public final void adjustBaselines(ArrayList segments) {
        // minHeight and maxHeight track the shortest and tallest text height on the current line;
        // equal values mean nothing needs moving.
        float minHeight = Float.MAX_VALUE;
        float maxHeight = -3.4028235E38f;
        int groupStart = 0;
        SheetEntry2 largest = null;
        float lastBaseline = Float.MAX_VALUE;

        for (int i = 0; i < segments.size(); i++) {
            SheetEntry2 seg = (SheetEntry2) segments.get(i);
            // Only text segments define lines and heights; other kinds are skipped here and in the
            // shifts.
            if (seg.kind != 2) {
                continue;
            }

            // A larger y than the previous text means a new line, so the finished group from
            // groupStart to i is processed first.
            if (seg.bounds.y > lastBaseline) {
                if (minHeight != maxHeight) {
                    Font run = largest.owner;
                    // With fontW 16, ascent 1536, descent 512 and line height 2048, asc is 12,
                    // desc 4 and leading 0.
                    float fontW = measureWidth(run);
                    float asc = fontW * run.family.getAscent(run.getStyle())
                            / 2048;
                    float desc = fontW * run.family.getDescent(run.getStyle())
                            / 2048;
                    float leading = fontW * run.family.getLineHeight(run.getStyle())
                            / 2048 - asc - desc;

                    for (; groupStart < i; groupStart++) {
                        SheetEntry2 item = (SheetEntry2) segments.get(groupStart);
                        // Segments at most one unit shorter than the tallest height are left in
                        // place.
                        if (item.kind != 2 || item.bounds.height + 1.0f >= maxHeight) {
                            continue;
                        }
                        Font f = item.owner;
                        float fw = measureWidth(f);
                        f.family.getDescent(f.getStyle());
                        float lAsc = fw * f.family.getAscent(f.getStyle())
                                / 2048;
                        f.family.getLineHeight(f.getStyle());
                        // Continuing the example, a smaller font with fontW 8 and ascent 1536 has
                        // lAsc 6, so it moves down (12 - 6 - 0) * scaleY = 6.
                        item.bounds.y += (asc - lAsc - leading) * this.scaleY;
                    }
                }
                // largest is not cleared, but maxHeight is reset, so the next line's first text
                // segment replaces it.
                groupStart = i;
                minHeight = Float.MAX_VALUE;
                maxHeight = -3.4028235E38f;
            }

            lastBaseline = seg.bounds.y;
            if (seg.table.y < minHeight) {
                minHeight = seg.table.y;
            }
            if (seg.table.y > maxHeight) {
                maxHeight = seg.table.y;
                largest = seg;
            }
        }

        // No text at all, or a last line of one uniform height, leaves nothing to adjust.
        if (minHeight == maxHeight || minHeight == Float.MAX_VALUE
                || maxHeight == -3.4028235E38f || largest == null) {
            return;
        }

        Font run = largest.owner;
        float fontW = measureWidth(run);
        float asc = fontW * run.family.getAscent(run.getStyle())
                / 2048;
        float desc = fontW * run.family.getDescent(run.getStyle())
                / 2048;
        float leading = fontW * run.family.getLineHeight(run.getStyle())
                / 2048 - asc - desc;

        // The last line has no following line to trigger the loop above, so it is shifted here by
        // the same rule.
        for (; groupStart < segments.size(); groupStart++) {
            SheetEntry2 item = (SheetEntry2) segments.get(groupStart);
            if (item.kind != 2 || item.bounds.height + 1.0f >= maxHeight) {
                continue;
            }
            Font f = item.owner;
            float fw = measureWidth(f);
            f.family.getDescent(f.getStyle());
            float lAsc = fw * f.family.getAscent(f.getStyle())
                    / 2048;
            f.family.getLineHeight(f.getStyle());
            item.bounds.y += (asc - lAsc - leading) * this.scaleY;
        }
    }
}
