package app.layout;

/**
 * The style of the br that HtmlExporter writes before a section, by the section's break type
 * (0 continuous, 1 new column, 2 new page, 3 even page, 4 odd page, as LayoutValues names them),
 * in the properties writeColumnBreak uses for column and page breaks.
 */
public final class SectionBreaks {
    private SectionBreaks() {
    }

    public static void apply(int breakType, StyleBlock style) {
        if (breakType == 1) {
            style.set("mso-column-break-before", "always");
        } else if (breakType != 0) {
            style.set("page-break-before", "always");
        }
        style.set("clear", "both");
    }
}
