/*
 * Parses a VML drawing part while temporarily pointing two related objects at this part's own
 * relationships, then restores their earlier values. beginParse and finishParse swap the owned
 * part's relatedPart, and loadVmlDrawing and markIgnored swap the style part's relationships. Both
 * pairs keep the displaced value in the single savedValue field, so one pair must finish before
 * the other begins.
 */
package app.contenttype;

public abstract class VmlDrawingPartType extends PartParser {
    /**
     * Holds the collection displaced by the latest swap until the matching restore puts it back.
     */
    public RelationshipCollection savedValue;

    public VmlDrawingPartType(ContentPart contentPart, RelatedPart relatedPart) {
        super(contentPart, relatedPart);
    }

    public VmlDrawingPartType(ContentPart contentPart, OwnedPart ownedPart) {
        super(contentPart, ownedPart);
    }

    @Override
    public PartData getPart() {
        return (ContentPart) this.part;
    }

    @Override
    public void markIgnored() {
        super.markIgnored();
        this.getStylePart().relationships = this.savedValue;
    }

    @Override
    public void beginParse() {
        super.beginParse();
        // Saved before being overwritten so finishParse can restore it.
        this.savedValue = this.getVmlPart().relatedPart;
        this.getVmlPart().relatedPart = ((ContentPart) this.part).relationships;
    }

    @Override
    public void finishParse() {
        super.finishParse();
        this.getVmlPart().relatedPart = this.savedValue;
    }

    public OwnedPart getVmlPart() {
        return (OwnedPart) this.relationshipInfo;
    }

    public RelatedPart getStylePart() {
        return (RelatedPart) this.contentTypeInfo;
    }

    public void beginRead() {
        loadVmlDrawing();
    }

    public void startReading() {
        loadVmlDrawing();
    }

    public void endRead() {
        markIgnored();
    }

    public void endReading() {
        markIgnored();
    }

    public void loadVmlDrawing() {
        // The last argument is true only when this part's content type equals the plain vmlDrawing
        // type string.
        super.parse(((ValidatedPartType) ((ContentPart) this.part).contentType).getSchemaSet(), ((ValidatedPartType) ((ContentPart) this.part).contentType).getNamespaces(), ((ValidatedPartType) ((ContentPart) this.part).contentType).contentType(), ((ValidatedPartType) ((ContentPart) this.part).contentType).requiresValidation(), "application/vnd.openxmlformats-officedocument.vmlDrawing".equals(((ContentPart) this.part).contentType.contentType()));
        // The swap happens after parse returns; markIgnored undoes it.
        this.savedValue = this.getStylePart().relationships;
        this.getStylePart().relationships = ((ContentPart) this.part).relationships;
    }
}
