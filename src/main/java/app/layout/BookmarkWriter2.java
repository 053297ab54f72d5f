/*
 * Turns bookmark starts and ends met during a document walk into HTML: a start opens an anchor
 * element named after the bookmark, and the matching end closes it. Each name first passes through
 * the optional nameMap, and names that isIgnoredName matches produce nothing at all. Only one
 * anchor is open at a time, tracked by currentName, and a new start closes the previous anchor
 * first. When context.defaultsApplied holds, ends that do not match the open anchor, and starts
 * made while inBookmark is set, are written as empty span elements carrying -aw- style properties.
 * The names list records which starts have been seen.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

import java.util.ArrayList;

public final class BookmarkWriter2 extends StreamVisitor {
    public StringDictionary<String> nameMap;
    public SaveOptions3 context;
    public Taggable output;
    /**
     * Name of the bookmark whose anchor element is open; the empty string means no anchor is open,
     * which closeLink and endBookmark test for.
     */
    public String currentName;
    public boolean inBookmark;
    /**
     * Names started while inBookmark was set, kept whether or not a marker span was written for
     * them.
     */
    public ArrayList<String> openNames;
    /**
     * Names whose start has been seen; endBookmark writes an end marker only for a name found
     * here.
     */
    public ArrayList<String> names;

    /** The comments whose range gets no anchor in the HTML output. */
    public app.codec2.IdentitySet<Comment> hiddenComments = new app.codec2.IdentitySet<>();

    public BookmarkWriter2(StringDictionary<String> nameMap, SaveOptions3 context, Taggable output) {
        this.nameMap = nameMap;
        this.context = context;
        this.output = output;
        this.currentName = "";
        this.inBookmark = false;
        this.openNames = new ArrayList();
        this.names = new ArrayList();
    }

    /**
     * Matches "_goback" in any letter case, and any name beginning with "_Hlt" in exactly that
     * case; startBookmark and endBookmark skip such names, so they get neither an anchor nor a
     * marker.
     */
    public static boolean isIgnoredName(String name) {
        return StringUtil.equalsIgnoreCase(name, "_goback") || name.startsWith("_Hlt");
    }

    @Override
    public final boolean hasContent() {
        return false;
    }

    @Override
    public final void readFrom(NamedNode start) {
        // Kind 9 selects the -aw-bookmark-start marker in startBookmark.
        this.startBookmark(start.name, 9);
    }

    @Override
    public final void writeTo(NamedField end) {
        // Kind 10 selects the -aw-bookmark-end marker in endBookmark.
        this.endBookmark(end.name, 10);
    }

    /**
     * If the name is the open anchor, closes that element; otherwise, with defaultsApplied and a
     * recorded start, writes an empty span whose style holds -aw-bookmark-end (kind 10) or
     * -aw-comment-end (kind 32), and any other kind writes nothing. Example: start A, start B, end
     * A; B's start already closed A's anchor, so end A becomes an -aw-bookmark-end span.
     */
    public final void endBookmark(String name, int kind) {
        if (!isIgnoredName(name)) {
            // Renamed the same way as in startBookmark, so a start and its end still compare equal
            // after mapping; a name with no map entry is kept.
            StringDictionary<String> map = this.nameMap;
            if (map != null) {
                String mapped = map.get(name);
                if (mapped != null) {
                    name = mapped;
                }
            }

            if (StringUtils2.equalsNullSafe(this.currentName, name)) {
                ((HtmlExporter) this.output).htmlWriter.closeNode();
                this.currentName = "";
            } else {
                if (this.context.defaultsApplied && this.names.contains(name)) {
                    String attrName = "";
                    if (kind != 32) {
                        if (kind == 10) {
                            attrName = "-aw-bookmark-end";
                        }
                    } else {
                        attrName = "-aw-comment-end";
                    }

                    if (StringUtil.isNotEmpty(attrName)) {
                        ((HtmlExporter) this.output).htmlWriter.openNode("span", 0);
                        StyleBlock style = new StyleBlock();
                        style.setQuotedProperty(attrName, name);
                        ((HtmlExporter) this.output).elementWriter.writeStyle(style);
                        ((HtmlExporter) this.output).htmlWriter.closeNode();
                    }
                }

            }
        }
    }

    public final void startBookmark(String name, int kind) {
        if (!isIgnoredName(name)) {
            StringDictionary<String> map = this.nameMap;
            if (map != null) {
                String mapped = map.get(name);
                if (mapped != null) {
                    name = mapped;
                }
            }

            // While inBookmark is set no anchor is opened; the start is only remembered and, with
            // defaultsApplied, written as a marker span.
            if (this.inBookmark) {
                ByteUtil.add(this.openNames, name);
                if (this.context.defaultsApplied) {
                    String attrName = "";
                    if (kind != 9) {
                        if (kind == 31) {
                            attrName = "-aw-comment-start";
                        }
                    } else {
                        attrName = "-aw-bookmark-start";
                    }

                    if (StringUtil.isNotEmpty(attrName)) {
                        ((HtmlExporter) this.output).htmlWriter.openNode("span", 0);
                        StyleBlock style = new StyleBlock();
                        style.setQuotedProperty(attrName, name);
                        ((HtmlExporter) this.output).elementWriter.writeStyle(style);
                        ((HtmlExporter) this.output).htmlWriter.closeNode();
                    }

                    // On this path the name is recorded only when defaultsApplied holds, so
                    // without it endBookmark writes no end marker for such a start.
                    ByteUtil.add(this.names, name);
                }

            } else {
                // Only one anchor can be open, so the previous one is closed before this one
                // opens; its own end is later written as a marker instead.
                this.closeLink();
                // The anchor gets an id attribute when saveFormat is 52 or isSpecialKind holds,
                // and a name attribute otherwise; it stays open until endBookmark meets the same
                // name or closeLink runs.
                this.currentName = name;
                ByteUtil.add(this.names, name);
                ((HtmlExporter) this.output).htmlWriter.openNode("a", 0);
                ((HtmlExporter) this.output).htmlWriter.addAttribute(this.context.saveFormat == 52 || this.context.isSpecialKind() ? "id" : "name", name);
            }
        }
    }

    /**
     * Closes the open anchor, if any, and resets currentName; does nothing when none is open, so
     * repeated calls are harmless.
     */
    public final void closeLink() {
        if (!StringUtils2.equalsNullSafe(this.currentName, "")) {
            ((HtmlExporter) this.output).htmlWriter.closeNode();
            this.currentName = "";
        }

    }

    /** Closes the open bookmark anchor, the form the form-field and paragraph writers call. */
    public final void flush() {
        closeLink();
    }

    public final void flushPending() {
        closeLink();
    }
}
