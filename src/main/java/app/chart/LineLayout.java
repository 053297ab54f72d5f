/*
 * Lays out one line of rich text runs taken from layout.children, turning the runs that fit into
 * chunks through addChunk. When Units.isComplexLayout holds, it scans the runs code point by code
 * point and remembers the last space or hyphen as a break candidate. It records where the line
 * breaks as a run index, a character offset, and a width and height stored in bounds. It then
 * removes the fitted runs from the front of the children list and splits the run at the cut, so
 * the remainder starts the next line. Otherwise every run is added whole. Both paths end by
 * setting rightInset from the height, topInset from the width, and locked from visibleFlags[0].
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.FontInfo;
import f.g.a.mc.draw.FontManager;
import f.g.a.mc.draw.Paintable;
import app.chart.graphics.draw.TextSegmenter;
import app.chart.StringUtil;
import app.layout.model.Vector2F;
import java.util.ArrayList;

/**
 * Uses the state inherited from TextMeasurer3: chunks, bounds, baseline, visibleFlags, width,
 * height, fontSize and the two insets.
 */
public abstract class LineLayout extends TextMeasurer3
{



    public LineLayout(boolean isText, boolean[] update, float width,
                      float height, TextBlock layout, float fontSize,
                      double[] accuracy)
    {
        super(isText, update, width, height, layout, fontSize, accuracy);
    }

    /**
     * Measures one run and appends it as a LineChunk that starts at pos[0], then advances pos[0]
     * by the run's width. pos is a one-element array so the caller gets the new x back. It also
     * raises the inherited baseline to the tallest run height seen so far.
     */
    public void addChunk(RichTextRun run, float[] pos) throws Exception
    {
        Paintable painter = RenderContextHolder.defaultPainter();
        FontInfo fontInfo = ((FontManager)painter).getFontInfo(run.font.getFontName(), run.font.getWeight(), false);
        // Combines the run's own size with this layout's fontSize through computeSpacing before
        // measuring.
        float fontSize = computeSpacing(run.font.getSize(), this.fontSize);
        float height = adjustWidth(fontInfo, fontSize, run);
        if (super.baseline < height)
            super.baseline = height;

        float endSize = 0F;
        // A run whose fontSize field is 1 gets zero width but still gets a chunk.
        if (run.fontSize != 1)
        {
            if (run.font.hasLayout() || run.font.isEnd())
            {
                // Fonts flagged as end or layout are measured at the size multiplied by
                // Units.scaleFactor. The per-character scan in layoutLine follows the same rule,
                // so break widths match chunk widths.
                endSize = measureGlyphs(fontInfo, run.text, fontSize * Units.scaleFactor);
            }
            else
            {
                endSize = measureGlyphs(fontInfo, run.text, fontSize);
            }
        }

        ByteUtil.add(chunks, new LineChunk(run, pos[0], endSize));
        pos[0] += endSize;
    }

    /**
     * 计算这一行能有多宽
     */
    public void layoutLine() throws Exception
    {
        // The children list is changed in place: runs placed on this line are removed, and what is
        // left is the input for the next line.
        final ArrayList items = layout.children;
        final Style style = layout.parentRef.getStyle();
        // When rotation is 0xff, empty is true. Leading whitespace is then kept, no break
        // candidates are recorded, and only the very first code point can be accepted by the width
        // test.
        final boolean empty = layout.parentRef.rotation == 0xff;
        final boolean isGGS = Units.isComplexLayout(layout.parentRef);
        // finished stays true only if no run forces a break. It chooses between the cut path and
        // the add-everything path, and it feeds the final rightInset check.
        boolean finished = true;
        float lineWidth;
        if (isGGS)
        {
            // One-element arrays and the Vector2F hold the break result. itIndex is the run index,
            // chIndex is the character offset in that run, and posv is the line width and height
            // at the break. Both indexes start at -1, and itIndex is incremented once per run.
            int[] itIndex = new int[1];
            int[] chIndex = new int[1];
            Vector2F[] posv = new Vector2F[1];
            float with = width;
            boolean hasEnd = wrapping;
            boolean[] flags = visibleFlags;
            float chunkHeight = height;
            int rotate = layout.parentRef.rotation;
            itIndex[0] = chIndex[0] = -1;
            posv[0] = new Vector2F();
            Style lineStyle = layout.parentRef.getStyle();
            if (lineStyle == null)
                lineStyle = style;
            float fontSize = computeSpacing(lineStyle.getSize(), this.fontSize);
            String font = lineStyle.getFontName();
            int weight = lineStyle.getWeight();
            float scale = this.fontSize;
            // 个别字体使用固定的行尾留白
            float presetLeading;
            if (fontSize == 6.48F && scale == 1.0F && font.equals("Arial"))
                presetLeading = 0F;
            else if (fontSize == 6.96F && font.equals("Arial Cyr"))
                presetLeading = 2.2F;
            else if (fontSize == 10.0F && font.equals("DFKai-SB"))
                presetLeading = 8.0F;
            else
                presetLeading = -1.0F;
            // A presetLeading of -1 means no preset. In that case the reserved trailing space is
            // twice the measured character width plus one. The line counts as full once a
            // character would pass width minus this amount.
            float extraLeading = !(presetLeading > -1.0F) ? TextMeasurer3.measureCharWidth(font, fontSize, weight) * 2 + 1 : presetLeading;
            float fontHeight = 0;
            Style oldFont = null;
            // Break candidate state: lastPossibleBreak holds the global code point counter cn at
            // the last space or hyphen. breakIt, breakOffset and lastPossibleBreakW hold the run
            // index, character offset and accumulated width at that point. The value -1 means
            // there is no candidate yet.
            float lastPossibleBreakW = 0;
            int cn = -1;
            int lastPossibleBreak = -1;
            int breakOffset = -1;
            int breakIt = -1;
            float accWidth = 0;
            FontInfo fontInfo = null;
            scan:
            for (int i = 0; i < items.size(); i++)
            {
                RichTextRun run = (RichTextRun)items.get(i);
                // Leading whitespace is trimmed from the first run only when empty is false,
                // wrapping is off and flags[0] is still false.
                if (empty == false && i == 0 && hasEnd == false && flags[0] == false)
                    run.text = run.text == null ? null : StringUtil.trimLeading(run.text);
                flags[0] = false;
                itIndex[0]++;
                if (run.font == null)
                    run.font = style;
                // Font metrics are fetched again only when the run's style object differs from the
                // previous one; this is a reference comparison. fontHeight keeps the maximum
                // height over all fonts seen.
                if (fontInfo == null || oldFont == null || run.font != oldFont)
                {
                    Paintable painter = RenderContextHolder.defaultPainter();
                    fontInfo = ((FontManager)painter).getFontInfo(run.font.getFontName(), run.font.getWeight(), false);
                    fontSize = computeSpacing(run.font.getSize(), this.fontSize);
                    float v = measureText(fontInfo, run);
                    if (fontHeight < v)
                        fontHeight = v;
                    oldFont = run.font;
                }

                if (run.fontSize == 16) /* 折行符，不输出字符 */
                {
                    flags[0] = true;
                    // If the last break candidate is the most recent code point, the line is cut
                    // just after it and the marker run is removed. Otherwise the break is reported
                    // at offset 0 with a width of 1.
                    if (lastPossibleBreak >= 0 && lastPossibleBreak == cn)
                    {
                        itIndex[0] = breakIt;
                        chIndex[0] = breakOffset + 1;
                        posv[0].x = lastPossibleBreakW;
                        items.remove(i);
                    }
                    else
                    {
                        posv[0].x = 1;
                        chIndex[0] = 0;
                    }
                    posv[0].y = fontHeight;
                    finished = false;
                    break;
                }

                // NUL characters are removed before segmenting into code points. ss[j].getOffset()
                // is each code point's char offset in run.text, and it is later used as a
                // substring cut.
                run.text = run.text == null ? null : StringUtil.replace(run.text, "\0", "");
                TextSegment[] ss = TextSegmenter.DEFAULT.split(run.text);
                for (int j = 0; j < ss.length; j++)
                {
                    cn++;
                    int c = ss[j].codePoint;
                    float yBearing;

                    // The width of the code point is measured the same way as in addChunk. Runs
                    // whose fontSize field is 1 add nothing, and end or layout fonts are measured
                    // again at the scaled size.
                    if (run.fontSize != 1)
                    {
                        yBearing = measureCharacter(fontInfo, c, fontSize);
                        if (run.font.isEnd() || run.font.hasLayout())
                            yBearing = measureCharacter(fontInfo, c, Units.scaleFactor * fontSize);
                    }
                    else
                        yBearing = 0;

                    // 记录空格或连字符处可断行的位置
                    if (empty == false && (c == 45 || c == 32) && lastPossibleBreak < cn && j < ss.length)
                    {
                        breakIt = itIndex[0];
                        breakOffset = ss[j].getOffset();
                        lastPossibleBreakW = accWidth;
                        lastPossibleBreak = cn;
                    }

                    float w;
                    // The available width depends on rotation. A rotation of 0 or 0xff uses the
                    // layout width, and ±90 uses the height. Other angles use |height/sin(a) -
                    // fontHeight*CompatSettings[1]/tan(a)|. For example, 30 degrees gives sin 0.5
                    // and tan ≈ 0.577, so a height of 100 and a product of 10 give |200 - 17.3| ≈
                    // 182.7.
                    if (rotate != 0 && rotate != 0xff)
                    {
                        if (rotate != 90 && rotate != -90)
                        {
                            double rad = rotate / 180f * Math.PI;
                            w = (float)Math.abs(chunkHeight / Math.sin(rad) - fontHeight * CompatSettings[1] / Math.tan(rad));
                        }
                        else
                            w = chunkHeight;
                    }
                    else
                        w = with;

                    float next = yBearing + accWidth;
                    // The code point fits when the new width, minus a 0.0001 tolerance, does not
                    // exceed w minus extraLeading. Example: with w 100 and extraLeading 9,
                    // accWidth 85 plus a width of 6 gives 91, which fits. Another 6 gives 97,
                    // which overflows.
                    if (!(next - 0.0001F > w - extraLeading) && (empty == false || cn <= 0))
                    {
                        accWidth = next;
                        continue;
                    }

                    // 超出行宽，在此处断行
                    boolean wrapAtStart = false;
                    if (j == 0)  // 这一行一个字都装不下
                    {
                        boolean ideographic = false;
                        if (layout.keepTogether == false)
                        {
                            TextStyle options = textStyle;
                            int mode = options == null ? 0 : options.recalcMode;
                            // A non-zero recalcMode from textStyle overrides the default. Mode 2
                            // lets any code point above 127 wrap at run start, and other non-zero
                            // modes never allow it. Mode 0 uses the CJK and full-width Unicode
                            // ranges.
                            if (mode != 0)
                                ideographic = mode == 2 && c > 127;
                            else
                                ideographic = c >= 0x2E80 && c <= 0x9FFF || c >= 0xF900 && c <= 0xFAFF || c >= 0xFF00 && c <= 0xFFEF;
                        }
                        // The line may wrap before a run's first code point if that code point is
                        // ideographic, a space or a hyphen, or the first code point overall.
                        wrapAtStart = ideographic || c == 45 || c == 32 || cn < 1;
                    }

                    // Wrapping at run start ends the line at the end of the previous run, stepping
                    // back once more for end or layout fonts. If no previous run is left, the cut
                    // falls at the end of run 0. If run 0 has more than one code point, the cut
                    // falls after its first code point instead.
                    if (wrapAtStart)
                    {
                        itIndex[0]--;
                        if (run.font.isEnd() || run.font.hasLayout())
                            itIndex[0]--;
                        if (itIndex[0] < 0)
                        {
                            if (j + 1 >= ss.length || i > 0)
                            {
                                itIndex[0] = 0;
                                chIndex[0] = ((RichTextRun)items.get(itIndex[0])).text.length();
                            }
                            else
                            {
                                itIndex[0] = 0;
                                chIndex[0] = ss[j + 1].getOffset();
                            }
                        }
                        else
                            chIndex[0] = ((RichTextRun)items.get(itIndex[0])).text.length();
                        posv[0].x = accWidth;
                    }
                    else if (lastPossibleBreak >= 0)
                    {
                        itIndex[0] = breakIt;
                        chIndex[0] = breakOffset + 1;
                        posv[0].x = lastPossibleBreakW;
                    }
                    else if (itIndex[0] > 0)
                    {
                        itIndex[0]--;
                        chIndex[0] = Integer.MAX_VALUE;
                        posv[0].x = accWidth;
                    }
                    else
                    {
                        // In the first run with no candidate, the cut falls just before the
                        // overflowing code point.
                        chIndex[0] = ss[j].getOffset();
                        posv[0].x = accWidth;
                    }
                    posv[0].y = fontHeight;
                    finished = false;
                    break scan;
                }
            }

            // When nothing overflowed, bounds takes the full accumulated width and the tallest
            // font height.
            if (finished)
            {
                posv[0].x = accWidth;
                posv[0].y = fontHeight;
            }
            int runCount = itIndex[0];
            int cut = chIndex[0];
            bounds = posv[0];

            // Consuming the cut: the first runCount runs are placed whole and removed from the
            // front, then the run at the break is handled.
            if (finished == false && cut >= 0 && runCount >= 0)
            {
                lineWidth = 0;
                for (int i = 0; i < runCount; i++)
                {
                    RichTextRun run = (RichTextRun)items.get(0);
                    if (run.text != null && run.text.length() > 0)
                    {
                        float[] pos = {lineWidth};
                        this.addChunk(run, pos);
                        lineWidth = pos[0];
                    }
                    items.remove(0);
                }

                if (items.size() > 0)
                {
                    RichTextRun run = (RichTextRun)items.get(0);
                    if (run.text != null && run.text.length() > 0)
                    {
                        RichTextRun leadingRun = new RichTextRun();
                        // Integer.MAX_VALUE means the whole run is placed with trailing whitespace
                        // trimmed.
                        if (chIndex[0] == Integer.MAX_VALUE)
                        {
                            run.text = StringUtil.trimTrailing(run.text);
                            float[] pos = {lineWidth};
                            this.addChunk(run, pos);
                            lineWidth = pos[0];
                            items.remove(0);
                        }

                        else
                        {
                            // The run is split at cut. The head, trimmed at the end, goes on this
                            // line with the same font. The tail, trimmed at the start, stays as
                            // the first run of the next line and is removed if it is empty. With
                            // "ab cd" and cut 3, the head is "ab" and the tail is "cd".
                            leadingRun.text = run.text.substring(0, cut);
                            run.text = run.text.substring(cut);
                            run.text = StringUtil.trimLeading(run.text);
                            leadingRun.font = run.font;
                            leadingRun.text = StringUtil.trimTrailing(leadingRun.text);
                            if (run.text.length() == 0)
                                items.remove(run);
                            if (leadingRun.text.length() != 0)
                            {
                                float[] pos = {lineWidth};
                                this.addChunk(leadingRun, pos);
                                lineWidth = pos[0];
                            }
                        }
                    }
                    else
                        items.remove(0);
                }

                if (items.size() > 0)
                {
                    RichTextRun run = (RichTextRun)items.get(0);
                    // A fontSize-16 run left at the front is removed only when visibleFlags[0] is
                    // false.
                    if (visibleFlags[0] == false && run.fontSize == 16)
                    {
                        items.remove(0);
                    }
                }
            }

            else
            {
                // With no cut, each run with text is added. When layout.wrapped is true, empty
                // runs are added too. After that, ByteUtil.compact runs over the list.
                lineWidth = 0;
                for (int i = 0; i < items.size(); i++)
                {
                    RichTextRun run = (RichTextRun)items.get(i);
                    if ((run.text == null || run.text.length() <= 0) && this.layout.wrapped == false)
                        continue;
                    if (run.font == null)
                        run.font = style;
                    float[] pos = {lineWidth};
                    this.addChunk(run, pos);
                    lineWidth = pos[0];
                }

                ByteUtil.compact(items, 0, items.size());
            }
        }

        else
        {
            // Without complex layout there is no wrapping: all runs go on one line, and bounds.y
            // keeps the tallest measured height.
            Style oldFont = null;
            lineWidth = 0;
            FontInfo fontInfo = null;
            for (int i = 0; i < items.size(); i++)
            {
                RichTextRun run = (RichTextRun)items.get(i);
                if (run.font == null)
                    run.font = style;
                if (fontInfo == null || oldFont == null || run.font != oldFont)
                {
                    Paintable painter = RenderContextHolder.defaultPainter();
                    fontInfo = ((FontManager)painter).getFontInfo(run.font.getFontName(), run.font.getWeight(), false);
                    float glyphHeight = measureText(fontInfo, run);
                    if (bounds.y < glyphHeight)
                        bounds.y = glyphHeight;
                    oldFont = run.font;
                }
                if (StringUtil.isEmpty(run.text) == false || this.layout.wrapped == true)
                {
                    run.text = StringUtil.replace(run.text, "\0", "");
                    float[] pos = {lineWidth};
                    this.addChunk(run, pos);
                    lineWidth = pos[0];
                }
            }
            ByteUtil.compact(items, 0, items.size());
        }

        // rightInset is the line height times 72 over pixelScale, scaled by CompatSettings[1]. For
        // example, a height of 20, a pixelScale of 96 and a factor of 1 give 15.
        rightInset = bounds.y * 72f / TextMeasurer3.pixelScale * (float)CompatSettings[1];
        topInset = lineWidth;
        // A line that broke without producing any chunks gets a zero rightInset, unless it is
        // empty or visibleFlags[0] is set.
        if (chunks.size() == 0 && visibleFlags[0] == false && finished == false && empty == false)
            rightInset = 0;
        // visibleFlags[0] is set when the scan stops at a fontSize-16 run and cleared for every
        // other run the scan reaches.
        locked = visibleFlags[0];
    }


}
