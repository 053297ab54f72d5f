/*
 * Keeps a text string together with an ordered list of runs that style ranges of it. Run 0 is a
 * paragraph run (type 1, a StyledNode) made by the constructor and kept by clear; plain character
 * runs have type 0, and type 2 runs are tied to a paragraph. setText splits the string into line
 * runs and paragraph runs, and applyStyle splits and merges plain runs to style a range.
 * applyPending re-applies the runs from dirtyFrom on through applyStyle, then stretches the last
 * plain run to the text's end. Attributes may sit unparsed as XML in attributes.title until
 * getAttributes parses them once.
 */
package app.chart;

import xml.namespace.writer.XmlReader;

import java.util.ArrayList;
import java.util.Iterator;
import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;

public class TextDocument extends ItemList15 {
    public int[] breakOffsets;
    public FormatState layout;
    public WorksheetCollection context;
    /**
     * Null is treated as empty text; setText stores it with "\r\n" turned into "\n".
     */
    public String text;
    /**
     * -1 means nothing is pending; otherwise it is the list index of the first run applyPending
     * must rebuild.
     */
    public int dirtyFrom = -1;
    public Object source;
    public PrintSettings2 attributes;

    /**
     * Seeds the list with the paragraph run at index 0 that getFirstRun casts to and clear keeps.
     */
    public TextDocument(WorksheetCollection workbook, Object obj) {
        this.context = workbook;
        this.source = obj;
        this.attributes = new PrintSettings2(this);
        ByteUtil.append(this.items, new StyledNode(0, 0, workbook.workbook, this));
        getCount();
    }

    /**
     * Pending runs are applied first. Zero-length runs are left out unless includeEmpty is set;
     * with includeTrailing (and not includeEmpty) a final empty paragraph run is added back.
     * Example: runs [paragraph 0, plain 5, paragraph 0] with (false, true) give [plain,
     * paragraph].
     */
    public ArrayList getVisibleRuns(boolean includeEmpty, boolean includeTrailing) {
        applyPending();
        ArrayList arrayList = new ArrayList(getCount());
        Iterator<Node> it = iterator();
        while (it.hasNext()) {
            Node next = it.next();
            if (includeEmpty || next.length != 0) {
                arrayList.add(next);
            }
        }
        if (!includeEmpty && includeTrailing) {
            Node last = getRun(getCount() - 1);
            if (last.getType() == 1 && last.length == 0) {
                arrayList.add(last);
            }
        }
        return arrayList;
    }

    /** copyFrom under the name the drawing container uses when it copies a text box. */
    public void copyCells(TextDocument other, SheetMapper mapper) {
        copyFrom(other, mapper);
    }

    /**
     * Copies the text, attributes and runs of another document. Attribute fields other than title
     * are copied only when the source's attributes are already parsed. Runs are rebuilt by type,
     * and each is added before copyFrom fills it, so a type 2 run can bind to the last paragraph
     * already copied.
     */
    public void copyFrom(TextDocument textDocument, SheetMapper mapper) {
        this.text = textDocument.text;
        PrintSettings2 target = this.attributes;
        PrintSettings2 from = textDocument.attributes;
        // the remaining attributes only matter when there is no unparsed title
        if ((target.title = from.title) == null) {
            target.flags = from.flags;
            target.minScale = from.minScale;
            target.maxScale = from.maxScale;
            target.flagMask = from.flagMask;
            if (from.pageSetup != null) {
                (target.pageSetup = new HeaderFooter(target)).copyFrom(from.pageSetup, mapper);
            }
            if (from.extra != null) {
                (target.extra = new IndexedStyle()).copyFrom(from.extra);
            }
            target.flagValues = from.flagValues;
            target.leftMargin = from.leftMargin;
            target.rightMargin = from.rightMargin;
            target.topMargin = from.topMargin;
            target.bottomMargin = from.bottomMargin;
            target.copies = from.copies;
            target.pending = from.pending;
        }
        this.dirtyFrom = textDocument.dirtyFrom;
        // The break offsets array is shared with the source, not copied.
        this.breakOffsets = textDocument.breakOffsets;
        // Every run, including run 0, is discarded; the copied runs replace them, so run 0 becomes
        // a copy of the source's first run.
        this.items.clear();
        for (int i = 0; i < textDocument.getCount(); i++) {
            Node run = textDocument.getRun(i);
            int type = run.getType();
            int i2 = run.start;
            int i3 = run.length;
            Node copy = null;
            if (type != 0) {
                if (type != 1) {
                    if (type == 2) {
                        int i4 = 0;
                        // Searches the runs copied so far backwards for the last paragraph; index
                        // 0 if there is none.
                        int count = getCount() - 1;
                        while (true) {
                            if (count < 0) {
                                break;
                            } else if (getRun(count).getType() == 1) {
                                i4 = count;
                                break;
                            } else {
                                count--;
                            }
                        }
                        StyledNode paragraph = (StyledNode) getRun(i4);
                        copy = new ShapeStyle2(this.context.workbook, paragraph, paragraph);
                    }
                } else {
                    copy = new StyledNode(i2, i3, this.context.workbook, this);
                }
            } else {
                copy = new Node(i2, i3, this.context, this);
            }
            addRun(copy);
            copy.copyFrom(run, mapper);
        }
        // When the source is one paragraph and one plain run sharing a single style object, the
        // copy's paragraph takes the copied run's style, so the two share one object again.
        if (textDocument.getCount() == 2 && textDocument.getRun(1).getType() == 0 && textDocument.getRun(1).style == textDocument.getRun(0).style) {
            getRun(0).style = getRun(1).style;
        }
    }

    /**
     * Appends at the end of the list whatever its start offset; applyStyle walks the list in
     * order, so runs must be appended in text order.
     */
    public Node insertRun(int i, int i2) {
        Node run = new Node(i, i2, this.context, this);
        ByteUtil.append(this.items, run);
        getCount();
        return run;
    }

    /**
     * Creates the layout on first use and loads its template once; a failing load is ignored but
     * still marks the layout resolved, so the load is not retried.
     */
    public FormatState getLayout() {
        if (this.layout == null) {
            this.layout = new FormatState();
        }
        FormatState current = this.layout;
        if (!current.resolved && current.template != null) {
            try {
                FileUtil.loadLayout(current, this);
            } catch (Exception unused) {
            }
            this.layout.resolved = true;
        }
        return this.layout;
    }

    /**
     * Merges style into the characters [start, start+length) by walking the plain runs from index
     * 1 in order and splitting any run the range cuts. Parts of the range that no plain run covers
     * get one gap style from obtainStyle, reused for every gap. Example: with text length 10 and
     * one plain run [0,10), applyStyle(3, 4, ...) splits off a head [0,3), then a middle [3,7)
     * that takes the merged style, leaving the run as [7,10).
     */
    public final void applyStyle(int start, int length, Style style, RunFlags flags) {
        int textLength = getTextLength();
        if (start >= textLength) {
            return;
        }
        Style defaultStyle = getDefaultStyle();
        // Clips the range at the text's end; a start at or past the end does nothing.
        if (start + length > textLength) {
            length = textLength - start;
        }
        Style created = null;
        for (int index = 1; index < getCount(); index++) {
            Node run = getRun(index);
            if (run.getType() == 0) {
                // end and runEnd are inclusive indexes.
                int end = start + length - 1;
                int runStart = run.start;
                int runEnd = run.length + runStart - 1;
                // A run that exactly matches the range is restyled in place.
                if (end == runEnd && runStart == start) {
                    StyleMerger.merge(style, run.ensureStyle(), flags);
                    return;
                }
                int currentStart = run.start;
                int consumed;
                if (start <= currentStart) {
                    // The whole range falls in the gap before this run, so one new run is filled
                    // with the gap style.
                    if (currentStart > end) {
                        Style gapStyle = obtainStyle(created, style, flags, defaultStyle);
                        insertRunAt(index, start, length).style = gapStyle;
                        return;
                    }
                    // Fills the gap up to this run, then carries on from the run's start with the
                    // shortened range.
                    if (start != currentStart) {
                        created = obtainStyle(created, style, flags, defaultStyle);
                        insertRunAt(index, start, run.start - start).style = created;
                        index++;
                        int newStart = run.start;
                        length -= newStart - start;
                        start = newStart;
                    }
                    // The range ends inside this run: a styled head copy is inserted before it and
                    // the run keeps the rest.
                    if (runEnd > end) {
                        Node head = insertRunAt(index, run.start, length);
                        head.copyFrom(run, null);
                        StyleMerger.merge(style, head.ensureStyle(), flags);
                        int oldStart = run.start;
                        int headLength = head.length;
                        run.start = oldStart + headLength;
                        run.length -= headLength;
                        return;
                    }
                    // The run lies wholly inside the range: merge into it and move past it.
                    StyleMerger.merge(style, run.ensureStyle(), flags);
                    consumed = run.length;
                    length -= consumed;
                    start += consumed;
                } else if (start <= runEnd) {
                    Node head = insertRunAt(index, currentStart, start - currentStart);
                    head.copyFrom(run, null);
                    index++;
                    run.start = start;
                    run.length -= head.length;
                    if (runEnd > end) {
                        Node middle = insertRunAt(index, start, length);
                        middle.copyFrom(run, null);
                        StyleMerger.merge(style, middle.ensureStyle(), flags);
                        run.length -= length;
                        run.start += length;
                        return;
                    }
                    StyleMerger.merge(style, run.ensureStyle(), flags);
                    consumed = run.length;
                    length -= consumed;
                    start += consumed;
                }
                if (length == 0) {
                    return;
                }
            }
        }
        // Characters past the last plain run get an appended run, styled with the gap style only
        // if one was made; otherwise it has no style of its own.
        if (length != 0) {
            Node tail = insertRun(start, length);
            if (created != null) {
                tail.style = created;
            }
        }
    }

    /**
     * Index of the first run's style, or the run's defaultIndex when it has none.
     */
    public int getStyleIndex() {
        Node first = getFirstRun();
        Style style = first.style;
        return style != null ? style.index : first.defaultIndex;
    }

    /**
     * title holds unparsed attribute XML; it is read into the attributes once and then set to
     * null, so later calls return the parsed object directly.
     */
    public PrintSettings2 getAttributes() throws Exception {
        String str = this.attributes.title;
        if (str != null) {
            XmlReader input = new XmlReader(str);
            input.seek(0);
            input.finish();
            FileUtil.readAttributes(input, this.attributes);
            this.attributes.title = null;
        }
        return this.attributes;
    }

    /** getAttributes under the names the writers and renderers use: parses pending attributes first. */
    public PrintSettings2 commitAttributes() throws Exception {
        return this.getAttributes();
    }

    public PrintSettings2 getTextFormat() throws Exception {
        return this.getAttributes();
    }

    public PrintSettings2 getPrintSettings() throws Exception {
        return this.getAttributes();
    }

    /**
     * Runs from dirtyFrom on are removed, then their styles are re-applied through applyStyle.
     * Each leading newline in a run moves the restyled range's start forward and shortens it, and
     * each later newline shortens it. A range left
     * with no characters is skipped.
     */
    public void applyPending() {
        int textLength = getTextLength();
        int i = this.dirtyFrom;
        if (i != -1) {
            ArrayList arrayList = new ArrayList();
            for (int i2 = this.dirtyFrom; i2 < getCount(); i2++) {
                arrayList.add(getRun(i2));
            }
            // Runs are taken out before re-applying, so applyStyle rebuilds that part of the list
            // from the text.
            ByteUtil.removeRange(this.items, i, getCount() - this.dirtyFrom);
            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                Node run = (Node) arrayList.get(i3);
                Style ensureStyle = run.ensureStyle();
                RunFlags runFlags = new RunFlags();
                // Each of these flags set on the run's style is passed on, so applyStyle merges
                // those properties.
                if (ensureStyle.hasFlag(13)) {
                    runFlags.flag13 = true;
                }
                if (ensureStyle.hasFlag(12)) {
                    runFlags.flag12 = true;
                }
                if (ensureStyle.hasFlag(16)) {
                    runFlags.flag16 = true;
                }
                if (ensureStyle.hasFlag(18)) {
                    runFlags.flag18 = true;
                }
                if (ensureStyle.hasFlag(20)) {
                    runFlags.flag20 = true;
                }
                if (ensureStyle.hasFlag(23)) {
                    runFlags.flag23 = true;
                }
                if (ensureStyle.hasFlag(19)) {
                    runFlags.flag19 = true;
                }
                if (ensureStyle.hasFlag(17)) {
                    runFlags.flag17 = true;
                }
                // Example: a run at 4 with length 5 over "\n\nab\n" starts at 6 with length 3
                // after the leading loop, and the trailing loop brings it to length 2.
                int a2 = run.start;
                int a3 = run.length;
                for (int i4 = 0; i4 < a3; i4++) {
                    if (this.text.charAt(run.start + i4) == '\n') {
                        a2++;
                        a3--;
                    } else {
                        break;
                    }
                }
                int length = (run.start + run.length) - 1;
                while (length >= a2) {
                    if (this.text.charAt(length) == '\n') {
                        a3--;
                    }
                    length--;
                }
                if (a3 > 0) {
                    applyStyle(a2, a3, run.ensureStyle(), runFlags);
                }
            }
            // Nothing is pending until a later change sets dirtyFrom.
            this.dirtyFrom = -1;
        }
        // Walking from the end, plain runs starting at or past the text's end are removed and the
        // last remaining plain run is stretched to the end; any non-plain run stops the walk.
        // Example: with text length 8, a last plain run at 5 with length 1 becomes length 3.
        for (int count = getCount() - 1; count >= 0; count--) {
            Node last = getRun(count);
            if (last.getType() == 0) {
                int i5 = last.start;
                if (i5 < textLength) {
                    last.length = textLength - i5;
                    return;
                }
                this.items.remove(count);
            } else {
                return;
            }
        }
    }

    /**
     * Rebuilds the runs from the new text. Each line becomes a plain run that includes its '\n',
     * followed by a new empty paragraph run at the next offset, and all new runs get clones of one
     * style kept from the old runs. Example: "ab\ncd" gives paragraph, plain at 0 length 3,
     * paragraph at 3, plain at 3 length 2.
     */
    public void setText(String str) {
        // Equal text leaves the runs and pending state untouched.
        if (!StringUtil.isSame(this.text, str)) {
            this.text = str;
            this.dirtyFrom = -1;
            if (str == null || "".equals(str)) {
                clear();
                return;
            }
            // The kept style is the first run's if it has characters, else run 1's, else run 0's.
            Style style = null;
            if (getRun(0).length > 0) {
                style = getRun(0).style;
            } else if (getCount() > 1) {
                style = getRun(1).style;
            }
            if (style == null && getCount() > 0) {
                style = getRun(0).style;
            }
            // Only run 0 survives, so the new runs are inserted after it.
            clear();
            if (this.text != null && !"".equals(this.text)) {
                // The "\r\n" replacement happens after the equality check, so the stored text can
                // differ from the argument.
                this.text = StringUtil.replace(this.text, "\r\n", "\n");
                char[] charArray = this.text.toCharArray();
                boolean hadLength;
                int i;
                if (getCount() > 0 && ((Node) this.items.get(0)).getType() == 1) {
                    hadLength = ((Node) this.items.get(0)).length > 0;
                    ((Node) this.items.get(0)).length = 0;
                    i = 1;
                } else {
                    hadLength = false;
                    i = 0;
                }
                int lineStart = 0;
                int offset = 0;
                for (int i2 = 0; i2 < charArray.length; i2++) {
                    if (charArray[i2] == '\n') {
                        // An empty line adds its '\n' to the run just before it (the previous
                        // paragraph) instead of making a plain run.
                        if (i2 == lineStart) {
                            getRun(i - 1).length++;
                            offset++;
                        } else {
                            Node run = new Node(offset, (i2 - lineStart) + 1, this.context, this);
                            this.items.add(i, run);
                            run.style = cloneStyle(style);
                            i++;
                            offset += run.length;
                        }
                        Node paragraph = new StyledNode(offset, 0, this.context.workbook, this);
                        paragraph.style = cloneStyle(style);
                        this.items.add(i, paragraph);
                        i++;
                        lineStart = i2 + 1;
                    } else if (i2 + 1 == charArray.length && i2 >= lineStart) {
                        Node run = new Node(offset, (i2 - lineStart) + 1, this.context, this);
                        this.items.add(i, run);
                        run.style = cloneStyle(style);
                        i++;
                        break;
                    }
                }
                if (hadLength) {
                    getRun(i - 1).length++;
                }
                for (; i < getCount(); i++) {
                    getRun(i).start += charArray.length;
                }
            }
        }
    }

    @Override
    public Object get(int i) {
        return (Node) this.items.get(i);
    }

    /**
     * Returns existing when set, so a range crossing several gaps shares one style; otherwise
     * returns a copy of base with parentIndex 0 and applied merged in.
     */
    public final Style obtainStyle(Style existing, Style applied, RunFlags runFlags, Style base) {
        if (existing != null) {
            return existing;
        }
        Style created = new Style(this.context, this.source, this.source != null);
        created.copyFrom(base, null);
        created.parentIndex = 0;
        StyleMerger.merge(applied, created, runFlags);
        return created;
    }

    /**
     * Appends up to three runs covering the text: default-styled runs before and after, with the
     * styled run between. Example: length 10 and (2, 3) give [0,2), [2,5) and [5,10).
     */
    public final Node styleRange(int start, int length, Style style, RunFlags runFlags) {
        int textLength = getTextLength();
        Style defaultStyle = getDefaultStyle();
        if (start != 0) {
            insertRun(0, start).ensureStyle().copyFrom(defaultStyle, null);
        }
        Node run = insertRun(start, length);
        run.ensureStyle().copyFrom(defaultStyle, null);
        if (style != null) {
            StyleMerger.merge(style, run.ensureStyle(), runFlags);
        }
        int end = start + length;
        if (end != textLength) {
            insertRun(end, textLength - end).ensureStyle().copyFrom(defaultStyle, null);
        }
        return run;
    }

    /**
     * Inserts at list position i, unlike insertRun, which appends.
     */
    public Node insertRunAt(int i, int i2, int i3) {
        Node run = new Node(i2, i3, this.context, this);
        this.items.add(i, run);
        return run;
    }

    /** The text's horizontal alignment (getLinkIndex under the record writer's name). */
    public int getAlignment() throws Exception {
        return getLinkIndex();
    }

    /**
     * Takes the kind of the first paragraph run that has flag 4096 and is followed by a
     * non-paragraph run; otherwise falls back to the attributes' resolveIndex, which may first
     * parse pending attribute XML.
     */
    public int getLinkIndex() throws Exception {
        for (int i = 0; i < getCount(); i++) {
            Node run = getRun(i);
            if (run.getType() == 1) {
                StyledNode paragraph = (StyledNode) run;
                int i4 = i + 1;
                if (i4 < getCount() && getRun(i4).getType() != 1 && paragraph.hasFlag(4096)) {
                    return paragraph.getKind();
                }
            }
        }
        return getAttributes().resolveIndex();
    }

    /**
     * With exactly two runs, run 1's style wins when it has one; otherwise run 0's. ensureStyle
     * creates a style if the chosen run has none.
     */
    public Style getDefaultStyle() {
        Style style;
        if (getCount() == 2) {
            style = (getRun(1).style != null ? getRun(1) : getRun(0)).ensureStyle();
        } else {
            style = getRun(0).ensureStyle();
        }
        return style;
    }

    /** The text's font (getDefaultStyle: the plain run's style, made on first use). */
    public Style getFontSettings() {
        return getDefaultStyle();
    }

    /**
     * Null stays null; a rich format is copied into a CellTextFormat so that subclass is kept,
     * anything else into a plain Style.
     */
    public final Style cloneStyle(Style style) {
        if (style == null) {
            return null;
        }
        if (style.isRichFormat()) {
            CellTextFormat format = new CellTextFormat(this.context, this.source);
            format.copyFrom(style, null);
            return format;
        }
        Style copy = new Style(this.context, this.source, this.source != null);
        copy.copyFrom(style, null);
        return copy;
    }

    /**
     * Same run choice as getDefaultStyle, but ensures a CellTextFormat.
     */
    public CellTextFormat getRunStyle() {
        CellTextFormat format;
        if (getCount() == 2) {
            format = (getRun(1).style != null ? getRun(1) : getRun(0)).ensureTextFormat();
        } else {
            format = getRun(0).ensureTextFormat();
        }
        return format;
    }

    /**
     * Same run choice as getDefaultStyle, but creates nothing and may return null.
     */
    public Style getStyleAt() {
        Style style;
        if (getCount() == 2) {
            style = (getRun(1).style == null ? getRun(0) : getRun(1)).style;
        } else {
            style = getRun(0).style;
        }
        return style;
    }

    public Node getRun(int i) {
        return (Node) this.items.get(i);
    }

    public StyledNode getFirstRun() {
        return (StyledNode) getRun(0);
    }

    /**
     * Null text counts as length 0.
     */
    public final int getTextLength() {
        String str = this.text;
        return str == null ? 0 : str.length();
    }

    /**
     * Keeps run 0 and empties it; all other runs and any pending state are dropped.
     */
    public void clear() {
        this.dirtyFrom = -1;
        ByteUtil.removeRange(this.items, 1, getCount() - 1);
        getRun(0).length = 0;
    }

    /**
     * Rich when there are more than two runs, or exactly two with a helper on the first run.
     */
    public boolean isRich() {
        return (getCount() == 2 && getFirstRun().helper != null) || getCount() > 2;
    }

    /**
     * Returns the new run's list index.
     */
    public int addRun(Node run) {
        ByteUtil.append(this.items, run);
        return getCount() - 1;
    }

    /**
     * The text outline: the line format of the run style's format container, as SheetLoader2
     * builds the outline from. Creates nothing, so null when the run style is no CellTextFormat
     * or no line format was made for it.
     */
    public CellFormat3 getOutline() {
        Style style = getStyleAt();
        if (!(style instanceof CellTextFormat) || ((CellTextFormat) style).fill == null) {
            return null;
        }
        return ((CellTextFormat) style).fill.colProps;
    }
}
