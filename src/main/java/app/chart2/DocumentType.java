package app.chart2;

import app.text.EnumBase;

/**
 * The spreadsheet document kinds, in the order of SpreadsheetContentTypes' content types and
 * extensions: workbook, macro-enabled workbook, template, macro-enabled template.
 */
public final class DocumentType extends EnumBase
{
    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(DocumentType.class, Integer.class) {
            {
                this.nameValues.put("Xlsx", 0L);
                this.names = null;
                this.nameValues.put("Xlsm", 1L);
                this.names = null;
                this.nameValues.put("Xltx", 2L);
                this.names = null;
                this.nameValues.put("Xltm", 3L);
                this.names = null;
            }
        });
    }
}
