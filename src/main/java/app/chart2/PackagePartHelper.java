package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.contenttype.ContentPart;
import app.contenttype.NamedContentType;
import app.contenttype.OpcPackage;
import app.contenttype.PackageRelationship;

/**
 * Puts the workbook parts that no reader took (kept in ShapeContainer3.parts) back into a written
 * package, with the workbook relationships that point at them.
 */
public final class PackagePartHelper {
    private PackagePartHelper() {
    }

    /**
     * Adds to the workbook part each stored relationship, under its own id, whose target is a kept
     * part; relationships to parts the writer makes again (sheets, styles, strings) are left out.
     */
    public static void addRelationships(ContentPart workbookPart, EmbeddedFontMap parts, ResizableArray<PackageRelationship> relationships) {
        if (workbookPart.relationships == null) {
            workbookPart.createRelationships();
        }
        for (int i = 0; i < relationships.size(); i++) {
            PackageRelationship rel = relationships.get(i);
            if (parts.find(rel.target) != null) {
                workbookPart.relationships.addWithId(rel.relId, rel.relType, rel.target, rel.targetMode);
            }
        }
    }

    /** Creates the kept part in the package with its bytes, content type and relationships. */
    public static ContentPart addPart(OpcPackage pkg, EmbeddedFile file) {
        ContentPart part = pkg.createPart(file.name, null, new NamedContentType(file.contentType, file.relationshipType), file.data);
        if (file.relationships != null) {
            if (part.relationships == null) {
                part.createRelationships();
            }
            ObjectIterator<PackageRelationship> it = file.relationships.getIterator();
            while (it.hasNext()) {
                PackageRelationship rel = it.next();
                part.relationships.addWithId(rel.relId, rel.relType, rel.target, rel.targetMode);
            }
        }
        return part;
    }
}
