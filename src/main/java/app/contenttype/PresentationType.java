/*
 * Package-relationship part type that reports the standard presentation package content type.
 */
package app.contenttype;

public class PresentationType extends PackageRelationshipPartType {

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
    }
}
