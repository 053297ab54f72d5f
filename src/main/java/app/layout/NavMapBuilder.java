/*
 * Collects navigation points for an HTML export and writes an anchor for each one. addNavPoint
 * filters paragraphs by frame, section index, level and text, records a named TextStyle2 entry and
 * emits an empty anchor through context.htmlWriter, while addFallbackNavPoint adds a level-one
 * entry without an anchor. The constructor does not set context, so it must be assigned before a
 * paragraph passes the filters.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;

public final class NavMapBuilder {

    public HtmlExporter context;
    /**
     * Counts accepted nav points; it is raised before use, so names run navPoint_1, navPoint_2 and
     * so on, with no gaps for rejected paragraphs.
     */
    public int navPointCount;
    public int maxLevel;
    public ArrayList<TextStyle2> navPoints;
    public NavMapBuilder(int maxLevel) {
        this.maxLevel = maxLevel;
        this.navPoints = new ArrayList<TextStyle2>();
    }

    public final void addNavPoint(Paragraph paragraph, ParaProps paraProps) {
        if (this.maxLevel <= 0 || !paragraph.isInFrame()) {
            return;
        }
        int sectionIndex = paraProps.getSectionIndex();
        if (!Codes.isDigitCode(sectionIndex)) {
            return;
        }
        // level equals sectionIndex: with maxLevel 3 an index of 2 is kept and 4 is dropped, and a
        // maxLevel of zero or less drops every paragraph.
        int level = ((sectionIndex - 1) + 1);
        if (level > this.maxLevel) {
            return;
        }
        String text = StringUtils2.trimWhitespace(TextExtractor.extractRange(paragraph, true, paragraph, true, true));
        if (text.length() == 0) {
            return;
        }
        TextStyle2 navPoint = new TextStyle2();
        StringBuilder append = new StringBuilder().append("navPoint_");
        int i = this.navPointCount + 1;
        this.navPointCount = i;
        navPoint.name = append.append(i).toString();
        // The entry's size holds the level and its color holds the label text.
        navPoint.size = level;
        navPoint.color = text;
        StyleScope style = StyleScope.forElement(paragraph);
        if (style.isMarked()) {
            String fontFamily = style.getFontFamily();
            // A font family other than null or "*" is put in front: family Arial and text Intro
            // give "Arial Intro".
            if (fontFamily != null && !"*".equals(fontFamily)) {
                navPoint.color = StringUtils2.format("{0} {1}",
                    fontFamily,
                    navPoint.color);
            }
        }
        String styleLabel = "";
        if (!StringUtils2.equalsNullSafe(this.context.cursorRange != null ? this.context.cursorRange.styleLabel : styleLabel, "")) {
            TextStyleSpec cursorRange = this.context.cursorRange;
            navPoint.family = cursorRange != null ? cursorRange.styleLabel : styleLabel;
        }
        ByteUtil.addToList(this.navPoints, navPoint);
        // An empty anchor marks the nav point's target, with the name as "id" as BookmarkWriter2
        // writes it for the special (XHTML) kinds.
        this.context.htmlWriter.openNode("a", 0);
        this.context.htmlWriter.addAttribute(this.context.options.saveFormat == 52 || this.context.options.isSpecialKind() ? "id" : "name", navPoint.name);
        this.context.htmlWriter.closeNode();
    }

    public final void addFallbackNavPoint(String family, String content) {
        // An entry is added when the list is empty or the entry from getFromSizeMinus(navPoints,
        // 1) has a different family, so repeated calls with one family add it once.
        if (!(this.navPoints.size() != 0
                && StringUtils2.equalsNullSafe(((TextStyle2) Calculations.getFromSizeMinus(this.navPoints, 1)).family, family))) {
            TextStyle2 navPoint = new TextStyle2();
            navPoint.size = 1;
            navPoint.color = content;
            navPoint.family = family;
            ByteUtil.addToList(this.navPoints, navPoint);
        }
    }
}
