/*
 * Main part of macro-enabled presentations; only the content type differs, and the relationship
 * type and schema set come from PresentationBaseType.
 */
package app.contenttype;

public class MacroPresentationMainType extends PresentationBaseType {

    @Override
    public String contentType() {
        return "application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml";
    }
}
