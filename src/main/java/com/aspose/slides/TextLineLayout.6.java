package com.aspose.slides;
import com.aspose.slides.Collections.Generic.List;

/**
 * Lays out the lines of a paragraph. Tracks cursor positions within
 * paragraphs/runs and measures text for line breaks and tab stop resolution.
 */
final class TextLineLayout implements ILayoutHost {

    private static final float[] dashLongPattern = {8.0F, 4.0F};
    private static final float[] dashShortPattern = {4.0F, 2.0F};

    private int bulletIndex;
    private PathSegmentRange[] lines;
    private int columnLimit;
    private boolean isRightToLeft;
    private float layoutExtent;
    private TextFrame textFrame;
    private boolean hasChartAnchor;
    private float cellHeight;
    private final boolean fixedWidth;
    private final boolean bulletsEnabled;
    private float rotationAngle;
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
}
