/*
 * Draws the text of a slide portion and shortens laid-out text with an ellipsis, resolving theme
 * font references along the way. drawPortionText walks the portion one code point at a time and
 * cuts it into segments wherever the font fallback format changes or a top-level directional
 * embedding opens or closes. Left-to-right segments are measured and drawn at a running x offset,
 * and right-to-left segments are buffered and handed to drawBidiRuns as a group.
 * truncateWithEllipsis reads the lines array, and resolveFontName reads the effective font scheme.
 * The static symbolCharsShifted flag is shared by every instance.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.bidi.BidiChars;
import app.drawing3.RectangleF;
import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.lang.StringSwitchMap;
import app.encoding.TextBuilder;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.Converter;
import app.text.IDisposable;
import com.aspose.slides.ms.System.Int32Helper;
import com.aspose.slides.ms.System.MsChar;
import com.aspose.slides.ms.System.MsString;
import com.aspose.slides.ms.System.Nullable;

import java.util.Iterator;

final class SlideTextRenderer implements ITextDrawer
{
    /**
     * Static, so all renderers share it; drawPortionText sets it when it shifts a single
     * symbol-font character and clears it before returning the primary font name.
     */
    private static boolean symbolCharsShifted;
    private static final float[] GRADIENT_POSITIONS = {0.0F, 0.1F, 0.9F, 1.0F};
    /**
     * Gives resolveFontName an index from 0 to 5 for a theme key: 0 to 2 select the minor Latin,
     * East Asian and complex-script fonts, and 3 to 5 select the same three fonts of the major
     * scheme.
     */
    private static final StringSwitchMap THEME_FONT_KEYS;
    /**
     * Read by truncateWithEllipsis, which needs at least one element because it falls back to
     * lines[0].
     */
    private TextLine[] lines;
    long handle;
    /**
     * Must be set before resolveFontName meets a name that starts with '+'.
     */
    private IFontSchemeEffectiveData fontScheme;
    /**
     * slide and loadOptions are used only when a character needs font fallback, to build the
     * resolver and report the substituted fonts.
     */
    private final BaseSlide slide;
    private final LoadOptions loadOptions;

    // A piece of text that belongs to a right-to-left run and is drawn later as a group.
    private static class BidiRun
    {
        public final String text;
        public final RunFormat format;

        public BidiRun(String text, RunFormat format)
        {
            this.text = text;
            this.format = format;
        }
    }

    // Joins the lines that fit above maxBottom and cuts the last one so that it fits maxWidth with an ellipsis.
    final String truncateWithEllipsis(float maxWidth, float maxBottom, boolean excludeOverflowingLine)
    {
        int i = 0;
        TextBuilder builder = new TextBuilder();
        List list = new List<>();
        TextLine line = null;
        // With more than one line, lines are collected while their bottom (end value plus total)
        // lies strictly above maxBottom. The first line that does not fit is also collected unless
        // excludeOverflowingLine is set. For bottoms 10, 20 and 30 with maxBottom 25, lines one
        // and two are taken, and line three is added only when excludeOverflowingLine is false.
        if (this.lines.length > 1)
        {
            while (true)
            {
                if (i >= this.lines.length)
                {
                    break;
                }
                if (this.lines[i].getEndValue() + this.lines[i].getTotal() < maxBottom)
                {
                    list.addItem(this.lines[i]);
                    i++;
                    continue;
                }
                if (!excludeOverflowingLine)
                {
                    list.addItem(this.lines[i]);
                }
                break;
            }
            // Every collected line except the last is appended whole; the last one is cut below.
            // With an empty list, size is -1 and nothing is appended.
            int size = list.size() - 1;
            for (int i2 = 0; i2 < size; i2++)
            {
                builder.append(TextExtractor.extract(((TextLine) list.get_Item(i2)).getStartCursor().copy(), ((TextLine) list.get_Item(i2)).getEndCursor().copy()));
            }
            // When even the first line is excluded, it is still used so that the result is never
            // just an ellipsis.
            if (list.size() == 0)
            {
                line = this.lines[0];
            }
            else
            {
                line = (TextLine) list.get_Item(list.size() - 1);
            }
        }
        else
        {
            line = this.lines[0];
        }
        if (line != null)
        {
            TextBuilder lastLineText = new TextBuilder(TextExtractor.extract(line
                .getStartCursor().copy(), line.getEndCursor().copy()));
            // A single line that fits maxWidth is returned without an ellipsis. Width is measured
            // with the format of the run at the line's start.
            if (this.lines.length == 1 && measureText(lastLineText.toString(), createRunFormat(line.getStartCursor().getCharType(), line.getStartCursor()
                .getRun())).getWidth() <= maxWidth)
            {
                return MsString.trimEnd(lastLineText.toString(), ' ');
            }
            // One character is dropped at a time until the text plus the ellipsis fits or the text
            // is empty. For example, "Hello" that is too wide loses "o", then "l", and so on.
            while (measureText(MsString.concatChar(lastLineText.toString(), '\u2026'), createRunFormat(line.getStartCursor().getCharType(), line.getStartCursor().getRun())).getWidth() > maxWidth && lastLineText.length() > 0)
            {
                lastLineText.setLength(lastLineText.length() - 1);
            }
            builder.appendBuilder(lastLineText);
        }
        // Trailing spaces are trimmed before the ellipsis, so "Hel " becomes "Hel…".
        return MsString.concatChar(MsString.trimEnd(builder.toString(), ' '), '\u2026');
    }

    // Resolves theme font references such as "+mn-lt" through the effective font scheme.
    final String resolveFontName(IFontData fontData)
    {
        // Arial is returned for null font data, an empty name, or a theme key whose font is
        // missing.
        String str = "Arial";
        if (fontData == null)
        {
            return str;
        }
        String fontName = fontData.getFontName();
        if (MsString.isNullOrEmpty(fontName))
        {
            return str;
        }
        if (fontName.charAt(0) == '+')
        {
            IFontData themeFont = null;
            switch (THEME_FONT_KEYS.getIndex(fontName))
            {
                case 0:
                    themeFont = this.fontScheme.getMinor().getLatinFont();
                    break;
                case 1:
                    themeFont = this.fontScheme.getMinor().getEastAsianFont();
                    break;
                case 2:
                    themeFont = this.fontScheme.getMinor().getComplexScriptFont();
                    break;
                case 3:
                    themeFont = this.fontScheme.getMajor().getLatinFont();
                    break;
                case 4:
                    themeFont = this.fontScheme.getMajor().getEastAsianFont();
                    break;
                case 5:
                    themeFont = this.fontScheme.getMajor().getComplexScriptFont();
                    break;
            }
            // An unknown key matches no case, so themeFont stays null and Arial is kept.
            str = themeFont != null ? themeFont.getFontName() : str;
        }
        else
        {
            str = fontName;
        }
        return str;
    }

    // Splits the portion text into segments by font fallback and text direction and draws them.
    final String drawPortionText(DrawingContext context, TextPortion portion, RectangleF bounds, RunFormat format)
    {
        RunFormat currentFormat = format;
        String text = portion.getText();
        RunFont font = format.getOrCreateFont();
        String fontName = font.getFamily().getPrimary().getName();
        // For a one-character portion in Wingdings, Wingdings 2, Wingdings 3 or Webdings, a
        // character below 61440 is shifted up by 61440; for example 'J' (74) becomes 61514.
        if (text.length() == 1 && text.charAt(0) < 61440 && (fontName.equalsIgnoreCase("Wingdings") || fontName.equalsIgnoreCase("Wingdings 2") || fontName.equalsIgnoreCase("Wingdings 3") || fontName.equalsIgnoreCase("Webdings")))
        {
            text = String.valueOf((char)(text.charAt(0) + 61440));
            symbolCharsShifted = true;
        }
        if ((text.length() > 0 && fontName.equalsIgnoreCase("Futura Medium")))
        {
            text = text.replaceAll("\u2026", "...");
        }
        // Empty text is drawn once with the given format and skips segmentation and fallback
        // entirely.
        if (text.length() == 0)
        {
            drawText(context, text, bounds.copy(), format);
            symbolCharsShifted = false;
            return format.getFontName();
        }
        // State for the walk: directionStack holds the open embedding levels (1, 0 or -1),
        // pendingDirections holds the levels to reopen at the start of the next segment, and
        // offset is the x advance drawn so far. previousFormat is the format of the previous code
        // point, and embeddingOpened marks that a top-level opener has just broken a segment.
        FontFallbackResolver fallbackResolver = null;
        List<BidiRun> bidiRuns = new List<>();
        List directionStack = new List<>();
        List pendingDirections = new List<>();
        int length = text.length();
        float offset = 0.0f;
        RunFormat previousFormat = currentFormat;
        boolean embeddingOpened = false;
        int segmentStart = 0;
        int index = 0;
        while (index < length)
        {
            boolean surrogatePair = MsChar.isSurrogatePair(text, index);
            int codePoint;
            if (surrogatePair)
            {
                codePoint = MsChar.convertToUtf32(text.charAt(index), text.charAt(index + 1));
            }
            else
            {
                codePoint = text.charAt(index);
            }
            List<Character> controlChars = BidiChars.directionalControls;
            char character = (char) codePoint;
            boolean segmentBreak;
            RunFormat nextFormat;
            boolean rightToLeft;
            if (controlChars.containsItem(character))
            {
                // The low two bits of the control choose the action. With 1, level 1 is pushed.
                // With 2, level -1 is pushed, or level 0 when the next character is 8237, which is
                // then consumed. Any other value closes a level.
                int kind = codePoint & 3;
                if (kind != 1)
                {
                    if (kind != 2)
                    {
                        // closes the innermost directional embedding
                        int size = directionStack.size();
                        // A close with no open level is rejected.
                        if (size <= 0)
                        {
                            throw new ArgumentException("Input string has excess direction close-code!!!");
                        }
                        size--;
                        segmentBreak = false;
                        // Closing the outermost level ends the segment, and its direction comes
                        // from that level's sign, so -1 means right-to-left. The level is read
                        // before removeAt, because at size 0 both refer to the same element.
                        if (size == 0)
                        {
                            rightToLeft = ((Byte) directionStack.get_Item(0)).byteValue() < 0;
                            segmentBreak = true;
                        }
                        else
                        {
                            rightToLeft = false;
                        }
                        directionStack.removeAt(size);
                    }
                    else
                    {
                        // Only an opener at top level breaks the segment, and embeddingOpened
                        // stops the next ordinary character from breaking it a second time.
                        segmentBreak = directionStack.size() == 0;
                        embeddingOpened |= segmentBreak;
                        int next = index + 1;
                        if (next < length && text.charAt(next) == 8237)
                        {
                            directionStack.addItem((byte) 0);
                            index = next;
                        }
                        else
                        {
                            directionStack.addItem((byte) -1);
                        }
                        rightToLeft = false;
                    }
                }
                else
                {
                    segmentBreak = directionStack.size() == 0;
                    embeddingOpened |= segmentBreak;
                    directionStack.addItem((byte) 1);
                    rightToLeft = false;
                }
                // Nested controls never break a segment; they stay in the text and the walk moves
                // on.
                if (!segmentBreak)
                {
                    index += surrogatePair ? 2 : 1;
                    continue;
                }
                // On a break, the segment that just ended is drawn with the previous character's
                // format, and the current format carries over to the next segment.
                nextFormat = currentFormat;
                currentFormat = previousFormat;
            }
            else
            {
                // Fallback is needed when the font is unresolved or lacks the glyph. In the basic
                // plane, control characters below 32 and directional controls are exempt, and
                // canRender also counts. Surrogate pairs are checked against the cmap only.
                boolean needsFallback = !(font.isResolved() && (surrogatePair ? font.getFontFile().getTables().getCmap().lookupGlyph(codePoint) != null
                        : codePoint < 32 || BidiChars.directionalControls.containsItem(Character.valueOf(character))
                        || font.getFontFile().getTables().getCmap().lookupGlyph(codePoint) != null || font.canRender(character)));
                if (needsFallback)
                {
                    // The resolver is built once per call. A shared font is unshared first so that
                    // the format owns its font, and the fallback names are reported once through
                    // loadOptions.
                    if (fallbackResolver == null)
                    {
                        if (format.isFontShared())
                        {
                            format.unshareFont();
                            font = format.getOrCreateFont();
                        }
                        fallbackResolver = new FontFallbackResolver((Presentation) slide.getPresentation(), format);
                        List fallbackNames = new List<>(ArrayHelper.asEnumerable(fallbackResolver.getFallbackFontNames()));
                        if (fallbackNames.size() > 0)
                        {
                            reportFontFallback(loadOptions, new FontData(format.getFontName()),
                                    fallbackNames.convertAll(new Converter<String, FontData>()
                                    {
                                        @Override
                                        public FontData invoke(String name)
                                        {
                                            return new FontData(name);
                                        }
                                    }));
                        }
                    }
                    currentFormat = fallbackResolver.getFormatFor(codePoint);
                }
                else
                {
                    currentFormat = format;
                }
                segmentBreak = false;
                rightToLeft = false;
                // Right after a top-level opener, the character's format starts the new segment
                // without a comparison. Otherwise it is compared with the previous character's
                // format.
                if (embeddingOpened)
                {
                    embeddingOpened = false;
                    nextFormat = currentFormat;
                }
                else
                {
                    nextFormat = currentFormat;
                    currentFormat = previousFormat;
                }
            }
            // For example, with "ab" followed by a character needing fallback, that character's
            // format differs from previousFormat, so "ab" is drawn with the base format and the
            // fallback format starts the next segment.
            if (segmentBreak || currentFormat != nextFormat)
            {
                // A code point of 8236 ends the segment one position later, so that character
                // stays inside the segment it closes.
                int segmentEnd = (codePoint == 8236 ? 1 : 0) + index;
                if (segmentStart < segmentEnd)
                {
                    String prefix;
                    if (pendingDirections.size() > 0)
                    {
                        Iterator iterator = pendingDirections.iterator();
                        prefix = "";
                        try
                        {
                            while (iterator.hasNext())
                            {
                                byte direction = ObjectConverter.coerceToType(iterator.next(), byte.class).byteValue();
                                if (direction <= 0)
                                {
                                    prefix = MsString.appendChar(prefix, '\u202e');
                                }
                                if (direction >= 0)
                                {
                                    prefix = MsString.appendChar(prefix, '\u202d');
                                }
                            }
                        }
                        finally
                        {
                            if (ObjectConverter.isInstance(iterator, IDisposable.class))
                            {
                                ((IDisposable) iterator).dispose();
                            }
                        }
                        pendingDirections.clear();
                    }
                    else
                    {
                        prefix = "";
                    }
                    String segment = MsString.concat(prefix, MsString.substring(text, segmentStart, segmentEnd - segmentStart));
                    if (directionStack.size() > 0)
                    {
                        pendingDirections.addRange(directionStack);
                        rightToLeft = ((Byte) directionStack.get_Item(0)).byteValue() < 0;
                        segment = MsString.concat(segment, MsString.repeat('\u202c', directionStack.size()));
                    }
                    // Right-to-left segments are buffered. Before the next left-to-right segment,
                    // drawBidiRuns draws the buffer and advances offset through the one-element
                    // array.
                    if (rightToLeft)
                    {
                        bidiRuns.addItem(new BidiRun(segment, currentFormat));
                    }
                    else
                    {
                        if (bidiRuns.size() > 0)
                        {
                            float[] offsetRef = {offset};
                            drawBidiRuns(context, bidiRuns, bounds.copy(), offsetRef);
                            offset = offsetRef[0];
                            bidiRuns.clear();
                        }
                        // For any segment after the first, a cache dirty flag that is true is
                        // reset to false before measuring.
                        if (segmentStart > 0)
                        {
                            if (Nullable.areEqual(currentFormat.getCacheDirtyFlag(), new Nullable<>(true)))
                            {
                                currentFormat.setCacheDirtyFlag(new Nullable<>(false));
                            }
                        }
                        // The measured width is used as the rectangle width and then added to
                        // offset, so the next segment starts where this one ends; the height comes
                        // from bounds.
                        FloatSize size = measureString(segment, currentFormat.getOrCreateFont(), currentFormat, true).normalized();
                        drawText(context, segment, new RectangleF(bounds.getX() + offset, bounds.getY(), size.getWidth(), bounds.getHeight()), currentFormat);
                        offset += size.getWidth();
                        size.getWidth();
                    }
                    segmentStart = segmentEnd;
                }
                currentFormat = nextFormat;
            }
            index += surrogatePair ? 2 : 1;
            // Each code point starts again from the base format, and previousFormat keeps the
            // format the last one resolved to.
            previousFormat = currentFormat;
            currentFormat = format;
        }
        // The remaining tail is drawn left-to-right with the last code point's format, after any
        // buffered right-to-left runs are drawn.
        if (segmentStart < index)
        {
            if (bidiRuns.size() > 0)
            {
                float[] offsetRef = {offset};
                drawBidiRuns(context, bidiRuns, bounds.copy(), offsetRef);
                offset = offsetRef[0];
                bidiRuns.clear();
            }
            String segment = MsString.substring(text, segmentStart, index - segmentStart);
            if (segmentStart > 0)
            {
                if (Nullable.areEqual(previousFormat.getCacheDirtyFlag(), new Nullable<>(true)))
                {
                    previousFormat.setCacheDirtyFlag(new Nullable<>(false));
                }
            }
            FloatSize size = measureString(segment, previousFormat.getOrCreateFont(), previousFormat, true).normalized();
            drawText(context, segment, new RectangleF(bounds.getX() + offset, bounds.getY(), size.getWidth(), bounds.getHeight()), previousFormat);
        }
        // Unclosed levels are reported only after the text has been drawn.
        if (directionStack.size() > 0)
        {
            throw new ArgumentException(MsString.concatAll("Input string hasn't enough (", Int32Helper.toString(directionStack.size()), ") direction close-code!!!"));
        }
        // When fallback was used, the name of the first fallback format with a resolved font is
        // returned instead of the base font name.
        if (fallbackResolver != null)
        {
            for (RunFormat fallbackFormat : fallbackResolver.getFormats())
            {
                if (fallbackFormat.getOrCreateFont().isResolved())
                {
                    return fallbackFormat.getFontName();
                }
            }
        }
        symbolCharsShifted = false;
        return format.getFontName();
    }
}
