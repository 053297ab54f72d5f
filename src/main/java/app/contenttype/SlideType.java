/*
 * Package-relationship part type that reports the presentation slide content type.
 */
package app.contenttype;

public class SlideType extends PackageRelationshipPartType {

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.slide";
    }
}
