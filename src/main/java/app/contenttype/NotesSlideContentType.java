/*
 * Part type for notes slide parts. It reports their content type and the notesSlide relationship
 * type, which is created once when the class is initialised and shared by every instance.
 */
package app.contenttype;

public class NotesSlideContentType extends SlideBaseType {
    public static final RelationshipType relationshipType;

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.notesSlide+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return NotesSlideContentType.relationshipType;
    }

    static {
        relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide");
    }
}
