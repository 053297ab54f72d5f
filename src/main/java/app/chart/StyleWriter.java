package app.chart;

/**
 * Writes the cell styles of the HTML export as style sheet classes: the style at XF index i is
 * class xl{i}, with its font, horizontal alignment, wrapping and solid fill.
 */
public class StyleWriter {
    public Workbook2 workbook;

    public StyleWriter(Workbook2 workbook) {
        this.workbook = workbook;
    }

    /** The classes of every style of the book. */
    public void write(MarkupWriter writer) throws Exception {
        TypeRegistry styles = workbook.book.sheets.styleStore;
        for (int i = 0; i < styles.count(); i++) {
            TableStyleElement style = styles.get(i);
            if (style != null) {
                writeStyle(writer, style, i);
            }
        }
    }

    /** The class of the style at index. */
    public void writeStyle(MarkupWriter writer, TableStyleElement style, int index) throws Exception {
        writer.writeLine(".xl" + index);
        StringBuilder rule = new StringBuilder(" {");
        Style font = style.getFont();
        if (font != null) {
            if (font.getName() != null) {
                rule.append("font-family:\"").append(font.getName()).append("\";");
            }
            if (font.getSize() > 0) {
                rule.append("font-size:").append(font.getSize()).append("pt;");
            }
            rule.append("font-weight:").append(font.getWeight()).append(';');
            if (font.isItalic()) {
                rule.append("font-style:italic;");
            }
            if (font.isUnderline()) {
                rule.append("text-decoration:underline;");
            } else if (font.isStrikeout()) {
                rule.append("text-decoration:line-through;");
            }
            if (font.getColor() != null) {
                rule.append("color:").append(cssColor(font.getColor().toArgb())).append(';');
            }
        }
        String align = horizontalAlign(style.getHorizontalAlignment());
        if (align != null) {
            rule.append("text-align:").append(align).append(';');
        }
        rule.append(style.isWrapText() ? "white-space:normal;" : "white-space:nowrap;");
        if (style.getFillPattern() == 1 && style.getFillColor() != null) {
            rule.append("background:").append(cssColor(style.getFillColor().toArgb())).append(';');
        }
        rule.append('}');
        writer.writeLine(rule.toString());
    }

    /** The CSS value of a horizontal alignment code (1 center, 2 centred across, 3 distributed, 6 justified, 7 left, 8 right); null for general and fill. */
    public static String horizontalAlign(int alignment) {
        switch (alignment) {
            case 1:
            case 2:
                return "center";
            case 3:
            case 6:
                return "justify";
            case 7:
                return "left";
            case 8:
                return "right";
            default:
                return null;
        }
    }

    public static String cssColor(int argb) {
        String hex = Integer.toHexString(argb & 0xFFFFFF);
        return "#" + "000000".substring(hex.length()) + hex;
    }
}
