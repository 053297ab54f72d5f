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
import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.geometry.PointValue;
import com.aspose.slides.internal.geometry.RectValue;
import com.aspose.slides.internal.geometry.SizeValue;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.support.CharClass;
import com.aspose.slides.internal.support.ErrorLog;
import com.aspose.slides.ms.System.ArrayExtensions;
import com.aspose.slides.ms.System.CharExtensions;
import com.aspose.slides.ms.System.Nullable;
import app.drawing3.Font;
import app.drawing3.FontFamily;
import com.aspose.slides.internal.drawing.LineExtent;
import app.drawing3.RectangleF;
import app.encoding.TextBuilder;
import com.aspose.slides.internal.styles.StyleKey;
import com.aspose.slides.internal.text.CharClassifier;
import com.aspose.slides.internal.text.Enumerables;
import app.graphics.Matrix2;
import com.aspose.slides.ms.System.Array;
import com.aspose.slides.ms.System.Char;
import com.aspose.slides.ms.System.Predicate;
import com.aspose.slides.ms.System.StringComparer;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.geometry.FloatRect;
import com.aspose.slides.ms.System.NullableValue;

import java.util.Iterator;

/**
 * Lays out the lines of a paragraph. Tracks cursor positions within
 * paragraphs/runs and measures text for line breaks and tab stop resolution.
 */
final class TextLineLayout implements TextLayoutEngine, ILayoutHost {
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
        if (s.length() == 1 && s.charAt(0) < '\u1000' && (
                fontName.equalsIgnoreCase("Wingdings") ||
                        fontName.equalsIgnoreCase("Wingdings 2") ||
                        fontName.equalsIgnoreCase("Wingdings 3") ||
                        fontName.equalsIgnoreCase("Webdings")))
        {
            // Wingdings, Wingdings 2, Wingdings 3 and Webdings keep their glyphs at U+F000 and
            // above, so a single character below U+1000 is shifted there before it is measured; for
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
    // Dash patterns of the underline styles
    private static final float[] dashDashDot = {1.0F, 1.0F};
    /**
     * Dash patterns are lengths in multiples of the pen width, alternating dash and gap.
     */
    private static final float[] dotPattern = {0.5F, 0.5F};
    private static final float[] dashPattern = {3.0F, 2.0F};
    private static final float[] longDashPattern = {1.5F, 1.0F};
    private static final float[] dashLongPattern = {8.0F, 4.0F};
    private static final float[] dashDotPattern = {1.0F, 2.0F, 3.0F, 2.0F};
    private static final float[] dashDotGapPattern = {0.5F, 1.0F, 1.5F, 1.0F};
    private static final float[] dashDot = {1.0F, 2.0F, 1.0F, 2.0F, 3.0F, 2.0F};
    private static final float[] dashDotLongPattern = {0.5F, 1.0F, 0.5F, 1.0F, 1.5F, 1.0F};
    // Compound arrays of the double underline styles
    private static final float[] gradientStopsA = {0.0F, 0.333333F, 0.666667F, 1.0F};
    /**
     * Compound arrays give band edges as fractions of the pen width. Bands run from 0 to 1/3 and
     * from 2/3 to 1, so two lines are separated by a third of the width.
     */
    private static final float[] doubleUnderlineOffsets = {0.0F, 0.333333F, 0.666667F, 1.0F};
    private LayoutItem[] layoutItems;
    private float layoutHeight;
    private Dictionary<com.aspose.slides.internal.styles.RunStyleKey, RunStyle> cacheByKey;
    private float layoutWidth;

    /**
     * Holds a piece of text with its portion properties until drawPendingPortions draws it.
     */
    private static class PendingPortion {
        public final String text;
        public final TextPortionProperties portion;

        public PendingPortion(String text, TextPortionProperties portion) {
            this.text = text;
            this.portion = portion;
        }
    }

    private RunStyle getOrCreateStyle(com.aspose.slides.internal.styles.RunStyleKey key) {
        final RunStyle[] style = new RunStyle[]{null};
        // Styles are created once per key and reused. A new style is seeded with a single space as
        // its text.
        if (!cacheByKey.tryGetValue(key, style)) {
            style[0] = new RunStyle(key);
            style[0].setText(" ");
            cacheByKey.set_Item(key, style[0]);
        }
        return style[0];
    }
    private final String[] bulletTexts;

    private String getTextAt(int index, boolean trim) {
        String text = bulletTexts[index];
        if (trim) {
            String[] textArray = new String[]{text};
            // normalize works on a one-element array, so the result is read back from it.
            // Untrimmed text is returned unchanged.
            com.aspose.slides.internal.textutil.TextUtil.normalize(textArray);
            text = textArray[0];
        }
        return text;
    }

    private String resolveLatinFont(CharFormat charFormat, String fontName, byte[] fontFlags, byte[] charSet, byte[][] fontData) {
        FontData latinFontData = (FontData) charFormat.getEffectiveFormat().getLatinFont();
        // A null fontName falls back to the format's own name. The lowercased form is used only
        // for the empty and punctuation checks.
        if (fontName == null) {
            fontName = charFormat.getFontName();
        }
        String fontNameLc = fontName == null ? null : app.text.StringUtils.toLowerCase(fontName);
        // Slide number fields always keep the latin font and skip the language-based switch below.
        boolean isSlideNumber = charFormat != null && charFormat.getPortion() != null && charFormat.getPortion().hasField() && charFormat.getPortion().getField().getType() != null && "slidenum".equals(charFormat.getPortion().getField().getType().getInternalString()) ? true : false;
        if (!app.text.StringUtils.isNullOrEmpty(fontNameLc) && !isSlideNumber) {
            String languageId = charFormat.getEffectiveFormat().getLanguageId();
            Fonts.FontInfo[] fontInfoOut = new Fonts.FontInfo[]{null};
            boolean hasFontInfo = !app.text.StringUtils.isNullOrEmpty(languageId) && Fonts.languageFontInfos.tryGetValue(languageId, fontInfoOut);
            Fonts.FontInfo fontInfo = fontInfoOut[0];
            int charsetFlag = hasFontInfo ? fontInfo.scriptType : 0;
            // Script type 2 from the language table selects the complex script font, but only when
            // the font name has a character other than punctuation.
            if (charsetFlag == 2) {
                char[] fontNameChars = app.text.StringUtils.toCharArray(fontNameLc);
                if (hasNonPunctuation(fontNameChars)) {
                    latinFontData = (FontData) charFormat.getEffectiveFormat().getComplexScriptFont();
                }
            }
        }
        String result = latinFontData.getFontName();
        // Font flags, char set and font data are returned through one-element arrays alongside the
        // name.
        fontFlags[0] = latinFontData.getFontFlags();
        charSet[0] = latinFontData.getCharSet();
        fontData[0] = latinFontData.getData();
        return result;
    }

    private String resolveEastAsianFont(CharFormat charFormat, byte[] fontFlags, byte[] charSet, byte[][] fontData) {
        IFontData eaFont = charFormat.getPortion().getPortionFormat().getEastAsianFont();
        FontData latinFontData = (FontData) charFormat.getEffectiveFormat().getLatinFont();
        byte fontFlagsLocal = latinFontData.getFontFlags();
        // The east Asian font is used when the portion sets one explicitly or when the latin font
        // flags are anything other than -128. Otherwise the latin font stays.
        if (eaFont != null || fontFlagsLocal != -128) {
            latinFontData = (FontData) charFormat.getEffectiveFormat().getEastAsianFont();
        }
        String result = latinFontData.getFontName();
        fontFlags[0] = latinFontData.getFontFlags();
        charSet[0] = latinFontData.getCharSet();
        fontData[0] = latinFontData.getData();
        return result;
    }

    private String adjustBulletSymbol(String bulletText, TextPortionProperties portion, float[] bulletFontSize) {
        bulletFontSize[0] = portion.getFontSize();
        if ("\u2022".equals(bulletText)) {
            // This changes the portion itself, so the smaller size persists for later measuring
            // and drawing.
            portion.setFontSize(portion.getFontSize() * 0.6f);
            bulletText = "\u25cf";
        } else if ("-".equals(bulletText)) {
            bulletText = "\u02d7";
        }
        // bulletFontSize receives a third of the font size reduction. For a 20pt bullet shrunk to
        // 12pt this gives 8 / 3 ≈ 2.67. A "-" keeps its size, so the result is 0.
        bulletFontSize[0] -= portion.getFontSize();
        bulletFontSize[0] /= 3;
        return bulletText;
    }

    private void justifyLines(List<BulletContext> lineContexts) {
        if (lineContexts.size() == 0) {
            return;
        }
        float marginRight = lineContexts.get_Item(0).getLine().getParagraph().getParagraphFormat().getMarginRight();
        float totalMarginRight = marginRight;
        // The free width of the first line is split across its spaces. With line spacing 300,
        // margin 20 and 7 spaces, each space becomes 40 wide.
        if (lineContexts.get_Item(0).getLine().getSpaceCount() == 0) {
            return;
        }
        float spaceWidth = (getLineSpacing() - totalMarginRight) / lineContexts.get_Item(0).getLine().getSpaceCount();
        Iterator ctxIt = lineContexts.iterator();
        Object entryObj;
        try {
            while (ctxIt.hasNext()) {
                entryObj = ctxIt.next();
                BulletContext ctx = (BulletContext) entryObj;
                ctx.setSpaceWidth(spaceWidth);
                ctx.applySpaceWidth();
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeUtil.isInstance(ctxIt, IDisposable.class)) {
                ((IDisposable) ctxIt).dispose();
            }
        }
    }

    private void distributeSpacing(List<BulletContext> lineContexts, float paddingContext, float paddingPortion) {
        int i = 0;
        // skip the leading items
        for (; lineContexts.get_Item(i).isLeadingSpace() && i < lineContexts.size() - 1; i++) {
        }
        // Padding accumulates from left to right. Each following item is shifted by all the
        // padding counted so far, not just its own. With paddingContext 2, the fourth item after
        // three separator-ended items moves by 6.
        int paddingCountContext = 0;
        int paddingCountPortion = 0;
        while (i < lineContexts.size() - 1) {
            BulletContext ctx1 = lineContexts.get_Item(i);
            boolean isRightToLeft = ctx1.getLine().getParagraph().getParagraphFormat().getRightToLeft();
            if (ctx1.getText().length() > 0) {
                // In right-to-left paragraphs the word separator is tested at the first character
                // and the shift is applied towards smaller x.
                int idx = isRightToLeft ? 0 : ctx1.getText().length() - 1;
                if (com.aspose.slides.internal.textutil.TextUtil.isWordSeparator(ctx1.getText().charAt(idx))) {
                    paddingCountContext++;
                } else {
                    // Portion padding is counted only for items that do not end in a separator and
                    // have break type 1.
                    if (ctx1.getBreakType() == 1) {
                        paddingCountPortion++;
                    }
                }
            }
            i++;
            BulletContext ctx2 = lineContexts.get_Item(i);
            float totalPadding = paddingCountContext * paddingContext + paddingCountPortion * paddingPortion;
            float x2 = ctx2.getOrigin().getX();
            x2 += isRightToLeft ? -totalPadding : totalPadding;
            // The next item takes the Y of the previous item, so all shifted items share one
            // baseline.
            ctx2.setOrigin(new app.drawing3.IntPoint(x2, ctx1.getOrigin().getY()).copy());
            float newX = ctx2.getEndX() + (isRightToLeft ? -totalPadding : totalPadding);
            ctx2.setEndX(newX);
            ctx2.setRenderEndX(newX);
        }
    }

    private static void addTabStop(List<LineSegment> segments, int alignment, TextCursor cursor, float xStart, float xEnd, float maxX, float maxWidth, float[] accumulator) {
        // Alignment 0 adds no segment and leaves the accumulator unchanged.
        if (alignment == 0) {
            return;
        }
        float adjustedStart;
        switch (alignment) {
            case 1: {
                // The difference between the accumulator and xEnd is the width of the text after
                // the tab. Case 1 centres that text on xStart; case 2 makes it end at xStart. For
                // xStart 100, xEnd 40 and accumulator 70, case 1 gives 85 and case 2 gives 70.
                adjustedStart = xStart - (accumulator[0] - xEnd) / 2;
                if (accumulator[0] - xEnd + adjustedStart > maxWidth) {
                    adjustedStart = maxWidth - (accumulator[0] - xEnd);
                }
                break;
            }
            case 2: {
                adjustedStart = xStart - (accumulator[0] - xEnd);
                break;
            }
            case 3: {
                adjustedStart = xStart - (maxX - xEnd);
                if (accumulator[0] - xEnd + adjustedStart <= maxWidth) break;
                adjustedStart = maxWidth - (accumulator[0] - xEnd);
                break;
            }
            default: {
                adjustedStart = xEnd;
            }
        }
        // A tab never moves text backwards. The start is clamped to xEnd, so the added gap is
        // never negative.
        if (adjustedStart < xEnd) {
            adjustedStart = xEnd;
        }
        segments.addItem(new LineSegment(cursor.copy(), adjustedStart));
        // The accumulator grows by the inserted gap, so later tab stops measure from the shifted
        // text.
        accumulator[0] += adjustedStart - xEnd;
    }

    private void layoutLines(List<BulletContext> lineContexts, int alignment, boolean previousLineLastInWordEnded) {
        if (alignment == 5) {
            justifyLines(lineContexts);
        } else if (alignment == 3 || alignment == 4) {
            // Left or right justification is applied only when there is more than one item and the
            // previous line did not end a word. Alignment 5 always justifies.
            if (!previousLineLastInWordEnded && lineContexts.size() > 1) {
                justifyLine(lineContexts);
            }
        }
        for (int i = 0; i < lineContexts.size(); i++) {
            BulletContext ctx = lineContexts.get_Item(i);
            if (i > 0) {
                BulletContext prevCtx = lineContexts.get_Item(i - 1);
                // Each item is linked to its predecessor before it is rendered.
                linkLines(ctx, prevCtx);
            }
            renderParagraph(ctx);
        }
    }

    private static void sendSubstitutionWarning(LoadOptions loadOptions, FontData original, List<FontData> substitutions) {
        if (loadOptions == null || loadOptions.getWarningCallback() == null) {
            return;
        }
        // The callback is checked first, so without a callback an empty substitution list is
        // ignored instead of rejected.
        if (substitutions == null || substitutions.size() == 0) {
            throw new ArgumentException("substitutions");
        }

        app.encoding.TextBuilder sb = new app.encoding.TextBuilder();
        sb.append("{");
        Iterator subsIt = substitutions.iterator();
        Object s1Obj;
        try {
            while (subsIt.hasNext()) {
                s1Obj = subsIt.next();
                FontData sub = (FontData) s1Obj;
                sb.append(app.text.StringUtils.concat(sub.getFontName(), ","));
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeUtil.isInstance(subsIt, IDisposable.class)) {
                ((IDisposable) subsIt).dispose();
            }
        }
        // drop the trailing comma
        sb.remove(sb.length() - 1, 1);
        sb.append("}");

        String message = app.text.StringUtils.format("Font will be substituted from {0} to {1}", original.getFontName(), sb);
        (new com.aspose.slides.internal.textutil.WarningInfo(message, 1)).sendWarning(loadOptions.getWarningCallback());
    }

    private static void getUnderlineFormat(PortionEffectiveFormat format, byte[] underlineStyle, ILineFormatEffectiveData[] lineFormat, IFillFormatEffectiveData[] fillFormat) {
        // Plain text uses its own underline. A hyperlink with only a mouse-over action, or with a
        // suppressed click underline, gets none. Otherwise a click hyperlink is underlined with
        // style 2.
        if (format.getHyperlinkClick() == null && format.getHyperlinkMouseOver() == null) {
            underlineStyle[0] = format.getFontUnderline();
        } else if (format.getHyperlinkClick() == null || ((Hyperlink) format.getHyperlinkClick()).isUnderlineSuppressed()) {
            underlineStyle[0] = 0;
        } else {
            underlineStyle[0] = 2;
        }
        if (format.getHyperlinkClick() == null && format.getHyperlinkMouseOver() == null) {
            fillFormat[0] = format.getUnderlineFillFormat();
            lineFormat[0] = format.getUnderlineLineFormat();
        } else if (format.getHyperlinkClick() == null || format.getHyperlinkClick().getColorSource() != 1) {
            if (format.getHyperlinkMouseOver() == null || format.getHyperlinkMouseOver().getColorSource() != 1) {
                fillFormat[0] = null;
                lineFormat[0] = null;
            } else {
                fillFormat[0] = format.getFillFormat();
                lineFormat[0] = format.getLineFormat();
            }
        } else {
            fillFormat[0] = format.getFillFormat();
            lineFormat[0] = format.getLineFormat();
        }
    }

    private void drawPendingPortions(Renderer renderer, List<PendingPortion> portions, app.drawing3.RectangleF startPoint, float[] xOffset) {
        while (portions.size() > 0) {
            // Portions are taken from the end, so they are drawn in reverse of the order they were
            // added. xOffset still advances left to right, and the list is empty afterwards.
            PendingPortion pp = portions.get_Item(portions.size() - 1);
            portions.removeAt(portions.size() - 1);
            TextStyle textStyle = pp.portion.getOrCreateFont();
            com.aspose.slides.internal.drawing.TextSize measured = measureTextRange(pp.text, textStyle, pp.portion, true);
            com.aspose.slides.internal.drawing.TextSize pendingLenSpec = measured.copy();
            drawBulletText(renderer, pp.text, new app.drawing3.RectangleF(startPoint.getX() + xOffset[0], startPoint.getY(), pendingLenSpec.getWidth(), startPoint.getHeight()), pp.portion);
            xOffset[0] += pendingLenSpec.getWidth();
        }
    }

    private void drawUnderline(Renderer renderer, ParagraphContext ctx, byte underlineStyle, int colorMode, float totalWidth, IFillFormatEffectiveData fillEffectiveSource, ILineFormatEffectiveData lineEffectiveSource, app.drawing3.RectangleF currentPoint, TextPortionProperties portion, float startX, float endX, float baseline) {
        if (underlineStyle < 1) {
            return;
        }

        float[] gapSizes = null;
        float initialOffset = Float.NaN;

        TextStyle textStyle = portion.getOrCreateFont();
        float fsSpec = (float) textStyle.getFont().getFamily().getCellAscent(textStyle.getStyle());
        float fpdSpec = textStyle.getFont().getFamily().getEmHeight(textStyle.getStyle());
        // emSize is the font size scaled by cell ascent over em height. An ascent of 1854 over an
        // em height of 2048 at size 20 gives about 18.1, and a base thickness of about 1.09.
        float emSize = fsSpec / fpdSpec * textStyle.getFont().getSize(renderer.getPageUnit());
        float lineThickness = emSize * 0.06f;

        switch (underlineStyle) {
            case 1: {
                break;
            }
            case 2: {
                // Style 2 uses a pen three times thicker, split by the compound array into two
                // bands with a gap.
                lineThickness = emSize * 0.06f * 3;
                gapSizes = doubleUnderlineOffsets;
                break;
            }
            default: {
                // Any style other than 1 or 2 gets a NaN thickness.
                lineThickness = Float.NaN;
                break;
            }
        }

        float verticalOffset = baseline - emSize / 4;
        drawUnderlineStroke(renderer, ctx, lineThickness, gapSizes, null, initialOffset, fillEffectiveSource, lineEffectiveSource, portion.getFillFormat(), currentPoint.copy(), portion, startX, endX, verticalOffset);
    }

    private void drawStyledUnderline(Renderer renderer, ParagraphContext ctx, byte underlineStyle, int someWidth, float fontSize, IFillFormatEffectiveData noFillFormat, ILineFormatEffectiveData noLineFormat, FillContext fillContext, app.drawing3.RectangleF currentPoint, TextPortionProperties portion, float startX, float endX, float baseline) {
        if (underlineStyle <= 0 || someWidth <= 0) {
            return;
        }

        // weightUnit divides by someWidth, which the guard above keeps positive. At fontSize 24
        // and someWidth 1, thickness 0.06 gives a 1.44 wide line.
        float weightUnit = fontSize / someWidth;
        // Styles without a case keep this default thickness, which is 0.05 of weightUnit.
        float lineThickness = weightUnit / 20;
        float initialOffset = Float.NaN;
        float[] gapSizes = null;
        float[] dashPattern = null;

        switch (underlineStyle) {
            case 2: {
                lineThickness = weightUnit * 0.06f;
                break;
            }
            case 13: {
                lineThickness = weightUnit * 0.06f;
                dashPattern = dashDot;
                break;
            }
            case 10: {
                lineThickness = weightUnit * 0.13f;
                dashPattern = dashShortPattern;
                break;
            }
            case 14: {
                lineThickness = weightUnit * 0.13f;
                dashPattern = dashDotLongPattern;
                break;
            }
            case 11: {
                lineThickness = weightUnit * 0.06f;
                dashPattern = dashDotPattern;
                break;
            }
            case 1: {
                lineThickness = weightUnit * 0.06f;
                break;
            }
            case 15: {
                lineThickness = weightUnit * 0.01f;
                // Setting initialOffset turns the stroke into a wave. For style 15 with weightUnit
                // 24, thickness is 0.24 and the offset is 3.12 - 0.24 = 2.88.
                initialOffset = weightUnit * 0.13f - lineThickness;
                break;
            }
            case 16: {
                lineThickness = weightUnit * 0.02f;
                initialOffset = weightUnit * 0.13f - lineThickness;
                break;
            }
            case 17: {
                lineThickness = weightUnit * 0.06f;
                gapSizes = alphaSteps;
                initialOffset = weightUnit * 0.13f - lineThickness;
                break;
            }
            case 9: {
                lineThickness = weightUnit * 0.06f;
                dashPattern = dashLongPattern;
                break;
            }
            case 7: {
                lineThickness = weightUnit * 0.06f;
                dashPattern = TextLineLayout.dashPattern;
                break;
            }
            case 5: {
                lineThickness = weightUnit * 0.06f;
                dashPattern = dashDashDot;
                break;
            }
            case 8: {
                lineThickness = weightUnit * 0.13f;
                dashPattern = longDashPattern;
                break;
            }
            case 6: {
                lineThickness = weightUnit * 0.13f;
                dashPattern = dotPattern;
                break;
            }
            case 12: {
                lineThickness = weightUnit * 0.13f;
                dashPattern = dashDotGapPattern;
                break;
            }
            case 3: {
                lineThickness = weightUnit * 0.13f;
                gapSizes = gradientStopsA;
                break;
            }
            case 4: {
                lineThickness = weightUnit * 0.13f;
                break;
            }
            default: {
                break;
            }
        }

        float verticalOffset = baseline + weightUnit / 10;
        drawUnderlineStroke(renderer, ctx, lineThickness, gapSizes, dashPattern, initialOffset, noFillFormat, noLineFormat, fillContext, currentPoint.copy(), portion, startX, endX, verticalOffset);
    }

    private void drawUnderlineStroke(Renderer renderer, ParagraphContext ctx, float lineThickness, float[] gapSizes, float[] dashPattern, float initialOffset, IFillFormatEffectiveData noFillFormat, ILineFormatEffectiveData noLineFormat, FillContext fillContext, app.drawing3.RectangleF currentPoint, TextPortionProperties portion, float startX, float endX, float offset) {
        com.aspose.slides.internal.drawing2d.Path underlinePath = new com.aspose.slides.internal.drawing2d.Path();
        app.drawing3.Pen pen = new app.drawing3.Pen(com.aspose.slides.internal.drawing.Colors.getDefault().getColor(), lineThickness);
        if (gapSizes != null) {
            pen.setCompoundArray(gapSizes);
        }
        if (dashPattern != null) {
            pen.setDashPattern(dashPattern);
        }

        // A NaN offset draws a straight line; any other value draws a zigzag.
        if (Double.isNaN(initialOffset)) {
            underlinePath.addLine(startX, offset, endX, offset);
        } else {
            float dashSize = initialOffset / 2;
            float gap = 2 * initialOffset;

            // wavy line: alternating rising and falling segments
            while (startX < endX) {
                // Each pass adds one rise and one fall spanning twice the offset horizontally,
                // with a peak height of half the offset on either side of the line. The last pass
                // can run past endX by up to one period.
                float waveMidX = startX + initialOffset;
                underlinePath.addLine(startX, offset - dashSize, waveMidX, offset + dashSize);
                startX += gap;
                underlinePath.addLine(waveMidX, offset + dashSize, startX, offset - dashSize);
            }
        }

        // Widening turns the stroke into an outline so it can be filled like any shape.
        underlinePath.widen(pen);

        FillContext finalFillContext = fillContext;
        if (noFillFormat != null) {
            // A non-null fill format replaces the passed fill context.
            finalFillContext = new FillContext(new RenderContext2(shapeFrame, renderer.getGraphics(), null, slide, ctx), noFillFormat, (byte) 1);
        }

        try {
            // Glow, reflection and shadow are drawn before the path so the underline stays on top.
            if (portion.hasGlowEffect()) {
                (new GlowRenderer(portion.getGlowEffect2())).renderGlow(renderer, underlinePath, portion);
            }
            if (portion.hasReflectionEffect()) {
                (new GlowEffectRenderer(portion.getReflectionEffect2())).renderGlow(renderer, underlinePath, portion, currentPoint.getLocation().copy());
            }
            if (portion.isEffectsPresent()) {
                (new OuterShadowRenderer(portion.getOuterShadowEffect2())).drawShadow(renderer, underlinePath, portion);
            }

            LineStyle lineStyle = null;
            // An outline is drawn only when the line fill type is above 0.
            if (noLineFormat != null && noLineFormat.getFillFormat().getFillType() > 0) {
                lineStyle = new LineStyle(new RenderContext2(shapeFrame, renderer.getGraphics(), null, slide, ctx), noLineFormat);
            }
            renderer.drawPath(underlinePath, lineStyle, finalFillContext);
        } catch (RuntimeException e) {
            // Failures are swallowed only when the renderer is a ChartLayoutBuilder. For all other
            // renderers the exception is rethrown.
            if (!com.aspose.slides.internal.runtime.TypeUtil.isInstanceOf(renderer, ChartLayoutBuilder.class)) {
                throw e;
            }
        }
    }
    private float maxSpan;
    private Paragraph2[] bulletParagraphs;
    private float indentOffset;
    private float frameHeight;
    private final boolean bulletsEnabled;
    private float rotationAngle;

    /** Per-paragraph layout and drawing loop. */
    private void layoutParagraph(
            Renderer renderer,
            ParagraphContext listCtx,
            boolean renderCallback,
            PathSegmentRange lineRange,
            PointValue baseContainer,
            Hyperlink[] hyperlinks,
            boolean reversed,
            int[] bulletIndex,
            FillContext tabFill,
            boolean[] bulletBracketOpen) {
        // isMathPara holds only when the frame is an ILayoutHost and its grandparent is a
        // MathParagraph. Each parent level is null-checked first.
        Object mathPara_ = ObjectConverter.asType(this.textFrame, ILayoutHost.class);
        boolean isMathPara = (mathPara_ != null && (this.textFrame.getParent_Immediate() != null)
                && (this.textFrame.getParent_Immediate().getParent_Immediate() != null)
                && ObjectConverter.is(this.textFrame.getParent_Immediate()
                .getParent_Immediate(), MathParagraph.class));

        Paragraph2 paragraph = lineRange.getContext();
        boolean rtl = paragraph.getParagraphState().getRightToLeft();
        ListState listState = new ListState();
        TextCursor segEnd = lineRange.getStartCursor().copy();
        TextCursor saveEnd = lineRange.getEndCursor().copy();

        // A paragraph format on the first run takes precedence over that run's own portion format
        // as the source of underline defaults.
        PortionEffectiveFormat pef_ =
                segEnd.getRun().getParagraphFormat() != null
                        ? segEnd.getRun().getParagraphFormat().getEffectiveFormat().toPortionFormat()
                        : segEnd.getRun().getPortionFormat();
        Slide slide_ = null;
        // A theme override is applied only when the list context belongs to another slide, that
        // slide is a Slide, and its override is enabled.
        if (listCtx != null && listCtx.getSlide() != this.slide) {
            slide_ = ObjectConverter.asType(listCtx.getSlide(), Slide.class);
        }
        if (slide_ != null && slide_.getThemeManager().isOverrideThemeEnabled()) {
            pef_.applyThemeOverride(listCtx.getSlide(), ThemeOverrideFlags.DEFAULT);
        }

        IFillFormatEffectiveData uf_ = pef_.getUnderlineFillFormat();
        ILineFormatEffectiveData ul_ = pef_.getUnderlineLineFormat();

        TextCursor cursor = segEnd.copy();
        float layoutOffset = paragraph.getParagraphState().getMarginLeft();
        float firstCurrentPosition = 0.0f;
        CharFormat lastListCF = null;

        if (lineRange.isReversed()) {
            layoutOffset = getTextStartOffset(paragraph);

            if (hasBulletLayout(paragraph) && this.bulletsEnabled) {
                // The flag is shared across calls through a one-element array, so one List element
                // wraps a run of consecutive bulleted paragraphs. It is cleared, and the List
                // closed, only when a reversed range has no bullet.
                if (!bulletBracketOpen[0]) {
                    renderer.beginElement("List");
                    bulletBracketOpen[0] = true;
                }

                renderer.beginElement("ListItem");
                renderer.beginElement("ListLabel");

                CharFormat lcf = cursor.getRun();
                // Bullet type 3 draws a picture. A null or index failure is logged and skipped,
                // leaving layoutOffset at the text start so the line still lays out. Any other
                // runtime exception propagates.
                if (paragraph.getParagraphState().getBullet().getType() == 3) {
                    try {
                        SizeValue bulletSize = measureBullet(lcf, paragraph).copy();
                        float renderOffset = baseContainer.getX() + this.indentOffset + lineRange.getStartValue()
                                + getLeftIndent(paragraph);

                        // Mirrors the bullet inside the range for right-to-left text. With
                        // startValue 10, rangeStart 200, an unmirrored offset of 30 and width 12,
                        // the result is 10 + 200 - 20 - 12 = 178.
                        if (rtl) {
                            renderOffset = lineRange.getStartValue() + lineRange.getRangeStart()
                                    - (renderOffset - lineRange.getStartValue()) - bulletSize.getWidth();
                            // For alignment codes 3 and 4 the mirrored bullet is shifted further
                            // by the width left over beyond rangeStart.
                            if (paragraph.getParagraphState().getAlignment() == 3 ||
                                    paragraph.getParagraphState().getAlignment() == 4) {
                                renderOffset += this.availableWidth2 - lineRange.getRangeStart();
                            }
                        }

                        PPImage bulletImage = (PPImage) paragraph.getParagraphState().bulletSource.getPicture()
                                .getImage();
                        if (bulletImage != null) {
                            if (renderCallback) {
                                RectValue bulletRect = new RectValue(
                                        renderOffset,
                                        baseContainer.getY() + this.baseOffset
                                                + lineRange.getEndValue()
                                                - bulletSize.getHeight(),
                                        bulletSize.getWidth(),
                                        bulletSize.getHeight());
                                renderer.drawImageAt(bulletImage, bulletRect, null);
                            }
                        }
                        layoutOffset = getBulletOffset(paragraph, bulletSize.getWidth());
                    } catch (RuntimeException e) {
                        if ((ObjectConverter.is(e, NullReferenceException.class))
                                || (ObjectConverter.is(e, IndexOutOfRangeException.class))) {
                            ErrorLog.log(e);
                        } else {
                            throw e;
                        }
                    }
                } else {
                    String bulletSymbol = getTextAt(bulletIndex[0], rtl);
                    TextPortionProperties bulletTps = createBulletFont(paragraph, lcf, listCtx);
                    bulletTps.setCacheDirtyFlag(new Nullable<java.lang.Boolean>(true));
                    bulletTps.setDirtyFlag(new Nullable<java.lang.Boolean>(true));

                    // A picture bullet source not drawn as an image takes its metrics from the
                    // bullet data. Only a text bullet borrows the run's fill.
                    if (paragraph.getParagraphState().bulletSource.isPicture()) {
                        bulletTps.setDefaultMetrics(
                                ((BulletEffectiveData) paragraph.getParagraphState().getBullet())
                                        .getDefaultMetrics().toMetrics());
                    } else {
                        RenderContext2 colorCtx = new RenderContext2(
                                this.shapeFrame,
                                renderer.currentOutput(),
                                null,
                                this.slide,
                                listCtx);
                        IFillFormatEffectiveData fmt = lcf.getPortionFormat().getFillFormat();
                        bulletTps.setFillFormat(new FillContext(colorCtx, fmt, (byte)1));
                    }

                    float bulletStartOffset = 0;
                    // adjustBulletSymbol returns a vertical offset through the array. That offset
                    // is subtracted from the bullet's Y below.
                    if (hasRightToLeftParagraph(renderer)) {
                        float[] offset = new float[]{0.0f};
                        bulletSymbol = adjustBulletSymbol(bulletSymbol, bulletTps, offset);
                        bulletStartOffset = offset[0];
                    }

                    SizeValue bulletSize = measureTextWrapped(
                            bulletSymbol,
                            bulletTps,
                            false).copy();

                    // This holds the position just left of the bullet. Only the first chunk
                    // receives it, since it is reset to zero after each chunk.
                    firstCurrentPosition = layoutOffset - bulletSize.getWidth();
                    layoutOffset = getBulletOffset(paragraph, bulletSize.getWidth());

                    float renderOffset = baseContainer.getX() + this.indentOffset
                            + lineRange.getStartValue() + getLeftIndent(paragraph);

                    if (rtl) {
                        renderOffset = lineRange.getStartValue() + lineRange.getRangeStart()
                                - (renderOffset - lineRange.getStartValue()) - bulletSize.getWidth();
                        if (paragraph.getParagraphState().getAlignment() == 3 ||
                                paragraph.getParagraphState().getAlignment() == 4) {
                            renderOffset += this.availableWidth2 - lineRange.getRangeStart();
                        }
                    }

                    if (renderCallback) {
                        // For fill type 2 with source 2 or 0, the fill bounds cover the whole line
                        // range rather than the glyph box. A RelativeRenderer gets a negative X,
                        // so the bounds start at the line start relative to the current position.
                        if (bulletTps.getFillFormat().getFillType() == 2
                                && (bulletTps.getFillFormat().getFillSource() == 2
                                || bulletTps.getFillFormat().getFillSource() == 0)) {
                            if ((ObjectConverter.is(renderer, RelativeRenderer.class))) {
                                bulletTps.getFillFormat().setBounds(
                                        new RectValue(
                                                -renderOffset,
                                                0.0F,
                                                lineRange.getRangeStart(),
                                                lineRange.getTotal()));
                            } else {
                                bulletTps.getFillFormat().setBounds(
                                        new RectValue(
                                                lineRange.getStartValue(),
                                                lineRange.getEndValue() - lineRange.getBreakValue(),
                                                lineRange.getRangeStart(),
                                                lineRange.getTotal()));
                            }
                        }

                        RectValue lineRect =
                                new RectValue(
                                        renderOffset,
                                        baseContainer.getY() + this.baseOffset
                                                + lineRange.getEndValue()
                                                - bulletStartOffset,
                                        bulletSize.getWidth(),
                                        bulletSize.getHeight());
                        layoutText(renderer, new TextRun2(bulletSymbol), lineRect.copy(), bulletTps);
                        if (bulletTps.getStrikethroughType() > 0) {
                            drawUnderline(renderer, listCtx, bulletTps.getStrikethroughType(), bulletSymbol.length(),
                                    lcf.getPortionFormat().getFontHeight(), null, lcf.getPortionFormat().getLineFormat(), lineRect.copy(), bulletTps, lineRect.getX(), lineRect.getX() + lineRect.getWidth(), lineRect.getY());
                        }
                    }
                }
                // This closes one output level, matching the ListLabel begun above. The ListItem
                // stays open for the body.
                renderer.restoreOutput();
            } else {

                if (bulletBracketOpen[0]) {
                    bulletBracketOpen[0] = false;
                    renderer.restoreOutput();

                }
            }

            // The counter advances once for every reversed range, including ones drawn without a
            // bullet. The numbering passed to getTextAt depends on this.
            bulletIndex[0]++;
        }
        // While a list is open, every range needs a ListItem and a ListBody. A reversed range
        // already opened its ListItem at the label, so only a non-reversed range opens a fresh one
        // here.
        if (bulletBracketOpen[0]) {

            if (!lineRange.isReversed()) {
                renderer.beginElement("ListItem");
            }

            renderer.beginElement("ListBody");
        }
        TextCursor endCursor = saveEnd.copy();

        // For alignment codes 3 and 4 on a non-reversed line, endCursor moves to just past the
        // last tab. Text from there onward is measured as one piece, not word by word. With no
        // tab, endCursor stays at the line start, so each run is taken whole.
        if (paragraph.getParagraphState().getAlignment() == 3 ||
                paragraph.getParagraphState().getAlignment() == 4) {
            if (!reversed) {
                cursor.copyTo(endCursor);
                TextCursor p2 = cursor.copy();
                while (TextCursor.isBefore(p2, saveEnd)) {
                    char ch = p2.currentChar();
                    p2.next();
                    if (ch == '\t') {
                        p2.copyTo(endCursor);
                    }
                }
            }
        }

        ChartLayoutBuilder chartCallback = ObjectConverter.asType(
                renderer,
                ChartLayoutBuilder.class);

        // Holds one slot per style 0 to 4, where 4 is forced for word cursors. All five slots are
        // cleared whenever the run format changes.
        TextPortionProperties[] tpsByStyle = new TextPortionProperties[5];
        List<BulletContext> bulletContexts = new List<BulletContext>();
        byte ulType = -1;
        while (TextCursor.isBefore(cursor, saveEnd)) {
            boolean isInMathPortion = false;
            if (isMathPara && needsLineBreak(cursor.copy())) {
                isInMathPortion = true;
            }
            TextCursor findPos = cursor.endOfRun().copy();
            if (TextCursor.isAfter(findPos, saveEnd)) {
                saveEnd.copyTo(findPos);
            }
            CharFormat cf = cursor.getRun();
            // hyperlinks[0] carries the current hyperlink across chunks and calls. It is replaced
            // only when the run's click hyperlink differs.
            if (Hyperlink.op_Inequality(((Hyperlink) cf.getPortionFormat()
                            .getHyperlinkClick()), hyperlinks[0]))
                hyperlinks[0] = ((Hyperlink) cf.getPortionFormat()
                        .getHyperlinkClick());

            // One-element arrays act as out parameters. The resulting underline type and formats
            // carry into the next run.
            byte[] ulTypeRef = {ulType};
            ILineFormatEffectiveData[] ulRef = {ul_};
            IFillFormatEffectiveData[] ufRef = {uf_};
            getUnderlineFormat(cf.getPortionFormat(), ulTypeRef, ulRef, ufRef);
            ulType = ulTypeRef[0];
            ul_ = ulRef[0];
            uf_ = ufRef[0];

            float startOffset = computeBaseOffset(lineRange, layoutOffset, baseContainer.copy()).copy().getX();

            // Leading tabs of the run are consumed one at a time. Each moves layoutOffset to the
            // next tab position, not by a glyph width.
            while (TextCursor.isNotSame(cursor, findPos) && cursor.currentChar() == '\t') {
                cursor.next();
                int[] found = {0};

                float delta = getNextTabOffset(cursor.copy(), layoutOffset, found);

                // a tab stop already placed on this line at the cursor fixes the offset
                if (found[0] != 0 && lineRange.getItems() != null) {
                    // The scan stops at the first item not before the cursor, so lineRange items
                    // must be in cursor order. An item exactly at the cursor replaces the computed
                    // tab advance.
                    int ii = 0;
                    for (; ii < lineRange.getItems().length && (TextCursor.isBefore(lineRange.getItems()[ii].cursor, cursor)); ii++)
                        ;
                    if (ii < lineRange.getItems().length && TextCursor.sameAs(lineRange.getItems()[ii].cursor, cursor)) {
                        layoutOffset = lineRange.getItems()[ii].position;
                        continue;
                    }
                }
                layoutOffset += delta;
            }
            TextCursor ff = cursor.copy();
            final boolean cursorIsAtOrAfter = TextCursor.isAtOrAfter(cursor, endCursor);
            // Chunk size depends on the renderer. A chart builder gets one character per chunk.
            // Otherwise a chunk ends at a tab, a word boundary or a change into or out of a math
            // portion. From endCursor on, it is the rest of the run.
            if (chartCallback != null) {
                if (TextCursor.isBefore(ff, findPos)) {
                    if (ff.currentChar() != '\t') {
                        ff.next();
                    }
                }
            } else if (!cursorIsAtOrAfter) {
                while (TextCursor.isBefore(ff, findPos)) {
                    char c = ff.currentChar();
                    if (c == '\t') {
                        break;
                    }
                    ff.next();
                    if (ff.isWord()) {
                        break;
                    }
                    if (isMathPara && needsLineBreak(ff.copy()) != isInMathPortion) {
                        break;
                    }
                }
            } else {
                findPos.copyTo(ff);
            }
            ff.copyTo(findPos);

            TextCursor cursorMax = findPos.copy();
            if (cursorIsAtOrAfter) {
                cursor.copyTo(cursorMax);
            }

            while (true) {
                // When the chunk is empty, cursorMax is pushed through the next break character or
                // character of type 1. This keeps the inner loop moving forward while text remains
                // before findPos.
                if (TextCursor.isAtOrBefore(cursorMax, cursor)) {
                    while (TextCursor.isBefore(cursorMax, findPos)
                            && !CharClass.isBreakChar(cursorMax.currentChar())
                            && cursorMax.getCharType() != 1) {
                        cursorMax.next();
                    }
                    if (TextCursor.isBefore(cursorMax, findPos)) {
                        cursorMax.next();
                    }
                }

                if (!(app.helpers.Calculations.objectsEqual(cf, lastListCF))) {
                    ArrayExtensions.clear(ArrayExtensions.wrap(tpsByStyle), 0, 5);
                    lastListCF = cf;
                }

                TextCursor runStart = cursor.copy();
                TextCursor runEnd = cursorMax.copy();
                TextCursor runStateCursor = cursor.copy();
                boolean strictRun = usesStrictLayout() || usesFallbackLayout();
                TextRun2 runText = TextCursor.readRange(runStart, runEnd, new RunState(runStateCursor, strictRun));
                byte style = compareRuns(cursor.copy(), cursorMax.copy());

                if (cursor.isWord()) {
                    style = 4;
                }

                boolean hasHyperlink = cf.getPortionFormat().getHyperlinkClick() != null
                        || cf.getPortionFormat().getHyperlinkMouseOver() != null;
                boolean hlUnderline = hasHyperlink
                        && ((cf.getPortionFormat().getHyperlinkClick() != null
                        && cf.getPortionFormat().getHyperlinkClick().getColorSource() == 0)
                        || (cf.getPortionFormat().getHyperlinkMouseOver() != null
                        && cf.getPortionFormat().getHyperlinkMouseOver().getColorSource() == 0));

                TextPortionProperties tps = createNamedFontMetrics(style,
                        cf,
                        runText.getText(),
                        listCtx);

                // Math portions get extra letter spacing of 0.22 times the rounded font size. For
                // example, 20 gives 4.4.
                if (isMathPara && isInMathPortion) {
                    tps.setSpacing(tps.getSpacing() + tps.getRoundedFontSize() * 0.22f);
                }
                tpsByStyle[style & 0xFF] = tps;

                // A hyperlink with color source 0 on click or mouse-over is drawn with the tab
                // fill instead of its own fill.
                if (hasHyperlink && hlUnderline) {
                    tpsByStyle[style & 0xFF].setFillFormat(
                            tabFill);
                }
                TextStyle font = tpsByStyle[style & 0xFF].getOrCreateFont();
                boolean strongBreak = cursor.isRightToLeft() || cursor.isLineBreak();
                TextCursor[] fol = new TextCursor[]{cursor};
                TextCursor ni = cursorMax.copy();
                TextCursor tokenStateCursor = fol[0].copy();
                boolean strictToken = usesStrictLayout() || usesFallbackLayout();
                // readToken advances the cursor through the array. It is copied back so the next
                // chunk starts after the token.
                TextRun2 txtLine = TextCursor.readToken(fol, ni, new RunState(tokenStateCursor, font, strictToken));
                fol[0].copyTo(cursor);
                if (lineRange.getContext() != null &&
                        "\t".equals(lineRange
                                .getContext()
                                .getText())) {
                    txtLine = new TextRun2(" ");
                }

                if (lineRange.getContext() != null && "\t".equals(lineRange.getContext().getText())) {
                    txtLine = new TextRun2(" ");
                }

                // Uppercasing happens before measuring, so the width matches the glyphs actually
                // drawn.
                if (cf.getPortionFormat().getTextCapType() == 2) {
                    txtLine = txtLine.toUpperCase();
                }
                byte srt = tps.getStrikethroughType();
                final boolean heightOrFallbackCanColide = (rotationAngle != 270.0F
                        || this.textFrame.getTextFrameFormat().getTextVerticalType() != 1
                        && !this.usesFallbackLayout());
                BulletInfo bulletInfo = new BulletInfo(this,
                        lineRange, txtLine, style, heightOrFallbackCanColide);

                SizeValue szf = measureTextWithStyle(
                        txtLine.getValue(),
                        font,
                        tps).copy();

                // For a leading bullet, a character that is not a break character and not a symbol
                // letter is sized by its height plus character spacing. The box is transposed to
                // match below.
                if (bulletInfo.hasBullet()) {
                    if (bulletInfo.isLeading()) {
                        szf.setWidth(!CharClass.isBreakChar(txtLine.getValue().charAt(0))
                                && (!CharClass.isSymbol(txtLine.getValue().charAt(0))
                                || !CharExtensions.isLetter(txtLine.getValue().charAt(0)))
                                ? measureCharacter(txtLine.getValue().charAt(0), tps).getHeight() + lineRange.getCharSpacing()
                                : szf.getWidth());

                    }
                }
                PointValue lineTarget = layoutRun(
                        tps,
                        lineRange,
                        szf.copy(),
                        style,
                        layoutOffset,
                        baseContainer.copy(),
                        bulletInfo)
                        .copy();

                SizeValue wfSize =
                        addTrailingSpacing(szf.copy(), lineRange, style, bulletInfo.getStyle())
                                .copy();

                if (tps.getFillFormat().getFillType() == 2
                        && (tps.getFillFormat().getFillSource() == 2
                        || tps.getFillFormat().getFillSource() == 0)) {

                    if ((ObjectConverter.is(renderer, RelativeRenderer.class))) {
                        tps.getFillFormat().setBounds(
                                new RectValue(
                                        -layoutOffset,
                                        0.0F,
                                        lineRange.getRangeStart(),
                                        lineRange.getTotal()));
                    } else {
                        tps.getFillFormat().setBounds(
                                new RectValue(
                                        lineRange.getStartValue(),
                                        lineTarget.getY() - lineRange.getBreakValue(),
                                        lineRange.getRangeStart(),
                                        lineRange.getTotal()));
                    }
                }

                RectValue charRect = new RectValue(lineTarget.copy(), szf.copy());
                if (bulletInfo.hasBullet()) {
                    if (bulletInfo.isLeading()) {
                        charRect.setWidth(szf.getHeight());
                        charRect.setHeight(szf.getWidth());
                    }
                }

                RectValue pt = charRect.copy();

                Hyperlink hyperlinkItem = hyperlinks[0];
                BulletContext item = new BulletContext(cf, pt, hyperlinkItem, tps, renderer, txtLine, cursor.copy(), saveEnd.copy(), listState, rtl, strongBreak, renderCallback, cursorMax.copy(), lineRange, tabFill, ulType, bulletInfo, ul_, baseContainer.copy(), uf_, listCtx, srt, pef_, findPos.copy(), 0, 0.0F, null, layoutOffset, (startOffset), (firstCurrentPosition), style, wfSize.copy());
                bulletContexts.addItem(item);

                // Each chunk's advance moves the pen, so the next chunk starts right after it.
                layoutOffset += item.getAdvance();

                firstCurrentPosition = 0.0f;
                // The inner loop repeats until the whole run up to findPos is consumed.
                if (TextCursor.isBefore(cursor, findPos)) {
                    continue;
                }

                break;
            }
        }

        // Chunks are collected first and aligned only afterwards, because alignment needs the
        // finished line widths.
        markLineBoundaries(bulletContexts);
        layoutLines(bulletContexts, paragraph.getParagraphState().getAlignment(), reversed);

        if (listState.hasPending()) {
            listState.render(renderer, this, rtl);
        }

        // Two restores close the ListBody and ListItem opened above. The List element stays open
        // for later paragraphs until a reversed range without a bullet closes it.
        if (bulletBracketOpen[0]) {
            renderer.restoreOutput();
            renderer.restoreOutput();
        }
    }
	private static final char[] bulletCharacters = new char[] {
		(char)0x31, (char)0x32, (char)0x33,
		(char)0x34, (char)0x35, (char)0x36, (char)0x37,
		(char)0x38, (char)0x39, (char)0x30, (char)0x021, (char)0x02c,
		(char)0x03b, (char)0x024, (char)0x025, (char)0x05e,
		(char)0x02d, (char)0x2013, (char)0x02b, (char)0x03f,
		(char)0x05c, (char)0x040, (char)0x023, (char)0x025, (char)0x028,
		(char)0x029, (char)0x02f, (char)0x07c, (char)0x03a, (char)0x02e
	};
	private Dictionary<StyleKey, RunStyle> rendererStyles;

	private final byte anchoringType;
	private Nullable<Boolean> changeFlag;
	private float availableWidth;

	/**
	 * The bulleted paragraphs are built on first access and reused after that.
	 */
	private Paragraph2[] getParagraphs() {
		if (bulletParagraphs == null) {
			buildBulletLines();
		}
		return bulletParagraphs;
	}

	// Lazily determines whether a bulleted paragraph starts with a right-to-left character.
	private boolean hasRightToLeftParagraph(Renderer renderer) {
		if (!ObjectConverter.isInstance(renderer, SlideRenderer.class)) {
			return false;
		}
		// The result is cached in changeFlag on the first call with a SlideRenderer. Other
		// renderers return false and leave the cache unset.
		if (Nullable.areEqual(changeFlag, null)) {
			changeFlag = new Nullable<>(Boolean.valueOf(false));
			for (Paragraph2 paragraph : getParagraphs()) {
				if (hasBulletLayout(paragraph) && paragraph.getText().length() > 0
						&& CharClassifier.getBidiClass(paragraph.getText().charAt(0)) == 2
						&& !paragraph.getParagraphFormat().getRightToLeft() && bulletsEnabled) {
					changeFlag = new Nullable<>(Boolean.valueOf(true));
					break;
				}
			}
		}
		return changeFlag.getValue().booleanValue();
	}

	private void drawBulletGlyph(Renderer renderer, BulletContext bulletContext) {
		PathSegmentRange range = bulletContext.getLine();
		FloatSize metrics = bulletContext.getFontContext().getFontFormat().getFontMetrics();
		float lineHeight = bulletContext.getLayoutInfo().getLineHeight();
		BulletInfo bulletFormat = bulletContext.getBulletInfo();
		// This counts the line spans beyond the first. With total 12 and sum 36 it gives (36.001 -
		// 12) / 12, which is about 2.00008, so 2. The 0.001 stops float error from pulling an
		// exact multiple just below the integer.
		int extraLines = ObjectConverter.toInt32((range.sumValues() + 0.001f - range.getTotal()) / range.getTotal(), 13);
		ITextFrameFormatEffectiveData frameData = textFrame.getTextFrameFormat().getEffective();
		// Free vertical space is the frame height minus one glyph height per laid-out line.
		// Anchoring type 1 halves it and type 0 drops it, so with height 100, glyph height 10 and
		// 4 lines, y is 60, 30 or 0.
		float y = shapeFrame.getHeight() - metrics.getHeight() * lines.length;
		float x = 0f;
		if (anchoringType == 1) {
			y /= 2;
		} else if (anchoringType == 0) {
			y = 0;
		}
		float shiftY;
		if (bulletFormat.isVertical()) {
			shiftY = (baseOffset + range.getEndValue()) * 2 - metrics.getHeight() + range.getBaseValue()
					- (range.getTotal() - metrics.getHeight()) / 2;
			if (!Char.isLetter(bulletContext.getBulletText().charAt(0))) {
				shiftY -= range.getBaseValue() / 2;
			}
			if (Char.isSymbol(bulletContext.getBulletText().charAt(0))
					&& CharClassifier.isRotatable(bulletContext.getBulletText().charAt(0))) {
				y = 0 - metrics.getHeight() / 2;
				x = 0 - metrics.getWidth() / 2;
			} else {
				y = 0;
			}
		} else if (getVerticalType() != 6 && !textFrame.isFlipped()) {
			float baseYY = shapeFrame.getHeight() + baseOffset + lineHeight
					- (float) frameData.getMarginLeft() - (extraLines + 2) * range.getBaseValue();
			shiftY = metrics.getWidth() / 2 + baseYY;
			y = -y;
			if (anchoringType == 2) {
				y += (float) frameData.getMarginLeft();
			}
		} else {
			float baseYY = metrics.getWidth() + baseOffset + lineHeight + (float) frameData.getMarginRight();
			float lineFactor = extraLines;
			shiftY = baseYY + range.getTotal() * lineFactor * 2 + lineFactor * range.getBaseValue()
					- metrics.getWidth() / 2;
		}
		// The offset is built in unrotated space and the 270 degree turn is applied after it. The
		// caller draws the bullet run under this transform and then resets it.
		Matrix2 matrix = new Matrix2(1f, 0f, 0f, 1f, metrics.getWidth() + x, metrics.getHeight() + shiftY + y);
		matrix.rotate(270.0f);
		renderer.applyTransform(matrix);
	}

	private void drawBulletText(Renderer renderer, String line, RectangleF bounds, TextPortionProperties textProperties) {

		CharWidthTable[] tableHolder = {null};
		fontHandlers.tryGetValue(textProperties.getFontName(), tableHolder);
		CharWidthTable table = tableHolder[0];
		float curX = bounds.getX();
		if (table != null) {
			int index = 0;
			while (index < line.length()) {
				int[] indexHolder = {index};
				String textChunk = table.readSameWidthRun(line, indexHolder);
				index = indexHolder[0];
				// Each run of equal-width chars is drawn on its own with its ascent set to width
				// times font size. The properties are copied so the caller's instance is not
				// changed.
				float scaledSize = table.getCharWidth(textChunk.charAt(0)) * textProperties.getFontSize();
				TextPortionProperties portionProps;
				if (!Double.isNaN(scaledSize)) {
					portionProps = textProperties.copy();
					portionProps.setAscent(scaledSize);
				} else {
					portionProps = textProperties;
				}
				FloatSize chunkSz = lineBreaker.measure(textChunk, portionProps).getSize();
				renderer.drawText(textChunk, new RectangleF(curX, bounds.getY(), chunkSz.getWidth(), bounds.getHeight()), portionProps);
				// Advancing by the measured width makes consecutive chunks abut.
				curX += chunkSz.getWidth();
			}
		} else {
			renderer.drawText(line, bounds.clone(), textProperties);
		}
	}

	private void adjustSpaceWidth(TextCursor cursorStart,
			TextCursor cursorEnd, boolean trailingSpace, TextRun textRun, TextPortionProperties textProperties, PathSegmentRange line,
			float[] startX, float[] endX) {
		// Widths change only when both cursors are at the same position. startX and endX are
		// one-element out parameters.
		if (!TextCursor.sameAs(cursorStart, cursorEnd)) {
			return;
		}
		String portionText = textRun.getText();
		if (StringUtils.isNullOrEmpty(portionText)) {
			return;
		}
		// A leading space moves the start right by one space width. A trailing space on the line's
		// final run pulls the end left by one.
		if (trailingSpace && portionText.charAt(0) == ' ') {
			startX[0] += measureText(" ", textProperties).getWidth();
		} else if (!trailingSpace && portionText.charAt(portionText.length() - 1) == ' '
				&& TextCursor.sameAs(line.getEndCursor(), cursorEnd)) {
			endX[0] -= measureText(" ", textProperties).getWidth();
		}
	}

	static void computeSpacing(Font font, float[] leadHeight, float[] trailingHeight, float[] trailingDepth) {
		FontFamily spacingMetrics = font.getFamily();
		// Sizes below 1.245 get a fixed lead of 2; otherwise the lead is 1.6 times the size.
		if (font.getSize() < 1.245f) {
			leadHeight[0] = 2.0f;
		} else {
			leadHeight[0] = font.getSize() * 1.6f;
		}
		float baseHeight = spacingMetrics.getAscent(font.getStyle());
		float internalLeading = spacingMetrics.getDescent(font.getStyle());
		float factor = baseHeight + internalLeading;
		float metricsSum = spacingMetrics.getLineSpacing(font.getStyle());
		// With size 10 the lead is 16. With ascent 1854, descent 434 and line spacing 2355,
		// trailingHeight is 16 * 434 / 2288, about 3.03, and trailingDepth is 16 * 67 / 2355,
		// about 0.46. Zero metrics give NaN or infinity in float division, not an exception.
		trailingHeight[0] = leadHeight[0] * internalLeading / factor;
		trailingDepth[0] = leadHeight[0] * (metricsSum - factor) / metricsSum;
	}

	private void renderBullet(BulletContext bulletContext) {
		if (bulletContext.getClip() != null) {
			bulletContext.getRenderer().setClip(bulletContext.getClip());
		}
		// The order matters. The rotation goes on before the run is drawn, and the extent is
		// measured before the transform is reset. Moving either step changes the bullet's position
		// or the measured extent.
		if (bulletContext.getBulletInfo().needsRotation()) {
			drawBulletGlyph(bulletContext.getRenderer(), bulletContext);
		}
		drawBulletRun(bulletContext);
		if (bulletContext.getBulletInfo().needsRotation()) {
			LineExtent extent = computeLineExtent(bulletContext.getLine(), bulletContext.getLineOffset(),
					bulletContext.getLayoutInfo().getExtent()).normalized();
			bulletContext.setExtent(extent.normalized());
			bulletContext.setHeight(extent.getHeight());
			bulletContext.getRenderer().resetTransform();
		}
		// Decorations and line completion happen only once per bullet, on its last line.
		if (bulletContext.getLineIndex() == bulletContext.getLastLineIndex()) {
			drawLineDecorations(bulletContext, RectangleF.EMPTY.clone());
			completeLine(bulletContext);
		}
		// The clip set above stays in force across lines and is only cleared once the current
		// cursor reaches the last cursor.
		if (bulletContext.getClip() != null
				&& TextCursor.sameAs(bulletContext.getCurrentCursor(), bulletContext.getLastCursor())) {
			bulletContext.getRenderer().resetClip();
		}
	}

	private void applyPreviousBullet(BulletContext bulletContext, BulletContext previous) {
		bulletContext.setBulletPortion(previous.getBulletPortion());
		// The previous bullet portion carries over only at level 1, at the same level, and for a
		// run with non-blank text. Otherwise it is cleared.
		if (bulletContext.getBulletPortion() != null && bulletContext.getLevel() == 1
				&& bulletContext.getLevel() == previous.getLevel()
				&& !StringUtils.isNullOrEmpty(StringUtils.trim(bulletContext.getRun().getText()))) {
			bulletContext.getPendingItems().add(bulletContext.getBulletPortion());
		} else {
			bulletContext.setBulletPortion(null);
		}
	}

	private void countSeparators(BulletContext bulletContext, int[] separatorCount, int[] breakCount) {
		// Both counts are reset before counting. Separators at the very start of the line are not
		// counted.
		separatorCount[0] = 0;
		breakCount[0] = 0;
		TextCursor end = bulletContext.getCurrentRun().getStartCursor();
		TextCursor cursor = bulletContext.getLine().getFirstRun().getStartCursor().copy();
		// Skip leading separators of the line.
		while (CharClassifier.isSeparator(cursor.getChar())) {
			cursor.next();
		}
		while (TextCursor.isBefore(cursor, end)) {
			if (CharClassifier.isSeparator(cursor.getChar()) && TextCursor.isBefore(cursor, TextCursor.offset(end, 1))) {
				separatorCount[0]++;
			}
			if (cursor.getKind() == 1 && TextCursor.isBefore(cursor, TextCursor.offset(end, 1))) {
				breakCount[0]++;
			}
			cursor.next();
		}
	}

	/**
	 * The result has one entry per paragraph, with null where no bullet text is produced.
	 */
	static String[] getParagraphBulletTexts(Paragraph[] paragraphs, boolean singleCharBullets) {
		int number;
		List<String> bulletStrings = new List<String>(paragraphs.length);
		// Both arrays are indexed by paragraph depth, so depths must lie in 0 to 9.
		int[] indices = new int[10];
		Paragraph[] priorChain = new Paragraph[10];
		Paragraph prevParagraph = null;
		for (int count = 0; count < paragraphs.length; count++) {
			Paragraph paragraph = paragraphs[count];
			IParagraphFormat paragraphFormat = paragraph.getParagraphFormat();
			if (!hasBulletText(paragraph)) {
				bulletStrings.addItem(null);
				// Only a type 0 bullet breaks the chain at this depth. Other paragraphs without
				// bullet text leave it intact.
				if (paragraphFormat.getBullet().getType() == 0) {
					priorChain[paragraph.getParagraphFormat().getDepth()] = null;
					prevParagraph = null;
				}
			} else {
				switch (paragraphFormat.getBullet().getType()) {
					case 1:
						String bulletChr = ((BulletFormat) paragraphFormat.getBullet()).getBulletChar();
						// A multi-character bullet is cut to its first char unless that char is a
						// surrogate, so a surrogate pair is kept whole.
						if (singleCharBullets && bulletChr.length() > 1
								&& !Char.isSurrogate(bulletChr.charAt(0))) {
							bulletChr = StringUtils.fromChar(bulletChr.charAt(0), 1);
						}
						bulletStrings.addItem(bulletChr);
						break;
					case 2:
						Paragraph previousSameLevelParagraph = priorChain[paragraph.getParagraphFormat().getDepth()];
						// Numbering continues only when the earlier paragraph at this depth had a
						// visible numbered bullet with the same style and start value, and the
						// last bulleted paragraph is not shallower. Otherwise the count restarts
						// at the start value.
						if (previousSameLevelParagraph != null && prevParagraph != null
								&& hasBulletText(previousSameLevelParagraph)
								&& paragraph.getParagraphFormat().getDepth() <= prevParagraph.getParagraphFormat().getDepth()
								&& ((ParagraphFormat) previousSameLevelParagraph.getParagraphFormat()).getBulletInternal().isVisible()
								&& 2 == previousSameLevelParagraph.getParagraphFormat().getBullet().getType()
								&& paragraphFormat.getBullet().getNumberedBulletStyle() == previousSameLevelParagraph.getParagraphFormat().getBullet()
										.getNumberedBulletStyle()
								&& paragraphFormat.getBullet().getNumberedBulletStartWith() == previousSameLevelParagraph.getParagraphFormat().getBullet()
										.getNumberedBulletStartWith()) {
							indices[paragraph.getParagraphFormat().getDepth()]++;
						} else {
							indices[paragraph.getParagraphFormat().getDepth()] = paragraphFormat.getBullet().getNumberedBulletStartWith();
						}

						TextBuilder bulletBuilder = new TextBuilder();
						Numbering.Method numFunc = Numbering.getDefaultMethod();
						byte numberingType = paragraphFormat.getBullet().getNumberedBulletStyle();
						// A negative style falls back to style 3. A style past the method table
						// keeps the default method, and one past the format table appends the bare
						// number.
						if (numberingType < 0) {
							numberingType = 3;
						}
						if (numberingType >= 0 && numberingType < Numbering.getMethods().length) {
							numFunc = Numbering.getMethods()[numberingType];
						}
						if (numberingType >= 0 && numberingType < Numbering.getFormats().length) {
							bulletBuilder.appendFormat(Numbering.getFormats()[numberingType], numFunc.invoke(indices[paragraph.getParagraphFormat().getDepth()]));
						} else {
							bulletBuilder.append(numFunc.invoke(indices[paragraph.getParagraphFormat().getDepth()]));
						}
						bulletStrings.addItem(bulletBuilder.toString());
						break;
					default:
						bulletStrings.addItem(null);
						break;
				}
				// A continued paragraph gives its number back. If it gets 5, the index drops to 4
				// and the next matching paragraph at this depth increments back to 5.
				if (paragraph.isNumberingContinued()) {
					number = indices[paragraph.getParagraphFormat().getDepth()];
					number--;
					indices[paragraph.getParagraphFormat().getDepth()] = number;
				}

				priorChain[paragraph.getParagraphFormat().getDepth()] = paragraph;
				prevParagraph = paragraph;
			}
		}

		return bulletStrings.toArray(new String[0]);
	}

	static String[] getBulletTexts(Paragraph2[] paragraphs, boolean singleCharBullets) {
		int number;
		List<String> bulletStrings = new List<>(paragraphs.length);
		int[] indices = new int[10];
		Paragraph2[] priorChain = new Paragraph2[10];

		for (int count = 0; count < paragraphs.length; count++) {
			Paragraph2 paragraph = paragraphs[count];
			LayoutParagraphFormat paragraphFormat = paragraph.getParagraphFormat();
			if (!hasBulletLayout(paragraph)) {
				bulletStrings.addItem(null);
				if (paragraphFormat.getBullet().getType() == 0) {
					priorChain[paragraph.getParagraphFormat().getDepth()] = null;
				}
			} else {
				switch (paragraphFormat.getBullet().getType()) {
					case 1:
						String bulletChr = ((LayoutBulletFormat) paragraphFormat.getBullet()).getBulletChar();
						if (singleCharBullets && bulletChr.length() > 1
								&& !Char.isSurrogate(bulletChr.charAt(0))) {
							bulletChr = StringUtils.fromChar(bulletChr.charAt(0), 1);
						}
						bulletStrings.addItem(bulletChr);
						break;
					case 2:
						Paragraph2 previousParagraph = null;
						if (count > 0) {
							previousParagraph = paragraphs[count - 1];
						}
						Paragraph2 previousSameLevelParagraph = priorChain[paragraph.getParagraphFormat().getDepth()];
						// This differs from the Paragraph overload: it compares depth with the
						// paragraph just before in the array, bulleted or not, and the first
						// paragraph passes that check.
						if (previousSameLevelParagraph != null && hasBulletLayout(previousSameLevelParagraph)
								&& (previousParagraph == null
								|| paragraph.getParagraphFormat().getDepth() <= previousParagraph.getParagraphFormat().getDepth())
								&& previousSameLevelParagraph.getParagraphFormat().bullet.isVisible()
								&& 2 == previousSameLevelParagraph.getParagraphFormat().getBullet().getType()
								&& paragraphFormat.getBullet().getNumberedBulletStyle() == previousSameLevelParagraph
								.getParagraphFormat().getBullet().getNumberedBulletStyle()
								&& paragraphFormat.getBullet().getNumberedBulletStartWith() == previousSameLevelParagraph
								.getParagraphFormat().getBullet().getNumberedBulletStartWith()) {
							indices[paragraph.getParagraphFormat().getDepth()]++;

						} else {
							indices[paragraph.getParagraphFormat().getDepth()] = paragraphFormat.getBullet().getNumberedBulletStartWith();
						}
						TextBuilder bulletBuilder = new TextBuilder();
						Numbering.Method numFunc = Numbering.getDefaultMethod();
						byte numberingType = paragraphFormat.getBullet().getNumberedBulletStyle();
						if (numberingType < 0) {
							numberingType = 3;
						}
						if (numberingType >= 0 && numberingType < Numbering.getMethods().length) {
							numFunc = Numbering.getMethods()[numberingType];
						}
						if (numberingType >= 0 && numberingType < Numbering.getFormats().length) {
							bulletBuilder.appendFormat(Numbering.getFormats()[numberingType],
									numFunc.invoke(indices[paragraph
											.getParagraphFormat().getDepth()]));
						} else {
							bulletBuilder.append(numFunc.invoke(indices[paragraph.getParagraphFormat().getDepth()]));
						}

						bulletStrings.addItem(bulletBuilder.toString());
						break;
					default:
						bulletStrings.addItem(null);
						break;
				}

				if (paragraph.isNumberingContinued()) {
					number = indices[paragraph.getParagraphFormat().getDepth()];
					number--;
					indices[paragraph.getParagraphFormat().getDepth()] = number;
				}

				priorChain[paragraph.getParagraphFormat().getDepth()] = paragraph;
			}
		}
		return bulletStrings.toArray(new String[0]);
	}

	private static boolean hasNonPunctuation(char[] text) {
		return Enumerables.any(Enumerables.ofChars(text),
				new Predicate() {
							   public boolean matches(Character ch) {
								   // An empty array gives false. Otherwise the result is true if
								   // any char is in bulletCharacters or is not a letter.
								   return (Array.indexOf(Array.box(TextLineLayout.bulletCharacters), ch) != -1 || !Char.isLetter(ch));
							   }

							   @Override
							   public boolean invoke(Object ch) {
								   return matches((Character) ch);
							   }
						   }
				);
	}

	private BulletLineInfo[] collectPortionLines(Portion portion, TextLayoutResult layout) {
		List list = new List<>();
		for (int i = 0; i < layout.getLines().size(); i++) {
			PathSegmentRange line = (PathSegmentRange) layout.getLines().get_Item(i);
			List<CharFormat> formats = line.getCharFormats();
			// Portions are matched by reference. The extent at the same index as the line supplies
			// height and depth, so both lists must stay parallel.
			CharFormat match = formats.find(new Predicate() {
				public boolean matches(CharFormat format) {
					return format.getPortion() == portion;
				}

				@Override
				public boolean invoke(Object o1) {
					return matches((CharFormat) o1);
				}
			});
			if (match != null) {
				list.addItem(new BulletLineInfo(line, formats, match,
						((LineExtent) layout.getExtents().get_Item(i)).getHeight(),
						((LineExtent) layout.getExtents().get_Item(i)).getDepth()));
			}
		}
		return (BulletLineInfo[]) list.toArray(new BulletLineInfo[0]);
	}

	private TextPortionProperties createPortionFormat(ParagraphContext context, CharFormat cardinal) {
		byte[] charset = new byte[] { 0 };
		byte[] pitchFam = new byte[] { 0 };
		byte[][] panose = new byte[][] { null };
		String fontName = getComplexScriptFontName(cardinal, charset, pitchFam, panose);
		return new TextPortionProperties(
				cardinal,
				fontName,
				charset[0], pitchFam[0], panose[0], loadOptions.getDefaultAsianFont(),
				convertHeight(cardinal.getFontFormat().getFontHeight()), shapeFrame, slide, context,
				textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
	}

	private String resolveFontName(CharFormat cardinal, byte[] charset, byte[] pitchFam, byte[][] panose) {
		IFontData symbolFont = cardinal.getPortion().getPortionFormat().getSymbolFont();
		IFontData tmpLatinFont = cardinal.getFontFormat().getLatinFont();
		FontData chosenFont;
		// Whether a portion-level symbol font is present decides if the format's symbol font is
		// used instead of its Latin font.
		if (symbolFont == null) {
			chosenFont = (FontData) tmpLatinFont;
		} else {
			chosenFont = (FontData) cardinal.getFontFormat().getSymbolFont();
		}
		String name;
		// A missing or default font falls back to Wingdings with charset 2, pitch family 0 and no
		// panose data.
		if (chosenFont == null || StringUtils.areEqual(chosenFont.getFontName(), FontData.defaultFont.getFontName())) {
			charset[0] = 2;
			pitchFam[0] = 0;
			panose[0] = null;
			name = "Wingdings";
		} else {
			charset[0] = chosenFont.getFontFlags();
			pitchFam[0] = chosenFont.getCharSet();
			panose[0] = chosenFont.getData();
			name = chosenFont.getFontName();
		}
		return name;
	}
    private final boolean fixedWidth;
    private float availableHeight;
    private float frameWidth;
    private final int columnCount;

    final boolean getRightToLeft2()
    {
        return fixedWidth;
    }

    final float getLineSpacing()
    {
        return frameWidth;
    }

    final float getBaseOffset() {
        return baseOffset;
    }

    private void markLineBoundaries(List<BulletContext> contexts) {
        Boolean isTrue = true;
        boolean allBulleted = true;
        for (int idx = 0; idx < contexts.size(); idx++) {
            BulletContext ctx = contexts.get_Item(idx);
            if (!ctx.isBulleted()) {
                allBulleted = false;
            }
            if (idx > 0) {
                TextPortionProperties prevProps = contexts.get_Item(idx - 1).getProperties();
                if (NullableValue.equal(prevProps.getCacheDirtyFlag(), new NullableValue<>(isTrue))
                        && NullableValue.equal(prevProps.getDirtyFlag(), new NullableValue<>(isTrue))) {
                    ctx.getProperties().setCacheDirtyFlag(new NullableValue<>(isTrue));
                }
            }
            if (idx == 0) {
                ctx.getProperties().setCacheDirtyFlag(new NullableValue<>(isTrue));
            }
            if (idx == contexts.size() - 1) {
                ctx.getProperties().setDirtyFlag(new NullableValue<>(isTrue));
            }
            if (ctx.getProperties().getEscapement() != 0) {
                ctx.getProperties().setCacheDirtyFlag(new NullableValue<>(isTrue));
                ctx.getProperties().setDirtyFlag(new NullableValue<>(isTrue));
                if (idx > 0) {
                    contexts.get_Item(idx - 1).getProperties().setDirtyFlag(new NullableValue<>(isTrue));
                }
            }
            if (allBulleted) {
                ctx.getProperties().setCacheDirtyFlag(new NullableValue<>(isTrue));
                ctx.getProperties().setDirtyFlag(new NullableValue<>(isTrue));
            }
        }
    }

    private void adjustPortion(BulletContext ctx) {
        if (ctx.hasText()) {
            if ((ctx.getAlignment() == 1) || (ctx.getAlignment() == 2)) {
                float start;
                if (ctx.isLineEnd()) {
                    start = ctx.getLayoutBox().getLeft();
                } else {
                    start = ctx.getRightEdge() - ctx.getSpaceWidth();
                }
                float end = ctx.getLayoutBox().getLeft() + ctx.getLayoutBox().getWidth()
                        + (ctx.isLineEnd() ? ctx.getSpaceWidth() : 0.0f);

                float baseline = (baseOffset + ctx.getPadding().getLeftInset())
                        + ctx.getSegment().getBaselineOffset();

                if (ctx.getStyle().isBold()) {
                    baseline -= ctx.getSegment().getLineHeight() / 2.5f;
                    start += ctx.getLayoutBox().getSpacing() / 10.0f;
                    end += ctx.getLayoutBox().getSpacing() / 10.0f;
                    if (ctx.getStyle().isItalic()) {
                        start -= ctx.getLayoutBox().getWidth() / 4.0f;
                        end -= ctx.getLayoutBox().getWidth() / 4.0f;
                    }
                }

                float[] startBox = {start};
                float[] endBox = {end};
                adjustSpaceWidth(ctx.getStartCursor().copy(), ctx.getLastCursor().copy(), ctx.isLineEnd(), ctx.getTextRun(),
                        ctx.getProperties(), ctx.getSegment(), startBox, endBox);
                start = startBox[0];
                end = endBox[0];

                if (end > start) {
                    drawUnderline(ctx.getRenderContext(),
                            ctx.getParagraphContext(), ctx.getAlignment() == 1 ? (byte) 1 : (byte) 2,
                            ctx.getUnderline().getUnderlineType(), ctx.getUnderline().getUnderlineWidth(),
                            ctx.getCharFormat().getFormat().getFillFormat(),
                            ctx.getCharFormat().getFormat().getLineFormat(), ctx.getLayoutBox().getBounds(),
                            ctx.getProperties(), start, end, baseline);
                }
            }
        }
    }

    private static boolean hasBulletText(Paragraph paragraph) {
        return ((paragraph.getParagraphFormat().getBullet().getType() > (byte) 0)
                && ((paragraph.getRawText().length() > 0) || paragraph.hasEndMark()));
    }

    private static boolean hasBulletLayout(Paragraph2 paragraph) {
        return ((paragraph.getFormat().getBullet().getType() > (byte) 0)
                && ((paragraph.getText().length() > 0) || paragraph.hasEndMark()));
    }

    private float convertHeight(float value) {
        float scale = this.availableWidth;
        if ((scale != 1.0f) && !((value * scale) < 1.0f)) {
            return (float) MathHelper.roundWithMode(value * scale, (short) 1);
        }
        return value;
    }

    static float getLeftIndent(Paragraph2 paragraph) {
        ParagraphFormatData format = paragraph.getFormat();
        float indent = format.getIndent();
        if (indent >= 0.0f) {
            return format.getMarginLeft();
        }

        float total = format.getMarginLeft() + format.getIndent();
        return total >= 0.0f ? total : 0.0f;
    }

    private TextPortionProperties createAsianFontRun(ParagraphContext context, CharFormat charFormat) {
        byte[] charSet = {0};
        byte[] family = {0};
        byte[][] fontData = {null};
        String fontName = resolveEastAsianFont(charFormat, charSet, family, fontData);
        byte charSetValue = charSet[0];
        byte familyValue = family[0];
        byte[] data = fontData[0];
        return new TextPortionProperties(charFormat, fontName, charSetValue, familyValue, data, this.loadOptions.getDefaultAsianFont(),
                convertHeight(charFormat.getFormat().getFontHeight()), this.shapeFrame, this.slide, context,
                this.textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
    }

    private String getComplexScriptFontName(CharFormat charFormat, byte[] charSet, byte[] family, byte[][] fontData) {
        FontData complexScriptFont = (FontData) charFormat.getFormat().getComplexScriptFont();
        String fontName = complexScriptFont.getFontName();
        charSet[0] = complexScriptFont.getFontFlags();
        family[0] = complexScriptFont.getCharSet();
        fontData[0] = complexScriptFont.getData();
        return fontName;
    }

    private void justifyLine(List<BulletContext> contexts) {
        BulletContext first = contexts.get_Item(0);
        int[] spaces = {0}, tabs = {0};
        countSpaces(first, spaces, tabs);
        int spaceCount = spaces[0], tabCount = tabs[0];

        if ((spaceCount + tabCount) == 0) {
            return;
        }

        float rangeStart = first.getSegment().getStartValue();
        float availableEnd = availableWidth2
                - first.getSegment().getContext().getFormat().getMarginRight();
        float totalOffset = rangeStart + first.getSegment().getBaseValue();
        float availableSpace = availableEnd - totalOffset;
        // a space takes two shares of the free width, a tab one
        float extraUnits = spaceCount * 2 + tabCount;
        float step = availableSpace / extraUnits;

        distributeSpacing(contexts, step * 2.0f, step);

        BulletContext last = contexts.get_Item(contexts.size() - 1);
        float lastEnd = last.getEndValue() + last.getSpan();
        if ((availableEnd < lastEnd) && (tabCount > 0)) {
            float deficit = availableEnd - lastEnd;
            float compensate = deficit / extraUnits;
            distributeSpacing(contexts, compensate * 2.0f, compensate);
        }
    }

    private void applyBulletLayout(BulletContext ctx) {
        if (!ctx.getCharFormat().getFormat().getSymbolInfo().isHidden()
                && ((ctx.getCharFormat().getFormat().getSymbolInfo().getFlags() & 255) != 0)) {
            FloatRect bounds = new FloatRect(
                    ctx.getLayoutBox().getLeft(),
                    ctx.getLayoutBox().getTop() + ctx.getProperties().getAscent() * 2.0f - ctx.getLayoutBox().getSpacing(),
                    ctx.getLayoutBox().getWidth(), ctx.getLayoutBox().getSpacing());

            try {
                ctx.getRenderContext().drawGlyph(bounds.getBounds(), null,
                        new FillContext(ctx.getCharFormat().getFormat().getSymbolInfo().getChar()));
            } catch (RuntimeException ex) {
                if (!ObjectConverter.isInstance(ctx.getRenderContext(), ChartLayoutBuilder.class)) {
                    throw ex;
                }
            }
        }

        if (ctx.isLineEnd() != ctx.isLineStart()) {
            if (ctx.hasText()) {
                if (!(TextCursor.sameAs(ctx.getStartCursor(), ctx.getEndCursor())
                        && " ".equals(ctx.getTextRun().getText()))) {
                    ctx.getDecorator().decorateBullet(ctx);
                }
            }
        } else {
            if (ctx.getDecorator().isDecorated()) {
                ctx.getDecorator().decorate(ctx.getRenderContext(), this, ctx.isLineEnd());
            }

            if (ctx.hasText()) {
                ctx.setLayout(layoutText(ctx.getRenderContext(), ctx.getTextRun(),
                        ctx.getLayoutBox().getBounds(), ctx.getProperties()));
            }
        }
    }

    private boolean hasTrailingPortionFormat(Paragraph paragraph) {
        if (paragraph.getPortions().getCount() > 0) {
            return PortionFormatComparer.instance.equals(paragraph.getEndPortionFormat(),
                    paragraph.getPortions().get_Item(paragraph.getPortions().getCount() - 1).getPortionFormat());
        }
        return false;
    }

    private boolean needsLineBreak(TextCursor cursor) {
        TextCursor next = copyRunAt(cursor.copy()).copy();
        return (cursor.isNumeric() && (next.currentChar() != '\u0000')) || (!cursor.isNumeric() && next.isNumeric());
    }

    private LineLayout collectLine(Paragraph paragraph) {
        LineLayout line = new LineLayout();
        for (int column = 0; column < this.columnCount; column++) {
            int columnEnd = getColumnEnd(column);
            for (int index = this.columnStarts[column]; index < columnEnd; index++) {
                PathSegmentRange segment = this.lines[index];
                if (segment.getContext().getParagraph() == paragraph) {
                    line.setWidth(line.getWidth() + segment.getTotal());
                    line.getSegments().addItem(segment);
                    line.getCellPositions()
                            .addItem(computeLinePosition(column, columnEnd).copy());
                }
            }
        }
        return line;
    }

    private TextPortionProperties createSymbolFontRun(ParagraphContext context, CharFormat charFormat) {
        byte[] charSet = {0};
        byte[] family = {0};
        byte[][] fontData = {null};
        String fontName = resolveFontName(charFormat, charSet, family, fontData);

        byte charSetValue = charSet[0];
        byte familyValue = family[0];
        byte[] data = fontData[0];
        return new TextPortionProperties(charFormat, fontName, charSetValue, familyValue, data, this.loadOptions.getDefaultSymbolFont(),
                convertHeight(charFormat.getFormat().getFontHeight()), this.shapeFrame, this.slide, context,
                this.textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
    }

    private TextPortionProperties createFallbackSymbolRun(ParagraphContext context, CharFormat charFormat) {
        return new TextPortionProperties(charFormat, "Segoe UI Symbol", (byte) 2, (byte) 0, null, this.loadOptions.getDefaultSymbolFont(),
                convertHeight(charFormat.getFormat().getFontHeight()), this.shapeFrame, this.slide, context,
                this.textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
    }

    final float scaleToDevice(float value) {
        float scale = this.availableWidth;
        float scaled = value * scale;
        return (scale != 1.0f) ? (float) MathHelper.roundWithMode(scaled, (short) 1) : scaled;
    }

    final CharFormat createCharFormat(Portion portion, IPresentation presentation, boolean resolveInherited, int level) {
        CharFormat charFormat = new CharFormat(portion);
        charFormat.properties = portion.getFormatData().getProperties();
        charFormat.format = portion.getEffectiveFormat((Presentation) presentation, resolveInherited, level);
        return charFormat;
    }

    final FloatRect getParagraphBounds(Paragraph paragraph) {
        LineLayout line = collectLine(paragraph);
        if (line.getFirstLine() == null) {
            throw new InvalidOperationException("Layout line not found for paragraph");
        }
        Paragraph2 layoutParagraph = line.getFirstLine().getContext();
        byte charType = line.getFirstLine().getFirstRun().getCharType();
        CharFormat charFormat = line.getFirstLine().getFirstRun().getCharFormat();
        TextPortionProperties properties = createFontMetrics(charType, charFormat);
        TextRun textRun = new TextRun(((CharFormat) line.getFirstLine().getContext().getCharFormats().get_Item(0)).format,
                new TextRunSource(line.getFirstLine().getFirstRun().getCursor(), properties.getFontInfo(), isVerticalText()));
        int index = 1;
        float[] measuredBox = {0.0f};
        FloatSize textSize = measureTextSegment(textRun.getText(), properties, true, measuredBox).copy();
        float measured = measuredBox[0];
        AutoShape shape = ObjectConverter.asType(textFrame.getOwnerShape(), AutoShape.class);
        boolean upright = shape == null || shape.getRotation() != 270.0f
                || textFrame.getTextFrameFormat().getTextVerticalType() != 1;
        GlyphPlacement placement = new GlyphPlacement(this, line.getFirstLine(), textRun, charType, upright);
        float indent = getTextIndent(layoutParagraph);
        if (hasBulletText(paragraph) && bulletsEnabled) {
            FloatSize bulletSize;
            if (paragraph.getParagraphFormat().getBullet().getType() == 3) {
                bulletSize = measureBullet(charFormat, layoutParagraph);
                indent = getTextIndentWithBullet(layoutParagraph, bulletSize.copy().getWidth());
            } else {
                TextPortionProperties bulletProperties = createBulletFontRun(layoutParagraph, charFormat, null);
                String bulletText = getBulletString(paragraph.getBulletIndex(), layoutParagraph.getFormat().getRightToLeft());
                if (bulletText != null) {
                    bulletSize = measureText(bulletText, bulletProperties);
                    indent = getTextIndentWithBullet(layoutParagraph, bulletSize.copy().getWidth());
                }
            }
        }
        FloatPoint origin = positionSegment(line.getFirstLine(), textSize.copy(), charType, indent,
                line.getFirstPosition().copy(), placement).copy();
        if (placement.needsOriginOffset()) {
            getLineOrigin(line.getFirstLine(), indent, line.getFirstPosition().copy()).offsetBy(origin);
        }
        FloatPoint topLeft = new FloatPoint((float) MathHelper.roundToDigits(origin.getX(), 4),
                (float) MathHelper.roundToDigits(origin.getY() - line.getFirstLine().getTotal()
                        + line.getFirstLine().getTopMargin(), 4));
        topLeft.getX();
        line.getFirstPosition().getX();
        float right;
        if (Double.isNaN(paragraph.getParagraphFormat().getIndent())) {
            right = topLeft.getX() + line.getFirstLine().getStartValue();
        } else {
            right = topLeft.getX() + line.getFirstLine().getStartValue() - paragraph.getParagraphFormat().getIndent();
        }
        for (; index < line.getSegments().size(); index++) {
            FloatPoint position = positionSegment((PathSegmentRange) line.getSegments().get_Item(index), textSize.copy(),
                    charType, 0.0f, ((FloatPoint) line.getCellPositions().get_Item(index)).copy(), placement)
                    .copy();
            if (position.getX() + ((PathSegmentRange) line.getSegments().get_Item(index)).getStartValue() > right) {
                right = position.getX() + ((PathSegmentRange) line.getSegments().get_Item(index)).getStartValue();
            }
            if (position.getX() < topLeft.getX()) {
                topLeft.setX(position.getX());
            }
            if (position.getY() - ((PathSegmentRange) line.getSegments().get_Item(index)).getTotal()
                    + ((PathSegmentRange) line.getSegments().get_Item(index)).getTopMargin() < topLeft.getY()) {
                topLeft.setY(position.getY() - ((PathSegmentRange) line.getSegments().get_Item(index)).getTotal()
                        + ((PathSegmentRange) line.getSegments().get_Item(index)).getTopMargin());
            }
        }
        return new FloatRect(topLeft.copy(), new FloatSize(right - topLeft.getX(), line.getWidth()));
    }

    final FloatRect getPortionBounds(Portion portion, boolean firstLineOnly) {
        PortionLineFragment[] fragments = splitPortionByLines(portion, collectLine(portion.getParentParagraph()));
        float right = 0.0f;
        float totalHeight = 0.0f;
        float left = 0.0f;
        float top = 0.0f;
        for (int i = 0; firstLineOnly ? i < 1 : i < fragments.length; i++) {
            PortionLineFragment fragment = fragments[i];
            float offset = 0.0f;
            for (int j = 0; j < fragment.getCharFormats().size(); j++) {
                CharFormat charFormat = (CharFormat) fragment.getCharFormats().get_Item(j);
                byte[] charTypeBox = {0};
                TextPortionProperties properties = createRunPropertiesAt(fragment.getStartCursor().copy(), charTypeBox);
                byte charType = charTypeBox[0];
                TextRun textRun = new TextRun(charFormat.format,
                        new TextRunSource(fragment.getStartCursor().copy(), properties.getFontInfo(), isVerticalText()));
                String text;
                if (j == 0) {
                    text = fragment.getFirstText();
                } else {
                    text = textRun.getText();
                }
                FloatSize textSize = measureText(text, properties).copy();
                if (charFormat.getPortion() == portion) {
                    AutoShape shape = ObjectConverter.asType(textFrame.getOwnerShape(), AutoShape.class);
                    boolean upright = shape == null || shape.getRotation() != 270.0f
                            || textFrame.getTextFrameFormat().getTextVerticalType() != 1;
                    GlyphPlacement placement = new GlyphPlacement(this, fragment.getLine(), textRun, charType, upright);
                    FloatPoint position = positionSegment(fragment.getLine(), textSize.copy(), charType, 0.0f,
                            new FloatPoint(fragment.getX(), fragment.getY()), placement).copy();
                    if (i == 0) {
                        float indent = portion.getParentParagraph().getPortions().indexOf(portion) == 0
                                && !Double.isNaN(portion.getParentParagraph().getParagraphFormat()
                                .getIndent()) ? portion.getParentParagraph().getParagraphFormat().getIndent() : 0.0f;
                        left = fragment.getX() + fragment.getLine().getBaseValue() + offset + indent;
                        top = position.getY() - fragment.getLine().getTotal() + fragment.getLine().getTopMargin();
                        right = left + textSize.getWidth();
                    } else {
                        if (fragment.getX() + fragment.getLine().getBaseValue() < left) {
                            left = fragment.getX() + fragment.getLine().getBaseValue();
                        }
                        if (position.getY() - fragment.getLine().getTotal() + fragment.getLine().getTopMargin() < top) {
                            top = position.getY() - fragment.getLine().getTotal() + fragment.getLine().getTopMargin();
                        }
                        if (fragment.getX() + fragment.getLine().getBaseValue() + textSize.getWidth() > right) {
                            right = fragment.getX() + fragment.getLine().getBaseValue() + textSize.getWidth();
                        }
                    }
                    totalHeight += textSize.getHeight();
                } else if (i <= 0) {
                    // text in front of the portion on the first line shifts its start
                    if (!StringUtils.isNullOrEmpty(text) && StringUtils.contains(text, "\t")) {
                        int tabIndex = 0;
                        for (int k = 0; k < text.length(); k++) {
                            if (text.charAt(k) == '\t') {
                                int[] tabIndexBox = {tabIndex};
                                offset += getTabAdvance(fragment.getStartCursor().copy(),
                                        fragment.getLine().getBaseValue() + textSize.getWidth(), tabIndexBox);
                                tabIndex = tabIndexBox[0];
                            } else {
                                offset += measureText(CharHelper.charToString(text.charAt(k)), properties).getWidth();
                            }
                        }
                    } else {
                        offset += measureText(text, properties).getWidth();
                    }
                }
            }
        }
        return new FloatRect(left, top, right - left, totalHeight);
    }

    private int bulletIndex;
    private int columnLimit;
    private boolean isRightToLeft;
    private float layoutExtent;
    private boolean hasChartAnchor;
    private final byte layoutKind;

    final void layoutText() {
        if (getParagraphs() == null) {
            return;
        }
        boolean inMathParagraph;
        if (app.registry.ObjectConverter.tryCast(textFrame, ILayoutHost.class) != null
                && textFrame.getParent_Immediate() != null
                && textFrame.getParent_Immediate().getParent_Immediate() != null
                && app.registry.ObjectConverter.isOfType(textFrame.getParent_Immediate().getParent_Immediate(),
                MathParagraph.class)) {
            inMathParagraph = true;
        } else {
            inMathParagraph = false;
        }

        List<PathSegmentRange> lineList = new List<PathSegmentRange>();
        List<LineSegment> tabSegments = new List<LineSegment>();
        isRightToLeft = false;
        bulletIndex = 0;
        for (int para = 0; para < getParagraphs().length; para++) {
            Paragraph2 paragraph = getParagraphs()[para];
            ParagraphWrapper paragraphProps = new ParagraphWrapper(paragraph);

            // Initialize cursor positions
            TextCursor wordStartCursor = TextCursor.startOf(paragraphProps).copy();
            TextCursor inputCursor = wordStartCursor.copy();
            TextCursor lineStartCursor = wordStartCursor.copy();
            TextCursor lineEndCursor = wordStartCursor.copy();
            TextCursor lastBreakPoint = wordStartCursor.copy();
            TextCursor paragraphEnd = wordStartCursor.toStart().copy();

            float maxLineWidth = (fixedWidth ? cellHeight : 11520.0F) - paragraph.getFormat().getMarginRight();
            boolean latinLineBreak = paragraph.getFormat().getLatinLineBreak();
            paragraph.getFormat().getEastAsianLineBreak();
            boolean hangingPunctuation = paragraph.getFormat().getHangingPunctuation();

            Class cellType = Cell.class;
            Cell[] cellOut = {null};
            boolean findAnchor = ComponentFinder.findAncestor(cellType, textFrame, cellOut);
            Cell cellFrame = cellOut[0];
            if (findAnchor) {
                maxLineWidth -= (float) (cellFrame.getMarginLeft() + cellFrame.getMarginRight()) / 150.0F;
                hangingPunctuation = false;
            }

            if (hasChartAnchor) {
                maxLineWidth += 0.6F;
                latinLineBreak = true;
            }

            float lineStartX = getBulletWidth(para, wordStartCursor.getRun());
            TextCursor startCursor = wordStartCursor.copy();
            TextCursor endCursor = paragraphEnd.copy();
            float tabStartX = lineStartX;
            float tabEndX = tabStartX;
            float lineWidth = tabEndX;
            float accumulatedWidth = 0.0F;
            float lineHeight = 0.0F;
            float descentHeight = 0.0F;
            float internalLeading = 0.0F;
            float decimalTabX = 0.0F;
            float lineHeightStored = 0.0F;
            float descentHeightStored = 0.0F;
            float internalLeadingStored = 0.0F;
            boolean endOfLine = false;
            int tabStopIndex = 0;
            boolean hasTabStops = false;
            boolean continuesWrappedLine = false;
            boolean first = true;
            do {
                // Move to end of current run's characters
                TextCursor endOfRunCursor = inputCursor.endOfRun().copy();
                byte[] outCharType = {0};
                TextPortionProperties textPortion = createPortionForRun(inputCursor.copy(), outCharType);
                byte charTypeValue = outCharType[0];
                FontInfo textFont = textPortion.getOrCreateFont();
                boolean wholeRunChecked = false;
                boolean lineComplete = false;
                do {
                    boolean mathRun;
                    if (inMathParagraph && needsMathSpacing(inputCursor.copy())) {
                        mathRun = true;
                    } else {
                        mathRun = false;
                    }
                    if (endOfLine) {
                        inputCursor.next();
                        inputCursor.copyTo(lastBreakPoint);
                        inputCursor.copyTo(lineEndCursor);
                        inputCursor.copyTo(lineStartCursor);
                    }
                    // Recreate portion if text direction or styling changed
                    if (charTypeValue != inputCursor.getCharType() || endOfLine) {
                        outCharType[0] = charTypeValue;
                        textPortion = createPortionForRun(inputCursor.copy(), outCharType);
                        charTypeValue = outCharType[0];
                        textFont = textPortion.getOrCreateFont();
                    }

                    // Save current position before measuring
                    TextCursor positionBeforeMeasure = inputCursor.copy();

                    // Reset end cursor if we exceeded it
                    if (hasTabStops && TextCursor.isAfter(endOfRunCursor, endCursor)) {
                        endCursor.copyTo(endOfRunCursor);
                    }

                    float runLeading;
                    boolean breakAfter;
                    float runHeight;
                    float runDescent;
                    float advance;
                    if (TextCursor.isBefore(inputCursor, endOfRunCursor) && inputCursor.currentChar() == '\t') {
                        // Add line segment to tab stop
                        float[] outLineStartX = {lineStartX};
                        addTabStop(tabSegments, tabStopIndex, startCursor.copy(), tabEndX, tabStartX, decimalTabX,
                                maxLineWidth, outLineStartX);
                        lineStartX = outLineStartX[0];

                        // Resolve tab position
                        int[] outTabStopIndex = {tabStopIndex};
                        advance = getNextTabOffset(inputCursor.copy(), lineStartX, outTabStopIndex);
                        tabStopIndex = outTabStopIndex[0];

                        // Account for line spacing from default font
                        com.aspose.slides.internal.graphics.RenderFont defaultFont =
                                createDefaultFont(null, inputCursor.getRun()).getOrCreateFont().getRenderFont();
                        float[] outLineHeight = {0.0F};
                        float[] outDescentHeight = {0.0F};
                        float[] outInternalLeading = {0.0F};
                        computeSpacing(defaultFont, outLineHeight, outDescentHeight, outInternalLeading);
                        runHeight = outLineHeight[0];
                        runDescent = outDescentHeight[0];
                        runLeading = outInternalLeading[0];

                        tabEndX = lineStartX + advance;
                        if (tabStopIndex != 0) {
                            advance = 0.0F;
                        }

                        inputCursor.next();
                        inputCursor.copyTo(startCursor);
                        inputCursor.toStart().copyTo(endCursor);

                        // Decimal tab: find the position of the decimal separator
                        if (tabStopIndex == 3) {
                            inputCursor.copyTo(endCursor);
                            while (TextCursor.isBefore(endCursor, inputCursor.toStart()) && endCursor.currentChar() != '\t'
                                    && (endCursor.currentChar() < '0' || endCursor.currentChar() > '9')) {
                                endCursor.next();
                            }
                            while (TextCursor.isBefore(endCursor, inputCursor.toStart())
                                    && (endCursor.currentChar() >= '0' && endCursor.currentChar() <= '9'
                                    || com.aspose.slides.internal.text.CharClassifier.isSpace(endCursor.currentChar()))) {
                                endCursor.next();
                                if (endCursor.currentChar() == ',' && TextCursor.isBefore(endCursor, inputCursor.toStart())
                                        && com.aspose.slides.ms.System.CharHelper.isDigit(
                                                TextCursor.plus(endCursor, 1).copy().currentChar())) {
                                    endCursor.next();
                                }
                            }
                            if (!TextCursor.sameAs(endCursor, inputCursor.toStart()) && endCursor.currentChar() != '\t') {
                                hasTabStops = true;
                            } else {
                                tabStopIndex = 2;
                            }
                        }
                        breakAfter = false;
                        tabStartX = lineStartX;
                    } else if (!wholeRunChecked && isVerticalText() && inputCursor.getRun().getFormat().isKeptTogether()
                            && inputCursor.getRun().getText().length() > 0) {
                        // Check whether the whole run fits on the line
                        float charHeight = 0.0F;
                        float charSpacing = 0.0F;
                        float runEndX = lineStartX;
                        for (int charIndex = 0; charIndex < inputCursor.getRun().getText().length(); charIndex++) {
                            char charAt = inputCursor.getRun().getText().charAt(charIndex);
                            float[] outSpacing = {charSpacing};
                            charHeight = measureCharacter(app.text.StringUtils.repeat(charAt, 1),
                                    textFont, textPortion, true, outSpacing).getHeight();
                            charSpacing = outSpacing[0];
                            runEndX += charHeight + charSpacing;
                        }
                        if (runEndX > com.aspose.slides.ms.System.MathHelper.min(charHeight * 0.063F, 3.0F) + maxLineWidth) {
                            lineComplete = true;
                        }
                        runHeight = 0.0F;
                        advance = 0.0F;
                        runDescent = 0.0F;
                        runLeading = 0.0F;
                        breakAfter = false;
                        wholeRunChecked = true;
                    } else {
                        boolean isThai = "th-TH".equals(inputCursor.getRun().getFormat().getLanguageId());
                        boolean cjkPair;
                        if ((com.aspose.slides.internal.text.CharClassifier.isEastAsian(inputCursor.currentChar()) && !latinLineBreak
                                || inputCursor.isDash() || isThai || isVerticalText())
                                && !com.aspose.slides.internal.text.CharClassifier.isCombining(inputCursor.currentChar())) {
                            // Character breaking: break after each character
                            short firstChar = (short) inputCursor.currentChar();
                            inputCursor.next();
                            String languageId = inputCursor.getRun().getFormat().getLanguageId();
                            Fonts.LanguageInfo[] outLanguageInfo = {null};
                            boolean hasLanguageInfo = !app.text.StringUtils.isNullOrEmpty(languageId)
                                    && Fonts.languageInfos.tryGetValue(languageId, outLanguageInfo);
                            Fonts.LanguageInfo languageInfo = outLanguageInfo[0];
                            int languageGroup = hasLanguageInfo ? languageInfo.group : 0;
                            if (com.aspose.slides.internal.text.CharClassifier.getCharClass(inputCursor.currentChar()) != 1
                                    && languageGroup != 1) {
                                cjkPair = false;
                            } else {
                                cjkPair = true;
                            }
                            if (cjkPair) {
                                // Keep combined characters together
                                if (com.aspose.slides.internal.text.CharClassifier.isJoinedPair(firstChar,
                                        (short) inputCursor.currentChar())) {
                                    firstChar = (short) inputCursor.currentChar();
                                    inputCursor.next();
                                }
                                if (com.aspose.slides.internal.text.CharClassifier.isTrailingModifier(inputCursor.currentChar())
                                        && com.aspose.slides.internal.text.CharClassifier.canTakeModifier((char) firstChar)) {
                                    inputCursor.next();
                                }
                            }
                            breakAfter = true;
                        } else {
                            int charCount;
                            if (com.aspose.slides.internal.text.CharClassifier.isSurrogatePairStart(inputCursor.currentChar())) {
                                charCount = 2;
                                inputCursor.advance(charCount);
                                cjkPair = false;
                                breakAfter = true;
                            } else if (!inputCursor.isWord()) {
                                // Scan to the end of the word while the formatting stays the same
                                float fontHeight = inputCursor.getRun().getFormat().getFontHeight();
                                float escapement = inputCursor.getRun().getFormat().getEscapement();
                                float spacing = inputCursor.getRun().getFormat().getSpacing();
                                while ((inputCursor.currentChar() != '\0'
                                        && !com.aspose.slides.internal.text.CharClassifier.isSpace(inputCursor.currentChar())
                                        && inputCursor.currentChar() != '\n' && inputCursor.currentChar() != '\u000b'
                                        && inputCursor.currentChar() != '\t'
                                        && (!com.aspose.slides.internal.text.CharClassifier.isEastAsian(inputCursor.currentChar())
                                        || latinLineBreak)
                                        && !inputCursor.isDash()
                                        || com.aspose.slides.internal.text.CharClassifier.isCombining(inputCursor.currentChar())
                                        || com.aspose.slides.internal.text.CharClassifier.isNonBreaking(inputCursor.currentChar()))
                                        && (!inMathParagraph || !getMathZoneEnd(inputCursor.copy()).copy().isAtEnd() || mathRun)) {
                                    inputCursor.next();
                                    if (hasTabStops && TextCursor.sameAs(inputCursor, endCursor)
                                            || fontHeight != inputCursor.getRun().getFormat().getFontHeight()
                                            || escapement != inputCursor.getRun().getFormat().getEscapement()
                                            || spacing != inputCursor.getRun().getFormat().getSpacing() || inputCursor.isWord()
                                            || inMathParagraph && needsMathSpacing(inputCursor.copy()) != mathRun) {
                                        break;
                                    }
                                }
                                cjkPair = false;
                                breakAfter = false;
                            } else {
                                charCount = inputCursor.charLength();
                                inputCursor.advance(charCount);
                                cjkPair = false;
                                breakAfter = true;
                            }
                        }
                        if (inMathParagraph) {
                            textPortion.setSpacing(inputCursor.getRun().getFormat().getSpacing()
                                    + (mathRun ? inputCursor.getRun().getFormat().getFontHeight() * 0.22F : 0.0F));
                        }
                        // Measure the text
                        float[] outLineHeight = {0.0F};
                        float[] outDescentHeight = {0.0F};
                        float[] outInternalLeading = {0.0F};
                        advance = measureRunSequence(positionBeforeMeasure.copy(), inputCursor.copy(), textFont, textPortion,
                                outLineHeight, outDescentHeight, outInternalLeading);
                        runHeight = outLineHeight[0];
                        runDescent = outDescentHeight[0];
                        runLeading = outInternalLeading[0];

                        // Width accumulates differently for vertical text
                        if (isVerticalText()) {
                            advance = runHeight;
                        }
                        if (cjkPair && usesFallbackLayout() && rotationAngle != 270.0F) {
                            advance = measureRun(positionBeforeMeasure.copy(), positionBeforeMeasure.getRun()).getHeight()
                                    + runDescent;
                        }
                    }

                    TextCursor currentCursor = inputCursor.copy();
                    lineHeight = com.aspose.slides.ms.System.MathHelper.max(lineHeight, runHeight);
                    descentHeight = com.aspose.slides.ms.System.MathHelper.max(descentHeight, runDescent);
                    internalLeading = com.aspose.slides.ms.System.MathHelper.max(internalLeading, runLeading);
                    accumulatedWidth += advance;
                    if (inputCursor.currentChar() != '\n' && inputCursor.currentChar() != '\u000b') {
                        endOfLine = false;
                    } else {
                        endOfLine = true;
                    }
                    if (endOfLine) {
                        bulletIndex++;
                    }
                    boolean isEndOfParagraphText;
                    if (inputCursor.currentChar() == '\n') {
                        isEndOfParagraphText = true;
                    } else {
                        isEndOfParagraphText = false;
                    }

                    // Check for line break conditions
                    boolean atLineEnd;
                    if (!TextCursor.sameAs(inputCursor, paragraphEnd) && !endOfLine) {
                        atLineEnd = false;
                    } else {
                        atLineEnd = true;
                    }
                    boolean wordEnds;
                    if (!breakAfter && !atLineEnd
                            && !com.aspose.slides.internal.text.CharClassifier.isSpace(inputCursor.currentChar())
                            && (inputCursor.currentChar() != '\t'
                            && !com.aspose.slides.internal.text.CharClassifier.isEastAsian(inputCursor.currentChar())
                            && !inputCursor.isDash())) {
                        wordEnds = false;
                    } else {
                        wordEnds = true;
                    }
                    // Skip trailing whitespace
                    while (TextCursor.isBefore(inputCursor, paragraphEnd)
                            && com.aspose.slides.internal.text.CharClassifier.isSpace(inputCursor.currentChar())) {
                        inputCursor.next();
                    }
                    if (TextCursor.sameAs(inputCursor, paragraphEnd)) {
                        atLineEnd = true;
                    }
                    wholeRunChecked &= inputCursor.getRun().getFormat().isKeptTogether();
                    if (hasTabStops && TextCursor.sameAs(inputCursor, endCursor)) {
                        inputCursor.endOfRun().copyTo(endOfRunCursor);
                        decimalTabX = lineStartX + accumulatedWidth;
                        hasTabStops = false;
                    }

                    // Allowed overflow past the line width
                    float overflowX;
                    float punctuationOverflowWidth;
                    if (accumulatedWidth > 0.0F && (overflowX = lineStartX + accumulatedWidth) > maxLineWidth) {
                        currentCursor.previous();
                        char checkChar = currentCursor.currentChar();
                        currentCursor.previous();
                        TextCursor prevCursor = currentCursor.copy();
                        currentCursor.next();
                        float drawingWidth = measureTextWithStyle(
                                app.text.StringUtils.repeat(checkChar, 1), textFont, textPortion).getWidth();
                        if (drawingWidth == 0.0F) {
                            drawingWidth = measureTextWithStyle(
                                    app.text.StringUtils.repeat(prevCursor.currentChar(), 1), textFont,
                                    textPortion).getWidth();
                        }
                        currentCursor.next();
                        boolean fullWidthClass;
                        if (com.aspose.slides.internal.text.CharClassifier.getCharClass(checkChar) == 1) {
                            fullWidthClass = true;
                        } else {
                            fullWidthClass = false;
                        }
                        boolean halfWidthClass;
                        if (com.aspose.slides.internal.text.CharClassifier.getCharClass(checkChar) == 2) {
                            halfWidthClass = true;
                        } else {
                            halfWidthClass = false;
                        }
                        float bulletExtra;
                        if (!fullWidthClass && !halfWidthClass && (textPortion.getMode() != 2
                                || !(com.aspose.slides.ms.System.MathHelper.abs(textPortion.getModeFactor()) < 0.005))) {
                            if (checkChar == '.' && hangingPunctuation) {
                                punctuationOverflowWidth = com.aspose.slides.ms.System.MathHelper.min(drawingWidth / 3.0F, 3.0F);
                            } else {
                                punctuationOverflowWidth = 0.0F;
                            }
                            if (first && hasBulletLayout(currentCursor.getParagraphs())
                                    && currentCursor.getParagraphs().getFormat().getBullet().getType() == 3
                                    && bulletsEnabled) {
                                bulletExtra = 2.5F;
                                punctuationOverflowWidth += bulletExtra;
                            }
                        } else {
                            if (halfWidthClass) {
                                punctuationOverflowWidth = drawingWidth * 0.3F;
                                if (punctuationOverflowWidth > 4.5F) {
                                    punctuationOverflowWidth = com.aspose.slides.ms.System.MathHelper.min(
                                            (punctuationOverflowWidth - 3.0F) / 2.0F + 1.5F, 4.5F);
                                }
                            } else {
                                float marginFactor = 1.0F;
                                if (fullWidthClass) {
                                    float excess = overflowX - maxLineWidth;
                                    if (excess < accumulatedWidth / 100.0F
                                            && com.aspose.slides.ms.System.CharHelper.isPunctuation(checkChar)) {
                                        punctuationOverflowWidth = excess + 0.01F;
                                    } else {
                                        punctuationOverflowWidth = 0.0F;
                                    }
                                    if (accumulatedWidth < maxLineWidth
                                            && com.aspose.slides.internal.text.CharClassifier.isExpandable(checkChar)
                                            && prevCursor.getCharType() == 1
                                            && (maxLineWidth > 2.0F * accumulatedWidth
                                            || (maxLineWidth - lineStartX) / lineStartX > 0.2F)) {
                                        if (!endOfLine && !TextCursor.sameAs(inputCursor, endOfRunCursor)) {
                                            punctuationOverflowWidth = drawingWidth * 1.0F;
                                        } else {
                                            punctuationOverflowWidth = drawingWidth * 1.4F;
                                        }
                                    }
                                } else if (!halfWidthClass && !fullWidthClass) {
                                    if (!atLineEnd) {
                                        marginFactor = (float) com.aspose.slides.ms.System.MathHelper.bound(
                                                ((TextFrameFormat) textFrame.getTextFrameFormat()).getEffective().getMarginRight(),
                                                1.0);
                                    }
                                    punctuationOverflowWidth = com.aspose.slides.ms.System.MathHelper.min(lineHeight * 0.063F, 3.0F)
                                            * marginFactor;
                                    boolean singleChar = currentCursor.globalOffset() - positionBeforeMeasure.globalOffset() <= 1;
                                    if (checkChar == '.' && !singleChar && overflowX > maxLineWidth + punctuationOverflowWidth) {
                                        punctuationOverflowWidth += drawingWidth;
                                    }
                                } else {
                                    punctuationOverflowWidth = 0.0F;
                                }
                            }
                            // Add symbol bullet width
                            if (first && hasBulletLayout(currentCursor.getParagraphs())
                                    && currentCursor.getParagraphs().getFormat().getBullet().getType() == 1
                                    && bulletsEnabled) {
                                char bulletChar = currentCursor.getParagraphs().getFormat().getBullet().getChar();
                                TextPortionProperties bulletPortion = createBulletFont(currentCursor.getParagraphs(),
                                        currentCursor.getRun(), null);
                                bulletExtra = measureTextWrapped(app.text.StringUtils.repeat(bulletChar, 1),
                                        bulletPortion, false).getWidth() * 0.063F;
                                punctuationOverflowWidth += bulletExtra;
                            }
                        }
                    } else {
                        punctuationOverflowWidth = 0.0F;
                    }

                    // Check if word exceeds line width
                    float lineEndX = lineStartX + accumulatedWidth;
                    if (lineEndX > punctuationOverflowWidth + maxLineWidth) {
                        if (TextCursor.sameAs(lineStartCursor, lineEndCursor)) {
                            // The word alone does not fit: split it
                            TextCursor splitStart = positionBeforeMeasure.copy();
                            TextCursor splitEnd = currentCursor.copy();
                            float widthBefore = accumulatedWidth - advance;
                            TextCursor cursorBreak = findLineBreak(splitStart, splitEnd, maxLineWidth - lineStartX - widthBefore,
                                    maxLineWidth - lineWidth - tabEndX).copy();
                            if (TextCursor.sameAs(lineStartCursor, cursorBreak)) {
                                cursorBreak.next();
                            }
                            cursorBreak.copyTo(inputCursor);
                            cursorBreak.copyTo(lastBreakPoint);
                            cursorBreak.copyTo(lineEndCursor);
                            lineWidth += widthBefore + measureRunWithFont(positionBeforeMeasure.copy(), cursorBreak.copy(),
                                    textFont, textPortion);
                            lineHeightStored = com.aspose.slides.ms.System.MathHelper.max(lineHeightStored, lineHeight);
                            descentHeightStored = com.aspose.slides.ms.System.MathHelper.max(descentHeightStored, descentHeight);
                            internalLeadingStored = com.aspose.slides.ms.System.MathHelper.max(internalLeadingStored,
                                    internalLeading);
                            isRightToLeft = true;
                            lineComplete = true;
                            lineHeight = 0.0F;
                            internalLeading = 0.0F;
                            descentHeight = 0.0F;
                            accumulatedWidth = 0.0F;
                            wordEnds = false;
                            endOfLine = false;
                        } else {
                            // Check for hanging punctuation at the line end
                            boolean hangs;
                            if (hangingPunctuation) {
                                TextCursor tailCursor = TextCursor.minus(inputCursor, 1).copy();
                                while (com.aspose.slides.internal.text.CharClassifier.isSpace(tailCursor.currentChar())
                                        && !tailCursor.isAtStart()) {
                                    tailCursor.previous();
                                }
                                if (com.aspose.slides.internal.text.CharClassifier.isHangingPunctuation(tailCursor.currentChar())
                                        && !tailCursor.isAtStart()
                                        && TextCursor.sameAs(tailCursor, lastBreakPoint)) {
                                    tailCursor.previous();
                                    if (tailCursor.currentChar() > ' '
                                            && !com.aspose.slides.internal.text.CharClassifier.isHangingPunctuation(
                                                    tailCursor.currentChar())) {
                                        tailCursor.next();
                                        hangs = lineEndX - measureRunWithFont(tailCursor.copy(),
                                                TextCursor.plus(tailCursor, 1).copy(), textFont, textPortion) <= maxLineWidth
                                                && TextCursor.distance(tailCursor, lineStartCursor) > 1;
                                        wordEnds = true;
                                    } else {
                                        hangs = false;
                                    }
                                } else {
                                    hangs = false;
                                }
                            } else {
                                hangs = false;
                            }
                            if (!hangs) {
                                // Break the line at the last break point
                                TextCursor combiningCursor = TextCursor.minus(inputCursor, 2).copy();
                                if (com.aspose.slides.internal.text.CharClassifier.isCombining(combiningCursor.currentChar())) {
                                    while (com.aspose.slides.internal.text.CharClassifier.isCombining(
                                            combiningCursor.currentChar())) {
                                        combiningCursor.previous();
                                    }
                                    combiningCursor.next();
                                    if (TextCursor.isAfter(combiningCursor, lineStartCursor)) {
                                        combiningCursor.copyTo(lastBreakPoint);
                                    }
                                    endOfLine = false;
                                } else if (inputCursor.currentChar() == '\u000b' && TextCursor.sameAs(inputCursor, lastBreakPoint)) {
                                    endOfLine = true;
                                } else {
                                    endOfLine = false;
                                }
                                lastBreakPoint.copyTo(inputCursor);
                                inputCursor.endOfRun().copyTo(endOfRunCursor);
                                accumulatedWidth = 0.0F;
                                lineComplete = true;
                                wordEnds = false;
                            } else {
                                endOfLine = false;
                            }
                        }
                    }

                    if (wordEnds) {
                        lineHeightStored = com.aspose.slides.ms.System.MathHelper.max(lineHeightStored, lineHeight);
                        descentHeightStored = com.aspose.slides.ms.System.MathHelper.max(descentHeightStored, descentHeight);
                        internalLeadingStored = com.aspose.slides.ms.System.MathHelper.max(internalLeadingStored, internalLeading);
                        // Measure the trailing part of the word
                        byte[] outWordCharType = {0};
                        TextPortionProperties wordPortion = createPortionForRun(currentCursor.copy(), outWordCharType);
                        float trailingWidth;
                        if (charTypeValue != outWordCharType[0]) {
                            trailingWidth = measureRunDistance(currentCursor.copy(), inputCursor.copy(),
                                    positionBeforeMeasure.getRun());
                        } else {
                            trailingWidth = measureRunWithFont(currentCursor.copy(), inputCursor.copy(), textFont, wordPortion);
                        }
                        float wordWidth = accumulatedWidth + trailingWidth;
                        if (continuesWrappedLine && TextCursor.sameAs(lineStartCursor, lineEndCursor)
                                && TextCursor.sameAs(positionBeforeMeasure, currentCursor)) {
                            inputCursor.copyTo(lineStartCursor);
                            lineStartX = paragraph.getFormat().getMarginLeft();
                            lineHeightStored = 0.0F;
                            descentHeightStored = 0.0F;
                            internalLeadingStored = 0.0F;
                            lineWidth = 0.0F;
                        } else {
                            if (TextCursor.isBefore(positionBeforeMeasure, currentCursor)) {
                                lineWidth = lineStartX + accumulatedWidth;
                            }
                            String languageId = inputCursor.getRun().getFormat().getLanguageId();
                            Fonts.LanguageInfo[] outLanguageInfo = {null};
                            boolean hasLanguageInfo = !app.text.StringUtils.isNullOrEmpty(languageId)
                                    && Fonts.languageInfos.tryGetValue(languageId, outLanguageInfo);
                            Fonts.LanguageInfo languageInfo = outLanguageInfo[0];
                            int languageGroup = hasLanguageInfo ? languageInfo.group : 0;
                            // Special vertical text handling
                            if (isVerticalText() && languageGroup != 1) {
                                wordWidth = lineHeightStored + runDescent;
                            }
                            lineStartX += wordWidth;
                        }
                        inputCursor.copyTo(lastBreakPoint);
                        currentCursor.copyTo(lineEndCursor);
                        accumulatedWidth = 0.0F;
                        lineHeight = 0.0F;
                        internalLeading = 0.0F;
                        if (atLineEnd) {
                            lineComplete = true;
                        }
                        descentHeight = 0.0F;
                    }

                    if (lineComplete) {
                        float[] outLineWidth = {lineWidth};
                        addTabStop(tabSegments, tabStopIndex, startCursor.copy(), tabEndX, tabStartX, decimalTabX,
                                maxLineWidth, outLineWidth);
                        float finalLineWidth = outLineWidth[0];
                        if (fixedWidth) {
                            if (TextCursor.sameAs(lineStartCursor, lineEndCursor) && (TextCursor.isBefore(lineStartCursor, paragraphEnd)
                                    && com.aspose.slides.internal.text.CharClassifier.isSpace(lineStartCursor.currentChar()))) {
                                TextCursor.plus(lineStartCursor, 1).copyTo(lineEndCursor);
                            }
                        } else {
                            finalLineWidth = com.aspose.slides.ms.System.MathHelper.max(finalLineWidth, lineStartX);
                        }
                        // Width of hanging punctuation at the line end
                        TextCursor punctCursor;
                        float hangingWidth;
                        if (hangingPunctuation && com.aspose.slides.internal.text.CharClassifier.isHangingPunctuation(
                                (punctCursor = TextCursor.minus(inputCursor, 1).copy()).currentChar())) {
                            hangingWidth = measureRunWithFont(punctCursor.copy(), inputCursor.copy(), textFont, textPortion);
                        } else {
                            hangingWidth = 0.0F;
                        }
                        LineSegment[] tabStops;
                        if (tabSegments.size() > 0) {
                            int size = tabSegments.size();
                            tabStops = new LineSegment[size];
                            for (int i = 0; i < size; i++) {
                                tabStops[i] = new LineSegment();
                            }
                            for (int i = 0; i < tabSegments.size(); i++) {
                                tabSegments.get_Item(i).copyTo(tabStops[i]);
                            }
                        } else {
                            tabStops = null;
                        }
                        tabSegments.clear();
                        lineList.addItem(new PathSegmentRange(paragraphProps, lineStartCursor.copy(), inputCursor.copy(), 0.0F,
                                0.0F, finalLineWidth - hangingWidth, finalLineWidth, lineHeightStored, descentHeightStored,
                                internalLeadingStored, tabStops, first));

                        // Move the markers to the current point
                        inputCursor.copyTo(lineEndCursor);
                        inputCursor.copyTo(lineStartCursor);
                        lineStartX = paragraph.getFormat().getMarginLeft();
                        if (fixedWidth && !endOfLine) {
                            continuesWrappedLine = true;
                        } else {
                            continuesWrappedLine = false;
                        }
                        lineStartCursor.copyTo(startCursor);
                        lineWidth = lineStartX;
                        lineHeightStored = 0.0F;
                        tabEndX = 0.0F;
                        accumulatedWidth = 0.0F;
                        descentHeightStored = 0.0F;
                        internalLeadingStored = 0.0F;
                        first = isEndOfParagraphText;
                        lineComplete = false;
                        tabStopIndex = 0;
                    }
                } while (TextCursor.isBefore(inputCursor, endOfRunCursor));
            } while (TextCursor.isBefore(inputCursor, paragraphEnd));
        }

        // Save the lines and drop empty lines at the end
        int length = (this.lines = (PathSegmentRange[]) lineList.toArray(new PathSegmentRange[0])).length;
        while (true) {
            this.columnLimit = length;
            int lineCount = this.columnLimit;
            if (lineCount <= 0) {
                return;
            }
            PathSegmentRange[] lineArray = this.lines;
            lineCount--;
            PathSegmentRange lastLine = lineArray[lineCount];
            if (TextCursor.isNotAt(lastLine.getStartCursor(), lastLine.getEndCursor())) {
                break;
            }
            length = this.columnLimit - 1;
        }
    }
    private float lineWidth;
    private boolean centerText;
    private float autofitScale;
    private boolean hasSmartArt;
    private byte layoutMode;

    final void arrangeLines(float height, float spacingScale) {
        ITextFrameFormatEffectiveData effective = textFrame.getTextFrameFormat().getEffective();
        float summLength = 0.0F;
        this.baseOffset = 0.0F;
        autofitScale = 0.0F;

        Paragraph2 prevParaLayout = this.lines.length > 0 ? this.lines[0].getContext() : null;
        float startValue = 0.0F;
        for (int i = 0; i < this.lines.length; i++) {
            PathSegmentRange segment = this.lines[i];
            Paragraph2 currentParaLayout = segment.getContext();

            // apply custom spacing within the paragraph
            float newTotalHeight = scaleByPercent(currentParaLayout.getFormat().getSpaceWithin(), spacingScale, segment.getTotal(), 100);

            if (newTotalHeight != 0.0F && segment.getTotal() != 0.0F) {
                segment.setSpan(segment.getInitialSpan() * newTotalHeight / segment.getTotal());
                segment.setBaseValue(segment.getInitialBase() * newTotalHeight / segment.getTotal());

                // if spacing at the top of the paragraph is larger than 100%, then lines fall below the top boundary
                if (i == 0 && currentParaLayout.getFormat().getSpaceWithin() > 100.0F) {
                    this.baseOffset -= segment.getLimit() * newTotalHeight / segment.getTotal();
                }
            } else {
                segment.setSpan((0.888F * newTotalHeight + segment.getTotal() * 0.112F) * segment.getRatio());
                segment.setBaseValue(newTotalHeight - segment.getSpan());
            }

            float endValue = startValue + segment.getSpan();

            // processing of custom space before and after
            if (currentParaLayout != prevParaLayout) {
                float spaceBefore = scaleByPercent((float) com.aspose.slides.ms.System.MathHelper.abs(currentParaLayout.getFormat().getSpaceBefore()), 0.0F, segment.getTotal(), 0);
                float spaceAfter = scaleByPercent((float) com.aspose.slides.ms.System.MathHelper.abs(prevParaLayout.getFormat().getSpaceAfter()), 0.0F, lines[i - 1].getTotal(), 0);
                segment.setSpan(segment.getSpan() + spaceBefore);
                lines[i - 1].setBaseValue(lines[i - 1].getBaseValue() + spaceAfter);
                endValue += spaceAfter + spaceBefore;
            }
            segment.setEndValue(endValue);
            startValue = endValue + segment.getBaseValue();

            if (this.autofitScale < segment.getRangeStart()) {
                this.autofitScale = segment.getRangeStart();
            }

            prevParaLayout = currentParaLayout;
        }

        // calculating horizontal shift taking into account alignment etc.
        boolean sameAlignment = true;
        int firstAlignment = -1;
        boolean hasJustifyOrDist = false;
        boolean hasJustify = false;

        for (int i = 0; i < this.lines.length; i++) {
            int alignment = this.lines[i].getContext().getFormat().getAlignment();
            if (sameAlignment && firstAlignment != -1 && alignment != firstAlignment) {
                sameAlignment = false;
            }
            hasJustifyOrDist |= alignment == 0 || alignment == 3 || alignment == 4;
            hasJustify |= alignment == 2;
            firstAlignment = alignment;
        }

        boolean justify = sameAlignment && firstAlignment == 1;
        this.centerText = sameAlignment || (hasJustifyOrDist && !hasJustify) || (!hasJustifyOrDist && hasJustify) ? effective.getCenterText() : false;
        boolean rightAlignForAutofit = this.centerText && sameAlignment && !justify;
        availableWidth2 = rightAlignForAutofit ? autofitScale : cellHeight;

        for (int i = 0; i < this.lines.length; i++) {
            PathSegmentRange pair = this.lines[i];
            Paragraph2 para = pair.getContext();

            int alignment = para.getFormat().getAlignment();

            float horizontalShift = 0;

            if (alignment == -1 || alignment == 0) {
                horizontalShift = 0;
            } else if (alignment == 1) {
                float lineWidth = justify ? pair.getRangeEnd() : pair.getRangeStart();
                horizontalShift = (availableWidth2 - para.getFormat().getMarginRight() - lineWidth) / 2;
            } else if (alignment == 2) {
                horizontalShift = cellHeight - para.getFormat().getMarginRight() - pair.getRangeStart();
            }

            pair.setStartValue(horizontalShift);
        }

        this.availableHeight = height;

        // distribute the lines over the columns, growing the column height until everything fits
        if (this.lines.length > 0 && this.columnCount > 1) {
            float span0 = this.lines[this.lines.length - 1].sumValues() - this.lines[0].remainingSpan();

            float maxSpan = span0 / this.columnCount;
            if (maxSpan < this.availableHeight) {
                maxSpan = this.availableHeight;
            }

            for (; ; ) {
                float bestOffset = Float.MAX_VALUE;
                int lineIndex = 0;

                for (int i = 0; i < this.columnCount; i++) {
                    columnStarts[i] = lineIndex;
                    if (lineIndex < this.lines.length) {
                        float startSpan = this.lines[columnStarts[i]].remainingSpan();
                        while (lineIndex < this.lines.length) {
                            float endSpan = this.lines[lineIndex].sumValues();
                            float size = endSpan - startSpan;
                            boolean dontGo = !(size < maxSpan + 0.1f);
                            if (dontGo) {
                                break;
                            }
                            lineIndex++;
                        }
                        if (lineIndex < this.lines.length) {
                            float offset = this.lines[lineIndex].sumValues() - startSpan - maxSpan;
                            if (offset > 0 && offset < bestOffset) {
                                bestOffset = this.lines[lineIndex].sumValues() - startSpan - maxSpan;
                            }
                        }
                    }
                }

                if (lineIndex < this.lines.length && bestOffset > 0.1f) {
                    maxSpan += bestOffset;
                } else {
                    break;
                }
            }
        }

        maxSpan = 0;
        lineWidth = 0;
        for (int i = 0; i < this.columnCount; i++) {
            int lineIndex = columnStarts[i];

            int lineIndex2 = i < (this.columnCount - 1) ? columnStarts[i + 1] : this.lines.length;
            if (lineIndex < lineIndex2) {
                float y = this.lines[lineIndex2 - 1].sumValues() - this.lines[lineIndex].remainingSpan();
                if (maxSpan < y) {
                    maxSpan = y;
                }
            }

            lineIndex2 = columnLimit < lineIndex2 ? columnLimit : lineIndex2;
            if (lineIndex < lineIndex2) {
                float x = this.lines[lineIndex2 - 1].sumValues() - this.lines[lineIndex].remainingSpan();
                if (lineWidth < x) {
                    lineWidth = x;
                }
            }
        }

        switch (anchoringType) {
            default:
                break;
            case 1:
                baseOffset += (availableHeight - maxSpan) / 2;
                break;
            case 2:
                baseOffset += availableHeight - maxSpan;
                break;
        }

        if (this.columnCount < 2 && this.lines.length > 0) {
            if (rightAlignForAutofit) {
                indentOffset = (frameWidth - autofitScale) / 2.0F;
            } else if (centerText && !sameAlignment) {
                for (PathSegmentRange l : this.lines) {
                    summLength = com.aspose.slides.ms.System.MathHelper.max(summLength, l.getRangeEnd());
                }
                if (!hasJustify) {
                    indentOffset = (frameWidth - summLength) / 4.0F;
                } else if (!hasJustifyOrDist) {
                    indentOffset = -(frameWidth - summLength) / 4.0F;
                }
            }
        }

        // keep only the lines that fit into the available height
        if (layoutMode == 2 && this.lines.length > 1) {
            List<PathSegmentRange> list = new List<PathSegmentRange>();
            list.addItem(this.lines[0]);
            int i = 1;
            while (i < this.lines.length && !(this.lines[i].sumValues() > this.availableHeight)) {
                list.addItem(this.lines[i]);
                i++;
            }

            this.lines = (PathSegmentRange[]) list.toArray(new PathSegmentRange[0]);
        }
    }

    final void emitLines(RenderContext renderCtx, ParagraphContext paraCtx) {
        FillContext fill = getBulletColor();
        Paragraph2 prevPara = null;
        Hyperlink hyperlink = null;
        boolean isOpen = false;
        int runIndex = 0;
        for (int column = 0; column < columnCount; column++) {
            int columnEnd = getColumnEnd(column);
            com.aspose.slides.internal.geometry.Transform linePos = computeLinePosition(column, columnEnd).copy();
            for (int lineIndex = columnStarts[column]; lineIndex < columnEnd; lineIndex++) {
                PathSegmentRange line = this.lines[lineIndex];
                boolean isLast = lineIndex == this.lines.length - 1 || line.getContext() != this.lines[lineIndex + 1].getContext();
                Paragraph2 para = line.getContext();
                if (para == prevPara) {
                    try {
                        // a vertical tab inside the paragraph is a soft line break
                        if (TextCursor.move(line.getStartCursor(), 1).getChar() == '\u000b') {
                            renderCtx.addLineBreak();
                            if (TextCursor.greaterThan(line.getEndCursor(), line.getStartCursor())) {
                                renderCtx.startLine();
                            }
                        }
                    } catch (IndexOutOfRangeException e) {
                        com.aspose.slides.internal.diagnostics.ExceptionHandler.handle(e);
                    }
                }
                if (prevPara != para && TextCursor.lessThan(line.getStartCursor(), line.getEndCursor()) && prevPara != null) {
                    renderCtx.addParagraphBreak();
                }
                Hyperlink[] links = {hyperlink};
                int[] counters = {runIndex};
                boolean[] states = {isOpen};
                emitRun(renderCtx, paraCtx, true, line, linePos.copy(), links, isLast, counters, fill, states);
                hyperlink = links[0];
                runIndex = counters[0];
                isOpen = states[0];
                prevPara = para;
            }
            if (isOpen) {
                renderCtx.closePending();
                isOpen = false;
            }
        }
        if (isOpen) {
            renderCtx.closePending();
        }
    }

    final void drawDecoration(DecorationRun run, app.drawing3.RectangleF bounds) {
        if (run.isVisible() && run.getLength() > 0) {
            float top;
            if (run.usesAscent()) {
                top = run.getBox().getTop();
            } else {
                top = run.getRunTop();
            }
            float bottom = run.getBox().getTop() + run.getBox().getHeight();
            if (!bounds.isEmpty()) {
                top = bounds.getTop();
                bottom = bounds.getTop() + bounds.getHeight();
            }
            float baseline = baseOffset + run.getOrigin().getY() + run.getLine().getEndValue();
            if (run.getStyle().isRaised()) {
                baseline -= run.getLine().getSpan();
                top += run.getBox().getShift() / 10.0F;
                bottom += run.getBox().getShift() / 10.0F;
                if (run.getStyle().isCompact()) {
                    top -= run.getBox().getHeight() / 4.0F;
                    bottom -= run.getBox().getHeight() / 4.0F;
                }
            }
            float[] startBox = {top};
            float[] endBox = {bottom};
            adjustSpaceWidth(run.getStart().getCursor(), run.getEnd().getCursor(), run.usesAscent(), run.getRun(), run.getProperties(), run.getLine(), startBox,
                    endBox);
            float newTop = startBox[0];
            float newBottom = endBox[0];
            if (newBottom > newTop) {
                drawStyledUnderline(run.getTarget(), run.getStyleType(), run.getLength(), run.getPen().getFill(), run.getPen().getWidth(),
                        run.getColor(), run.getDash(), run.getEffects(), run.getBox().getStrokeWidth(), run.getProperties(), newTop, newBottom, baseline);
            }
        }
    }

    final Paragraph2[] splitParagraph(Paragraph paragraph, IPresentation presentation, boolean flag, int index) {
        List<Paragraph2> list = new List<Paragraph2>();
        if (paragraph.getPortions().getCount() > 0) {
            Paragraph2 para = new Paragraph2(paragraph);
            list.addItem(para);
            para.format = paragraph.getFormatSource().toLayoutFormat();
            for (int i = 0; i < paragraph.getPortions().getCount(); i++) {
                Portion portion = (Portion) paragraph.getPortions().get_Item(i);
                // every line break inside a portion starts a new layout paragraph
                String[] parts = app.text.StringUtils.split(portion.getRawText(), lineBreakChars);
                CharFormat runInfo;
                if (parts.length > 1) {
                    for (int j = 0; j < parts.length - 1; j++) {
                        String text = parts[j];
                        CharFormat piece = createRunInfo(portion, presentation, flag, index);
                        piece.text = text;
                        para.portions.addItem(piece);
                        para.endsWithLineBreak = true;
                        para = new Paragraph2(paragraph);
                        list.addItem(para);
                        para.format = paragraph.getFormatSource().toLayoutFormat();
                    }
                    String text = parts[parts.length - 1];
                    runInfo = createRunInfo(portion, presentation, flag, index);
                    runInfo.text = text;
                } else {
                    runInfo = createRunInfo(portion, presentation, flag, index);
                }
                para.portions.addItem(runInfo);
            }
        } else if (paragraph.getEndPortion() == null) {
            Paragraph2 para = new Paragraph2(paragraph);
            list.addItem(para);
            para.format = paragraph.getFormatSource().toLayoutFormat();
            CharFormat runInfo = new CharFormat(null);
            runInfo.format = para.format.defaultPortionFormat;
            para.portions.addItem(runInfo);
        }
        return (Paragraph2[]) list.toArray(new Paragraph2[0]);
    }

    final float getMinLineStart() {
        float min = Float.MAX_VALUE;
        for (PathSegmentRange l : this.lines) {
            if (l.getStartValue() < min) {
                min = l.getStartValue();
            }
        }
        return min;
    }

    final boolean isVerticalLayout() {
        byte verticalType = getVerticalType();
        if (verticalType == 4) {
            return true;
        }
        if (textFrame.getPresentation().getSourceFormat() == 0) {
            return getVerticalType() == 1;
        }
        return false;
    }

    @Override
    public final ILayoutHost getParent_Immediate() {
        return textFrame;
    }

    final boolean getRightToLeft() {
        return isRightToLeft;
    }

    final void layoutWithWidth(float width, float dummyHeight) {
        this.availableWidth = width;
        layoutLines();
        arrangeLines(availableHeight, dummyHeight);
    }

    final String[] getLineTexts() {
        return getBulletTexts(getParagraphs(), hasSmartArt);
    }

    final float getMaxSpan() {
        return maxSpan;
    }

    final app.drawing3.RectangleF[] getLineMetrics() {

        if (lines == null) {
            return (app.drawing3.RectangleF[]) com.aspose.slides.ms.System.ArrayUtils.toJavaArray(com.aspose.slides.ms.System.ArrayUtils.createInstance(
                    com.aspose.slides.internal.types.TypeResolver.resolve(app.drawing3.RectangleF.class), 0));
        }

        app.drawing3.RectangleF[] result = (app.drawing3.RectangleF[]) com.aspose.slides.ms.System.ArrayUtils.toJavaArray(com.aspose.slides.ms.System.ArrayUtils.createInstance(
                com.aspose.slides.internal.types.TypeResolver.resolve(app.drawing3.RectangleF.class), this.lines.length));
        for (int i = 0; i < result.length; i++) {
            PathSegmentRange l = this.lines[i];
            result[i] = new app.drawing3.RectangleF(
                    l.getStartValue(),
                    l.getEndValue() - l.getTotal(),
                    l.getRangeStart(),
                    l.getTotal());
        }
        return result;
    }

    final float getMaxLineSpan() {
        return lineWidth;
    }

    final boolean isWordArtVertical() {
        return textFrame.getTextFrameFormat().getTextVerticalType() == 3
                || textFrame.getTextFrameFormat().getTextVerticalType() == 6;
    }

    final float getMaxLineWidth() {
        return autofitScale;
    }

    static class CharWidthTable {
        private final int[] keys;
        private final float[] values;

        public CharWidthTable(int[] keys, float[] values) {
            this.keys = keys;
            this.values = values;
        }

        public final float getCharWidth(char c) {
            int index = com.aspose.slides.ms.System.ArrayUtils.binarySearch(c >= 0xF000 && TextLineLayout.privateUseMapped ? com.aspose.slides.ms.System.ArrayUtils.boxArray(privateUseCodes) : com.aspose.slides.ms.System.ArrayUtils.boxArray(keys), (int) c);
            if (index < 0) {
                index = ~index - 1;
            }
            return values[index];
        }

        public final String readSameWidthRun(String txt, int[] pos) {

            int startIndex = pos[0];

            if (pos[0] < txt.length()) {

                float firstWidht = getCharWidth(txt.charAt(pos[0]));

                pos[0]++;

                if (Double.isNaN(firstWidht)) {
                    while (pos[0] < txt.length() && Double.isNaN(getCharWidth(txt.charAt(pos[0])))) {
                        pos[0]++;
                    }
                } else {
                    while (pos[0] < txt.length() && firstWidht == getCharWidth(txt.charAt(pos[0]))) {
                        pos[0]++;
                    }
                }

                if (startIndex != 0 || pos[0] != txt.length()) {
                    return app.text.StringUtils.substring(txt, startIndex, pos[0] - startIndex);
                } else {
                    return txt;
                }
            } else {
                return "";
            }
        }
    }
}
