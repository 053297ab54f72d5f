/*
 * Package-relationship part type that reports the macro-enabled presentation package content type.
 */
package app.contenttype;

public class MacroPresentationType extends PackageRelationshipPartType {
    @Override
    public String contentType() {
        return "application/vnd.ms-powerpoint.presentation.macroEnabled.12";
    }
}
