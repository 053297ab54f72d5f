/*
 * Transform that filters a relationships XML part. init collects the SourceId of each
 * RelationshipReference and the SourceType of each RelationshipsGroupReference. apply parses each
 * Relationship element with its Id, Type, Target and TargetMode and sorts the entries by Id, using
 * this class as the comparator. It then writes a new relationships document with a standalone
 * declaration that keeps only the entries whose Id or Type was collected. With nothing collected,
 * apply writes an empty Relationships element.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AttributeReader;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.NameTable;
import app.codec2.Relationship;
import app.codec2.StringUtils2;
import app.codec2.XmlWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class RelationshipsTransform extends Transform2 implements Comparator {
    /**
     * Index 0 is the element name, and indexes 1 to 4 are the attribute names that apply matches.
     */
    public static final NameTable ELEMENT_NAMES = new NameTable("Relationship", "Id", "Type", "Target", "TargetMode");
    public ArrayList<String> sourceIds = new ArrayList<>();
    public ArrayList<String> sourceTypes = new ArrayList<>();

    @Override // app.layout.Transform2
    public final void init(AttributeReader context) {
        // Child elements of any other name inside Transform are skipped.
        while (context.readChildOf("Transform", 0)) {
            if ("RelationshipReference".equals(context.getLocalName())) {
                String id = context.getAttribute("SourceId", null);
                ByteUtil.addItem(this.sourceIds, id);
            } else if ("RelationshipsGroupReference".equals(context.getLocalName())) {
                String type = context.getAttribute("SourceType", null);
                ByteUtil.addItem(this.sourceTypes, type);
            }
        }
    }

    @Override // app.layout.Transform2
    public final ByteBuffer2 apply(ByteStream2 input) throws Exception {
        AttributeReader context = new AttributeReader(input);
        ArrayList<Relationship> relationships = new ArrayList<>();
        while (context.readChildOf("Relationships", 0)) {
            // Any child of Relationships other than Relationship throws, and the message names the
            // element.
            if (ELEMENT_NAMES.indexOf(context.getLocalName()) != 0) {
                throw new IllegalStateException(StringUtils2.format("Unexpected element '{0}'.", context.getLocalName()));
            }
            // An attribute missing from the element leaves an empty string, or an internal target
            // mode.
            String id = "";
            String type = "";
            String target = "";
            boolean external = false;
            while (context.moveToNextAttribute()) {
                switch (ELEMENT_NAMES.indexOf(context.getLocalName())) {
                    case 1:
                        id = context.getValue();
                        break;
                    case 2:
                        type = context.getValue();
                        break;
                    case 3:
                        target = context.getValue();
                        break;
                    case 4:
                        // Only the exact value External marks a target as external. Any other
                        // value is written back as Internal.
                        external = "External".equals(context.getValue());
                        break;
                    // Unrecognized attributes are ignored.
                    default:
                        break;
                }
            }
            relationships.add(new Relationship(id, type, target, external));
        }
        // Sorting by Id makes the output order independent of the input order, except that entries
        // with equal Ids keep their input order.
        Collections.sort(relationships, this);
        ByteBuffer2 result = new ByteBuffer2(0);
        XmlWriter writer = new XmlWriter(result, false);
        writer.writer.writeDeclaration("\"yes\"");
        writer.startElement("Relationships");
        String key = "xmlns";
        String value = "http://schemas.openxmlformats.org/package/2006/relationships";
        writer.writeAttributeValue(key, value);
        for (Relationship rel2 : relationships) {
            // A relationship is kept when either its Id or its Type was listed. Duplicate entries
            // in the lists have no extra effect.
            if (this.sourceIds.contains(rel2.relationId) || this.sourceTypes.contains(rel2.relationType)) {
                writer.startElement("Relationship");
                writer.writeAttributeValue("Id", rel2.relationId);
                writer.writeAttributeValue("Type", rel2.relationType);
                writer.writeAttributeValue("Target", rel2.targetUri);
                // TargetMode is always written, even when the input left it out.
                writer.writeAttributeValue("TargetMode", rel2.external ? "External" : "Internal");
                writer.endElement(false);
            }
        }
        // Closing the writer finishes the document before the buffer is returned.
        writer.close();
        return result;
    }

    @Override // java.util.Comparator
    public final int compare(Object lhs, Object rhs) {
        Relationship x = (Relationship) lhs;
        Relationship y = (Relationship) rhs;
        // Only the Ids are compared, so Type and Target do not affect the order.
        return StringUtils2.compareStrings(x.relationId, y.relationId);
    }
}
