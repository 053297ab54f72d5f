/*
 * Computes the CSS page size value from one or two parsed values. A single value may be auto, a
 * page-size keyword, an orientation keyword, or one length used for both width and height. A pair
 * may be two lengths, or a size keyword followed by an orientation keyword. Any other form returns
 * null.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtils2;

public final class SizeProperty extends ValueProperty2 {
    public SizeProperty() {
        super("size", false, PageSize2.createAuto());
    }

    @Override
    public final PositionedElement buildRule(ElementList2 values, int specificity, boolean important, IntHolder buf) {
        // No rule is built for any input; the holder is zeroed and null is returned.
        buf.value = 0;
        return null;
    }

    @Override
    public final ObjectSequence computeValue(ElementList2 values) {
        int count = values.getCount();
        // sizeKeyword starts at 7 and orientation at 2, so name index 8 keeps 7 and orientation
        // index 1 keeps 2 without an assignment.
        int sizeKeyword = 7;
        int orientation = 2;
        PageSize2 size;
        if (count == 1) {
            // A lone auto gives the createAuto size.
            if (values.get(0).isSame(CssValue.AUTO)) {
                return PageSize2.createAuto();
            }
            // Type 0 is handled as a keyword, since it is cast to KeywordValue; type 4 is cast to
            // CssLength.
            if (values.get(0).type == 0) {
                KeywordValue href = (KeywordValue) values.get(0);
                boolean isSizeKeyword;
                // Name-table index 2-7 maps to sizeKeyword 1-6, index 8 to 7 and index 9 to 8; for
                // example, index 5 gives 4.
                switch (PageSize2.PAGE_SIZE_NAMES.indexOf(StringUtils2.normalize(href.text))) {
                    case 2:
                        sizeKeyword = 1;
                        isSizeKeyword = true;
                        break;
                    case 3:
                        sizeKeyword = 2;
                        isSizeKeyword = true;
                        break;
                    case 4:
                        sizeKeyword = 3;
                        isSizeKeyword = true;
                        break;
                    case 5:
                        sizeKeyword = 4;
                        isSizeKeyword = true;
                        break;
                    case 6:
                        sizeKeyword = 5;
                        isSizeKeyword = true;
                        break;
                    case 7:
                        sizeKeyword = 6;
                        isSizeKeyword = true;
                        break;
                    case 8:
                        isSizeKeyword = true;
                        break;
                    case 9:
                        sizeKeyword = 8;
                        isSizeKeyword = true;
                        break;
                    default:
                        isSizeKeyword = false;
                        sizeKeyword = 0;
                        break;
                }
                if (isSizeKeyword) {
                    CssValue[] items = {href};
                    ElementList2 list = new ElementList2();
                    java.util.Collections.addAll(list.items, items);
                    size = new PageSize2(list);
                    size.sizeKeyword = sizeKeyword;
                    // A size keyword on its own gets orientation 0.
                    size.orientation = 0;
                } else {
                    // Not a size name: index 0 gives orientation 1, index 1 keeps the preset 2,
                    // and any other index returns null.
                    int action2 = PageSize2.PAGE_SIZE_NAMES.indexOf(StringUtils2.normalize(href.text));
                    boolean isOrientation;
                    if (action2 != 0) {
                        if (action2 != 1) {
                            isOrientation = false;
                            orientation = 0;
                        } else {
                            isOrientation = true;
                        }
                    } else {
                        isOrientation = true;
                        orientation = 1;
                    }
                    if (!isOrientation) {
                        return null;
                    }
                    CssValue[] items = {href};
                    ElementList2 list = new ElementList2();
                    java.util.Collections.addAll(list.items, items);
                    size = new PageSize2(list);
                    // An orientation keyword on its own has sizeKeyword 0.
                    size.sizeKeyword = 0;
                    size.orientation = orientation;
                }
            } else {
                // A single value that is neither a keyword nor a length gives null.
                if (values.get(0).type != 4) {
                    return null;
                }
                CssLength a = (CssLength) values.get(0);
                Object defaultSize = PageSize2.a4Width;
                CssValue[] items = {a, a};
                ElementList2 list = new ElementList2();
                java.util.Collections.addAll(list.items, items);
                size = new PageSize2(list);
                // One length sets both sides, so a single 10cm gives a 10cm by 10cm page.
                size.width = a;
                size.height = a;
            }
            return size;
        }
        if (count == 2) {
            // Two lengths go straight to createSized in the order given.
            if (values.get(0).type == 4 && values.get(1).type == 4) {
                return PageSize2.createSized((CssLength) values.get(0), (CssLength) values.get(1));
            }
            if (values.get(0).type == 0 && values.get(1).type == 0) {
                KeywordValue href2 = (KeywordValue) values.get(0);
                KeywordValue portrait = (KeywordValue) values.get(1);
                boolean isSizeKeyword;
                // Same mapping as the single-keyword case: index 2-7 gives 1-6, index 8 keeps 7,
                // index 9 gives 8.
                switch (PageSize2.PAGE_SIZE_NAMES.indexOf(StringUtils2.normalize(href2.text))) {
                    case 2:
                        sizeKeyword = 1;
                        isSizeKeyword = true;
                        break;
                    case 3:
                        sizeKeyword = 2;
                        isSizeKeyword = true;
                        break;
                    case 4:
                        sizeKeyword = 3;
                        isSizeKeyword = true;
                        break;
                    case 5:
                        sizeKeyword = 4;
                        isSizeKeyword = true;
                        break;
                    case 6:
                        sizeKeyword = 5;
                        isSizeKeyword = true;
                        break;
                    case 7:
                        sizeKeyword = 6;
                        isSizeKeyword = true;
                        break;
                    case 8:
                        isSizeKeyword = true;
                        break;
                    case 9:
                        sizeKeyword = 8;
                        isSizeKeyword = true;
                        break;
                    default:
                        sizeKeyword = 0;
                        isSizeKeyword = false;
                        break;
                }
                int pairOrientation;
                boolean matched;
                if (isSizeKeyword) {
                    // The second keyword must be an orientation: index 0 gives 1, index 1 gives 2,
                    // and anything else leaves matched false.
                    int action4 = PageSize2.PAGE_SIZE_NAMES.indexOf(StringUtils2.normalize(portrait.text));
                    boolean isOrientation;
                    if (action4 != 0) {
                        if (action4 != 1) {
                            isOrientation = false;
                            pairOrientation = 0;
                        } else {
                            isOrientation = true;
                            pairOrientation = 2;
                        }
                    } else {
                        isOrientation = true;
                        pairOrientation = 1;
                    }
                    matched = isOrientation;
                } else {
                    // If the first keyword is not a size name, the pair is rejected, so an
                    // orientation keyword cannot come first.
                    pairOrientation = 0;
                    matched = false;
                }
                if (matched) {
                    CssValue[] items = {href2, portrait};
                    ElementList2 list = new ElementList2();
                    java.util.Collections.addAll(list.items, items);
                    size = new PageSize2(list);
                    size.sizeKeyword = sizeKeyword;
                    size.orientation = pairOrientation;
                    return size;
                }
            }
        }
        // Reached for zero or more than two values, mixed keyword and length pairs, and keyword
        // pairs that failed to match.
        return null;
    }
}
