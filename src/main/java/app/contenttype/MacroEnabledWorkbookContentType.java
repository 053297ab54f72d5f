/*
 * Workbook part type that reports the macro-enabled workbook main content type.
 */
package app.contenttype;

public class MacroEnabledWorkbookContentType extends WorkbookContentTypeBase {
    @Override
    public String contentType() {
        return "application/vnd.ms-excel.sheet.macroEnabled.main+xml";
    }
}
