package com.aspose.slides;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.IndexOutOfRangeException;

final class TextLineLayout implements ILayoutHost {
    private static boolean privateUseMapped;
    static final int[] privateUseCodes = {0xF000, 0xF080, 0xF100};
    static final char[] lineBreakChars = {'\n'};
    private static final float[] dashShortPattern = new float[]{4f, 2f};
    private static final float[] alphaSteps = new float[]{0.0f, 0.1f, 0.9f, 1.0f};
    private float lineWidth;
    private PathSegmentRange[] lines;
    private float indentOffset;
    private float baseOffset;
    long cacheStamp;
    private boolean centerText;
    private float autofitScale;
    private int columnLimit;
    private boolean isRightToLeft;
    private float availableWidth2;
    private float maxSpan;
    private float availableWidth;
    private TextFrame textFrame;
    private boolean hasSmartArt;
    private float availableHeight;
    private float frameWidth;
    private final int columnCount;
    private final int[] columnStarts;
    private float cellHeight;
    private byte layoutMode;
    int counter;
    private final byte anchoringType;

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

    private static class PendingPortion {
        public final String text;
        public final TextPortionProperties portion;

        public PendingPortion(String text, TextPortionProperties portion) {
            this.text = text;
            this.portion = portion;
        }
    }
}
