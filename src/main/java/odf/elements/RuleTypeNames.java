package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The SpreadsheetML table style element types (tableStyleElement type). Codes start at 1; 0 means a name not in the table.
 */
public class RuleTypeNames {
    public static final NameTable2 TYPE_NAMES = new NameTable2(1, new String[] {
        "wholeTable", "headerRow", "totalRow", "firstColumn", "lastColumn", "firstRowStripe",
        "secondRowStripe", "firstColumnStripe", "secondColumnStripe", "firstHeaderCell", "lastHeaderCell",
        "firstTotalCell", "lastTotalCell", "firstSubtotalColumn", "secondSubtotalColumn",
        "thirdSubtotalColumn", "firstSubtotalRow", "secondSubtotalRow", "thirdSubtotalRow", "blankRow",
        "firstColumnSubheading", "secondColumnSubheading", "thirdColumnSubheading", "firstRowSubheading",
        "secondRowSubheading", "thirdRowSubheading", "pageFieldLabels", "pageFieldValues"
    });
}
