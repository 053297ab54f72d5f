package f.g.a.mc.draw;

/**
 * An indirect object of the PDF being written. It takes the next object number of its document
 * when it is made (an object made without a document has none), is referred to as "N 0 R" and
 * is listed in a resource dictionary under its name. getKind tells which resource dictionary
 * holds it: 1 fonts, 2 patterns, 3 graphics states, 4 external objects, 5 shadings.
 */
public abstract class Vector2D {
    public PdfDocument document;
    public int id;

    public Vector2D(PdfDocument document) {
        this.document = document;
        if (document != null) {
            this.id = document.nextObjectId();
        }
    }

    public int getKind() {
        return 0;
    }

    public String getRef() {
        return this.id + " 0 R";
    }

    /** The value a resource dictionary gives for this object's name. */
    public String getValue() {
        return getRef();
    }

    /** The resource name, unique in the document because it carries the object number. */
    public String getName() {
        return "R" + this.id;
    }

    /** Writes the whole object, from "N 0 obj" to "endobj". */
    public abstract void writeTo(ContentStreamWriter writer) throws Exception;
}
