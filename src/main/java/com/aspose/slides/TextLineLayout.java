package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import com.aspose.slides.internal.text.CharClasses;
import com.aspose.slides.ms.System.CharHelper;
import app.text.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringComparers;
import app.text.StringUtils;

import java.util.Iterator;

final class TextLineLayout implements TextLayoutEngine {
    private static boolean privateUseMapped;
    static final int[] privateUseCodes = new int[] {0xf000, 0xf080, 0xf100};
    static final Dictionary<String, CharWidthTable> fontHandlers = new Dictionary<>(StringComparers.ignoreCase());
    static final char[] lineBreakChars = new char[] {'\n'};
    private static final float[] dashShortPattern = new float[] {4, 2};
    private static final float[] alphaSteps = new float[] {0, 0.1f, 0.9f, 1};

    private PathSegmentRange[] lines;
    private float baseOffset;
    long cacheStamp;
    private float availableWidth2;
    private final RenderContext lineBreaker;
    private TextFrame textFrame;
    private final int[] columnStarts;
    private final float columnSpacing;
    private float cellHeight;
    private final ShapeFrame shapeFrame;
    private final BaseSlide slide;
    private final LoadOptions loadOptions;
    int counter;

    private TextPortionProperties createFontPortion(ParagraphContext ctx, CharFormat portion, IFontData fontInfo, String overrideFont, boolean isSymbolFont) {
        TextPortionProperties font;
        // Without font data the portion gets an empty name and zero flags and charset.
        if (fontInfo != null) {
            FontData fi = (FontData)fontInfo;
            font = new TextPortionProperties(portion, resolveFontName(fontInfo), fi.getFontFlags(), fi.getCharSet(), fi.getData(), overrideFont, convertHeight(portion.getFormat().getFontHeight()), shapeFrame, slide, ctx, textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
        }
        else {
            font = new TextPortionProperties(portion, "", (byte)0, (byte)0, null, overrideFont, convertHeight(portion.getFormat().getFontHeight()), shapeFrame, slide, ctx, textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
        }
        // Symbol fonts are always measured upright and regular weight, whatever the run asks for.
        if (isSymbolFont) {
            font.setItalicStyle(false);
            font.setBoldStyle(false);
        }
        return font;
    }

    private TextPortionProperties createDefaultFont(ParagraphContext ctx, CharFormat segment, String requestedFont) {
        // The one-element arrays act as out parameters for resolveLatinFont.
        byte[] fontFlags = new byte[] {0};
        byte[] charSet = new byte[] {0};
        byte[][] fontData = new byte[][] {null};
        String fontName = resolveLatinFont(segment, requestedFont, fontFlags, charSet, fontData);
        return new TextPortionProperties(segment, fontName, fontFlags[0], charSet[0], fontData[0], loadOptions.getDefaultRegularFont(), convertHeight(segment.getFormat().getFontHeight()), shapeFrame, slide, ctx, textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
    }

    private TextPortionProperties createPortionForRun(TextCursor run, byte[] runType) {
        runType[0] = run.getCharType();
        char ch = run.currentChar();
        // A script-neutral character takes its group from the run language's script. Types 1 and 2
        // replace the cursor's type, and an unknown or empty language keeps it.
        if (CharHelper.isScriptNeutral(ch))
        {
            // the script of the run's language decides the font group
            String lang = run.getRun().getFormat().getLanguageId();
            Fonts.FontInfo[] rec = new Fonts.FontInfo[] {null};
            boolean found = !StringUtils.isNullOrEmpty(lang) && Fonts.languageScripts.tryGetValue(lang, rec);
            int scriptCode = found ? rec[0].scriptType : 0;
            switch (scriptCode)
            {
                default:
                    break;
                case 1:
                    runType[0] = 1;
                    break;
                case 2:
                    runType[0] = 2;
                    break;
            }
        }
        // Type 2 uses the general portion format, 1 Asian, 3 symbol and 4 fallback symbol. Every
        // other type uses Latin.
        switch (runType[0]) {
            default:
            {
                CharFormat seg = run.getRun();
                switch (runType[0]) {
                    default: {
                        return createLatinFontRun(null, seg);
                    }
                    case 2: {
                        return createPortionFormat(null, seg);
                    }
                    case 1: {
                        return createAsianFontRun(null, seg);
                    }
                    case 3: {
                        return createSymbolFontRun(null, seg);
                    }
                    case 4: {
                        return createFallbackSymbolRun(null, seg);
                    }
                }
            }
        }
    }

    private TextCursor copyRunAt(TextCursor run) {
        // The cursor that is passed in stays where it is; only the copy moves one character ahead.
        TextCursor clone = run.copy();
        clone.next();
        return clone;
    }

    private TextCursor findLineBreak(TextCursor pos, TextCursor limit, float usedWidth, float maxWidth) {
        // A width that fits within a 0.01 tolerance needs no break, and the given position is
        // returned.
        if ((double)usedWidth + 0.01 < (double)maxWidth) {
            return pos;
        }
        CharFormat seg = pos.getRun();
        boolean hangPunc = pos.getParagraphs().getFormat().getHangingPunctuation();
        boolean eastAsian = pos.getParagraphs().getFormat().getEastAsianLineBreak();
        byte[] runTypeHolder = new byte[] {0};
        TextCursor cur = pos;
        TextPortionProperties props = createPortionForRun(cur.copy(), runTypeHolder);
        byte runType = runTypeHolder[0];
        cur = cur.copy();
        // A leading tab is skipped, so it is never measured against the remaining width.
        if (TextCursor.isBefore(cur, limit)) {
            char ch = cur.currentChar();
            if (ch == '\t')
                cur.next();
        }
        float prevWidth = 0.0F;
        float wrapRemaining = usedWidth;
        boolean prevWasHang = false;
        while (TextCursor.isBefore(cur, limit)) {
            char ch = cur.currentChar();
            String ch_s = StringUtils.repeat(ch, 1);
            // With cap type 2 the character is measured in upper case, since upper-case letters
            // can be wider.
            if (seg.getFormat().getTextCapType() == 2)
                ch_s = StringUtils.toUpper(ch_s);
            float w = measureText(ch_s, props).getWidth();
            wrapRemaining -= w;
            boolean isHang = hangPunc && CharClasses.isHangingPunctuation(cur.currentChar());
            // A break happens only once the overshoot passes 0.3. Hanging punctuation may overhang
            // the edge, but a second hanging character in a row, or the CJK condition below, moves
            // the break back one character.
            if ((double)wrapRemaining < -0.3) {
                if (!isHang)
                    return cur;
                boolean isCJK = runType == 1;
                if (prevWasHang || (isCJK && prevWidth + w > usedWidth && w <= cellHeight && !eastAsian)) {
                    cur.previous();
                    return cur;
                }
            }
            cur.next();
            prevWidth = w;
            prevWasHang = isHang;
        }
        return cur;
    }

    private FloatPoint computeLinePosition(int startIndex, int colOffset) {
        // Columns are spaced evenly. For example, with cellHeight 100, columnSpacing 10 and
        // startIndex 2, x is 220.
        float x = (cellHeight + columnSpacing) * (float)startIndex;
        float y = 0.0F;
        // A column that starts before colOffset is pulled up so its first line lines up with the
        // first column's span.
        if (columnStarts[startIndex] < colOffset)
        {
            float endY = lines[columnStarts[startIndex]].getEndValue();
            float firstSpan = lines[columnStarts[0]].getSpan();
            y = -(endY - firstSpan);
        }
        return new FloatPoint(x, y);
    }

    private FloatPoint layoutRun(
            TextPortionProperties portion,
            PathSegmentRange seg,
            FloatSize origin,
            byte runType,
            float descentAdj,
            FloatPoint basePt,
            BulletInfo bulletInfo)
    {
        FloatPoint raw = computeBaseOffset(seg, descentAdj, basePt.copy());
        FloatPoint adjusted = raw.copy();
        if (bulletInfo.isEnabled())
            layoutSegment(adjusted.copy(), portion, seg, origin.copy(), runType, bulletInfo).offset(adjusted);
        FloatPoint finalPos = seg.getParagraph().getFormat().getRightToLeft()
                ? rightAlignOffset(adjusted.copy(), seg, origin.getWidth())
                : adjusted;
        return finalPos.copy();
    }

    private FloatPoint layoutSegment(
            FloatPoint basePt,
            TextPortionProperties run,
            PathSegmentRange seg,
            FloatSize advance,
            byte runType,
            BulletInfo bulletInfo)
    {
        // This clears strikethrough on the portion that is passed in, so the change stays on that
        // object after the call.
        run.setStrikethroughType((byte)0);
        return applyHorizontalOffset(basePt.copy(), seg, advance.copy(), runType, bulletInfo.isFree());
    }

    private FloatPoint rightAlignOffset(FloatPoint basePt, PathSegmentRange seg, float adjust) {
        // This mirrors the x position for right-to-left paragraphs. Alignments 3 and 4 also add
        // availableWidth2 minus the range start.
        float startX = seg.getStartValue() + seg.getRangeStart() - (basePt.getX() - seg.getStartValue()) - adjust;
        if ((seg.getParagraph().getFormat().getAlignment() == 3) || (seg.getParagraph().getFormat().getAlignment() == 4))
        {
            startX += availableWidth2 - seg.getRangeStart();
        }
        return new FloatPoint(startX, basePt.getY());
    }

    private FloatPoint applyHorizontalOffset(FloatPoint basePt, PathSegmentRange seg, FloatSize advance, byte runType, boolean isFreeBullet) {
        FloatPoint result = new FloatPoint(basePt.getX(), basePt.getY());
        if (!isFreeBullet)
        {
            // vertical text swaps the axes
            result = new FloatPoint(result.getY(), result.getX());
            if (isVerticalText() && (runType != 1))
            {
                result.setY(result.getY() + (seg.getSpan() - advance.getWidth()));
                advance.setHeight(advance.getHeight() + seg.getBaseValue());
            }
        }
        else
        {
            // A free bullet is shifted right by a quarter of its advance; for example, a width of
            // 20 gives 5.
            result.setX(result.getX() + advance.getWidth() / 4.0F);
        }
        return result;
    }

    private FloatPoint computeBaseOffset(PathSegmentRange seg, float ascentAdj, FloatPoint basePt) {
        float baseStart = getIndentWithAlignment(seg);
        return new FloatPoint(baseStart + basePt.getX() + seg.getStartValue() + ascentAdj,
                baseOffset + basePt.getY() + seg.getEndValue());
    }

    private FloatPoint layoutRunOffset(
            PathSegmentRange pathSeg,
            FloatSize advance,
            byte runType,
            float ascentAdj,
            FloatPoint basePt,
            BulletInfo bulletInfo)
    {
        FloatPoint raw = computeBaseOffset(pathSeg, ascentAdj, basePt.copy());
        FloatPoint adjusted = raw.copy();
        if (bulletInfo.isEnabled())
        {
            applyHorizontalOffset(adjusted.copy(), pathSeg, advance.copy(), runType, bulletInfo.isFree())
                    .offset(adjusted);
        }
        return pathSeg.getParagraph().getFormat().getRightToLeft() ? rightAlignOffset(adjusted.copy(), pathSeg, advance.getWidth()) : adjusted;
    }

    private FloatSize measureCharacter(char ch, TextPortionProperties run) {
        return getOrCreateStyle(run.getTextStyle().getFontSource().getFontFile()).measureChar(ch, run.getFontSize());
    }

    private FloatSize measureBullet(CharFormat seg, Paragraph2 para) {
        PPImage img = (PPImage)para.getFormat().bulletFormat.getPicture().getImage();
        // A negative bullet height is an absolute size. A positive one is a percentage of the
        // run's font height. The result is then scaled by 0.7, for example font height 20 at 150
        // gives 30, then 21.
        float referenceSize = para.getFormat().getBullet().getHeight() < 0
                ? scaleToDevice(-para.getFormat().getBullet().getHeight())
                : scaleToDevice(seg.getFormat().getFontHeight()) * para.getFormat().getBullet().getHeight() / 100;
        referenceSize *= 0.7f;
        // The width keeps the image's aspect ratio; for example, a 200 by 100 image at 21 gives
        // 42. Without an image the width is 0.
        float bulletWidth = img != null ? img.getWidth() / (float)img.getHeight() * referenceSize : 0.0F;
        return new FloatSize(bulletWidth, referenceSize);
    }

    private FloatSize measureRun(TextCursor pos, CharFormat seg) {
        TextPortionProperties props;
        // Unlike createPortionForRun, type 4 has no case here and is measured with the Latin font.
        switch (pos.getCharType()) {
            default: {
                props = createLatinFontRun(null, seg);
                break;
            }
            case 2: {
                props = createPortionFormat(null, seg);
                break;
            }
            case 1: {
                props = createAsianFontRun(null, seg);
                break;
            }
            case 3: {
                props = createSymbolFontRun(null, seg);
                break;
            }
        }
        return measureCharacter(pos.currentChar(), props);
    }

    private FloatSize addTrailingSpacing(FloatSize metrics, PathSegmentRange seg, byte runType, boolean isFreeBullet) {
        // This uses the same condition as applyHorizontalOffset, so the measured size matches the
        // offset applied there.
        if (!isFreeBullet && isVerticalText() && runType != 1) {
            return new FloatSize(metrics.getWidth(), metrics.getHeight() + seg.getBaseValue());
        }
        return metrics;
    }

    private FloatSize measureText(String text, TextPortionProperties run) {
        // The extra spacing output is thrown away, and only the size is returned.
        float[] extraSpacing = new float[] {0.0F};
        return measureTextSegment(text, run, true, extraSpacing).copy();
    }

    private FloatSize measureTextWrapped(String input, TextPortionProperties fontRun, boolean isBulk) {
        float[] eastAsianSpacing = new float[] {0.0F};
        return measureTextSegment(input, fontRun, isBulk, eastAsianSpacing).copy();
    }

    private FloatSize measureTextSegment(String s, TextPortionProperties style, boolean doExactMeasure, float[] extra) {
        TextStyle textStyle = style.getTextStyle();
        return measureTextLayout(s, textStyle, style, doExactMeasure, extra).copy();
    }

    private FloatSize measureTextWithStyle(String s, TextStyle style, TextPortionProperties fontRun) {
        float[] extra = new float[] {0.0F};
        return measureBidiText(s, style, fontRun, true, extra, extra).copy();
    }

    private FloatSize measureTextRange(String s, TextStyle style, TextPortionProperties fontRun, boolean fastPaths) {
        String globalFont = fontRun.getSymbolFontName();
        CharWidthTable handler = null;
        if (globalFont != null)
        {
            CharWidthTable[] handlerRef = new CharWidthTable[] {null};
            fontHandlers.tryGetValue(fontRun.getSymbolFontName(), handlerRef);
            handler = handlerRef[0];
        }
        // When the symbol font has a width table, each symbol is measured at its own size, width
        // factor times run size. The widths are summed and the tallest height is kept. A NaN
        // factor leaves the size unchanged.
        if (handler != null && fastPaths)
        {
            FloatSize total = new FloatSize(0, 0);
            int idx = 0;
            while (idx < s.length())
            {
                int[] newIndex = new int[] {idx};
                String sub = handler.nextSymbol(s, newIndex);
                idx = newIndex[0];
                char subChar = sub.charAt(0);
                float subSize = handler.getWidthFactor(subChar) * (fontRun.getSize());
                TextPortionProperties fontRef;
                if (!Double.isNaN(subSize))
                {
                    // The copy is resized so the shared portion keeps its own size.
                    fontRef = fontRun.copy();
                    fontRef.setSize(subSize);
                }
                else
                {
                    fontRef = fontRun;
                }
                FloatSize drawSize = lineBreaker.measureString(sub, style, fontRef).copy();
                total.setWidth(total.getWidth() + drawSize.getWidth());
                total.setHeight(MathHelper.max(total.getHeight(), drawSize.getHeight()));
            }
            return total;
        }
        else
        {
            return lineBreaker.measureString(s, style, fontRun);
        }
    }

    private FloatSize measureTextLayout(String s, TextStyle style, TextPortionProperties fontRun, boolean doWidthPass, float[] extra) {
        float[] extraSpacing = new float[] {0.0F};
        return measureBidiText(s, style, fontRun, doWidthPass, extra, extraSpacing).copy();
    }

    private FloatSize measureBidiText(String s, TextStyle style, TextPortionProperties fontRun, boolean doFinalPass, float[] rawHeightOut, float[] extraSpacingOut) {
        String text = s;
        List<Byte> directionStack = new List<>();
        List<Byte> textDirections = new List<>();
        String fontName = style.getFont().getFontFamily().getName();
        // symbol fonts keep their glyphs in the private use area
        if (s.length() == 1 && s.charAt(0) < '\uf000' && (
                fontName.equalsIgnoreCase("Wingdings") ||
                        fontName.equalsIgnoreCase("Wingdings 2") ||
                        fontName.equalsIgnoreCase("Wingdings 3") ||
                        fontName.equalsIgnoreCase("Webdings")))
        {
            // Wingdings, Wingdings 2, Wingdings 3 and Webdings keep their glyphs at U+F000 and
            // above, so a single character below that is shifted there before it is measured; for
            // example 'A' (0x41) is measured as U+F041. The static flag is set and never cleared
            // here, so it stays true for every later layout.
            text = String.valueOf((char)(s.charAt(0) + 0xF000));
            privateUseMapped = true;
        }
        if (text.length() > 0 && fontName.equalsIgnoreCase("Futura Medium"))
            text = text.replaceAll("\u2026", "...");
        rawHeightOut[0] = 0.0F;
        int n = text.length();
        RunCollector fallbackBuilder = null;
        TextPortionProperties runFontRef = fontRun;
        float accumWidth = 0.0F;
        int pos = 0;
        int right = 0;
        boolean dirTransitioned = false;
        while (pos < n)
        {
            // For a surrogate pair, value holds the full code point and ch only its truncated
            // char, so glyph lookup uses value. The position then advances by two.
            boolean isSurrogate = CharHelper.isSurrogatePair(text, pos);
            int value = text.charAt(pos);
            if (isSurrogate)
                value = CharHelper.convertToUtf32((char)value, text.charAt(pos + 1));
            char ch = (char)value;
            boolean isMeta;
            TextPortionProperties newFont;
            if (CharClasses.bidiControlChars.containsItem(ch))
            {
                // The low two bits of a direction control code pick the action. Case 1 pushes 1.
                // Case 2 pushes -1, or pushes 0 when it is directly followed by U+202D, which is
                // then consumed. Any other code pops one level and throws if nothing is open.
                switch (value & 3) {
                    case 1: {
                        isMeta = directionStack.size() == 0;
                        dirTransitioned |= isMeta;
                        directionStack.addItem((byte)1);
                        break;
                    }
                    case 2: {
                        isMeta = directionStack.size() == 0;
                        dirTransitioned |= isMeta;
                        int nextIndex = pos + 1;
                        if (nextIndex < n && text.charAt(nextIndex) == '\u202d')
                        {
                            directionStack.addItem((byte)0);
                            pos = nextIndex;
                        }
                        else
                        {
                            directionStack.addItem((byte)-1);
                        }
                        break;
                    }
                    default:
                    {
                        int stackSize = directionStack.size();
                        if (stackSize <= 0)
                            throw new ArgumentException("Input string has excess direction close-code!!!");
                        // A code counts as a run boundary only when it closes the outermost level.
                        // Nested codes stay inside the substring and are measured with their run.
                        isMeta = --stackSize == 0;
                        directionStack.removeAt(stackSize);
                        break;
                    }
                }
                // only the outermost direction codes split the text into runs
                if (!isMeta)
                {
                    pos += isSurrogate ? 2 : 1;
                    continue;
                }
                newFont = fontRun;
            }
            else
            {
                boolean needsFallback;
                if (style.hasGlyphData())
                {
                    if (isSurrogate)
                        needsFallback = style.getFontSource().getFontFile().getCharMap().getGlyph(value) == null;
                    else
                        needsFallback = !(value < 32 || CharClasses.bidiControlChars.containsItem(ch)
                                || style.getFontSource().getFontFile().getCharMap().getGlyph(value) != null
                                || style.isIgnorable(ch));
                }
                else
                {
                    needsFallback = true;
                }
                if (needsFallback)
                {
                    if (fallbackBuilder == null)
                        fallbackBuilder = new RunCollector((Presentation)slide.getPresentation(), fontRun);
                    newFont = fallbackBuilder.getFontFor(value);
                }
                else
                {
                    newFont = fontRun;
                }
                // the first character after an opening direction code starts the new run
                if (dirTransitioned)
                {
                    runFontRef = newFont;
                    dirTransitioned = false;
                }
                isMeta = false;
            }
            // A run ends at an outermost direction code or when the character needs a different
            // font than the current run.
            if (isMeta || runFontRef != newFont)
            {
                // A closing U+202C is counted in the segment it ends, so it is measured together
                // with the text it closes.
                int end = (value == '\u202c' ? 1 : 0) + pos;
                if (right < end)
                {
                    String prefix;
                    // Reopen the levels that the previous segment left open. An entry below 0 adds
                    // U+202E, above 0 adds U+202D, and 0 adds both. The list is then emptied so
                    // each saved level is reopened only once.
                    if (textDirections.size() > 0)
                    {
                        Iterator<Byte> iterator = textDirections.iterator();
                        prefix = "";
                        try
                        {
                            while (iterator.hasNext())
                            {
                                byte d = iterator.next();
                                if (d <= 0) prefix = StringUtils.append(prefix, '\u202e');
                                if (d >= 0) prefix = StringUtils.append(prefix, '\u202d');
                            }
                        }
                        finally
                        {
                            if (iterator instanceof IDisposable)
                                ((IDisposable)iterator).dispose();
                        }
                        textDirections.clear();
                    }
                    else
                    {
                        prefix = "";
                    }
                    prefix = StringUtils.concat(prefix, StringUtils.substring(text, right, end - right));
                    // Levels still open at the cut are closed with one U+202C each and saved for
                    // the next segment. For example, a stack of [1, -1] appends two U+202C here,
                    // and the next segment starts with U+202D then U+202E.
                    if (directionStack.size() > 0)
                    {
                        textDirections.addRange(directionStack);
                        prefix = StringUtils.concat(prefix, StringUtils.repeat('\u202c', directionStack.size()));
                    }
                    // Only widths add up across segments. The height is taken once, from the font
                    // spacing after the loop.
                    FloatSize sz = measureTextRange(prefix, runFontRef.getTextStyle(), runFontRef, doFinalPass).copy();
                    accumWidth += sz.getWidth();
                    right = end;
                }
            }
            else
            {
                newFont = runFontRef;
            }
            runFontRef = newFont;
            pos += isSurrogate ? 2 : 1;
        }
        // Measure the characters after the last boundary. Without this step the final run would
        // add no width.
        if (right < pos)
        {
            FloatSize tailSize = measureTextRange(StringUtils.substring(text, right, pos - right), runFontRef.getTextStyle(), runFontRef, doFinalPass).copy();
            accumWidth += tailSize.getWidth();
        }
        // The height comes from the first fallback font that has glyph data, in place of the run's
        // own font, and the method returns at once.
        if (fallbackBuilder != null)
        {
            TextPortionProperties[] fallbackProps = fallbackBuilder.getFonts();
            for (TextPortionProperties p : fallbackProps)
            {
                TextStyle fallbackStyle = p.getTextStyle();
                if (fallbackStyle.hasGlyphData())
                {
                    float[] heightOut = new float[] {0.0F};
                    computeSpacing(fallbackStyle.getFont(), heightOut, rawHeightOut, extraSpacingOut);
                    return new FloatSize(accumWidth, heightOut[0]);
                }
            }
        }
        float[] heightOut = new float[] {0.0F};
        computeSpacing(fontRun.getTextStyle().getFont(), heightOut, rawHeightOut, extraSpacingOut);
        return new FloatSize(accumWidth, heightOut[0]);
    }
}
