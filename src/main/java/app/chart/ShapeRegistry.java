/*
 * Stores table style elements for one worksheet collection and hands out indices into its item
 * list, reusing an equivalent entry when one exists. findOrAdd does the work, and register,
 * addFormat, getStyleIndexOf, internStyle and addStyle all forward to it, so each of them may
 * append. indexOf only looks for the exact object and never adds.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ShapeRegistry extends ItemList
{
    public WorksheetCollection owner;

    @Override
    public TableStyleElement get(int index) {
        return (TableStyleElement) items.get(index);
    }

    public ShapeRegistry(WorksheetCollection sheets) {
        this.owner = sheets;
    }

    public TableStyleElement at(int index) {
        return (TableStyleElement) items.get(index);
    }

    public int findOrAdd(TableStyleElement style)
    {
        // Reuse an equal style of the same owner, otherwise append a copy
        if (style.owner == this.owner) {

            int count = items.size();
            for (int i = 0; i < count; i++) {

                TableStyleElement checkStyle = (TableStyleElement) items.get(i);
                // The same object matches at once; otherwise type, isSameStyle, every listed font
                // property and four text attributes must all agree.
                if (style == checkStyle) return i;

                if (style.type != checkStyle.type) continue;
                if (!style.isSameStyle(checkStyle)) continue;

                Style font = style.getStyle();
                Style checkFont = checkStyle.getStyle();

                if (font.getFamily() != checkFont.getFamily()) continue;
                if (font.size != checkFont.size) continue;
                // Colours are compared with equals, and two null colours count as equal.
                if (java.util.Objects.equals(font.getColor(), checkFont.getColor()) == false) continue;
                if (font.getItalic() != checkFont.getItalic()) continue;
                if (font.getBold() != checkFont.getBold()) continue;
                if (font.getUnderline() != checkFont.getUnderline()) continue;
                if (font.getCharset() != checkFont.getCharset()) continue;
                if (font.isStrikeout() != checkFont.isStrikeout()) continue;
                if (font.outline != checkFont.outline) continue;
                if (font.shadow != checkFont.shadow) continue;

                TextStyle textStyle = style.getTextStyle();
                TextStyle checkTextStyle = checkStyle.getTextStyle();

                if (!textStyle.getAttribute(4).sameStyle(checkTextStyle.getAttribute(4))) continue;
                if (!textStyle.getAttribute(8).sameStyle(checkTextStyle.getAttribute(8))) continue;
                if (!textStyle.getAttribute(1).sameStyle(checkTextStyle.getAttribute(1))) continue;
                if (!textStyle.getAttribute(2).sameStyle(checkTextStyle.getAttribute(2))) continue;

                return i;

            }

        }

        // The stored entry is a new copy bound to this collection, never the caller's object, and
        // its index is the last one.
        TableStyleElement style2 = new TableStyleElement(this.owner);
        style2.copyFrom(style, null);

        ByteUtil.addItem(items, style2);

        return items.size() - 1;
    }

    public int register(TableStyleElement style) {
        return findOrAdd(style);
    }

    public int addFormat(TableStyleElement style) {
        return findOrAdd(style);
    }

    /**
     * Like the other forwarding methods, this appends a copy when no match is found.
     */
    public int getStyleIndexOf(TableStyleElement style) {
        return findOrAdd(style);
    }

    public int internStyle(TableStyleElement style) {
        return findOrAdd(style);
    }

    public int addStyle(TableStyleElement style) {
        return findOrAdd(style);
    }

    /** The position of this very style object, or -1 when it is not stored here. */
    public int indexOf(TableStyleElement style) {
        return items.indexOf(style);
    }
}
