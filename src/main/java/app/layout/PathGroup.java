/*
 * Builds an object sequence from up to three CssValue items, or copies another PathGroup.
 */
package app.layout;

import app.chart2.ByteUtil;

public final class PathGroup extends ObjectSequence {

    public PathGroup(PathGroup source) {
        super(source);
    }

    public PathGroup(CssValue first, CssValue second, CssValue third) {
        super(createItems(first, second, third));
    }

    /**
     * Null arguments are skipped, so the list holds zero to three items in argument order.
     */
    private static ElementList2 createItems(CssValue first, CssValue second, CssValue third) {
        ElementList2 items = new ElementList2();
        if (first != null) {
            ByteUtil.append(items.items, first);
        }
        if (second != null) {
            ByteUtil.append(items.items, second);
        }
        if (third != null) {
            ByteUtil.append(items.items, third);
        }
        items.getCount();
        return items;
    }
}
