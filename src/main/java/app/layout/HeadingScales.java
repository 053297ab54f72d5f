/*
 * Gives a scale factor for an element by its tag name. h1-h6 read a six-step table; for h1, the
 * index is the count of enclosing article, aside, nav or section elements. List tags give 1.0 only
 * when no list tag encloses them. Other listed blocks give 1.0, p gives 0.0 or 1.0, hr gives 0.5,
 * and unlisted tags give 0.0.
 */
package app.layout;

import app.codec2.NameTable;

public final class HeadingScales {
    public static final NameTable BLOCK_TAGS = new NameTable("h1", "h2", "h3", "h4", "h5", "h6", "dir", "menu", "ol", "ul", "blockquote", "dl", "figure", "listing", "plaintext", "pre", "xmp", "p", "hr");

    public static double scaleAt(int index) {
        double[] scales = {0.67d, 0.83d, 1.0d, 1.33d, 1.67d, 2.33d};
        // Indexes outside 0-5 give 1.0; for example, scaleAt(3) is 1.33 and scaleAt(6) is 1.0.
        return (index < 0 || index >= scales.length) ? 1.0d : scales[index];
    }

    public static double nestingScale(FlagSource members) {
        int index = BLOCK_TAGS.indexOf(members.getTagName());
        switch (index) {
            case 0:
                // An h1 shrinks with each enclosing sectioning element, up to five levels.
                int nestedListLevel = 0;
                // An h1 inside a section inside an article counts 2 and gets 1.0. Counting stops
                // at 5, so deeper nesting still gives 2.33.
                for (Descriptor node = members.getParent(); node != null && nestedListLevel < 5; node = node.getParent()) {
                    if ("article".equals(node.getTagName()) || "aside".equals(node.getTagName()) || "nav".equals(node.getTagName()) || "section".equals(node.getTagName())) {
                        nestedListLevel++;
                    }
                }
                return scaleAt(nestedListLevel);
            // h2 through h6 use fixed indexes 1-5, so h2 is 0.83 and h6 is 2.33.
            case 1:
                return scaleAt(1);
            case 2:
                return scaleAt(2);
            case 3:
                return scaleAt(3);
            case 4:
                return scaleAt(4);
            case 5:
                return scaleAt(5);
            case 6:
            case 7:
            case 8:
            case 9:
                // dir, menu, ol and ul give 1.0 with no list ancestor and 0.0 inside one; the
                // climb stops at the first list tag found.
                boolean listTagFound2 = false;
                for (Descriptor node2 = members.getParent(); node2 != null && !listTagFound2; node2 = node2.getParent()) {
                    if ("ol".equals(node2.getTagName()) || "ul".equals(node2.getTagName()) || "dir".equals(node2.getTagName()) || "menu".equals(node2.getTagName())) {
                        listTagFound2 = true;
                    }
                }
                if (!listTagFound2) {
                    return 1.0d;
                }
                return 0.0d;
            // blockquote, dl, figure, listing, plaintext, pre and xmp always give 1.0.
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                return 1.0d;
            case 17:
                // A p scores 0.0 when its margin is suppressed: it is the last block-like child
                // of its parent (isExpanded, Element2.isLastNode).
                if (members.isExpanded()) {
                    return 0.0d;
                }
                return 1.0d;
            case 18:
                return 0.5d;
            default:
                // Tags not in the table give 0.0.
                return 0.0d;
        }
    }
}
