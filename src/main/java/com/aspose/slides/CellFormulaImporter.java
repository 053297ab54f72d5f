/*
 * Loads a chart data cell and its formula from a worksheet cell record, and saves them back.
 * readCell sets the cell's identity, style index and typed value, then hands the formula text to
 * readFormula. writeCell mirrors this: shared-string values are stored as table indices and
 * formulas go through writeFormula. Shared formulas are kept consistent through the context's
 * registry. A master cell is registered when read or written. A dependent cell is linked to its
 * master's formula object, which must already have been read, or loading throws.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.e6.if_;
import com.aspose.slides.internal.ez.do_;
import com.aspose.slides.internal.timing.aws;
import com.aspose.slides.internal.timing.awt;
import com.aspose.slides.ms.System.const_;
import com.aspose.slides.ms.System.q;

class CellFormulaImporter {
    public static void readCell(ChartDataCell cell, aws cellRecord, asp context) {
        if (cellRecord == null) {
            return;
        }
        cell.int__3(cellRecord.new__2());
        cell.char__2().catch__2().if__3 = cellRecord.byte__3();
        cell.do__11(cell.for__3().case__2.do__6((int)cellRecord.try__3()));

        // When the style's format id, read unsigned, is at least 0xA4 and char__2() is non-zero,
        // the custom number format string comes from goto__2().
        if ((cell.case__2().int__3() & 0xFFFFFFFFL) >= 0x00000000000000A4L && cell.case__2().char__2() != 0) {
            z3 info = cell.goto__2();
            if (info != null) {
                cell.setCustomNumberFormat(info.do__4());
            }
        }

        if (cellRecord.char__2() != null) {
            int cellType = cellRecord.byte__3();
            // The record type picks the decoding. Type 1 is a double and type 0 is a boolean that
            // is true only for 1. Type 3 is a shared string table index, and type 6 is a double
            // whose stored type is changed to 1. Any other type keeps the raw string.
            switch (cellType) {
                case 1:
                    cell.char__2().catch__2().do__4 = new Double(aso.do__6(cellRecord.char__2()).doubleValue());
                    break;
                case 0:
                    cell.char__2().catch__2().do__4 = Boolean.valueOf(aso.if__3(cellRecord.char__2()).intValue() == 1);
                    break;
                case 3: {
                    try {
                        cell.char__2().catch__2().do__4 = cell.for__3().try__3.do__6(const_.int__15(cellRecord.char__2()));
                        break;
                    }
                    catch (NotImplementedException ex) {
                        cell.char__2().catch__2().do__4 = null;
                        context.do__6(q.do__39("SharedString ", cellRecord.char__2(), " has unknown type and is not loaded"), 1);
                        break;
                    }
                }
                case 6:
                    cell.char__2().catch__2().do__4 = new Double(aso.do__7(cellRecord.char__2(), 0).doubleValue());
                    cell.char__2().catch__2().if__3 = 1;
                    break;
                default: {
                    cell.char__2().catch__2().do__4 = cellRecord.char__2();
                    break;
                }
            }
        }
        else {
            cell.char__2().catch__2().do__4 = null;
        }
        // The formula is read only after the value and type are set, and do__4 is set to true only
        // after both steps finish.
        readFormula(cell, cellRecord, context);
        cell.do__4 = true;
    }

    public static void writeCell(ChartDataCell cell, aws row, asu context) {
        row.do__14(cell.new__2());
        row.do__12(cell.char__2().catch__2().if__3);
        // A style is taken from long__2() only when the custom number format is non-empty.
        if (!"".equals(q.if__9(cell.getCustomNumberFormat()))) {
            z3 info = cell.long__2();
            cell.case__2().if__4(info.if__3());
        }
        row.do__13(cell.else__2() & 0xFFFFFFFFL);

        if (cell.char__2().catch__2().do__4 == null) {
            row.if__6((String)null);
        }
        else {
            String cellValue;
            if (cell.char__2().catch__2().if__3 == 3) {
                // The shared string table is searched in order for an equal string. An entry that
                // throws on comparison is logged and skipped. If no match is found, the string is
                // appended and the if__3 counter grows by one. do__4 grows on every write, so it
                // counts references, not distinct strings.
                ajm sharedStringTable = cell.for__3().try__3;
                // Look the value up in the shared string table; add it when missing.
                int i = 0;
                while (i < sharedStringTable.if__3()) {
                    try {
                        if (q.new__5(sharedStringTable.do__6(i), (String)cell.getValue())) {
                            break;
                        }
                    }
                    catch (RuntimeException ex) {
                        context.do__6(q.do__39("SharedString ", row.char__2(), " has unknown type and is not read"), 1);
                    }
                    i++;
                }
                if (i >= sharedStringTable.if__3()) {
                    i = sharedStringTable.do__5((String)cell.getValue());
                    sharedStringTable.if__3 += 1L;
                }
                cellValue = const_.do__16(i, if_.for__3());
                row.if__6(cellValue);
                sharedStringTable.do__4 += 1L;
            }
            else if (cell.char__2().catch__2().if__3 == 0) {
                // When the boolean value is null, only a warning is logged and no value is set on
                // the row.
                if (cell.char__2().try__3() == null) {
                    context.do__6(q.do__39("Boolean value is lost for cell ", cell.new__2(), "."), 1);
                }
                else {
                    cellValue = const_.do__14(new Double(cell.char__2().try__3().doubleValue()), if_.for__3());
                    row.if__6(cellValue);
                }
            }
            else {
                cellValue = const_.break__2(cell.char__2().catch__2().do__4, if_.for__3());
                row.if__6(cellValue);
            }
        }
        // The formula is written after the value for every cell, including cells whose value is
        // null.
        writeFormula(cell, row, context);
    }

    /**
     * Tokenizes the formula with the two pattern sets from apz and resolves it against the cell's
     * 1-based row and column. It returns false when resolution yields no result from for__4().
     * When references are found, they are registered with the cell's owner so dependencies can be
     * tracked.
     */
    private static boolean resolveFormula(ChartDataCell cell, String formulaText) {
        List<apy> patterns = new List<>();
        patterns.addRange(apz.for__3());
        patterns.addRange(apz.do__4());
        o9 tokenizer = new o9(patterns, formulaText);
        o0 resolver = new o0(tokenizer, cell.getRow() + 1, cell.getColumn() + 1, 0);
        if (resolver.for__4() == null) {
            return false;
        }
        if (resolver.if__4().size() > 0) {
            dp cellRef = cell.char__2().char__2();
            cell.char__2().do__5().do__4().if__3().do__4(cell.char__2().do__5().if__3(), cellRef, resolver.if__4());
        }
        return true;
    }

    private static void readFormula(ChartDataCell cell, aws row, asp context) {
        do_.do__6(cell != null);
        if (row == null || row.case__2() == null) {
            return;
        }

        // The formula kind decides the handling. Kind 0 is resolved, and on failure the raw record
        // is kept for rewriting. Kinds 1, 2 and any unknown kind are always kept raw. Kind 3 is
        // shared.
        switch (row.case__2().int__4()) {
            case 0:
                if (resolveFormula(cell, row.case__2().case__2())) {
                    cell.char__2().catch__2().for__3 = row.case__2().case__2();
                    cell.char__2().catch__2().int__3 = 0;
                }
                else {
                    cell.char__2().catch__2().case__2 = row.case__2();
                }
                break;
            case 1:
            case 2:
                cell.char__2().catch__2().case__2 = row.case__2();
                break;
            case 3:
                // A non-empty new__2() marks the master of a shared formula. It is resolved like
                // kind 0 and registered under its byte__3() key and new__2() range, so later
                // dependents can find it.
                if (!q.do__42(row.case__2().new__2())) {
                    if (resolveFormula(cell, row.case__2().case__2())) {
                        cell.char__2().catch__2().for__3 = row.case__2().case__2();
                        cell.char__2().catch__2().int__3 = 0;
                    }
                    else {
                        cell.char__2().catch__2().case__2 = row.case__2();
                    }
                    context.int__3().do__7(cell, row.case__2().byte__3(), row.case__2().new__2());
                }
                else {
                    // Cell belongs to a shared formula defined in a master cell.
                    ChartDataCell master = context.int__3().do__6(cell, row.case__2().byte__3());
                    if (master == null) {
                        throw new InvalidDataException(q.do__33("A master formula cell is not found for the cell {0}.", row.new__2()));
                    }
                    // The dependent shares the master's formula object and is added to the
                    // master's dependent list, which is created on first use.
                    cell.char__2().catch__2().try__3 = master.char__2().catch__2();
                    if (master.char__2().catch__2().byte__3 == null) {
                        master.char__2().catch__2().byte__3 = new List<>();
                    }
                    master.char__2().catch__2().byte__3.addItem(cell.char__2().catch__2());
                }
                break;
            default:
                cell.char__2().catch__2().case__2 = row.case__2();
                break;
        }
        // This copy runs for every formula kind, so writeFormula can write the same value back
        // through do__13.
        cell.char__2().catch__2().char__2 = row.case__2().try__3();
    }

    private static void writeFormula(ChartDataCell cell, aws row, asu context) {
        do_.do__6(cell != null);
        do_.do__6(row != null);
        // Checks run in a fixed order. A kept raw record wins, then a shared master, which is
        // written as kind 3 and registered again. Next comes a shared dependent, which refers to
        // the context's do__5 index. An empty formula writes a null entry, and anything else is
        // written as a plain kind 0 formula.
        if (cell.char__2().catch__2().case__2 != null) {
            row.int__4().do__4(cell.char__2().catch__2().case__2);
        }
        else if (cell.char__2().void__2()) {
            awt formulaRecord = new awt();
            formulaRecord.if__6(cell.getFormula());
            formulaRecord.do__10(3);
            formulaRecord.do__11(context.int__3().do__4(cell.getChartDataWorksheet().getIndex()) & 0xFFFFFFFFL);
            formulaRecord.do__12(cell.char__2().class__2());
            formulaRecord.do__13(cell.char__2().catch__2().char__2);
            row.int__4().do__4(formulaRecord);
            context.int__3().do__7(cell, formulaRecord.byte__3(), formulaRecord.new__2());
        }
        else if (cell.char__2().break__2()) {
            awt formulaRecord = new awt();
            formulaRecord.do__10(3);
            formulaRecord.do__11(context.int__3().do__5(cell));
            formulaRecord.do__13(cell.char__2().catch__2().char__2);
            row.int__4().do__4(formulaRecord);
        }
        else if (q.do__42(cell.getFormula())) {
            row.int__4().do__4(null);
        }
        else {
            awt formulaRecord = new awt();
            formulaRecord.if__6(cell.getFormula());
            formulaRecord.do__10(0);
            formulaRecord.do__13(cell.char__2().catch__2().char__2);
            row.int__4().do__4(formulaRecord);
        }
    }
}
