package app.chart;

/**
 * The workbook's font table (WorksheetCollection.styleSheet): fonts by index, font 0 the default.
 */
public class OutlineNode extends ItemSlotList {

    public Style getFont(int index) {
        return (Style) this.items.get(index);
    }

    public Style getStyle(int index) {
        return getFont(index);
    }

    /** The font with a file font index, where index 4 is never used: 5 and up are one lower in the table. */
    public Style findStyle(int fontIndex) {
        return getFont(fontIndex > 4 ? fontIndex - 1 : fontIndex);
    }

    public Style getCellStyle(int index) {
        return getFont(index);
    }

    /**
     * Gives each cell of the area on the sheet a style whose font takes the settings that the font
     * at fontIndex in the book's font table sets (those Style.hasFlag reports: size, name, colour,
     * bold, italic, underline, script, family) over the cell's own font; the cells keep their other
     * style settings. Empty positions get no cell.
     */
    public static void applyFontToArea(Worksheet sheet, CellRect area, int fontIndex) {
        Style font = sheet.workbook.styleSheet.getFont(fontIndex);
        for (int row = area.firstRow; row <= area.lastRow; row++) {
            for (int column = area.firstCol; column <= area.lastCol; column++) {
                Cell7 cell = sheet.cells.getCell(row, column);
                if (cell == null) {
                    continue;
                }
                TableStyleElement style = new TableStyleElement(sheet.workbook);
                style.copyFrom(cell.getFormat(), null);
                Style target = style.getFont();
                if (font.hasFlag(12)) {
                    target.setSize(font.getSize());
                }
                if (font.hasFlag(13)) {
                    target.setName(font.getName());
                }
                if (font.hasFlag(16)) {
                    target.setColor(font.getColor());
                }
                if (font.hasFlag(17)) {
                    target.setBold(true);
                }
                if (font.hasFlag(18)) {
                    target.setItalic(true);
                }
                if (font.hasFlag(19)) {
                    target.setUnderline(font.getUnderline());
                }
                if (font.hasFlag(20)) {
                    target.setScript(font.getScript());
                }
                if (font.hasFlag(23)) {
                    target.setFamily(font.getFamily());
                }
                cell.setStyle(style);
            }
        }
    }

    /** Appends the font; returns its index. */
    public int addFont(Style font) {
        this.items.add(font);
        return this.items.size() - 1;
    }

    /** The index of the first font with the same settings (Style.matches), after adding it when none has. */
    public int indexOfStyle(Style font) {
        for (int i = 0; i < this.items.size(); i++) {
            if (font.matches((Style) this.items.get(i))) {
                return i;
            }
        }
        return addFont(font);
    }

    /** The index of the font (the same object) in the table, after adding it when it is not there. */
    public int register(Style font) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i) == font) {
                return i;
            }
        }
        return addFont(font);
    }
}
