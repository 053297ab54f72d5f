/*
 * Holds up to six CSS values as one sequence and writes them in a fixed layout: the optional first
 * three separated by spaces, then the required fourth, an optional fifth after a slash, and the
 * required sixth after a space. The constructor hands the base sequence the same values, minus
 * null optional ones, and also keeps each in a field for appendTo.
 */
package app.layout;

import app.chart2.ByteUtil;

public final class BoxValue extends ObjectSequence {
    public CssValue first;
    public CssValue second;
    public CssValue third;
    public CssValue fourth;
    public CssValue fifth;
    public CssValue sixth;

    /**
     * Only the first, second, third and fifth are skipped when null; the fourth and sixth are
     * always added.
     */
    private static ElementList2 buildItems(CssValue val1, CssValue val2, CssValue val3, CssValue val4, CssValue val5, CssValue val6) {
        ElementList2 result = new ElementList2();
        if (val1 != null) {
            ByteUtil.add(result.items, val1);
        }

        if (val2 != null) {
            ByteUtil.add(result.items, val2);
        }

        if (val3 != null) {
            ByteUtil.add(result.items, val3);
        }

        ByteUtil.add(result.items, val4);
        if (val5 != null) {
            ByteUtil.add(result.items, val5);
        }

        ByteUtil.add(result.items, val6);
        return result;
    }

    @Override
    public final void appendTo(StringBuilder sb) {
        // Tracks whether anything has been written yet, so a space goes before each later part but
        // never at the start.
        boolean addSpace = false;
        if (this.first != null) {
            addSpace = true;
            this.first.appendCss(sb);
        }

        if (this.second != null) {
            if (addSpace) {
                sb.append(" ");
            }

            addSpace = true;
            this.second.appendCss(sb);
        }

        if (this.third != null) {
            if (addSpace) {
                sb.append(" ");
            }

            this.third.appendCss(sb);
            addSpace = true;
        }

        if (addSpace) {
            sb.append(" ");
        }

        // With first a, no second or third, fourth b, fifth c and sixth d the result is "a b/c d".
        this.fourth.appendCss(sb);
        if (this.fifth != null) {
            sb.append("/");
            this.fifth.appendCss(sb);
        }

        sb.append(" ");
        this.sixth.appendCss(sb);
    }

    public BoxValue(CssValue v1, CssValue v2, CssValue v3, CssValue v4, CssValue v5, CssValue v6) {
        super(buildItems(v1, v2, v3, v4, v5, v6));
        this.first = v1;
        this.second = v2;
        this.third = v3;
        this.fourth = v4;
        this.fifth = v5;
        this.sixth = v6;
    }
}
