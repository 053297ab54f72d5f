/*
 * Presentation part type that reports the presentation template main content type.
 */
package app.contenttype;

public class PresentationTemplateContentType extends PresentationBaseType {
    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.template.main+xml";
    }
}
