/*
 * Presentation part type that reports the macro-enabled presentation template main content type.
 */
package app.contenttype;

public class MacroEnabledPresentationTemplateContentType extends PresentationBaseType {
    @Override
    public String contentType() {
        return "application/vnd.ms-powerpoint.template.macroEnabled.main+xml";
    }
}
