/*
 * Container whose allowed children come from recordTypes; it filters its children for
 * HandoutRecord entries and finds, or when dirty creates, the 0x7F8 child as an XmlParserFactory.
 */
package ppt.records;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;

public class DocumentRecord extends AbstractControlRecord {
    /**
     * Laid out in pairs, each record type followed by a number: Integer.MAX_VALUE for every type
     * except 0xFC8, which has 2.
     */
    public static final int[] recordTypes = new int[]{0xFAD, Integer.MAX_VALUE, 0x7F8, Integer.MAX_VALUE, 0xFB0, Integer.MAX_VALUE, 0xFC8, 2, 0xFE4, Integer.MAX_VALUE, 0x177A, Integer.MAX_VALUE, 0x1785, Integer.MAX_VALUE, 0x1784, Integer.MAX_VALUE, 0x177B, Integer.MAX_VALUE, 0x177D, Integer.MAX_VALUE, 0x177E, Integer.MAX_VALUE, 0xFAE, Integer.MAX_VALUE};

    /**
     * Returns the HandoutRecord children in child order, skipping children of other classes, so
     * the array is empty when none match.
     */
    public final HandoutRecord[] getTypedChildren() {
        ResizableArray<HandoutRecord> typedRecords = new ResizableArray<>();

        for (int i = 0; i < this.children.size; ++i) {
            var rec = ObjectConverter.castOrNull(this.children.getAt(i), HandoutRecord.class);

            if (rec != null) {
                typedRecords.appendItem(rec);
            }
        }
        return typedRecords.toArray(new HandoutRecord[0]);
    }

    @Override
    public int[] getChildTypes() {
        return DocumentRecord.recordTypes;
    }

    public XmlParserFactory documentInfo;

    public final XmlParserFactory getDocumentInfo() {
        if (documentInfo != null) {
            return documentInfo;
        }

        this.documentInfo = ObjectConverter.castOrNull(
                this.findChildByType(0x7F8),
                XmlParserFactory.class
        );

        // When no matching child exists and the record is not dirty, null is returned and nothing
        // is cached, so the next call searches again.
        if (documentInfo == null && dirty) {
            this.addChild((this.documentInfo = new XmlParserFactory()));
        }

        return documentInfo;
    }
}
