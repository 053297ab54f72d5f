/*
 * Caps and fits table widths by shrinking cell widths proportionally, alongside static helpers
 * that clean row and cell property values. fitTableWidth picks whether and to what width a table
 * is fitted, and resizeTable does the shrinking. addTable tracks tables by identity so each gets
 * one layout pass. Three conversion-flag bits set the switches, and warnings go to the optional
 * log.
 */
package app.layout;

import app.codec2.IdentitySet;
import app.codec2.FontUtils;
import app.codec2.MathUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class TableWidthAdjuster {

    /**
     * The margin by which a table may exceed its target width before it is resized.
     */
    public static int pointsPerMm = FontUtils.toTwentieths(2.834645669291339);

    public IdentitySet<TableElement> processedTables = new IdentitySet<TableElement>();
    public boolean allowShrink;
    public boolean hasBorder;
    public boolean lenientWidth;
    public Visitor3 log;

    /**
     * Bit 0x800 sets lenientWidth, 0x20 allowShrink and 0x100 hasBorder; other bits are ignored
     * here.
     */
    public TableWidthAdjuster(int conversionFlags, Visitor3 log) {
        this.lenientWidth = (conversionFlags & 0x800) != 0;
        this.allowShrink = (conversionFlags & 0x20) != 0;
        this.hasBorder = (conversionFlags & 0x100) != 0;
        this.log = log;
    }

    /**
     * Returns false for a table object already added, so its layout pass is created once.
     */
    public final boolean addTable(TableElement table) {
        if (processedTables.contains(table)) {
            return false;
        }
        table.createLayoutPass();
        processedTables.add(table);
        return true;
    }

    /**
     * Only shrinks: each cell width is scaled with half-even rounding and the body content absorbs
     * the gap to newWidth unless that would go negative; with widest row 40000 and newWidth 31680
     * the scale is 0.792, so a 10000 cell becomes 7920. A zero widest row gives an infinite or NaN
     * scale, which changes nothing.
     */
    public final void resizeTable(TableElement table, int newWidth) {
        double scale = newWidth / (double)table.getMaxRowWidth();
        if (scale < 1.0) {
            // A table with a pending change is left as is and nothing is logged.
            if (table.hasPendingChange()) {
                return;
            }
            logWarning("Table width exceed maximum allowed, table was resized.");
            for (DocumentElement row : table.getRows()) {
                int rowWidth = 0;
                for (ContentNode2 cell : row.getLocator()) {
                    StyleProperties3 props = cell.properties;
                    props.setWidthValue((int)MathUtil.roundHalfEven(props.getWidth() * scale));
                    rowWidth += cell.properties.getWidth();
                }
                int borderWidth = newWidth - rowWidth + row.getBodyContent().properties.getWidth();
                if (borderWidth >= 0) {
                    row.getBodyContent().properties.setWidthValue(borderWidth);
                }
            }
        }
    }

    public final void fitTableWidth(TableElement table) {
        int maxRowWidth = table.getMaxRowWidth();
        Section tableSection = (Section)table.findAncestor(2);
        // Stays 0 when there is no section ancestor, which lets the cap below apply.
        int totalSize = 0;
        if (tableSection != null) {
            LayoutSettings2 store = tableSection.store;
            // The section's page width (2030, as setPageWidth stores it).
            totalSize = (Integer) store.valueOrDefault(2030);
        }
        boolean adjust = false;
        // Maximum allowed table width.
        int preferred = 31680;
        // Hard cap at 31680, applied when lenientWidth is set or the page width fits within the
        // cap.
        if ((lenientWidth || totalSize <= preferred) && maxRowWidth > preferred) {
            resizeTable(table, preferred);
            maxRowWidth = table.getMaxRowWidth();
        }
        // Nested tables are fitted when their width is auto or percent, tables whose isHeaderRow
        // is false when it is auto, and the rest only when the compatibility setting is off.
        if (table.getRows().getCount() != 0 && !table.isFirstRowSized()) {
            if (table.isNestedInCell()) {
                if (table.getBorderInfo().isAuto() || table.getBorderInfo().isPercent()) {
                    adjust = true;
                }
            } else if (!table.isHeaderRow()) {
                adjust = table.getBorderInfo().isAuto();
            } else if (!table.getDocument().environment.compatibility.isEnabled()) {
                adjust = true;
            }
            if (adjust) {
                int width;
                // The target is the widest row unless isHeaderRow is true or the width kind is
                // relative, which uses DocumentSupport's line width instead.
                if (!table.isHeaderRow() && table.getBorderInfo().effectiveKind != PreferredWidth.Types.RELATIVE) {
                    width = maxRowWidth;
                } else {
                    width = DocumentSupport.computeLineWidth(table);
                }
                // An absolute width at or above the target is replaced by the smaller of the
                // widest row and the cap, so a 40000 widest row gives 31680.
                if (table.getBorderInfo().isAbsolute() && table.getBorderInfo().value >= width) {
                    width = (maxRowWidth < preferred) ? maxRowWidth : preferred;
                }
                if (maxRowWidth > width + pointsPerMm) {
                    resizeTable(table, width);
                }
            }
        }
    }

    public final void logWarning(String message) {
        if (log != null) {
            Calculations.dispatchTabStopEntry(65536, 17, message, log);
        }
    }

    /**
     * Folds a stored int into the signed 16-bit range: 65535 becomes -1 and 40000 becomes -25536;
     * a missing key is left alone.
     */
    public static void wrapToSigned16(StyleProperties3 props, int key) {
        if (props.getValue(key) == null) {
            return;
        }
        int value = (int)props.getValue(key) % 65536;
        if (value > 32767) {
            value = -(65536 - value);
        }
        props.setAttribute(key, value);
    }

    /**
     * Only a negative value set directly on these props is removed, after ensureWritable and an
     * index lookup.
     */
    public static void removeNegativeAttr(ParagraphProps props, int key) {
        Object rawValue = props.getOwnValue(key);
        if (rawValue == null) {
            return;
        }
        if ((int)rawValue < 0) {
            Object[] args = { rawValue, key };
            StringUtils2.format("Invalid value {0} of attribute {1} removed from a row.", args);
            props.ensureWritable();
            int index = props.indexOfKey(key);
            if (index >= 0) {
                props.removeAt(index);
            }
        }
    }

    /** Drops the cell property when it holds just the default value. */
    public static void clearIfDefault(StyleProperties3 props, int key) {
        Object value = props.getDirect(key);
        if (value != null && value.equals(StyleProperties3.getDefault4(key))) {
            props.remove(key);
        }
    }

    /** Drops the row property when it holds just the default value. */
    public static void clearRowIfDefault(ParagraphProps props, int key) {
        Object value = props.getDirectValue(key);
        if (value != null && value.equals(ParagraphProps.getDefaults().getValueFor(key))) {
            props.removeKey(key);
        }
    }

    /**
     * Applies removeNegativeAttr to row keys 5104 and 5105.
     */
    public static void clearInvalidRowAttrs(DocumentElement row) {
        removeNegativeAttr(row.properties, 5104);
        removeNegativeAttr(row.properties, 5105);
    }
}
