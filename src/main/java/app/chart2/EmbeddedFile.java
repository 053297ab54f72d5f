package app.chart2;

import app.contenttype.RelationshipCollection;

/**
 * A package part kept as is (an embedded font or an unknown part): its name, bytes, content type,
 * the type of the relationship that points at it and its own relationships.
 */
public class EmbeddedFile {
    public final String name;
    public final byte[] data;
    public String relationshipType;
    public final String contentType;
    public final RelationshipCollection relationships;

    /** As the package readers hand a kept part over: content type, then the type of the relationship that points at it. */
    public EmbeddedFile(String name, byte[] data, String contentType, String relationshipType, RelationshipCollection relationships) {
        this.name = name;
        this.data = data;
        this.relationshipType = relationshipType;
        this.contentType = contentType;
        this.relationships = relationships;
    }
}
