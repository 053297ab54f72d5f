package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.IDisposable;

import java.util.Iterator;

final class TextLineLayout implements ILayoutHost {
    // Dash patterns of the underline styles
    private static final float[] dashDashDot = {1.0F, 1.0F};
    /**
     * Dash patterns are lengths in multiples of the pen width, alternating dash and gap.
     */
    private static final float[] dotPattern = {0.5F, 0.5F};
    private static final float[] dashPattern = {3.0F, 2.0F};
    private static final float[] longDashPattern = {1.5F, 1.0F};
    private static final float[] dashLongPattern = {8.0F, 4.0F};
    private static final float[] dashShortPattern = {4.0F, 2.0F};
    private static final float[] dashDotPattern = {1.0F, 2.0F, 3.0F, 2.0F};
    private static final float[] dashDotGapPattern = {0.5F, 1.0F, 1.5F, 1.0F};
    private static final float[] dashDot = {1.0F, 2.0F, 1.0F, 2.0F, 3.0F, 2.0F};
    private static final float[] dashDotLongPattern = {0.5F, 1.0F, 0.5F, 1.0F, 1.5F, 1.0F};
    // Compound arrays of the double underline styles
    private static final float[] gradientStopsA = {0.0F, 0.333333F, 0.666667F, 1.0F};
    private static final float[] alphaSteps = {0.0F, 0.1F, 0.9F, 1.0F};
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

    private final ShapeFrame shapeFrame;
    private final BaseSlide slide;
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
            float newX = ctx2.getEndX() + totalPadding;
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
}
