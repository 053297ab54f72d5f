package app.codec2;

/**
 * An interactive form field of a page; it is its own widget annotation, so its reference goes
 * both into the form's /Fields and into the page's /Annots.
 */
public abstract class FormField extends PdfObject {
    public final PageBuilder owner;
    /** The field's name, unique within the form. */
    public String name;

    public FormField(PageBuilder owner, String name) {
        super(owner.document);
        this.owner = owner;
        this.name = name;
    }

    /** How the field is named in the /Fields array: by its object reference. */
    public String getFieldName() {
        return getReference();
    }
}
