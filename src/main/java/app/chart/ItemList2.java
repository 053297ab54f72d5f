package app.chart;

/**
 * The extension properties of a cell format (the XF extension): each a TaggedValue2 holding the
 * property type (4 fill pattern color, 5 fill background color, 6 gradient, 7-10 top, bottom, left
 * and right border colors, 13 text color, 14 font scheme, 15 indent and so on) and its value, in
 * the order they are written.
 */
public class ItemList2 extends ItemList15<TaggedValue2> {
    public TaggedValue2 getItem(int index) {
        return get(index);
    }

    /** Appends a property of the type with the value. */
    public void add(int type, Object value) {
        TaggedValue2 entry = new TaggedValue2();
        entry.type = type;
        entry.value = value;
        this.items.add(entry);
    }

    public void addEntry(int type, Object value) {
        add(type, value);
    }

    /**
     * Applies the properties to the cell format, the inverse of WorksheetWriter.writeCellFormat;
     * a font scheme (14) of 1 or 2 takes the theme's major or minor font name. Returns whether
     * the format's font changed.
     */
    public boolean applyTo(TableStyleElement format, String majorFont, String minorFont) {
        Workbook workbook = format.worksheets.workbook;
        boolean fontChanged = false;
        for (int i = 0; i < getCount(); i++) {
            TaggedValue2 entry = getItem(i);
            switch (entry.type) {
                case 4:
                    format.setFillColor(((Attribute) entry.value).toRgb(workbook));
                    break;
                case 5:
                    format.setBackground(((Attribute) entry.value).toRgb(workbook));
                    break;
                case 6: {
                    TypedList stops = ((GradientFill) entry.value).points;
                    format.setGradient(true);
                    if (stops != null && stops.getCount() != 0) {
                        format.setFillColor(stops.getItem(0).color.toRgb(workbook));
                        format.setBackground(stops.getItem(stops.getCount() - 1).color.toRgb(workbook));
                    }
                    break;
                }
                case 7:
                    format.getTextStyle().getAttribute(4).state = (Attribute) entry.value;
                    break;
                case 8:
                    format.getTextStyle().getAttribute(8).state = (Attribute) entry.value;
                    break;
                case 9:
                    format.getTextStyle().getAttribute(1).state = (Attribute) entry.value;
                    break;
                case 10:
                    format.getTextStyle().getAttribute(2).state = (Attribute) entry.value;
                    break;
                case 11:
                    format.getTextStyle().getAttribute(16).state = (Attribute) entry.value;
                    format.getTextStyle().getAttribute(32).state = (Attribute) entry.value;
                    break;
                case 13:
                    format.getStyle().setColor(((Attribute) entry.value).toRgb(workbook));
                    fontChanged = true;
                    break;
                case 14: {
                    int scheme = ((Number) entry.value).intValue();
                    format.getStyle().setFontScheme((byte) scheme);
                    String name = scheme == 1 ? majorFont : scheme == 2 ? minorFont : null;
                    if (name != null) {
                        format.getStyle().setFontName(name);
                    }
                    fontChanged = true;
                    break;
                }
                case 15:
                    format.setIndent(((Number) entry.value).intValue());
                    break;
            }
        }
        return fontChanged;
    }

    public boolean matches(TableStyleElement format, String majorFont, String minorFont) {
        return applyTo(format, majorFont, minorFont);
    }
}
