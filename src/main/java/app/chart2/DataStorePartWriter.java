package app.chart2;

import app.contenttype.ContentPart;
import com.aspose.slides.exceptions.Exception;
import odf.elements.DatastoreItem;
import odf.elements.SchemaRefListParser;
import odf.elements.SignatureReference;

public class DataStorePartWriter extends SlideShapeBase {
    public DataStorePartWriter(ContentPart part, MediaCache serCtx) {
        super(part, serCtx);
    }

    public DataStorePartWriter(ContentPart part, MediaCache2 serCtx) {
        super(part, serCtx);
    }

    /**
     * Writes a datastoreItem holding the custom XML part's item id and one schema reference per
     * schema URI, between beginWrite and endWrite.
     */
    public final void writeSchemaRefs(CustomXmlPartImpl annotation) {
        this.beginWrite();

        DatastoreItem datastoreItem = new DatastoreItem();
        SchemaRefListParser schemaRefsElement;

        annotation.id.copyTo(datastoreItem.itemId);

        // The item gets its schemaRefs element here when it has none yet.
        if (datastoreItem.schemaRefs == null) {
            datastoreItem.schemaRefs = new SchemaRefListParser();
        }
        schemaRefsElement = datastoreItem.schemaRefs;


        // References are added in the order of schemaUris; an empty list leaves schemaRefs with no
        // entries.
        for (String name : annotation.schemaUris) {
            SchemaRefListParser owner = schemaRefsElement;
            if (owner == null)
                throw new NullPointerException();
            SignatureReference item = new SignatureReference();
            owner.schemaRefs.add(item);
            SignatureReference written = item;
            written.uri = name;

        }

        datastoreItem.writeContent(null, this.xmlStream, "datastoreItem");

        this.endWrite();
    }
}
