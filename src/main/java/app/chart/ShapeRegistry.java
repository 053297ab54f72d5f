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

    /**
     * Returns the index of a matching style, or appends a copy and returns its index. Styles of
     * another owner are never matched, so they always get a new entry even if an equal one exists.
     */
    public int findOrAdd(TableStyleElement style)
    {
        // Reuse an equal style of the same owner, otherwise append a copy
        if (style.owner == this.owner) {

            int count = items.size();
            for (int i = 0; i < count; i++) {

                TableStyleElement checkStyle = (TableStyleElement) items.get(i);
                // The same instance matches without comparing fields.
                if (style == checkStyle) return i;

                if (style.type != checkStyle.type) continue;
                if (!style.isSameStyle(checkStyle)) continue;

                Style f1 = style.getStyle();
                Style f2 = checkStyle.getStyle();

                if (f1.getFamily() != f2.getFamily()) continue;
                if (f1.size != f2.size) continue;
                // Color and charset count as equal when both are null.
                if (java.util.Objects.equals(f1.getColor(), f2.getColor()) == false) continue;
                if (f1.getItalic() != f2.getItalic()) continue;
                if (f1.getBold() != f2.getBold()) continue;
                if (f1.getUnderline() != f2.getUnderline()) continue;
                if (f1.getCharset() != f2.getCharset()) continue;
                if (f1.isStrikeout() != f2.isStrikeout()) continue;
                if (f1.outline != f2.outline) continue;
                if (f1.shadow != f2.shadow) continue;

                TextStyle ff1 = style.getTextStyle();
                TextStyle ff2 = checkStyle.getTextStyle();

                if (!ff1.getAttribute(4).sameStyle(ff2.getAttribute(4))) continue;
                if (!ff1.getAttribute(8).sameStyle(ff2.getAttribute(8))) continue;
                if (!ff1.getAttribute(1).sameStyle(ff2.getAttribute(1))) continue;
                if (!ff1.getAttribute(2).sameStyle(ff2.getAttribute(2))) continue;

                return i;

            }

        }

        // The stored entry is a new element built for this owner, never the caller's object.
        TableStyleElement style2 = new TableStyleElement(this.owner);
        style2.copyFrom(style, null);

        ByteUtil.addItem(items, style2);

        // The copy was appended last, so its index is size minus one.
        return items.size() - 1;
    }

    public int register(TableStyleElement style) {
        return findOrAdd(style);
    }

    public int addFormat(TableStyleElement style) {
        return findOrAdd(style);
    }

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
