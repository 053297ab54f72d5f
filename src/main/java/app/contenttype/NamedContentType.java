/*
 * Part type whose content type and relationship type URI are passed to the constructor. The URI is
 * wrapped in a new RelationshipType for each instance.
 */
package app.contenttype;

public class NamedContentType extends PartType {
    public final String contentType;
    public final RelationshipType relationshipType;

    public NamedContentType(final String ct, final String rt) {
        this.contentType = ct;
        relationshipType = new RelationshipType(rt);
    }

    @Override
    public String contentType() {
        return contentType;
    }

    @Override
    public RelationshipType relationshipType() {
        return relationshipType;
    }
}
