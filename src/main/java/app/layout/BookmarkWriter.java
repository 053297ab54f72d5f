/*
 * Collects page and range references for one owner and writes them out as a run of styled text
 * spans. Calls to addEntry add each target to targets and, when a page is given, add it to
 * pageEntries wrapped in an IndexedEntry. Both lists go through appendMerged, which drops an entry
 * equal to the last one and lets a range that starts on the last entry's page replace it.
 * writeEntries then walks either list and sends numbers and separators to a SegmentWriter.
 * SegmentWriter joins adjacent text that has equal style into one span. The three static styles
 * pick how bold and italic entries look.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.helpers.Calculations;
import java.util.ArrayList;

public final class BookmarkWriter {

    /**
     * Style used for bold entries: only key 60 is set to true.
     */
    public static ChartDefaults2 leftAlignStyle;
    /**
     * Style used for italic entries: only key 70 is set to true.
     */
    public static ChartDefaults2 rightAlignStyle;
    /**
     * Style used for entries that are both bold and italic: keys 60 and 70 are both set.
     */
    public static ChartDefaults2 bothAlignStyle;

    static {
        ChartDefaults2 style = new ChartDefaults2();
        style.setValue(60, BoolExpression.TRUE_VALUE);
        leftAlignStyle = style;
        style = new ChartDefaults2();
        style.setValue(70, BoolExpression.TRUE_VALUE);
        rightAlignStyle = style;
        style = new ChartDefaults2();
        style.setValue(60, BoolExpression.TRUE_VALUE);
        style.setValue(70, BoolExpression.TRUE_VALUE);
        bothAlignStyle = style;
    }

    public ElementRange pdfContext;

    /**
     * Stays null until the first addEntry call that comes with a real page, so readers must allow
     * for null.
     */
    public ArrayList<IndexedEntry> pageEntries;

    public ArrayList<Target2> targets;

    public BookmarkWriter(ElementRange pdfContext) {
        this.pdfContext = pdfContext;
        targets = new ArrayList<Target2>();
    }

    /**
     * The same target object goes into both lists. A merge in appendMerged that copies style into
     * a RangeAnchor therefore changes the object that both lists hold.
     */
    public final void addEntry(Target2 target, int page) {
        appendMerged(targets, target);
        // Integer.MIN_VALUE means no page: the target is recorded in targets only.
        if (page == Integer.MIN_VALUE) return;
        if (pageEntries == null) {
            pageEntries = new ArrayList<IndexedEntry>();
        }
        appendMerged(pageEntries, new IndexedEntry(page, target));
    }

    /**
     * Every element, old or new, must implement Targetable, or the casts below throw
     * ClassCastException. An entry equal to the last one is skipped; equality of anchors looks
     * only at page numbers, so a repeat with other style flags is dropped too. For example, with a
     * last entry of PageAnchor(page 5, open, not closed), adding RangeAnchor(5..8) replaces it and
     * sets startBold to true and startItalic to false. A range starting on page 6 is appended
     * instead.
     */
    public static <T> void appendMerged(ArrayList<T> entries, T targetOwner) {
        Target2 target = null;
        Object last;
        if (entries.size() == 0) {
            last = null;
        }
        else {
            // Fetches the last entry; set at size() - 1 below replaces this same entry.
            last = Calculations.getFromSizeOffset(entries, -1);
        }
        if (last != null && last.equals(targetOwner)) return;
        if (last != null) {
            Target2 lastTarget = ((Targetable) last).getTarget();
            PageAnchor pageEntry = (PageAnchor) (PageAnchor.class.isInstance(lastTarget) ? lastTarget : null);
            target = ((Targetable) targetOwner).getTarget();
            RangeAnchor rangeEntry = (RangeAnchor) (RangeAnchor.class.isInstance(target) ? target : null);
            // A range starting on the page of the last entry replaces it and takes over its style
            if (pageEntry != null && rangeEntry != null && pageEntry.page == rangeEntry.startPage) {
                rangeEntry.startBold = pageEntry.open;
                rangeEntry.startItalic = pageEntry.closed;
                entries.set(entries.size() - 1, targetOwner);
                return;
            }
        }
        entries.add(targetOwner);
    }

    /**
     * With no indexed entry, the plain page number comes back, e.g. 12 gives "12". Otherwise the
     * entry's pageNumber, the label and the page are passed, in that order, to
     * Calculations.appendIntStringInt.
     */
    public static String formatPageRef(IndexedEntry indexedEntry, String nextLabel, int page) {
        if (indexedEntry == null) {
            return Integer.toString(page);
        }
        StringBuilder sb = new StringBuilder();
        return Calculations.appendIntStringInt(sb, indexedEntry.pageNumber, nextLabel, page);
    }

    /**
     * rangeLabel goes between entries. nextLabel goes between the start and end of a range.
     * pageLabel is passed to formatPageRef as its label. Each entry may be an IndexedEntry or a
     * bare Target2; anything else still gets a separator but writes no text.
     */
    public static <T> void writeEntries(SegmentWriter writer,
            ArrayList<T> entries,
            String rangeLabel,
            String nextLabel,
            String pageLabel) {
        for (int i = 0; i < entries.size(); i++) {
            IndexedEntry indexedEntry = (IndexedEntry) (IndexedEntry.class.isInstance(entries.get(i)) ? entries.get(i) : null);
            Object useTarget = indexedEntry != null ? indexedEntry.target : 
                (Target2.class.isInstance(entries.get(i)) ? entries.get(i) : null);
            // The separator goes before every entry except the first, so n entries get n - 1
            // separators.
            if (i != 0) {
                writer.addSegment(rangeLabel, null);
            }
            PageAnchor pageEntry = (PageAnchor) (PageAnchor.class.isInstance(useTarget) ? useTarget : null);
            if (pageEntry != null) {
                writer.addStyled(formatPageRef(indexedEntry, pageLabel, pageEntry.page),
                    pageEntry.open,
                    pageEntry.closed);
            }
            else {
                RangeAnchor rangeEntry = (RangeAnchor) (RangeAnchor.class.isInstance(useTarget) ? useTarget : null);
                if (rangeEntry != null) {
                    // A range writes three pieces: the start number with start style, nextLabel
                    // unstyled, then the end number with end style.
                    writer.addStyled(formatPageRef(indexedEntry, pageLabel, rangeEntry.startPage),
                        rangeEntry.startBold,
                        rangeEntry.startItalic);
                    writer.addSegment(nextLabel, null);
                    writer.addStyled(formatPageRef(indexedEntry, pageLabel, rangeEntry.endPage),
                        rangeEntry.endBold,
                        rangeEntry.endItalic);
                }
                else {
                    Bookmark bookmark = (Bookmark) (Bookmark.class.isInstance(useTarget) ? useTarget : null);
                    if (bookmark != null) {
                        // For a Bookmark, the fixed message is written in leftAlignStyle and its
                        // level is written as the number.
                        writer.addSegment("Error! Not a valid bookmark in entry on page ", leftAlignStyle);
                        writer.addStyled(formatPageRef(indexedEntry, pageLabel, bookmark.level),
                            bookmark.expanded,
                            bookmark.selected);
                    }
                }
            }
        }
    }

    /**
     * True only when left is a PageAnchor, right is a Bookmark, and the page equals the bookmark's
     * level; any other pair of types gives false.
     */
    public static boolean sameAnchor(Target2 left, Target2 right) {
        PageAnchor leftPage = (PageAnchor)(PageAnchor.class.isInstance(left) ? left : null);
        Bookmark rightBookmark = (Bookmark)(Bookmark.class.isInstance(right) ? right : null);
        return leftPage != null && rightBookmark != null && leftPage.page == rightBookmark.level;
    }

    public interface Targetable {

        Target2 getTarget();
    }

    /**
     * Builds a list of TextSpan2 spans for the given Document2. Each add either extends the last
     * span or appends a new one.
     */
    public static final class SegmentWriter {

        public ArrayList<TextSpan2> segments;
        public Document2 writer;

        public SegmentWriter(Document2 writer) {
            segments = new ArrayList<TextSpan2>();
            this.writer = writer;
        }

        /**
         * A null style becomes a new ChartDefaults2, so the comparison below never sees null. When
         * the last span's properties equal the style, the text is appended to that span instead of
         * making a new one. For example, "3" and then ", " with equal styles give one span "3, ".
         */
        public final void addSegment(String text, ChartDefaults2 style) {
            if (style == null) {
                style = new ChartDefaults2();
            }
            if (segments.size() > 0) {
                TextSpan2 last = (TextSpan2) Calculations.getFromSizeOffset(segments, -1);
                if (last.properties.equals(style)) {
                    String newText = last.text + text;
                    last.setText(newText);
                    return;
                }
            }
            ByteUtil.appendTo(segments, new TextSpan2(writer, text, style));
        }

        /**
         * bold and italic gives bothAlignStyle, bold alone gives leftAlignStyle, italic alone
         * gives rightAlignStyle, and neither gives null, which addSegment turns into a default
         * style.
         */
        public final void addStyled(String text, boolean bold, boolean italic) {
            ChartDefaults2 style = bold && italic ? bothAlignStyle : 
                (bold ? leftAlignStyle : (italic ? rightAlignStyle : null));
            addSegment(text, style);
        }
    }

    /**
     * Ties a page number to a target. getTarget hands back the inner target, which appendMerged
     * uses to compare anchors.
     */
    public static class IndexedEntry implements Targetable {

        public int pageNumber;
        public Target2 target;

        public IndexedEntry(int pageNumber, Target2 target) {
            this.pageNumber = pageNumber;
            this.target = target;
        }

        @Override
        public final Target2 getTarget() {
            return target;
        }

        @Override
        public boolean equals(Object obj) {
            if (RuntimeHelpers.isSameRef(null, obj)) {
                return false;
            }
            if (RuntimeHelpers.isSameRef(this, obj)) {
                return true;
            }
            // Uses the exact class, so a subclass instance never equals an IndexedEntry.
            if (obj.getClass() != IndexedEntry.class) {
                return false;
            }
            IndexedEntry other = (IndexedEntry) obj;
            return pageNumber == other.pageNumber && 
                ChartXmlWriter.equalsOrBothNull(target, other.target);
        }

        @Override
        public int hashCode() {
            // Multiplication binds before XOR: pageNumber 2 with a target hash of 5 gives 794 ^ 5
            // = 799.
            return pageNumber * 397 ^ target.hashCode();
        }
    }

    /**
     * Equality and hash look only at level; expanded and selected are ignored.
     */
    public static class Bookmark extends Target2 {

        public boolean expanded;
        public boolean selected;
        public int level;

        public Bookmark(boolean expanded, boolean selected, int level) {
            super((byte) 0);
            this.expanded = expanded;
            this.selected = selected;
            this.level = level;
        }

        @Override
        public boolean equals(Object obj) {
            if (RuntimeHelpers.isSameRef(null, obj)) {
                return false;
            }
            if (RuntimeHelpers.isSameRef(this, obj)) {
                return true;
            }
            if (obj.getClass() != Bookmark.class) {
                return false;
            }
            Bookmark other = (Bookmark) obj;
            return level == other.level;
        }

        @Override
        public int hashCode() {
            return level;
        }
    }

    /**
     * Two anchors on the same page are equal whatever their open and closed flags, which is what
     * lets appendMerged drop repeats that differ only in style.
     */
    public static class PageAnchor extends Target2 {

        public boolean open;
        public boolean closed;
        public int page;

        public PageAnchor(boolean open, boolean closed, int page) {
            super((byte) 0);
            this.open = open;
            this.closed = closed;
            this.page = page;
        }

        @Override
        public boolean equals(Object obj) {
            if (RuntimeHelpers.isSameRef(null, obj)) {
                return false;
            }
            if (RuntimeHelpers.isSameRef(this, obj)) {
                return true;
            }
            if (obj.getClass() != PageAnchor.class) {
                return false;
            }
            PageAnchor other = (PageAnchor) obj;
            return page == other.page;
        }

        @Override
        public int hashCode() {
            return page;
        }
    }

    public static class RangeAnchor extends Target2 {

        public boolean startBold;
        public boolean startItalic;
        public boolean endBold;
        public boolean endItalic;
        public int startPage;
        public int endPage;

        /**
         * One bold/italic pair starts both ends. appendMerged may later overwrite the start pair
         * alone.
         */
        public RangeAnchor(boolean bold, boolean italic, int startPage, int endPage) {
            super((byte) 0);
            this.startBold = bold;
            this.startItalic = italic;
            endBold = bold;
            endItalic = italic;
            this.startPage = startPage;
            this.endPage = endPage;
        }

        @Override
        public boolean equals(Object obj) {
            if (RuntimeHelpers.isSameRef(null, obj)) {
                return false;
            }
            if (RuntimeHelpers.isSameRef(this, obj)) {
                return true;
            }
            if (obj.getClass() != RangeAnchor.class) {
                return false;
            }
            RangeAnchor other = (RangeAnchor) obj;
            return startPage == other.startPage && endPage == other.endPage;
        }

        @Override
        public int hashCode() {
            // For example, startPage 5 and endPage 8 give 1985 ^ 8 = 1993.
            return startPage * 397 ^ endPage;
        }
    }

    /**
     * Base of every anchor kind. getTarget returns the object itself, so a bare target and an
     * IndexedEntry can be handled the same way. The byte constructor ignores its argument.
     */
    public static abstract class Target2 implements Targetable {

        public Target2() {}

        public Target2(byte unused) {}

        @Override
        public final Target2 getTarget() {
            return this;
        }
    }
}
