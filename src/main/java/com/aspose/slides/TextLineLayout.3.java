package com.aspose.slides;
import com.aspose.slides.Collections.Generic.List;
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

final class TextLineLayout implements ILayoutHost {
    private float maxSpan;
    private Paragraph2[] bulletParagraphs;
    private float indentOffset;
    private float baseOffset;
    long cacheStamp;
    private float availableWidth2;
    private float cellHeight;
    private TextFrame textFrame;
    private float frameHeight;
    private final boolean bulletsEnabled;
    private final ShapeFrame shapeFrame;
    private final BaseSlide slide;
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
                                    lcf.getPortionFormat().getFontHeight(), null, lcf.getPortionFormat().getLineFormat(), lineRect.copy(), bulletTps, lineRect.getX(), lineRect.getX() + lineRect.getWidth(), lineRect.getHeight());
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
}
