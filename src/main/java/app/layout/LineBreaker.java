/*
 * Chooses where one line of a layout node ends. layoutLine resets the cursor and running offset
 * and runs layoutPass, which walks spans forward adding widths and resolves tab stops through
 * computeTabOffset and handleEndOfRun. On overflow the pass asks computeTabOffsetOutcome,
 * alignTabStop and LineFitter.tryBreakAt for a break, and walks backward to a legal break position
 * when reflow is false. layoutLine may rerun the pass from a deferred node with a wider limit and
 * score the candidate breaks, and reruns it once more when a requested shrink could not be
 * applied. All passes share this instance's fields, so reset must come before each pass that
 * starts at the line start.
 */
package app.layout;

import app.layout.util.FontTables;
import app.layout.util.GroupingSymbols;
import app.layout.util.Guards;
import app.codec2.MathUtil2;
import app.codec2.SymbolSource;
import app.layout.util.Numbers;
import app.layout.util.PairMap;
import app.util.IntOps;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Breaks one line of a layout node: measures its spans, places tab stops and
 * picks the break position, with optional hyphenation retry and justification shrink.
 */
public final class LineBreaker {

    /**
     * Node whose children are laid out; its availableWidth is the fitting limit, and its mode and
     * hasBreakAfter receive the outcome of layoutLine.
     */
    public ContainerNode line;
    /**
     * Pending tab state shared by computeTabOffset and handleEndOfRun: stop position, alignment,
     * start offset, the pending tab and its owner. handleEndOfRun clears these after resolving a
     * tab, and its savedWidths map is copied back into the runs at the end of layoutLine.
     */
    public SpanAdjuster tabStops;
    /**
     * Set by layoutPass when a requested shrink could not be applied at the final break. A
     * non-null value makes layoutLine run one more pass, in which tryBreakAt breaks instead of
     * shrinking when it reaches this same position; reset does not clear it.
     */
    public ChunkCursor overflowPoint;
    /**
     * Most recent element of type 11799 whose end (offset plus its total offset) stayed within
     * maxWidth; the backward break search ends the line at it when reached.
     */
    public SymbolElement floatingObject;
    public SpanCursor cursor;
    /**
     * Running width of the line so far, in the same units as availableWidth; each consumed span or
     * character adds its width.
     */
    public int offset;
    /**
     * First inline leaf whose end crossed availableWidth while the line's inline kind is non-zero;
     * layoutLine uses it to retry with hyphenation or a wider pass, and deferredOffset is the
     * offset at which that node starts.
     */
    public Span deferredNode;
    public int deferredOffset;
    /**
     * Subtracted from the tab position given to TabPlacement, and passed as its indent when it
     * differs from the owner's layout width.
     */
    public int lineWidth;
    /**
     * True after a tab with alignment 3 was resolved; cleared when a consumed span's type code
     * fails the 0x1C00 mask test. Together with tabStops.overflowed it makes alignTabStop force
     * reflow.
     */
    public boolean tabAligned;
    /**
     * Guards the one-time widening of maxWidth by the line box weight, and once set stops the
     * backward search from treating display kind 4096 spans as stopping points.
     */
    public boolean inlinePlaced;
    /**
     * When false after the forward scan, layoutPass searches backward for a legal break; when true
     * the line ends exactly at the cursor. reset sets it true and the overflow path sets it false
     * before trying break rules.
     */
    public boolean reflow;

    /**
     * cursor stays null until reset runs, so layoutLine, which starts with reset, must run before
     * layoutPass or any tab method.
     */
    public LineBreaker(ContainerNode n, int width) {
        line = n;
        lineWidth = width;
        tabStops = new SpanAdjuster();
    }

    /**
     * Steps past the current span and every spacer after it, returning the last span stepped over,
     * with the cursor left on the first non-spacer. Example: for X, space, space, Y with the
     * cursor on X, the cursor ends on Y and the second space is returned; for X followed directly
     * by Y, X is returned.
     */
    public static Span skipSpacers(SpanCursor dc) throws Exception {
        Span node;
        do {
            node = dc.current();
            dc.endAt((Span) node.nextSibling);
        } while (dc.current().isSpacer());
        return node;
    }

    /**
     * Width of the line up to a candidate break: spans before the break element are summed (tab
     * runs at their cached width in c), invisible trailing spans are dropped, the break element's
     * characters through the break index count for high-range text, a matched break removes the
     * character at the break, a flagged break adds a dash, and type 11799 adds its total offset.
     * layoutLine uses it to score header, body and alternative breaks.
     */
    public static int measureWidth(ContainerNode n, LookupResult p3, SpanAdjuster c) throws Exception {
        Span firstSpan = (Span) n.firstChild;
        ChunkCursor cc = p3.holder;
        boolean flagged = p3.flagged;
        boolean matched = p3.matched;

        Span limit = cc.getElement();
        int total = 0;
        Span lastVisible = null;
        int lastVisibleTotal = 0;

        // Only spans needing position calculation count; lastVisibleTotal keeps the total after
        // the last visible run so invisible spans before the break can be dropped later.
        for (Span current = firstSpan; current != limit && current != null; current = (Span) current.nextSibling) {
            if (current.needsPositionCalc()) {
                IconRun legacyRun = (IconRun) (IconRun.class.isInstance(current) ? current : null);

                int runWidth = legacyRun == null ? current.getWidth() : c.getCachedWidth(legacyRun);
                total += runWidth;

                if (DocumentSupport.isVisibleRun(current)) {
                    lastVisible = current;
                    lastVisibleTotal = total;
                }
            }
        }

        boolean visibleRun = DocumentSupport.isVisibleRun(limit);

        if (visibleRun) {
            boolean highRange = VersionChecks.isInHighRangeExcluding(limit.getTypeCode());
            if (highRange) {
                int limitWidth = 0;
                if (cc.isAtEnd()) {
                    limitWidth = cc.getElement().getWidth();
                } else {
                    // Inclusive loop, so the character at the break index counts. Example:
                    // character widths 50, 60, 70 at index 1 add 110.
                    for (int i = 0; i <= cc.getIndex(); ++i) {
                        limitWidth += cc.getElement().getWidthAt(i);
                    }
                }
                total += limitWidth;
            }
        } else {
            // An invisible break element makes the width end at the last visible run, discarding
            // the spans after it.
            total = lastVisibleTotal;
        }

        // Example: spans of 300 and 200, then visible high-range break text with character widths
        // 50, 60, 70 at index 1, give 610; a matched break then subtracts 60, giving 550.
        if (matched) {
            int trailingWidth = visibleRun ? limit.getWidthAt(cc.getIndex()) : lastVisible.getWidthAt(lastVisible.getChildCount() - 1);
            total -= trailingWidth;
        }

        if (flagged) {
            TextStyle3 style = cc.getElement().style;
            // A dash attached to the node and styled like the break element supplies the width a
            // hyphen adds at the break.
            DashRun dash = new DashRun();
            dash.attach(n);
            dash.setStyle(style);
            total += dash.getWidth();
        }

        if (cc.getElement().getTypeCode() == 11799) {
            total += ((SymbolElement) cc.getElement()).totalOffset();
        }
        return total;
    }

    /**
     * Gates the 11284 and '-' break cases of the backward search: true for large-size settings,
     * for non-compat settings, or when alignMode is 0.
     */
    public static boolean allowsBreak(RenderSettings3 s) {
        return s.isLargeSize() || !s.compat || s.alignMode == 0;
    }

    /**
     * Any visible run except a tab (type 12803) may become the deferred node.
     */
    public static boolean isInlineLeaf(Span span) throws Exception {
        return DocumentSupport.isVisibleRun(span) && span.getTypeCode() != 12803;
    }

    /**
     * Marks spans fitted as a whole SiblingRange in layoutPass: visible, of a type SiblingRange
     * accepts, and either custom-laid-out or cell-fit text.
     */
    public static boolean isSplittableRun(Span sc) throws Exception {
        return sc.getSettings().visible && SiblingRange.isRelevantType(sc.getTypeCode()) && (sc.hasCustomLayout() || sc.isCellFitText());
    }

    /**
     * True when the line's settings report large size; this enables the block-level branches for
     * tab widening, floating objects and break placement.
     */
    public final boolean isBlockLevel() {
        return line.getSettings().isLargeSize();
    }

    /**
     * Runs a first pass; if a deferred node was recorded it tries a hyphenation point after the
     * header break or a second pass from the deferred node with extra width, and picks among
     * header, body and alternative. It then reruns once if an overflow point was set and writes
     * saved tab widths back. flag is passed to every pass as afterLineStart.
     */
    public final LookupResult layoutLine(boolean flag) throws Exception {
        reset();
        // passes[0] is the pass end or an early hyphenation result; passes[1] is the pass end when
        // an early result exists, else null.
        LookupResult[] passes = this.layoutPass(flag, 0);
        LookupResult header = passes[0];
        LookupResult body = passes[1];

        this.line.hasBreakAfter = header.matched;
        this.cursor.current();

        check: {
            // Retry only when the first pass saw an inline leaf cross availableWidth.
            if (this.deferredNode != null) {
                // When a tab follows the break, a scan from it toward the deferred node looks for
                // a type 10754 run; without one the retry is skipped.
                if ((Span) this.cursor.current().nextSibling != null && ((Span) this.cursor.current().nextSibling).getTypeCode() == 12803) {
                    // A tab follows: retry only when a run starts before the deferred node
                    Span probe = (Span) this.cursor.current().nextSibling;
                    Span deferred = this.deferredNode;
                    boolean foundRun = false;
                    while (probe != null) {
                        if (probe.getTypeCode() == 10754) {
                            foundRun = true;
                            break;
                        }
                        if (probe == deferred) {
                            break;
                        }
                        probe = (Span) probe.nextSibling;
                    }
                    if (!foundRun) {
                        break check;
                    }
                }

                ContainerNode owner = this.line;
                // measureRange's candidate count from the line start to the deferred node; it
                // becomes the extra width of the second pass and the divisor of the alternative's
                // overflow ratio.
                int candidates = DocumentSupport.measureRange((Span) owner.firstChild, this.deferredNode, owner.getInlineKind()).candidates;
                if (candidates > 0) {
                    ChunkCursor headerPos = header.holder;
                    LookupResult alternative = null;
                    // The probe starts at the header break and steps one unit forward, so
                    // hyphenation is sought in what follows the break.
                    SpanCursor probeCursor = new SpanCursor(headerPos.getElement(), null);
                    probeCursor.restoreState(headerPos);
                    probeCursor.moveNext();
                    ContainerNode probeOwner = (ContainerNode) probeCursor.current().getOwner();
                    ChunkCursor position = probeCursor.spanStack;
                    ChunkCursor hyphenPoint;
                    search: {
                        // analyze fills first, length and end; pattern indexes first+length-1
                        // through end-1 are tested while scan advances one unit per index, and the
                        // first break point found becomes hyphenPoint.
                        if (HyphenationBreaker.supports(probeOwner, position.getElement().getTypeCode())) {
                            HyphenationBreaker breaker = new HyphenationBreaker();
                            breaker.node = probeOwner;
                            IntHolder firstHolder = new IntHolder(0);
                            IntHolder lengthHolder = new IntHolder(0);
                            IntHolder endHolder = new IntHolder(0);
                            BreakPattern pattern = breaker.analyze(position, firstHolder, lengthHolder, endHolder);
                            int first = firstHolder.value;
                            int length = lengthHolder.value;
                            int end = endHolder.value;
                            if (pattern != null) {
                                SpanCursor scan = new SpanCursor(position.getElement(), null);
                                scan.restoreState(position);
                                for (int i = first + length - 1; i < end; i++) {
                                    if (MathUtil2.isBreakPoint(pattern.points[i])) {
                                        hyphenPoint = scan.spanStack;
                                        break search;
                                    }
                                    scan.moveNext();
                                }
                            }
                        }
                        // Reached when hyphenation is unsupported or no break point is found, so
                        // hyphenPoint is null.
                        hyphenPoint = null;
                    }

                    LookupResult result;
                    if (hyphenPoint == null) {
                        result = null;
                    } else {
                        // A found hyphen point becomes a result whose boolean argument is true.
                        result = new LookupResult(hyphenPoint.getElement(), hyphenPoint.getIndex(), true, null);
                    }
                    if (result == null) {
                        // Lay the line out again from the deferred node
                        int savedOffset = this.deferredOffset;
                        // The second pass starts at the deferred node's offset with reflow true,
                        // the walked position goes into the cursor's own tabStops list, and its
                        // limit grows by candidates, which also turns on correctOffset in that
                        // pass.
                        Span deferred = this.deferredNode;
                        this.reflow = true;
                        this.offset = savedOffset;
                        SpanCursor dc2 = this.cursor;
                        Span ts = SpanCursor.walk(deferred, dc2.first, true, true);
                        dc2.tabStops.add(ts);
                        result = layoutPass(flag, candidates)[0];
                    }

                    ContainerNode target = this.line;
                    SpanAdjuster adjuster = this.tabStops;
                    // Start from mode 0 with no break after; each branch below sets the final
                    // mode.
                    target.setMode(0);
                    target.hasBreakAfter = false;
                    boolean same = header.holder.equals(result.holder);
                    // Inline kind 2 always takes the new result, marking mode 2 only when it
                    // differs from the header.
                    if (target.getInlineKind() == 2) {
                        if (!same) {
                            target.setMode(2);
                        }
                        header = result;
                    } else if (!same || body != null) {
                        if (!same) {
                            alternative = result;
                        }
                        int headerUnits = DocumentSupport.measureRange((Span) target.firstChild, header.holder.getElement(), 1).units;
                        int bodyUnits = body == null ? 0 : DocumentSupport.measureRange((Span) target.firstChild, body.holder.getElement(), 1).units;
                        int available = target.availableWidth;
                        // Example: available 10000 and a header width of 9000 over 20 units give
                        // headerRatio 50; an alternative of 10030 over 40 candidates gives
                        // alternativeRatio 0.75.
                        double headerRatio = (double) (available - measureWidth(target, header, adjuster)) / headerUnits;
                        double bodyRatio = body != null ? (double) (available - measureWidth(target, body, adjuster)) / bodyUnits : Double.POSITIVE_INFINITY;
                        double alternativeRatio;
                        if (alternative != null) {
                            alternativeRatio = (double) (measureWidth(target, alternative, adjuster) - available) / candidates;
                        } else {
                            alternativeRatio = Double.POSITIVE_INFINITY;
                        }
                        // A body with slack ratio at most 0.975 wins outright. Else the
                        // alternative wins only if its ratio is at most 1.0 and the flag test
                        // allows: when only the alternative is flagged, headerRatio must exceed
                        // 0.98; otherwise it wins if only the header is flagged or headerRatio
                        // exceeds alternativeRatio. With the numbers above and neither flagged, 50
                        // > 0.75 picks the alternative. A null alternative has an infinite ratio,
                        // so the first test fails.
                        if (bodyRatio <= 0.975) {
                            header = body;
                        } else if (!(alternativeRatio > 1.0)
                                && (!header.flagged && alternative.flagged ? !(headerRatio <= 0.98)
                                : header.flagged && alternative != null && !alternative.flagged || !(headerRatio <= alternativeRatio))) {
                            header = alternative;
                        }
                        // Choosing the second-pass result sets mode 1 with its matched flag;
                        // another matched choice sets mode 1 with no break after; anything else
                        // stays at mode 0.
                        if (header == result) {
                            target.setMode(1);
                            target.hasBreakAfter = header.matched;
                        } else if (header.matched) {
                            target.setMode(1);
                            target.hasBreakAfter = false;
                        } else {
                            target.setMode(0);
                            target.hasBreakAfter = header.matched;
                        }
                    } else {
                        target.getInlineKind();
                        // Same position and no body: keep the header unless it is matched and the
                        // result is not, in which case switch to the result in mode 1.
                        if (!header.matched || result.matched) {
                            target.setMode(0);
                            target.hasBreakAfter = header.matched;
                        } else {
                            target.setMode(1);
                            target.hasBreakAfter = result.matched;
                            header = result;
                        }
                    }
                }
            }
        }

        // One fresh pass from the line start replaces the header; in it tryBreakAt breaks at
        // overflowPoint instead of asking to shrink there again.
        if (overflowPoint != null) {
            reset();
            header = layoutPass(flag, 0)[0];
            this.line.hasBreakAfter = header.matched;
        }

        SpanAdjuster adjuster = this.tabStops;
        ContainerNode owner = this.line;
        // Saved tab widths go back only to runs still attached to this line, then the map is
        // emptied so no entry carries over to the next call.
        for (IconRun run : adjuster.savedWidths.keySet()) {
            if (run.isAttached() && run.getOwner() == owner) {
                run.tabWidth = adjuster.savedWidths.get(run).intValue();
            }
        }
        adjuster.savedWidths.clear();
        return header;
    }

    /**
     * Scans forward from the cursor, adding widths to offset until a span ends the line or
     * overflows maxWidth, then, unless reflow is set, walks back to a legal break, applies or
     * defers any shrink the fitter requested, and returns the break position. A non-zero
     * hyphenationCost marks layoutLine's retry pass; afterLineStart clears per-span flags before
     * measuring.
     */
    public final LookupResult[] layoutPass(boolean afterLineStart, int hyphenationCost) throws Exception {
        SpanCursor start = this.cursor;
        if (start != null) {
            start.current();
        }

        RenderSettings3 settings = this.line.getSettings();
        LineFitter fitter = new LineFitter(this.line, this.cursor);
        ContainerNode owner = this.line;
        // The limit is availableWidth widened by hyphenationCost, 0 on the first pass.
        int maxWidth = owner.availableWidth + hyphenationCost;

        boolean isFirstSpanForThisLine;
        // For a primary box, the line starts with its first span when the first part that is
        // neither type 0 nor a SiblingRange type is unmarked; a marked part or the end gives
        // false. When true, range handling is skipped, fitting text may be taken even when it
        // overflows, and overflow checks (acceptsSplittableRun) are off.
        if (owner.isPrimaryBox()) {
            Span cursorSpan = (Span) owner.firstChild;
            boolean found;
            while (true) {
                if (cursorSpan != null) {
                    if (cursorSpan.getTypeCode() == 0) {
                        cursorSpan = (Span) cursorSpan.getNextPart();
                        continue;
                    }
                    if (!BitMasks.isMarked(cursorSpan.getTypeCode())) {
                        if (!SiblingRange.isRelevantType(cursorSpan.getTypeCode())) {
                            found = true;
                            break;
                        }
                        cursorSpan = (Span) cursorSpan.getNextPart();
                        continue;
                    }
                }
                found = false;
                break;
            }
            isFirstSpanForThisLine = found;
        } else {
            isFirstSpanForThisLine = false;
        }
        boolean acceptsSplittableRun = !isFirstSpanForThisLine;
        boolean correctOffset = hyphenationCost > 0;

        // Outcome drives the loop: at the top a BREAK ends the scan, CONTINUE means the cursor
        // already moved to the next unit, NONE falls through to the next check for the same unit.
        // So each continue on a non-zero outcome either ends the loop or processes the next unit.
        Outcome outcome = Outcome.CONTINUE;
        boolean needsAlignTabStop = false;
        boolean leadingBullet = false;
        boolean trailingBullet = false;
        // Break point recorded by tryBreakAt's punctuation hang; carried into every result this
        // pass returns.
        ChunkCursor splittableSpan = null;
        boolean late;
        LookupResult result;

        while (true) {
            found: {
                done: {
                    if (outcome.value <= 0) {
                        if (!isFirstSpanForThisLine) {
                            if (!isSplittableRun(this.cursor.current())) {
                                outcome = Outcome.NONE;
                            } else {
                                Span sc = this.cursor.current();
                                // Layout data is built once per range; later spans of the same
                                // range find it attached and go straight to fitting.
                                if (sc.getLayoutData() == null) {
                                    // Build the sibling range and scale its parts to fit its width
                                    sc.getSettings();
                                    sc.getTypeCode();
                                    if (!sc.hasCustomLayout()) {
                                        sc.isCellFitText();
                                    }
                                    // If the range end has several children and equals the start,
                                    // the range starts at its last sub-span.
                                    Span rangeStart = SiblingRange.boundary(sc, false);
                                    Span rangeEnd = SiblingRange.boundary(sc, true);
                                    if (rangeEnd.getChildCount() > 1) {
                                        Span lastPart = rangeEnd.getSubSpan(rangeEnd.getChildCount() - 1);
                                        if (rangeStart == rangeEnd) {
                                            rangeStart = lastPart;
                                        }
                                    }
                                    // Cell-fit text uses the owner's available width less 1000,
                                    // floored at 0; other ranges use the start span's frame width.
                                    int available = rangeStart.isCellFitText()
                                            ? Math.max(((ContainerNode) rangeStart.getOwner()).availableWidth - 1000, 0)
                                            : rangeStart.style.frame.width;
                                    SiblingRange range = new SiblingRange(rangeStart, rangeEnd, available);
                                    Iterator<Span> iterator = range.iterator();
                                    int gaps = 0;
                                    int scaledTotal = 0;
                                    int naturalTotal = 0;
                                    // Sums base sizes (naturalTotal), base sizes under each part's
                                    // own scale (scaledTotal) and child counts (gaps).
                                    while (true) {
                                        SiblingRange.Walker walker = (SiblingRange.Walker) iterator;
                                        if (!walker.hasNext()) {
                                            break;
                                        }
                                        Span part = walker.current;
                                        naturalTotal = part.getBaseSize() + naturalTotal;
                                        int scale = part.getScale();
                                        scaledTotal += Numbers.scale(part.getBaseSize(), scale);
                                        gaps += part.getChildCount();
                                    }
                                    int width = range.width;
                                    scaling: {
                                        // Scale is Integer.MIN_VALUE when the parts fit at their
                                        // own scales, the percentage width*100/natural (at least
                                        // 1) when even natural sizes overflow, and 100 otherwise.
                                        // Example: width 5000 and natural 8000 give 62; natural
                                        // 4000 with an own-scaled total of 6000 gives 100 and
                                        // scaledTotal 4000.
                                        if (scaledTotal <= width) {
                                            range.scale = Integer.MIN_VALUE;
                                        } else {
                                            if (naturalTotal > width) {
                                                range.scale = Math.max((int) (width * 100.0F / naturalTotal), 1);
                                                Iterator<Span> rescaled = range.iterator();
                                                scaledTotal = 0;
                                                while (true) {
                                                    SiblingRange.Walker walker = (SiblingRange.Walker) rescaled;
                                                    if (!walker.hasNext()) {
                                                        break scaling;
                                                    }
                                                    Span part = walker.current;
                                                    int scale = range.scale;
                                                    scaledTotal += Numbers.scale(part.getBaseSize(), scale);
                                                }
                                            }
                                            range.scale = 100;
                                            scaledTotal = naturalTotal;
                                        }
                                    }
                                    // Leftover width is spread over gaps minus one, the rest kept
                                    // as remainder. Example: slack 1000 with 4 units gives gap 333
                                    // and remainder 1; a single unit puts all 1000 in remainder.
                                    int slack = range.width - scaledTotal;
                                    if (gaps > 1) {
                                        gaps--;
                                        range.gap = slack / gaps;
                                        range.remainder = slack % gaps;
                                    } else {
                                        range.remainder = slack;
                                    }
                                    // A non-default font key on the first part is copied onto
                                    // every other part through a mutable copy that is frozen
                                    // before being set.
                                    if (!range.first.style.getFontKey().equals(FontKey.DEFAULT)) {
                                        Iterator<Span> restyled = range.iterator();
                                        while (true) {
                                            SiblingRange.Walker walker = (SiblingRange.Walker) restyled;
                                            if (!walker.hasNext()) {
                                                break;
                                            }
                                            Span part = walker.current;
                                            if (part != range.first) {
                                                TextStyle3 copy = TextStyle3.copyOf(part.style);
                                                FontKey key = range.first.style.getFontKey();
                                                copy.ensureMutable();
                                                copy.fontKey = key;
                                                part.setStyle(TextStyle3.freeze(copy));
                                            }
                                        }
                                    }
                                    // Every part gets its layout and measurement invalidated and
                                    // points to the shared range.
                                    Iterator<Span> attached = range.iterator();
                                    while (true) {
                                        SiblingRange.Walker walker = (SiblingRange.Walker) attached;
                                        if (!walker.hasNext()) {
                                            break;
                                        }
                                        Span part = walker.current;
                                        part.invalidateLayout();
                                        part.invalidateMeasure();
                                        part.layout.range = range;
                                    }
                                }
                                SiblingRange range = sc.getLayoutData();
                                Span lineFirst = SpanCursor.advanceFromStart((Span) this.line.firstChild);
                                Span rangeFirst;
                                // The range is fitted as one block: if it overflows and does not
                                // start the line, the cursor moves to just before it and the pass
                                // ends with reflow false so the backward search runs; otherwise
                                // its width is added and the cursor jumps past its last part. An
                                // overflowing range at the line start is still taken.
                                if (this.offset + range.width > maxWidth && (rangeFirst = range.first) != lineFirst) {
                                    this.cursor.endAt(rangeFirst);
                                    this.cursor.movePrevious();
                                    this.reflow = false;
                                    outcome = Outcome.BREAK;
                                } else {
                                    this.offset += range.width;
                                    this.cursor.endAt((Span) range.last.next);
                                    outcome = Outcome.CONTINUE;
                                }
                            }
                            if (outcome.value != 0) {
                                continue;
                            }
                        }

                        this.cursor.current();
                        isSplittableRun(this.cursor.current());

                        // Before measuring, setFlag(0) is called and flags 4, 8 and 16 are
                        // cleared; a span that had 4, 8 or underline gets spacing 3.
                        if (afterLineStart) {
                            Span node = this.cursor.current();
                            node.setFlag(0);
                            boolean spacingFlag2 = node.hasFlag((short) 4) | node.hasFlag((short) 8) | node.isUnderlined();
                            node.setFlagValue((short) 4, false);
                            node.setFlagValue((short) 8, false);
                            node.setFlagValue((short) 16, false);
                            if (spacingFlag2) {
                                node.setSpacing(3);
                            }
                        }

                        Span current = this.cursor.current();
                        // Outside strict mode, the first spacer of a run decides whether the run
                        // is leading (compat or version 14 and up, and first character in the
                        // line) or trailing; both reset on any non-spacer.
                        if (current.isSpacer() && !settings.strictFlag) {
                            if (!leadingBullet && !trailingBullet) {
                                RenderSettings3 s2 = current.getSettings();
                                leadingBullet = (s2.compat || s2.version >= 14) && current.isFirstCharInLine();
                                trailingBullet = !leadingBullet;
                            }
                        } else {
                            leadingBullet = false;
                            trailingBullet = false;
                        }

                        Span flaggedSpan = this.cursor.current();
                        // hasEmptyFlag stays true once any scanned span reports an empty flag;
                        // tryBreakAt needs it before trying to shrink.
                        boolean sawEmpty = fitter.hasEmptyFlag;
                        fitter.hasEmptyFlag = flaggedSpan.isEmptyFlag() | sawEmpty;

                        int currentOffset;
                        // For type 11799 the element's total offset stands in for its width, and
                        // the element is remembered as floatingObject while it ends within
                        // maxWidth.
                        if (this.cursor.current().getTypeCode() == 11799) {
                            SymbolElement lineBoxElement = (SymbolElement) this.cursor.current();
                            currentOffset = lineBoxElement.totalOffset() + offset;
                            if (maxWidth >= currentOffset) {
                                floatingObject = lineBoxElement;
                            }
                        } else {
                            currentOffset = this.cursor.current().getWidth() + offset;
                        }

                        // Display kind 5121 spans other than tabs are consumed whole without break
                        // checks.
                        boolean formatMismatch = this.cursor.current().getDisplayKind() == 5121
                                && this.cursor.current().getTypeCode() != 12803;

                        boolean inHighRangeExcluding = VersionChecks.isInHighRangeExcluding(this.cursor.current().getTypeCode());
                        boolean justify = this.line.getSettings().strictFlag && this.cursor.current().isSpacer();
                        // justifyLine marks units taken whole when they fit: high-range text, or
                        // spacers under strictFlag.
                        boolean justifyLine = inHighRangeExcluding || justify;

                        // Room left after this unit; scaled styles divide it by 1000 and multiply
                        // by 96/72 before rounding. Example: 72000 becomes 96 before
                        // roundToPixels.
                        int width2 = maxWidth - currentOffset;
                        if (this.cursor.current().style.isScaled()) {
                            double width3 = width2;
                            width2 = MathUtil2.roundToPixels((float) (width3 / 1000.0) / 72.0 * 96.0F);
                        }

                        // True when a justifyLine unit or leading spacer fits (room not negative)
                        // or the line starts with its first span; such a unit is consumed whole
                        // below.
                        boolean trailingLineBreak = (justifyLine || leadingBullet) && (width2 >= 0 || isFirstSpanForThisLine);

                        if (!trailingLineBreak) {
                            // Only the first inline leaf whose end passes availableWidth (not
                            // maxWidth) becomes the deferred node, and only with a non-zero inline
                            // kind and overflow checks on.
                            boolean delayRun = this.line.getInlineKind() != 0 && this.deferredNode == null
                                    && acceptsSplittableRun && currentOffset > this.line.availableWidth;

                            if (delayRun && isInlineLeaf(this.cursor.current())) {
                                deferredOffset = offset;
                                deferredNode = this.cursor.current();
                            }

                            runCheck: {
                                // For a leading spacer, look past it and the spacers after it: a
                                // marked, non-empty span there ends the line at that span with
                                // reflow true; otherwise an inline leaf there may become the
                                // deferred node, its offset covering this span and the spacers
                                // between.
                                if (leadingBullet) {
                                    Span prev = SpanCursor.advanceFromStart((Span) this.cursor.current().nextSibling);
                                    int prevWidth = 0;
                                    for (; prev != null && prev.isSpacer(); prev = SpanCursor.advanceFromStart((Span) prev.nextSibling)) {
                                        prevWidth += prev.getWidth();
                                    }

                                    if (BitMasks.isMarked(prev.getTypeCode()) && !prev.isEmptyLine()) {
                                        SpanCursor dc = this.cursor;
                                        Span walked = SpanCursor.walk(prev, dc.first, true, true);
                                        dc.tabStops.push(walked);
                                        this.reflow = true;
                                        outcome = Outcome.BREAK;
                                        break runCheck;
                                    }

                                    if (delayRun && isInlineLeaf(prev)) {
                                        int base = offset + prevWidth;
                                        deferredOffset = this.cursor.current().getWidth() + base;
                                        deferredNode = prev;
                                    }
                                }

                                // A placeholder ends the line with reflow true; if the cursor can
                                // step back, it seeks a type 10754 run, moving forward by type
                                // among spans owned by this line and backward otherwise, and ends
                                // at that run or at the span it stepped back to.
                                if (this.cursor.current() instanceof LayoutNode4Placeholder) {
                                    reflow = true;
                                    if (cursor.movePrevious()) {
                                        this.cursor.current();
                                        Span runStart = this.cursor.current();
                                        while (runStart != null && runStart.getTypeCode() != 10754) {
                                            if ((ContainerNode) runStart.getOwner() == line) {
                                                runStart = (Span) runStart.getNextSiblingOfType();
                                                continue;
                                            }
                                            runStart = (Span) runStart.prevSibling;
                                        }
                                        if (runStart == null) {
                                            runStart = this.cursor.current();
                                        }
                                        this.cursor.endAt(runStart);
                                    }
                                    outcome = Outcome.BREAK;
                                } else {
                                    outcome = Outcome.NONE;
                                }
                            }
                            if (outcome.value != 0) {
                                continue;
                            }
                        }

                        // Retry pass only: a tab ends the line just before it; a trailing spacer
                        // run is skipped and, if a visible run follows, the last spacer's walked
                        // position is pushed and the line ends, otherwise scanning resumes after
                        // the spacers.
                        if (correctOffset) {
                            if (this.cursor.current().getTypeCode() == 12803) {
                                this.cursor.movePrevious();
                                this.reflow = true;
                                outcome = Outcome.BREAK;
                            } else if (trailingBullet) {
                                Span span = skipSpacers(this.cursor);
                                if (DocumentSupport.isVisibleRun(this.cursor.current())) {
                                    SpanCursor dc = this.cursor;
                                    Span walked = SpanCursor.walk(span, dc.first, true, true);
                                    dc.tabStops.push(walked);
                                    this.reflow = true;
                                    outcome = Outcome.BREAK;
                                } else {
                                    outcome = Outcome.CONTINUE;
                                }
                            } else {
                                outcome = Outcome.NONE;
                            }
                            if (outcome.value != 0) {
                                continue;
                            }
                        }

                        // needsAlignTabStop stays set for the rest of the pass once any unit has a
                        // tab stop.
                        if (this.cursor.current().hasTabStop()) {
                            needsAlignTabStop = true;
                        }
                        // Consumed whole here: format-mismatch spans, units with trailingLineBreak
                        // and, while no tab stop was seen, trailing spacers and type 10528.
                        // Everything else goes on to tab and per-character handling.
                        if (!formatMismatch && !trailingLineBreak
                                && (needsAlignTabStop || !trailingBullet && this.cursor.current().getTypeCode() != 10528)) {
                            outcome = Outcome.NONE;
                        } else {
                            if ((this.cursor.current().getTypeCode() & 0x1C00) != 1024) {
                                tabAligned = false;
                            }

                            DashRun dash = (DashRun) (DashRun.class.isInstance(this.cursor.current()) ? this.cursor.current() : null);
                            // Dash runs are passed to the story tracker instead of adding width.
                            if (dash != null) {
                                StoryTracker tracker = line.getDocumentContext().getStoryTracker();
                                tracker.process(dash);
                                tracker.flush();
                            } else {
                                offset = this.cursor.current().getWidth() + offset;
                            }
                            SpanCursor dc = this.cursor;
                            dc.endAt((Span) dc.current().nextSibling);
                            outcome = Outcome.CONTINUE;
                        }

                        if (outcome.value != 0) {
                            continue;
                        }
                        // A pending aligned tab is resolved when a later tab or marked span is
                        // reached; that rewinds the cursor to just after the tab and continues.
                        outcome = handleEndOfRun();
                        if (outcome.value != 0) {
                            continue;
                        }

                        // A marked, non-empty span ends the line before it with reflow true.
                        if (BitMasks.isMarked(this.cursor.current().getTypeCode()) && !this.cursor.current().isEmptyLine()) {
                            reflow = true;
                        } else {
                            if (this.cursor.current().isSpacer() && !needsAlignTabStop) {
                                line.getSettings();
                            }
                            // Once a tab stop was seen, a spacer here steps the cursor back and
                            // ends the scan.
                            if (needsAlignTabStop && this.cursor.current().isSpacer()) {
                                this.cursor.movePrevious();
                            } else {
                                // Returns a tab's advance or the current character's width;
                                // Integer.MAX_VALUE means no usable tab stop, which ends the line
                                // before the tab unless it is the first child, where it advances
                                // by 0.
                                int advance = this.computeTabOffset();
                                if (advance == Integer.MAX_VALUE) {
                                    if (this.cursor.current() instanceof IconRun) {
                                        IconRun.class.isInstance(this.cursor.current());
                                    }
                                    if ((Span) line.firstChild != this.cursor.current()) {
                                        this.cursor.movePrevious();
                                        this.reflow = true;
                                        outcome = Outcome.BREAK;
                                    } else {
                                        advance = 0;
                                        outcome = Outcome.NONE;
                                    }
                                } else {
                                    outcome = Outcome.NONE;
                                }

                                if (outcome.value != 0) {
                                    continue;
                                }

                                int newOffset = offset + advance;
                                offset = newOffset;
                                boolean flowingTabStop;
                                boolean hasGroupedOverflowTab;

                                // A tab that returned 0 (pending alignment) is tested for overflow
                                // at its stop position instead. On block-level lines a flowing tab
                                // widens maxWidth once by the line box weight.
                                if (this.cursor.current().getTypeCode() == 12803) {
                                    IconRun tabElement = (IconRun) this.cursor.current();
                                    flowingTabStop = this.tabStops.floating;
                                    hasGroupedOverflowTab = tabElement.hasOverflow();
                                    if (advance == 0) {
                                        newOffset += this.tabStops.position;
                                    }

                                    if (isBlockLevel() && this.tabStops.isFlowing() && !inlinePlaced) {
                                        maxWidth += ((BoxStyle) ((LineBox) line.lineBox).style).weight;
                                        inlinePlaced = true;
                                    }
                                } else {
                                    hasGroupedOverflowTab = false;
                                    flowingTabStop = false;
                                }

                                // Overflow checks skip display kind 5121. On a non-block line, a
                                // flowing tab without overflow reaching maxWidth turns the checks
                                // off for the rest of the pass instead of breaking.
                                if (acceptsSplittableRun && this.cursor.current().getDisplayKind() != 5121) {
                                    if (!isBlockLevel() && flowingTabStop && !hasGroupedOverflowTab && newOffset >= maxWidth) {
                                        acceptsSplittableRun = false;
                                    } else if (newOffset > maxWidth && this.tabStops.pendingTab == null) {
                                        reflow = false;
                                        outcome = computeTabOffsetOutcome();
                                        if (outcome.value == 0) {
                                            outcome = alignTabStop(fitter.wrapRule);
                                            if (outcome.value == 0) {
                                                // origOffset is the offset before this unit was
                                                // added, the start given to tryBreakAt and to
                                                // hyphenation.
                                                int origOffset = offset - advance;

                                                BooleanHolder updatedReflow = new BooleanHolder(this.reflow);
                                                Ref<ChunkCursor> reflowedRef = new Ref<>(splittableSpan);
                                                outcome = fitter.tryBreakAt(origOffset, maxWidth, newOffset, this.overflowPoint, updatedReflow, reflowedRef);
                                                this.reflow = updatedReflow.value;
                                                splittableSpan = reflowedRef.value;

                                                if (outcome.value == 0) {
                                                    // No rule applied: step back before the overflowing
                                                    // unit; on display kind 5121 step forward again and,
                                                    // when hasSpanEnd holds, one more step, where a
                                                    // marked span sets reflow and anything else steps
                                                    // back.
                                                    this.cursor.movePrevious();
                                                    if (this.cursor.current().getDisplayKind() == 5121) {
                                                        this.cursor.moveNext();
                                                        if (this.cursor.hasSpanEnd()) {
                                                            this.cursor.moveNext();
                                                            if (BitMasks.isMarked(this.cursor.current().getTypeCode())) {
                                                                this.reflow = true;
                                                            } else {
                                                                this.cursor.movePrevious();
                                                            }
                                                        }
                                                    }

                                                    // Successful hyphenation on an inline kind 1 first
                                                    // pass returns an early result that becomes
                                                    // passes[0]; otherwise the pass ends with reflow
                                                    // true and its result marked late. Failed
                                                    // hyphenation ends the pass with reflow still false,
                                                    // so the backward search runs.
                                                    if (HyphenationBreaker.tryHyphenateLine(this.line, this.tabStops, hyphenationCost, this.cursor, origOffset)) {
                                                        if (this.line.getInlineKind() == 1 && !correctOffset) {
                                                            result = new LookupResult(this.cursor.current(), this.cursor.currentDepth(), true, splittableSpan);
                                                            break found;
                                                        }
                                                        this.reflow = true;
                                                        result = null;
                                                        late = true;
                                                        break;
                                                    }
                                                    break done;
                                                }
                                            }
                                        }
                                        continue;
                                    }
                                }

                                // When hasSpanEnd is false the scan steps to the next unit; when
                                // true the scan ends here.
                                if (!this.cursor.hasSpanEnd()) {
                                    this.cursor.moveNext();
                                    continue;
                                }
                            }
                        }
                    }
                }
                result = null;
            }
            late = false;
            break;
        }

        // Position before the backward search; the shrink is applied only if the search leaves the
        // break here.
        ChunkCursor shrinkPoint = fitter.expandRequested ? new ChunkCursor(this.cursor.current(), this.cursor.currentDepth()) : null;

        // Each case below marks a break, moves the cursor end, or stops; stopping without a match
        // leaves the cursor at the overflow position.
        if (!this.reflow) {
            // Walk back from the break to a position where the line may end
            ContainerNode ln = line;
            SpanCursor dc = this.cursor;
            WrapRule wrapRule = fitter.wrapRule;
            boolean placed = this.inlinePlaced;
            SymbolElement floating = this.floatingObject;
            RenderSettings3 lineSettings = ln.getSettings();
            Span fs = (Span) ln.firstChild;
            SpanCursor scopy = new SpanCursor(dc);
            // Lower limit of the backward walk, from retreatUntil between the first child and the
            // cursor span.
            Span stopSpan = SpanCursor.retreatUntil(fs, dc.current());
            if (!(ln.findFirstContent(true, true) instanceof IconRun)) {
                ln.findFirstContent(true, true).getTypeCode();
            }
            // A marked tab that is the line's first content is never broken before; the walk stops
            // at it.
            int firstType = ln.findFirstContent(true, true).getTypeCode();
            Span leadingTab;
            if (firstType == 12803) {
                Span firstContent = ln.findFirstContent(true, true);
                leadingTab = (IconRun) (!IconRun.class.isInstance(firstContent) ? null : firstContent);
                if (!leadingTab.isMarked()) {
                    leadingTab = null;
                }
            } else {
                leadingTab = null;
            }

            while (true) {
                // Spans of a SiblingRange are skipped as a unit by jumping to before the range
                // start; a range starting at stopSpan ends the walk.
                if (scopy.current().getLayoutData() != null) {
                    Span rangeFirst = scopy.current().getLayoutData().first;
                    if (rangeFirst == stopSpan) {
                        scopy.current();
                        break;
                    }
                    scopy.endAt(rangeFirst);
                    scopy.movePrevious();
                    if (scopy.current().getLayoutData() != null) {
                        continue;
                    }
                }

                // If the break sits on the leading tab, the cursor moves past it so the tab stays
                // on the line.
                if (scopy.current() == leadingTab) {
                    if (dc.current() == leadingTab) {
                        dc.current().getTail();
                        dc.moveNext();
                    }
                    break;
                }

                if (scopy.current().isHidden2()) {
                    break;
                }

                // A spacer marks the break unless it is a leading spacer under compat or version
                // 14 and up, or a wrap rule reports allowsBreakBefore true for it.
                if (scopy.current().isSpacer()
                        && (!(lineSettings.compat || lineSettings.version >= 14) || !scopy.current().isFirstCharInLine())
                        && (wrapRule == null || !wrapRule.allowsBreakBefore(scopy))) {
                    dc.markBreak(scopy.current(), scopy.currentDepth());
                    break;
                }

                // Display kind 4096 before any inline placement stops the walk; unless it is
                // stopSpan, the walked position of the span before it (when not kind 5121) is
                // pushed onto the cursor's tabStops.
                if (scopy.current().getDisplayKind() == 4096 && !placed) {
                    if (scopy.current() != stopSpan) {
                        scopy.current();
                        Span before = SpanCursor.retreatUntil((Span) scopy.current().prevSibling, stopSpan);
                        if (before != null) {
                            scopy.current();
                        }
                        if (before.getDisplayKind() != 5121) {
                            Span walked = SpanCursor.walk(before, dc.first, true, true);
                            dc.tabStops.push(walked);
                        }
                    }
                    break;
                }

                if (scopy.currentDepth() >= 0 && scopy.currentDepth() >= scopy.current().getChildCount() && scopy.current().getChildCount() == 0) {
                    scopy.current().getTypeCode();
                }

                // Reaching the recorded floating object ends the line at it.
                if (scopy.current() == floating) {
                    dc.endAt(scopy.current());
                    break;
                }

                // Break-after cases: type 11284 when allowsBreak holds, type 11285 except for
                // version 0 compat settings with non-zero alignMode, and '-' in type 9217 when
                // allowsBreak holds, each only when no wrap rule exists or it reports
                // allowsBreakAfter false.
                if ((scopy.current().getTypeCode() == 11284 && allowsBreak(lineSettings)
                        || scopy.current().getTypeCode() == 11285
                                && !(lineSettings.version == 0 && lineSettings.compat && lineSettings.alignMode != 0)
                        || scopy.current().getTypeCode() == 9217 && scopy.currentChar() == '-' && allowsBreak(lineSettings))
                        && (wrapRule == null || !wrapRule.allowsBreakAfter(scopy))) {
                    dc.markBreak(scopy.current(), scopy.currentDepth());
                    break;
                }

                // Type 9752 ends the line at it unless the spans on both sides have script type 3.
                if (scopy.current().getTypeCode() == 9752) {
                    LayoutPart2 node = scopy.current();
                    Span before = SpanCursor.retreatUntil((Span) node.prevSibling, stopSpan);
                    Span after = SpanCursor.advanceFromStart((Span) node.next);
                    if (!(before != null && after != null && before.getScriptType() == 3 && after.getScriptType() == 3)) {
                        dc.endAt(scopy.current());
                        break;
                    }
                }

                // With a wrap rule, the boundary between the nearest previous and next units
                // breaks when neither is excluded by type and they are not both unwrappable, both
                // non-empty-flagged or both default script; justified boxes also reject pairs the
                // rule reports.
                if (wrapRule != null) {
                    boolean justified = ((BoxStyle) scopy.current().getLineBox().style).isJustified();
                    SpanCursor backward = new SpanCursor(scopy);
                    boolean hasPrevious = WrapRule.seekPrevious(backward, true);
                    SpanCursor forward = new SpanCursor(scopy);
                    boolean hasNext = WrapRule.seekNext(forward);
                    boolean breakHere;
                    if (hasPrevious && hasNext) {
                        ChunkCursor before = backward.spanStack;
                        ChunkCursor after = forward.spanStack;
                        if (before.getElement().getTypeCode() != 9754 && before.getElement().getTypeCode() != 9753
                                && after.getElement().getTypeCode() != 9753) {
                            Span left = before.getElement();
                            Span right = after.getElement();
                            breakHere = !(!WrapRule.isWrappable(left) && !WrapRule.isWrappable(right)
                                    || !left.isEmptyFlag() && !right.isEmptyFlag()
                                    || DocumentSupport.isDefaultScript(left.scriptCode) && DocumentSupport.isDefaultScript(right.scriptCode))
                                    && (!justified || !wrapRule.isPair(before, after));
                        } else {
                            breakHere = false;
                        }
                    } else {
                        breakHere = false;
                    }
                    if (breakHere) {
                        dc.markBreak(scopy.current(), scopy.currentDepth());
                        break;
                    }
                }

                // A breakable span ends the line at it when the settings are not large size; with
                // large size, objects that are floating or at stopSpan are passed over, and other
                // objects end the line one step before.
                if (scopy.current().isBreakable() && (wrapRule == null || !wrapRule.allowsBreakAfter(scopy))) {
                    if (!lineSettings.isLargeSize()) {
                        dc.endAt(scopy.current());
                        break;
                    }
                    if (!(scopy.current().isObject() && (scopy.current().isFloating() || scopy.current() == stopSpan))) {
                        dc.endAt(scopy.current());
                        if (scopy.current().isObject()) {
                            scopy.current().isFloating();
                            dc.movePrevious();
                        }
                        break;
                    }
                }

                // The walk stops at depth 0 of stopSpan.
                if (scopy.currentDepth() == 0 && scopy.current() == stopSpan) {
                    break;
                }
                scopy.movePrevious();
            }
        }

        // If the break stayed at the shrink point, the overflow is taken from the spacing groups
        // by priority; if it moved, overflowPoint is recorded so layoutLine runs another pass.
        // Either way the deferred node is dropped so no hyphenation retry follows.
        if (fitter.expandRequested) {
            if (shrinkPoint.equals(this.cursor.spanStack)) {
                // Take the shrink amount from the justification groups, by priority
                JustifyGroups groups = fitter.groups;
                int remaining = fitter.shrinkAmount;
                // Slots 0 to 5 hold spans by spacing priority 1 to 6; each slot gives at most what
                // its spans can still shrink, and the loop stops once the overflow is covered.
                for (int level = 1; level < 7; level++) {
                    int slot = level - 1;
                    ArrayList list = (ArrayList) groups.lists[slot];
                    int available = 0;
                    if (list != null) {
                        for (Span span : (ArrayList<Span>) list) {
                            available += groups.shrinkable(span);
                        }
                    }
                    if (available > 0) {
                        int take = Math.min(remaining, available);
                        ArrayList group = (ArrayList) groups.lists[slot];
                        // A type 10754 span counts as one unit per child, any other span as one
                        // unit.
                        int units = 0;
                        for (Span span : (ArrayList<Span>) group) {
                            if (span.getTypeCode() == 10754) {
                                units += span.getChildCount();
                                continue;
                            }
                            units++;
                        }
                        // Example: take 90 over three spans with room 10, 50 and 50 gives share
                        // 30; the first shrinks by 10 leaving 20 over, the others by 30, and the
                        // second round offers 20 / 3 = 6 more to each span, capped by what
                        // shrinkable then reports.
                        int share = take / units;
                        Iterator iterator = group.iterator();
                        int leftover = 0;
                        while (iterator.hasNext()) {
                            Span span = (Span) iterator.next();
                            int room = groups.shrinkable(span);
                            if (share <= room) {
                                SpacingAdjuster.adjust(span, -share);
                                continue;
                            }
                            SpacingAdjuster.adjust(span, -room);
                            leftover += share - room;
                        }
                        if (leftover > 0) {
                            int extra = leftover / units;
                            for (Span span : (ArrayList<Span>) group) {
                                int room = groups.shrinkable(span);
                                if (extra <= room) {
                                    SpacingAdjuster.adjust(span, -extra);
                                    continue;
                                }
                                SpacingAdjuster.adjust(span, -room);
                            }
                        }
                        // remaining drops by the whole take even if caps left part of it
                        // unapplied.
                        remaining -= take;
                    }
                    if (remaining <= 0) {
                        break;
                    }
                }
            } else {
                this.overflowPoint = new ChunkCursor(this.cursor.current(), this.cursor.currentDepth());
            }
            this.deferredNode = null;
        }

        // Without an early result the pass returns the end position and null; with one it returns
        // the early result then the end position and moves the cursor back to the early result.
        // The end position carries late and the splittable span.
        LookupResult[] results = new LookupResult[2];
        LookupResult tail = new LookupResult(this.cursor.current(), this.cursor.currentDepth(), late, splittableSpan);
        if (result == null) {
            results[0] = tail;
            results[1] = null;
        } else {
            results[0] = result;
            results[1] = tail;
            this.cursor.restoreState(result.holder);
        }
        return results;
    }

    /**
     * Decides whether an overflowing unit ends the line exactly at the cursor (reflow true) or
     * needs the backward search. Tabs, far-east spans in unlocked boxes, strict spacers and an
     * overflowed decimal tab force reflow; type 25604 sets it from its context. Only the strict
     * spacer case returns BREAK; all others return NONE so tryBreakAt runs next.
     */
    public final Outcome alignTabStop(WrapRule rule) throws Exception {
        int type = cursor.current().getTypeCode();
        if (type != 12803) {
            if (cursor.current().getTypeCode() == 25604) {
                // For 25604 after a tab, reflow is true only if that tab is the line's first
                // content; otherwise true unless it is floating on a block-level line or the wrap
                // rule prohibits a break there.
                Span before = SpanCursor.retreatFromEnd((Span) cursor.current().prevSibling);
                if (before != null && before.getTypeCode() == 12803) {
                    reflow = before == SpanCursor.advanceFromStart((Span) line.firstChild);
                } else {
                    reflow = !(isBlockLevel() && cursor.current().isFloating() || rule != null && rule.isProhibited(cursor));
                }
            }
        } else {
            reflow = true;
        }
        Span current = cursor.current();
        if (!((BoxStyle) current.getLineBox().style).isLocked() && !current.isEmptyFlag()
                && (ListUtil.isFarEast(current.getLineBox().layout.style.languageId)
                        || ListUtil.isFarEast(current.style.languageId))) {
            reflow = true;
        }
        // A strict spacer ends the line after itself, stepping onto the next span when hasSpanEnd
        // holds and that span is marked.
        if (line.getSettings().strictFlag && cursor.current().isSpacer()) {
            reflow = true;
            if (cursor.hasSpanEnd() && BitMasks.isMarked(SpanCursor.advanceFromStart((Span) cursor.current().nextSibling).getTypeCode())) {
                cursor.moveNext();
            }
            return Outcome.BREAK;
        }
        if (this.tabAligned && tabStops.overflowed) {
            reflow = true;
        }
        return Outcome.NONE;
    }

    /**
     * Advance for the unit at the cursor: the character width for non-tabs, and for tabs a width
     * from the computed stop. Alignments 0 and 6 fix the width now; other alignments leave the tab
     * pending in tabStops and return 0, to be sized by handleEndOfRun; Integer.MAX_VALUE means no
     * stop fits.
     */
    public final int computeTabOffset() throws Exception {
        if (cursor.current().getTypeCode() == 12803) {
            SpanAdjuster adjuster = this.tabStops;
            ContainerNode node = this.line;
            int width = this.lineWidth;
            IconRun tab = (IconRun) cursor.current();
            int start = this.offset;
            int origin;
            // Origin of the line from its leading edge; a mirrored line measures from the owner's
            // far side.
            if (node.isMirrored()) {
                origin = node.getOwner().getWidth() - node.getEndX();
            } else {
                origin = node.startX;
            }
            int ownerWidth = node.getOwner().getLayoutWidth();
            int result = 0;
            // The indent is dropped when compat tab settings, a compat box style, an indent and
            // negative left and right indents all apply, or when lineWidth equals the owner's
            // layout width.
            boolean compatIndent = node.getSettings().tabCompat
                    && ((BoxStyle) ((LineBox) node.lineBox).style).hasTabCompat()
                    && node.hasIndent()
                    && ((LineBox) node.lineBox).getLeftIndent() < 0
                    && ((LineBox) node.lineBox).getRightIndent() < 0;
            int indent = width != ownerWidth && !compatIndent ? width : 0;
            TabPlacement placement;
            // Positioned tabs compute their own stop: alignment 0 at startX, 1 at the centre
            // ((owner width plus startX) halved, less half a positive left indent, or half the
            // owner width when anchored), 2 at the end edge capped by the owner width. A gap below
            // the minimum gives Integer.MAX_VALUE. Example: alignment 1, anchor 0, owner width
            // 10000, startX 1000, no indent gives stop 5500; from 3000 the gap is 2500.
            if (tab.hasOverflow()) {
                PositionedIconRun positioned = (PositionedIconRun) tab;
                int at = origin + start;
                int alignment = positioned.alignment;
                int stop;
                int minimum;
                if (alignment != 0) {
                    if (alignment != 1) {
                        if (alignment != 2) {
                            throw new IllegalStateException("Unexpected alignment value.");
                        }
                        stop = Math.min(node.isMirrored() ? node.getOwner().getWidth() - node.startX : node.getEndX(), node.getOwner().getWidth());
                        int padding = positioned.getPaddingWidth();
                        minimum = positioned.getContentWidth() + padding;
                    } else {
                        if (positioned.anchor == 0) {
                            stop = (node.getOwner().getWidth() + node.startX) / 2;
                            if (node.hasIndent() && ((LineBox) node.lineBox).getLeftIndent() > 0) {
                                stop -= ((LineBox) node.lineBox).getLeftIndent() / 2;
                            }
                        } else {
                            stop = node.getOwner().getWidth() / 2;
                        }
                        minimum = positioned.getPaddingWidth();
                    }
                } else {
                    stop = node.startX;
                    minimum = 0;
                }
                int gap = stop - at;
                int position = gap < minimum ? Integer.MAX_VALUE : gap;
                placement = new TabPlacement(position, positioned.alignment, positioned.leader, true);
            } else {
                // Other tabs use TabPlacement with the position from the line start less
                // lineWidth.
                placement = TabPlacement.compute(node, tab, origin + start - width, indent);
            }
            // The stored position is clamped at 0; applyLeader also sets the floating flag that
            // layoutPass reads.
            adjuster.position = Math.max(0, placement.position);
            adjuster.alignment = placement.alignment;
            if (adjuster.floating = placement.applyLeader) {
                tab.leader = placement.leader;
            }
            if (placement.position == Integer.MAX_VALUE) {
                adjuster.setWidth(tab, 0);
            } else {
                adjuster.owner = node;
                adjuster.start = start;
                int alignment = adjuster.alignment;
                // Alignments 0 and 6 size the tab at once to its content width plus the stop
                // position.
                if (alignment == 0 || alignment == 6) {
                    int position = adjuster.position;
                    result = tab.getContentWidth() + position;
                    adjuster.setWidth(tab, result);
                    return result;
                }
                tab.getOwner();
                tab.getBox();
                // Other alignments leave the tab pending and advance 0, except a positioned tab
                // whose stop passes availableWidth, which returns Integer.MAX_VALUE.
                adjuster.pendingTab = tab;
                if (!tab.hasOverflow() || adjuster.start + adjuster.position <= node.availableWidth) {
                    return result;
                }
            }
            return Integer.MAX_VALUE;
        }
        return cursor.charWidth();
    }

    /**
     * A pending tab is resolved when the cursor reaches the next tab or a marked span.
     */
    public final boolean hasPendingTab() throws Exception {
        return tabStops.pendingTab != null
                && (cursor.current().getTypeCode() == 12803 || BitMasks.isMarked(cursor.current().getTypeCode()));
    }

    /**
     * With a break opportunity at the cursor, sets reflow and always returns BREAK after choosing
     * where the cursor ends: it looks one unit ahead and steps back unless the line should end on
     * that unit. Without an opportunity it returns NONE.
     */
    public final Outcome computeTabOffsetOutcome() throws Exception {
        if (!cursor.hasBreakOpportunity()) {
            return Outcome.NONE;
        }
        boolean anchored = true;
        reflow = true;
        cursor.hasBreakOpportunity();
        cursor.hasSpanEnd();
        cursor.current().getTypeCode();
        cursor.current().isSpacer();
        // anchored is true only for an AnchorRun (type 25604) whose target is inline.
        if (cursor.current().getTypeCode() != 25604 || !((AnchorRun) cursor.current()).target.isInline()) {
            anchored = false;
        }
        cursor.moveNext();
        // A marked next span ends the line with the cursor on it, except that on non-block lines
        // an inline anchor or type 21514 keeps the cursor one step back.
        if (BitMasks.isMarked(cursor.current().getTypeCode())) {
            if ((anchored || cursor.current().getTypeCode() == 21514) && !isBlockLevel()) {
                cursor.movePrevious();
            }
            return Outcome.BREAK;
        }
        // On block-level lines, type 10528 ends the line after its run, and a spacer run is
        // skipped so the end falls on the last spacer, or on a marked span right after them.
        if (isBlockLevel()) {
            if (cursor.current().getTypeCode() == 10528) {
                cursor.advanceRun();
                cursor.current().getTypeCode();
                return Outcome.BREAK;
            }
            if (cursor.current().isSpacer()) {
                skipSpacers(cursor);
                if (!BitMasks.isMarked(cursor.current().getTypeCode())) {
                    cursor.movePrevious();
                }
                return Outcome.BREAK;
            }
        }
        // Any other unit ends the line one step back, at the unit that held the opportunity.
        cursor.movePrevious();
        return Outcome.BREAK;
    }

    /**
     * Resolves a pending tab once the text after it is measured: used is the width from the tab's
     * start to the current offset, and the tab's width is set so that text is centred (1),
     * right-aligned (2) or aligned on its decimal separator (3) about the stop, never narrower
     * than content plus padding. The cursor then returns to just after the tab so the following
     * text is measured again from the corrected offset.
     */
    public final Outcome handleEndOfRun() throws Exception {
        if (!hasPendingTab()) {
            return Outcome.NONE;
        }
        hasPendingTab();
        SpanAdjuster adjuster = this.tabStops;
        Span span = cursor.current();
        int end = this.offset;
        // For a marked span, widths of following display kind 2048 siblings are removed from the
        // measured end.
        if (BitMasks.isMarked(span.getTypeCode())) {
            Span outer = span;
            while (true) {
                outer = (Span) outer.getNextSiblingOfType();
                if (outer == null || outer.getDisplayKind() != 2048) {
                    break;
                }
                end -= outer.getWidth();
            }
        }
        // used is clamped at 0.
        int used = end - adjuster.start;
        if (used < 0) {
            used = 0;
        }
        int alignment = adjuster.alignment;
        int max;
        // Any alignment other than 1, 2 or 3 throws.
        if (alignment != 1) {
            if (alignment != 2) {
                if (alignment != 3) {
                    throw new IllegalStateException("Unexpected tab stop alignment value.");
                }
                // Decimal tab: measure the text before the decimal separator
                IconRun tab = adjuster.pendingTab;
                int limit = adjuster.owner.availableWidth;
                span.getTypeCode();
                span.hasDigits();
                SpanCursor scan = new SpanCursor((Span) tab.next, null);
                scan.seekToStart();
                scan.current();
                // The scan starts at the first unit after the tab; before collects the width up to
                // the decimal separator, or up to the first non-digit, non-grouping character once
                // a number has started, while pending holds character widths of the current span
                // not yet committed.
                char decimalSeparator = SymbolSource.decimalSeparator();
                char groupingSeparator = GroupingSymbols.groupingSeparator();
                boolean inNumber = VersionChecks.isInHighRangeExcluding(scan.current().getTypeCode())
                        && Character.isDigit(scan.current().getText().charAt(0));
                int before = 0;
                int pending = 0;
                // Each text span fully passed adds its whole width and drops its pending
                // characters; non-text spans before any digit add their ink width; a non-text span
                // inside a number, or a failed step, stops the scan.
                while (scan.current() != span) {
                    if (VersionChecks.isInHighRangeExcluding(scan.current().getTypeCode())) {
                        if (scan.currentChar() == decimalSeparator
                                || inNumber && !Character.isDigit(scan.currentChar()) && scan.currentChar() != groupingSeparator) {
                            before += pending;
                        } else {
                            if (!inNumber && Character.isDigit(scan.currentChar())) {
                                inNumber = true;
                            }
                            scan.current().getTypeCode();
                            pending = scan.charWidth() + pending;
                            if (scan.hasSpanEnd()) {
                                before = scan.current().getWidth() + before;
                                pending = 0;
                            }
                            if (scan.moveNext()) {
                                continue;
                            }
                        }
                    } else if (!inNumber) {
                        before += scan.current().getInkWidth();
                        if (scan.advanceRun()) {
                            continue;
                        }
                    }
                    break;
                }
                // Example: stop position 4000, start 1000, end 2600 and 900 before the separator
                // give aligned 4700; with 9000 of room the tab becomes 3100 wide, placing the
                // separator at 1000 + 3100 + 900 = 5000, the stop.
                int start = adjuster.start;
                int width = end - start;
                int aligned = adjuster.position + width - before;
                int room = limit - start;
                // When aligned text would end past the room: a stop already beyond the room on
                // non-large settings leaves before unchanged except for marked tabs in container
                // type 16; text narrower than the room is shifted left to end at the room; wider
                // text marks overflow for unmarked tabs and is measured only up to the room.
                if (aligned > room) {
                    boolean wide = tab.getOwner().getOwner().getContainerType() == 16;
                    if (adjuster.position > room && !tab.getSettings().isLargeSize()) {
                        if (wide && tab.isMarked()) {
                            before = IntOps.combine(before, aligned, room, -4000);
                        }
                    } else if (width <= room) {
                        before = before + aligned - room;
                    } else {
                        adjuster.overflowed = !tab.isMarked();
                        before = SpanAdjuster.measureTo(scan, room) + adjuster.position - room;
                    }
                }
                // Tab width is the stop less the text before the separator, clamped at 0.
                max = Math.max(0, adjuster.position - before);
            } else {
                // Right alignment: fit receives the stop minus the used width, and the used width.
                max = adjuster.fit(adjuster.position - used, used);
            }
        } else {
            int shift;
            // Centre alignment: fit receives half the content width plus the stop minus half of
            // used; a positioned tab whose stop passes availableWidth keeps the stop position as
            // its width.
            if (adjuster.pendingTab.hasOverflow()) {
                int start = adjuster.start;
                max = adjuster.position;
                if (start + max <= adjuster.owner.availableWidth) {
                    shift = adjuster.position - used / 2;
                    max = adjuster.fit(adjuster.pendingTab.getContentWidth() / 2 + shift, used);
                }
            } else {
                shift = adjuster.position - used / 2;
                max = adjuster.fit(adjuster.pendingTab.getContentWidth() / 2 + shift, used);
            }
        }
        // Whatever the alignment, the tab is at least its content width plus padding.
        int padding = adjuster.pendingTab.getPaddingWidth();
        int minimum = adjuster.pendingTab.getContentWidth() + padding;
        if (max < minimum) {
            max = minimum;
        }
        Guards.checkBudget(1000);
        adjuster.setWidth(adjuster.pendingTab, max);
        // The new offset is the tab start plus its width; a positioned tab pushing past
        // availableWidth clears reflow so the backward search runs.
        this.offset = adjuster.start + max;
        if (this.tabStops.pendingTab.hasOverflow() && this.offset > line.availableWidth) {
            reflow = false;
        }
        // Rewinds to the span after the tab, so the aligned text is scanned again from the new
        // offset.
        cursor.endAt((Span) this.tabStops.pendingTab.next);
        if (cursor.current().getOwner() != null) {
            cursor.current().getLineBox();
        }
        // Records a decimal-aligned tab for alignTabStop's overflow check.
        this.tabAligned = this.tabStops.alignment == 3;
        // Clearing pendingTab ends hasPendingTab; stop, start and alignment are reset for the next
        // tab.
        SpanAdjuster cleared = this.tabStops;
        cleared.owner = null;
        cleared.pendingTab = null;
        cleared.start = 0;
        cleared.position = 0;
        cleared.alignment = 0;
        return Outcome.CONTINUE;
    }

    /**
     * Starts a pass at the line start: new cursor at the first child, zero offset, reflow true, no
     * deferred node, placement or floating object, and the line back in mode 0. overflowPoint,
     * tabStops and tabAligned keep their values.
     */
    public final void reset() throws Exception {
        cursor = new SpanCursor((Span) line.firstChild, null);
        cursor.seekToStart();
        offset = 0;
        reflow = true;
        deferredNode = null;
        deferredOffset = 0;
        line.setMode(0);
        inlinePlaced = false;
        floatingObject = null;
    }

    /**
     * Per-pass break helper: holds the line's wrap rule and the flags enabling punctuation hang
     * and shrinking, and collects the spacing groups and shrink amount that layoutPass applies
     * after its backward search.
     */
    public static final class LineFitter {
        public boolean hasEmptyFlag;
        public JustifyScanner scanner;
        public JustifyGroups groups = null;
        public boolean expandRequested;
        public int shrinkAmount;
        public SpanCursor cursor;
        public WrapRule wrapRule;
        public boolean allowsShrink;
        public boolean punctuationHang;
        public boolean strictBreak;

        public LineFitter(ContainerNode node, SpanCursor cursor) throws Exception {
            boolean hang = false;
            expandRequested = false;
            shrinkAmount = 0;
            this.cursor = cursor;
            RenderSettings3 settings = node.getSettings();
            // A wrap rule exists only for compat or version 14 and up settings; without it
            // shrinking is off and the backward search skips wrap-rule checks.
            wrapRule = settings.compat || settings.version >= 14 ? new WrapRule(settings) : null;
            int kind = DocumentSupport.classify(node);
            RenderSettings3 settings2 = node.getSettings();
            boolean shrink;
            // Shrinking is allowed for alignMode 1 or 2 when the settings are not large size or
            // the node classifies as kind 3 or 4.
            if (!settings2.isLargeSize() || kind == 3 || kind == 4) {
                int mode = settings2.alignMode;
                shrink = mode == 1 || mode == 2;
            } else {
                shrink = false;
            }
            allowsShrink = shrink;
            int type = node.getOwner().getContainerType();
            // Punctuation hang needs one of five owner container types, bit 0x100 in the line box
            // style flags, no rotation, no mirroring, and either compat non-large settings or
            // large settings with box alignment 3.
            if (type == 2 || type == 1024 || type == 256 || type == 512 || type == 4096) {
                boolean eligible;
                if ((((BoxStyle) ((LineBox) node.lineBox).style).flags & 0x100) != 0
                        && !(node.getContainer().getTransform().rotation > 0.0F) && !node.isMirrored()) {
                    RenderSettings3 boxSettings = ((LineBox) node.lineBox).getSettings();
                    boolean compatOnly = !boxSettings.isLargeSize() && boxSettings.compat;
                    boolean aligned = boxSettings.isLargeSize() && ((BoxStyle) ((LineBox) node.lineBox).style).alignment == 3;
                    eligible = compatOnly || aligned;
                } else {
                    eligible = false;
                }
                if (eligible) {
                    hang = true;
                }
            }
            this.punctuationHang = hang;
            strictBreak = node.getSettings().strictBreak;
        }

        /**
         * Called when a unit pushes the line past maxWidth. With punctuation hang on, a listed
         * closing character may stay on the line past the edge; with shrinking allowed, it
         * collects spacing that could absorb the overflow and, if accepted, keeps the unit and
         * requests a shrink. BREAK or CONTINUE means it handled the unit; NONE lets layoutPass
         * step back and try hyphenation.
         */
        public final Outcome tryBreakAt(int start, int maxWidth, int end, ChunkCursor previousBreak,
                BooleanHolder reflow, Ref<ChunkCursor> breakPoint) throws Exception {
            if (this.punctuationHang) {
                Span span = cursor.current();
                boolean hangable;
                check: {
                    // Hangable units are high-range text other than ruby; fonts in
                    // FontTables.families on non-large settings with non-zero version are
                    // excluded, and with non-large settings and non-zero alignMode the next
                    // non-spacer must not be type 21537.
                    if (VersionChecks.isInHighRangeExcluding(span.getTypeCode()) && !(span instanceof RubyRun)) {
                        RenderSettings3 settings = span.getSettings();
                        if (span.style.hasFontEntry()) {
                            String family = span.style.getFontEntry().descriptor.name;
                            String[] families = FontTables.families;
                            if (Numbers.indexOf(families, family, families.length) != -1 && !settings.isLargeSize() && settings.version != 0) {
                                hangable = false;
                                break check;
                            }
                        }
                        if (!settings.isLargeSize() && settings.alignMode != 0) {
                            Span next;
                            for (next = SpanCursor.advanceFromStart((Span) span.nextSibling); next != null && next.isSpacer(); next = SpanCursor.advanceFromStart((Span) next.nextSibling)) {
                                next.getWidth();
                            }
                            hangable = next.getTypeCode() != 21537;
                        } else {
                            hangable = true;
                        }
                    } else {
                        hangable = false;
                    }
                }
                if (hangable) {
                    Span current = cursor.current();
                    char ch = cursor.currentChar();
                    boolean strict = current.getDocumentContext().getMainNode().getSettings().strictBreak;
                    // Closing punctuation that may hang past the line end, by language id
                    String s;
                    // The set of hanging characters depends on the language id and on the main
                    // node's strictBreak.
                    switch (current.style.languageId) {
                        case 17:
                        case 1041:
                            s = strict ? ",.\u3001\u3002\uff0c\uff0e\uff61\uff64"
                                    : ",.\u2019\u201d\u3001\u3002\u300d\u300f\u3011\uff09\uff0c\uff0e\uff3d\uff5d\uff61\uff64";
                            break;
                        case 18:
                        case 1042:
                            s = ".,:;])}%?!";
                            break;
                        case 1028:
                        case 3076:
                        case 5124:
                            if (!strict) {
                                s = "!),.:;?]}\u2019\u201d\u2032\u3001\u3002\u3009\u300b\u300d\u300f\u3011\u3015\u301e\ufe5a\ufe5c\ufe5e\uff01\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d";
                            } else {
                                s = "!),.:;?]}";
                            }
                            break;
                        case 2052:
                        case 4100:
                            if (strict) {
                                s = "!),.:;?]}";
                            } else {
                                s = "!%),.:;>?]}\u00a2\u00b0\u02c7\u2019\u201d\u2030\u2032\u2033\u2103\u2236\u3001\u3002\u3003\u3009\u300b\u300d\u300f\u3011\u3015\u3017\u301e\ufe5a\ufe5c\ufe5e\uff01\uff02\uff05\uff07\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff5d\uffe0";
                            }
                            break;
                        default:
                            s = "";
                            break;
                    }
                    // A listed character hangs only if the line before it fits, and its position
                    // becomes breakPoint. If the next unit is a spacer or empty-flagged the scan
                    // continues past the character; otherwise the line ends after it, with reflow
                    // set when the next span is marked, or ends on the character when the next is
                    // type 25604.
                    if (s.indexOf(ch) != -1 && start <= maxWidth) {
                        breakPoint.value = new ChunkCursor(cursor.current(), cursor.currentDepth());
                        cursor.moveNext();
                        if (!cursor.current().isSpacer() && !cursor.current().isEmptyFlag()) {
                            if (BitMasks.isMarked(cursor.current().getTypeCode())) {
                                reflow.value = true;
                            }
                            if (cursor.current().getTypeCode() == 25604) {
                                cursor.movePrevious();
                                reflow.value = true;
                            }
                            return Outcome.BREAK;
                        }
                        return Outcome.CONTINUE;
                    }
                }
            }

            if (allowsShrink && hasEmptyFlag && this.wrapRule != null) {
                // Collect spacing that may shrink so the overflowing text still fits
                int overflow = end - maxWidth;
                if (this.scanner == null) {
                    this.scanner = new JustifyScanner(cursor);
                }
                JustifyScanner justifyScanner = this.scanner;
                ChunkCursor position = cursor.spanStack;
                boolean applied = this.expandRequested;
                WrapRule rule = this.wrapRule;
                boolean strict = this.strictBreak;
                // The scanner cursor is rewound and walked from the line start to the overflowing
                // unit, pairing each unit's character class with the previous one; leftClass
                // starts at 29, and one final pair uses 30 after the target is reached.
                justifyScanner.cursor.rewind();
                SpanCursor scan = justifyScanner.cursor;
                JustifyGroups found = new JustifyGroups();
                Span previous = scan.current();
                int leftClass = 29;
                boolean atTarget = false;
                while (true) {
                    int rightClass;
                    if (atTarget) {
                        rightClass = 30;
                    } else {
                        rightClass = CharClasses.classOf(scan.current());
                    }
                    atTarget = scan.current() == position.getElement() && scan.currentDepth() == position.getIndex();
                    // Strict spacing applies unless the current font is monospaced; for monospaced
                    // spans a pair missing from SpacingTable.entries gives no spacing.
                    SpacingRule spacing = SpacingTable.lookup(leftClass, rightClass, strict && !scan.current().style.getFontEntry().descriptor.monospaced);
                    Span span;
                    // The spacing is charged to the left unit of each pair, except the final pair,
                    // charged to the target.
                    if (rightClass == 30) {
                        span = scan.current();
                    } else {
                        span = previous;
                    }
                    if (span.style.getFontEntry().descriptor.monospaced) {
                        PairMap table = SpacingTable.entries;
                        ClassPair pair = new ClassPair(leftClass, rightClass);
                        if (!table.map.containsKey(pair)) {
                            spacing = null;
                        }
                    }
                    if (spacing != null) {
                        int amount;
                        // Class 24 takes the span's width less a quarter of its font size per
                        // child; other classes use the spacing kind: half the font size for 3 and
                        // 5, a quarter for 4 and 6, an eighth for 7. Example: font size 1000 and
                        // kind 4 give 250.
                        if (leftClass == 24) {
                            int width = span.getWidth();
                            int quarter = span.style.getFontSize() / 4;
                            amount = width - span.getChildCount() * quarter;
                        } else {
                            int size = span.style.getFontSize();
                            switch (spacing.kind) {
                                case 3:
                                case 5:
                                    amount = size / 2;
                                    break;
                                case 4:
                                case 6:
                                    amount = size / 4;
                                    break;
                                case 7:
                                    amount = size / 8;
                                    break;
                                default:
                                    amount = 0;
                                    break;
                            }
                        }
                        boolean shrinkable;
                        if (amount > 0) {
                            int type = span.getTypeCode();
                            // Only types 10754, 10782 and non-collapsed 9217 text runs can shrink;
                            // a text run whose trailing width is at most the amount is excluded
                            // unless its last character is stretchable.
                            if (type != 9217) {
                                shrinkable = type == 10754 || type == 10782;
                            } else {
                                TextRun text = (TextRun) (TextRun.class.isInstance(span) ? span : null);
                                shrinkable = !(text.isCollapsed() || text.getTrailingWidth() <= amount
                                        && !text.isStretchable(text.getText().charAt(text.getText().length() - 1)));
                            }
                        } else {
                            shrinkable = false;
                        }
                        if (shrinkable) {
                            // Spans go into slot priority minus one with their amount, and total
                            // sums all amounts.
                            int slot = spacing.priority - 1;
                            Object[] lists = found.lists;
                            if (lists[slot] == null) {
                                lists[slot] = new ArrayList<>();
                            }
                            ((ArrayList) found.lists[slot]).add(span);
                            found.amounts.put(span, amount, false);
                            found.total += amount;
                        }
                    }
                    if (rightClass == 30) {
                        break;
                    }
                    // Spans before the target are passed whole, each remembered as previous;
                    // inside the target element the scan moves one unit at a time.
                    if (!atTarget) {
                        if (scan.current() == position.getElement()) {
                            scan.moveNext();
                        } else {
                            previous = scan.current();
                            scan.endAt((Span) scan.current().nextSibling);
                        }
                    }
                    leftClass = rightClass;
                }
                int targetClass = CharClasses.classOf(position.getElement());
                // deficit is the overflow the collected spacing cannot cover; halfSize is half the
                // target's font size. Example: overflow 300 with 400 collectable gives deficit
                // -100.
                int deficit = overflow - found.total;
                int halfSize = position.getElement().style.getFontSize() / 2;
                SpanCursor prior = new SpanCursor(justifyScanner.cursor);
                prior.movePrevious();
                boolean accept;
                // A positive deficit is accepted only in a justified box where the rule fits at
                // the scanner position, with a deficit under halfSize and a non-monospaced target.
                if (deficit > 0) {
                    SpanCursor at = justifyScanner.cursor;
                    boolean fits;
                    if (!((BoxStyle) at.current().getLineBox().style).isJustified()) {
                        fits = false;
                    } else {
                        WrapRule.prepare(at.current());
                        fits = rule.fits(at.spanStack, 0);
                    }
                    accept = fits && deficit < halfSize && !position.getElement().style.getFontEntry().descriptor.monospaced;
                } else {
                    // With enough spacing, closing classes 15 to 17 accept when the rule prohibits
                    // a break there, or on a first request whose overflow is at most halfSize;
                    // other classes depend on the break rules around the target and, once a
                    // request exists, on matching script types.
                    boolean closing;
                    switch (targetClass) {
                        case 15:
                        case 16:
                        case 17:
                            closing = true;
                            break;
                        default:
                            closing = false;
                            break;
                    }
                    accept = closing
                            ? rule.isProhibited(justifyScanner.cursor) || overflow <= halfSize && !applied
                            : (!justifyScanner.cursor.current().isEmptyFlag() || !rule.allowsBreakBefore(justifyScanner.cursor))
                                    && (prior.current().isEmptyFlag() && rule.allowsBreakBefore(prior)
                                            || (!applied || targetClass == 25)
                                                    && (!applied || prior.current() == position.getElement()
                                                            || prior.current().getScriptType() == position.getElement().getScriptType()));
                }
                if (!accept) {
                    found = null;
                }
                // An accepted scan replaces the groups and sets shrinkAmount to the full overflow.
                // At the position an earlier pass recorded as overflowPoint it breaks with reflow
                // instead, so the same shrink is not requested twice; otherwise the unit is kept
                // and the scan moves on.
                if (found != null) {
                    this.groups = found;
                    shrinkAmount = overflow;
                    this.expandRequested = true;
                    if (previousBreak != null && previousBreak.equals(cursor.spanStack)) {
                        reflow.value = true;
                        return Outcome.BREAK;
                    }
                    cursor.moveNext();
                    return Outcome.CONTINUE;
                }
            }
            return Outcome.NONE;
        }
    }

    /**
     * Result of one scan step, read by its value: 1 (BREAK) ends the forward scan at the loop top,
     * -1 (CONTINUE) means the cursor already moved on, 0 (NONE) passes the unit to the next check.
     */
    public static final class Outcome {
        public static Outcome BREAK = new Outcome(1);
        public static Outcome CONTINUE = new Outcome(-1);
        public static Outcome NONE = new Outcome(0);
        public int value;

        public Outcome(int value) {
            this.value = value;
        }
    }
}
