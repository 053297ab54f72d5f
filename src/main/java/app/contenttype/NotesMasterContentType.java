/*
 * Part type for notes master parts. It reports their content type and the notesMaster relationship
 * type, which is created once when the class is initialised and shared by every instance.
 */
package app.contenttype;

public class NotesMasterContentType extends SlideBaseType {
    public static final RelationshipType relationshipType;

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.notesMaster+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return NotesMasterContentType.relationshipType;
    }

    static {
        relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesMaster");
    }
}
