/*
 * Workbook part type that reports the macro-enabled template main content type.
 */
package app.contenttype;

public class MacroEnabledTemplateContentType extends WorkbookContentTypeBase {
    @Override
    public String contentType() {
        return "application/vnd.ms-excel.template.macroEnabled.main+xml";
    }
}
