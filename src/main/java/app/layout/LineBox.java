package app.layout;

import app.codec2.FontUtils;
import app.codec2.TextMeasurer;
import java.util.ArrayList;

import app.codec2.ChartXmlWriter;

/** Renderer node for one wrapped line of inline content. */
public class LineBox extends LayoutNode5 {

    /** First renderer of this line. */
    public ContainerNode firstRenderer;

    /** Last renderer of this line. */
    public ContainerNode lastRenderer;

    /** First span of this line, inclusive. */
    public Span firstInline;

    /** Last span of this line, inclusive. */
    public Span lastInline;

    /** Cached result of allFit: 0 not yet computed, 1 fits, -1 does not fit. */
    public int fitState=0;

    /**
     * Integer.MIN_VALUE marks the width as not computed; resetLayoutCache puts it back and
     * computeWidths sets it.
     */
    public int minimumWidth = Integer.MIN_VALUE;

    public int maximumWidth = Integer.MIN_VALUE;

    /**
     * computeWidths always sets this to FontUtils.roundToInt(0); MIN_VALUE only means it has not run yet.
     */
    public int baseOffset = Integer.MIN_VALUE;

    /** Line break positions. */
    public ArrayList<Integer> breakPositions = new ArrayList<Integer>();

    /** Lazily created source for background colors. */
    public AbstractBinaryCodec background;

    @Override
    public final int getNodeType() {
        return 0x20;
    }

    /** The text-grid settings of this paragraph (its cell's flow and its section's grid). */
    public final DocGridInfo getFontInfo() {
        return DocGridInfo.of(this);
    }

    /**
     * Rebuilds every renderer of this line, keeping the spans.
     */
    @Override
    public final void onStyleChanged() throws Exception {
        // Empty all renderers; removing the spans also drops the renderers from this line.
        while (true) {
            // The loop ends only because removing the last span of a renderer takes that renderer
            // off this line; otherwise firstRenderer would never become null.
            ContainerNode renderer = this.firstRenderer;
            if (renderer == null)
                break;
            while (renderer.firstChild != null) {
                renderer.removeChild(renderer.firstChild, true);
            }
        }
        // Walks back from the last span and stops at the first span that still has a renderer, so
        // only the spans left bare get new renderers.
        for (Span span = this.lastInline; span != null && span.getParentBlock() == null; span = (Span) span.prevSibling) {
            createRenderer(span).attachChild(span);
            span.getParentBlock();
        }
    }

    /**
     * Clears the cached widths and fit state, and the cell's cached sizes, only when the parent is
     * a table cell (type 16) whose table is not measuring. Otherwise the caches stay as they are.
     */
    public final void resetLayoutCache() {
        if (this.owner != null && this.owner.getNodeType() == 16) {
            GridCell block = (GridCell) this.owner;
            LayoutNode6 container = (LayoutNode6) block.owner;
            // The row's owner must be a table, or this cast throws. A table that is measuring is
            // left alone.
            if (container != null && container.owner != null && !((TableLayoutNode) container.owner).measuring) {
                minimumWidth = Integer.MIN_VALUE;
                maximumWidth = Integer.MIN_VALUE;
                fitState = 0;
                block.detach();
            }
        }
    }

    /** Joins the preceding line into this one. */
    @Override
    public final void invalidateLayout() throws Exception {
        LayoutNode5 previousParent=null;

        if (this.previous == null)
            return;

        previousParent = this.previous.owner;

        if (this.previous.getNodeType() != 0x20)
            return;
        if (lastInline!=null && CharClass.isHardBreak(lastInline.getTypeCode()))
            return;

        LineBox precedingLine = (LineBox) this.previous;

        // remove() must take the renderer off the preceding line, or this loop never ends.
        while (true) {
            LayoutPart2 renderer = precedingLine.firstRenderer;
            if (renderer == null)
                break;
            renderer.detach();
        }
        // Walks back from the preceding line's last span to the span just after this line's last
        // span, moving each span here and dropping its renderer. This line's lastInline must be
        // reachable going back, or span.prev runs out and a null is dereferenced.
        Span span = precedingLine.lastInline;
        while(true) {
            span.owner = this;
            span.setParentRef(null);

            if (span.prevSibling == lastInline)
                break;
            span = (Span) span.prevSibling;
        }
        // The moved spans lie after the old lastInline, so the preceding line's last span becomes
        // this line's end.
        lastInline = precedingLine.lastInline;

        // Starting at the first moved span, renderers are recreated while the spans still belong
        // to this line.
        while (span != null && this == span.getLineBox()) {
            ((ContainerNode) createRenderer(span)).attachChild(span);
            span = (Span) span.nextSibling;
        }

        // The removed line's style is kept and applied after the removal. setStyle then rebuilds
        // the renderers only if that style is a different object.
        LayoutNode5 previousLine = this.previous;
        BoxStyle lineStyle = (BoxStyle) ((LineBox) previousLine).style;
        previousLine.removeFromParent();
        setStyle(lineStyle);
    }

    /**
     * For a span (type 64), the renderer of the result of findFirstRendered is reused unless that
     * span is a line break. Failing that, the renderer of findLastRendered is reused if the span
     * binds to the next one. Otherwise a new renderer is inserted between the two.
     */
    @Override
    public final LayoutPart createRenderer(LayoutPart2 f) throws Exception {
        if (f.getTypeFlags() == 64) {
            Span span = (Span) f;
            span.getLineBox();
            LayoutPart2 l = findFirstRendered(span);
            LayoutPart2 r = findLastRendered(span);
            LayoutPart result;

            if (l != null && !BitMasks.isLineBreak(((Span) l).getTypeCode())) {
                result = l.getParentBlock();
            } else if (r != null && CharClass.bindsToNext(span.getTypeCode())) {
                result = r.getParentBlock();
            } else {
                // Start a new renderer between the neighbouring ones.
                LayoutPart2 leftRenderer = (l != null) ? l.getParentBlock() : l;
                LayoutPart2 rightRenderer = (r != null) ? r.getParentBlock() : r;
                result = new ContainerNode();
                insertChild(leftRenderer, rightRenderer, result, true);
                result.getParentBlock();
            }
            return result;
        }
        // Only spans and renderers (0x20) are accepted; any other part type throws
        // IllegalArgumentException.
        if (f.getTypeFlags() != 0x20)
            throw new IllegalArgumentException();
        ContainerNode renderer = (ContainerNode) f;
        ContainerNode prevRenderer = (ContainerNode) renderer.prevSibling;
        if (prevRenderer != null) {
            LayoutNode5 prevParent = prevRenderer.lineBox;
        }
        ContainerNode nextRenderer = (ContainerNode) renderer.nextSibling;
        if (nextRenderer != null) {
            LayoutNode5 nextParent = nextRenderer.lineBox;
        }
        LayoutPart2 l = findFirstRendered(renderer);
        LayoutPart result;
        // A renderer part reuses a neighbour's renderer and falls back to the parent only when
        // neither neighbour has one.
        if (l != null) {
            result = l.getParentBlock();
        } else {
            LayoutPart2 r = findLastRendered(renderer);
            result = r != null ? r.getParentBlock() : this.owner.createRenderer(renderer);
        }
        return result;
    }

    @Override
    public final void onLastChanged(LayoutPart2 f) {
        lastRenderer = (ContainerNode)f;
    }

    @Override
    public final void onFirstChanged(LayoutPart2 f) {
        firstRenderer = (ContainerNode)f;
    }

    /**
     * The style is compared by reference. The cache reset runs on every call, even when the style
     * is unchanged.
     */
    @Override
    public final void setStyle(HashBuilder style) throws Exception {
        if (this.style != style) {
            this.style = style;
            onStyleChanged();
        }
        resetLayoutCache();
    }

    @Override
    public final LayoutNode5 copy() throws Exception {
        LineBox line = new LineBox();
        line.setStyle((BoxStyle) style);
        return line;
    }

    @Override
    public final LayoutPart2 getFirst() {
        return firstRenderer;
    }

    @Override
    public final LayoutPart2 getLast() {
        return lastRenderer;
    }

    /**
     * Part types other than span (64) and renderer (0x20) are ignored.
     */
    @Override
    public final void removeChild(LayoutPart2 child) throws Exception {
        int type = child.getTypeFlags();
        if (type != 0x20) {
            if (type == 64) {
                Span textNode = (Span) child;
                textNode.getParentBlock();
                // firstInline and lastInline move inward only while the neighbour still belongs to
                // this line; otherwise they become null.
                if (textNode == firstInline)
                    firstInline = (firstInline.nextSibling != null && this == ((Span) firstInline.nextSibling).getLineBox()) ? (Span) firstInline.nextSibling : null;
                if (textNode == lastInline)
                    lastInline = (lastInline.prevSibling != null && this == lastInline.prevSibling.getOwner()) ? (Span) lastInline.prevSibling : null;
                if (textNode.prevSibling != null)
                    textNode.prevSibling.nextSibling = textNode.nextSibling;
                if (textNode.nextSibling != null)
                    textNode.nextSibling.prevSibling = textNode.prevSibling;
                textNode.setOwner(null);
                // A line without spans is removed.
                if (firstInline == null) {
                    removeFromParent();
                    return;
                }
            }
        } else {
            super.removeChild(child);
        }
    }

    /**
     * The result is cached in fitState until resetLayoutCache clears it. The line fits only if
     * every span from firstInline through lastInline allows a break after it or is hidden. lastInline
     * must not be null.
     */
    public final boolean allFit() throws Exception {
        if (fitState == 0) {
            fitState = 1;
            Span span = firstInline;
            // The scan stops at the first span that does not fit.
            while (span != (Span) lastInline.prevSibling && fitState == 1) {
                if (!span.canBreakAfter() && !span.isHidden())
                    fitState = -1;
                span = (Span) span.prevSibling;
            }
        }
        return fitState > 0;
    }

    /** Returns the break positions after updating the layout. */
    public final ArrayList<Integer> getBreakOffsets() throws Exception {
        // The layer's outline names are collected first (Layer.populateCellNames fills these
        // offsets, once); the live list is returned, not a copy.
        getDocument().populateCellNames();
        return breakPositions;
    }

    /**
     * The line of the span before firstInline (nextSibling, as Reconciler.insertNode links the spans
     * it places going back); null when firstInline has no predecessor. firstInline must not be null.
     */
    public final LineBox getParentLine() {
        Span previousSpan = (Span) firstInline.nextSibling;
        return previousSpan != null ? previousSpan.getLineBox() : null;
    }

    /**
     * Created once and cached. A ShapingTextScanner is used when the render options carry a text
     * shaper factory (RenderOptions.textStyle) for a format that takes shaped text
     * (hasSpecialMode); otherwise the shared RunUtils.converter is used.
     */
    public final AbstractBinaryCodec getBackground() {
        if (background == null) {
            RenderOptions options = getSettings();
            EntryProvider shaperFactory = options.hasSpecialMode() ? options.textStyle : null;
            background = shaperFactory != null ? new ShapingTextScanner(shaperFactory) : RunUtils.converter;
        }
        return background;
    }

    /**
     * Computes the minimum and maximum content widths, end padding included, and stores them in
     * minimumWidth and maximumWidth.
     */
    public final void computeWidths() throws Exception {
        int widthStart;
        int wrap;
        int widthEnd;

        // An empty line has no offsets.
        if (firstRenderer.findFirstContent(false, false).getTypeCode() == 21577) {
            widthStart = 0;
            widthEnd = 0;
            wrap = 0;
        } else {
            // The start width is padding plus border, plus the indent when it is negative; see
            // getOuterWidth. The first-line indent counts as for the paragraph's first line part
            // (ContainerNode.ignoresIndent, as LayoutUtils.computeIndent tests it).
            widthStart = getOuterWidth();
            widthEnd = getHorizontalPaddingEnd();
            if (!ContainerNode.ignoresIndent(firstRenderer)) {
                widthEnd = Math.max(0, widthEnd);
                wrap = resolvePercentWidth();
            } else {
                wrap = 0;
            }
        }

        // A positive indent widens only the first line; a negative one widens the following lines
        // (see where lineStart is reset). Example: with widthStart 5 and wrap 20 the first line
        // starts at 25 and later lines at 5; with wrap -20 the first line starts at 5 and later
        // lines at 25.
        int minContent = Math.max(0, wrap) + widthStart;
        int lineStart = Math.max(0, wrap) + widthStart;
        SpanCursor cursor = new SpanCursor(firstInline, lastInline);
        cursor.endAt(firstInline);
        Span scan = firstRenderer.findFirstContent(true, true);
        int maxContent = 0;
        Span currentSpan = null;
        boolean justifyTest = true;

        lines: while (true) {
            int lineSum = 0;
            int pendingWidth = 0;
            int trailingWidth = 0;
            while (!cursor.isDone()) {
                boolean isLastInline = currentSpan != null && currentSpan.isNoWrap();
                currentSpan = cursor.current();
                int position = !ContainerNode.ignoresIndent(firstRenderer) ? lineStart + lineSum : lineSum;
                if (!cursor.isDone())
                    cursor.step();
                int charClass = cursor.current().getTypeCode();
                int pieceWidth;
                // Consecutive spans of class 10754 are summed into one piece.
                if (10754 == charClass) {
                    pieceWidth = 0;
                    do {
                        pieceWidth = cursor.current().computeMaxWidth() + pieceWidth;
                    } while (cursor.moveNext() && 10754 == cursor.current().getTypeCode());
                } else {
                    // Bits 0x1c00 select the class group; groups 1024 and 3072 are measured word
                    // by word.
                    int group = charClass & 0x1c00;
                    if (group == 3072 || group == 1024) {
                        // Sum up the words up to the next hyphen or separator.
                        pieceWidth = 0;
                        while (!cursor.step()) {
                            int wordGroup = charClass & 0x1c00;
                            if (wordGroup != 3072 && wordGroup != 1024)
                                break;
                            boolean hyphenated = wordGroup == 3072;
                            boolean beforeSeparator = cursor.current().getTypeCode() == 25604;
                            int start = cursor.getOffset();
                            Span wordSpan = cursor.current();
                            int charsWidth = 0;
                            boolean breakAfter;
                            int end;
                            do {
                                charsWidth = cursor.getCharWidth() + charsWidth;
                                // A '-' in a span of class 9217 ends the word, as does a break
                                // opportunity after a character.
                                hyphenated |= 9217 == cursor.current().getTypeCode() && cursor.currentChar() == '-';
                                breakAfter = cursor.isBreakAfter();
                                end = cursor.getOffset();
                                cursor.moveNext();
                            } while (!hyphenated && !breakAfter);
                            AutoSpaceTextRun textSpan = wordSpan instanceof AutoSpaceTextRun ? (AutoSpaceTextRun) wordSpan : null;
                            if (textSpan != null) {
                                // end is inclusive. Example: start 2 and end 4 give count 3.
                                int count = end - start + 1;
                                int wordWidth;
                                // A word covering the whole span uses the span's cached width. A
                                // partial word measures its slice and adds the spacing at both
                                // ends.
                                if (start == 0 && count == textSpan.getLength()) {
                                    wordWidth = textSpan.computeMaxWidth();
                                } else {
                                    // The slice's advances, spaced as getWidthAt spaces one character.
                                    int advance = 0;
                                    for (int i = start; i <= end; i++)
                                        advance += textSpan.getPaintBox().getAdvance(textSpan, i);
                                    int textWidth = textSpan.computeSpacing(advance, count);
                                    int startSpacing = textSpan.getOffsetBefore(start);
                                    wordWidth = textSpan.getOffsetBefore(end) + startSpacing + textWidth;
                                }
                                pieceWidth += wordWidth;
                            } else {
                                wordSpan.getLength();
                                pieceWidth += charsWidth;
                            }
                            if (hyphenated || beforeSeparator || cursor.current().getTypeCode() == 25604)
                                break;
                            charClass = cursor.current().getTypeCode();
                        }
                        charClass = 9217;
                    } else {
                        // A break or a mark (the paragraph's own end mark too) closes the line.
                        if (BitMasks.isMarked(charClass)) {
                            pieceWidth = cursor.current().computeMaxWidth();
                            charClass = 21514;
                        } else if (CharClass.isFixedWidth(charClass)) {
                            pieceWidth = cursor.current().computeMaxWidth();
                            charClass = 10754;
                        } else {
                            // Any other span counts with its own extent: margins and spacing.
                            pieceWidth = cursor.current().computeMaxWidth();
                        }
                        cursor.moveNext();
                    }
                }
                lineSum += pieceWidth;
                // firstPiece is true when this piece is the first width on the line and no break
                // has been taken yet.
                boolean firstPiece = pieceWidth == lineSum && justifyTest;
                // A no-wrap span (and the piece after one) joins the line so far into one
                // unbreakable piece.
                if (currentSpan.isNoWrap()) {
                    pieceWidth = lineSum;
                } else if (charClass != 9217) {
                    if (charClass != 10754) {
                        if (charClass != 12803) {
                            if (charClass == 21514) {
                                // Line break: close the current line and start the next one.
                                if (!(!ContainerNode.ignoresIndent(firstRenderer) && lineStart < 0 && owner.getNodeType() == 16)) {
                                    // The break piece and any trailing space are not counted,
                                    // except for a negative first-line start inside a block.
                                    lineSum = lineSum - pieceWidth - trailingWidth;
                                }
                                // maxContent is the widest line seen so far, start offset
                                // included.
                                maxContent = Math.max(maxContent, lineSum + lineStart);
                                boolean breakFound = false;
                                // Looks for a span that allows a break between the previous break
                                // and this one.
                                for (; scan != currentSpan && scan != null; scan = (Span) scan.nextSibling) {
                                    breakFound = scan.canBreakAfter();
                                    if (breakFound)
                                        break;
                                }
                                boolean emptyBreak = currentSpan.getTypeCode() == 21577;
                                if (breakFound || !emptyBreak || trailingWidth > 0)
                                    minContent = Math.max(minContent, lineStart);
                                // An empty break that ends a block-start line without any break
                                // opportunity zeroes the end width and both content widths.
                                if (isLastInline && !breakFound && emptyBreak) {
                                    widthEnd = 0;
                                    minContent = 0;
                                    maxContent = 0;
                                }
                                // Lines after a break start at the hanging (negative) indent, if
                                // any.
                                lineStart = Math.max(0, -wrap) + widthStart;
                                scan = (Span) currentSpan.nextSibling;
                                justifyTest = false;
                                continue lines;
                            }
                        } else {
                            boolean separate = !firstPiece && !isLastInline && !currentSpan.isNoWrap();
                            if (separate) {
                                pendingWidth = pieceWidth;
                                trailingWidth = pendingWidth;
                            } else {
                                pendingWidth = lineSum;
                                trailingWidth = 0;
                            }
                            justifyTest = !separate;
                            pieceWidth = pendingWidth;
                        }
                    } else {
                        currentSpan.getDisplayKind();
                        trailingWidth = pieceWidth;
                        pieceWidth = 0;
                        justifyTest = false;
                        pendingWidth = 0;
                    }
                } else {
                    boolean separate = !firstPiece && !isLastInline && !(justifyTest && pendingWidth > 0);
                    justifyTest = !separate;
                    pieceWidth = separate ? pieceWidth + pendingWidth : lineSum;
                    pendingWidth = 0;
                    trailingWidth = 0;
                }
                // While no break has been taken, the whole line so far counts towards the minimum,
                // minus trailing space; after that each piece counts on its own.
                if (justifyTest) {
                    minContent = Math.max(minContent, Math.max(0, wrap) + widthStart + (lineSum - trailingWidth));
                } else if (pieceWidth != 0) {
                    minContent = Math.max(minContent, Math.max(0, -wrap) + widthStart + pieceWidth);
                }
            }
            // The outer loop runs again after each break and ends only here, once the cursor is
            // done.
            // Thousandths of a point to twips, the units of the cell sizes.
            minimumWidth = FontUtils.roundToInt((minContent + widthEnd) / 50.0);
            maximumWidth = FontUtils.roundToInt((maxContent + widthEnd) / 50.0);
            baseOffset = FontUtils.roundToInt(0);
            return;
        }
    }

    /**
     * A percent indent is textIndent percent of a size taken from the first span that has a
     * non-zero char class and a break type other than 5121. Example: textIndent 50 and a size of
     * 240 give 120. A span whose size is 0 gives 0.
     */
    public final int resolvePercentWidth() throws Exception {
        if (((BoxStyle) style).isAutoFit()) {
            int mult = ((BoxStyle) style).width;
            Span tn = firstInline;
            while (tn!=null && tn.getLineBox() == this) {
                if (tn.getTypeCode() == 0 || tn.getDisplayKind() == 5121) {
                    tn = (Span)tn.nextSibling;
                    continue;
                }
                TextStyle3 textStyle = tn.style;
                // One character unit: the font size (half points) as thousandths of a point,
                // plus the character spacing.
                int fs=textStyle.getSize();
                int es=textStyle.getSpacing();
                int parentWidth= fs !=0? Math.max(0, es + FontUtils.toThousandths(fs / 2.0)):0;
                return mult*parentWidth/100;
            }
            // With no such span on this line, a 12 point size is used.
            return mult * FontUtils.toThousandths(12) / 100;
        }
        return ((BoxStyle) style).width;
    }

    /**
     * The length a separator or placeholder run takes on this paragraph: the width its first line
     * part has for content (ContainerNode.width, as LayoutUtils.availableSpace sets it).
     */
    public final int getLength() {
        return firstRenderer.width;
    }

    /** Where the paragraph starts: its outer width (left indent, pulled in by a negative first-line indent). */
    public final int getStartOffset() {
        return getOuterWidth();
    }

    /** Where the paragraph ends: its end padding (right indent). */
    public final int getEndOffset() {
        return getHorizontalPaddingEnd();
    }

    public final int getHorizontalPaddingEnd()
    {
        BoxStyle s=(BoxStyle) style;
        return s.maximumWidth+s.maximumHeight;
    }

    /**
     * A negative indent that is neither hanging nor a percentage pulls the start in. Example:
     * padding 10, border 2 and indent -5 give 7.
     */
    public final int getOuterWidth() {
        BoxStyle s=(BoxStyle) style;
        int offset=s.minimumWidth+s.minimumHeight;
        // isScaled (flag 131072) is the hanging indent given in characters, as isAutoFit (65536)
        // is the first-line indent given in characters.
        if (!s.isScaled() && !((BoxStyle) style).isAutoFit()) {
            int indent = ((BoxStyle) style).width;
            if (indent<0)
                offset+=indent;
        }
        return offset;
    }
}
