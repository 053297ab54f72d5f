/*
 * Reports the content type of the main part of a spreadsheet template.
 */
package app.contenttype;

public class TemplatePartType extends WorkbookContentTypeBase
{

    public TemplatePartType()
    {
    }

    @Override
    public String contentType()
    {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml";
    }
}
