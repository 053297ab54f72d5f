/*
 * Converts the relationships of an OPC package into TextOptions records and appends them to a
 * target list. An external relationship keeps its target URI as its name. An internal one is
 * resolved relative to its source part and takes that part's name, content type and bytes. Its own
 * relationships are then read recursively, and those child records are appended before the parent
 * record, which the caller adds after the call returns. Only the top-level loop in
 * readRelationships consults ignoredTypes; nested relationships are read whatever their type.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.IdentitySet;
import app.codec2.OpcPackageRelationships;
import app.codec2.PackagePart;
import app.codec2.Relationship;
import app.codec2.RelationshipSet;
import app.codec2.StreamUtil;

public final class RelationshipReader
{

    /**
     * Relationship types that readRelationships skips; the set is filled by the static block.
     */
    public static IdentitySet<String> ignoredTypes;

    /**
     * Copies the relation id into name, the type into description and the external flag into
     * hidden; the source URI ends up in tag. Returns null when an internal target cannot be found
     * in the package.
     */
    public static TextOptions readRelationship(final Relationship relationship, final String sourceUri, final OpcPackageRelationships packageRelationships, final ItemList11 target) throws Exception {
        final TextOptions relation = new TextOptions();
        relation.name = relationship.relationId;
        final String relationType = relationship.relationType;
        ChartXmlWriter.checkNotNull(relationType, "relationshipType");
        relation.description = relationType;
        relation.hidden = relationship.external;
        if (relation.hidden) {
            relation.setName(relationship.targetUri);
        }
        else {
            // The target URI is resolved relative to the source part's URI before the part is
            // looked up.
            final PackagePart part = packageRelationships.findPart(OpcPackageRelationships.resolveRelative(sourceUri, relationship.targetUri));
            if (part == null) {
                return null;
            }
            relation.setName(part.partName);
            final String contentType = part.contentType;
            ChartXmlWriter.checkNotNull(contentType, "contentType");
            relation.comment = contentType;
            final byte[] data = StreamUtil.toByteArray(part.source);
            ChartXmlWriter.checkNotNull(data, "data");
            relation.data = data;
            final RelationshipSet children = part.relationshipSet;
            if (children != null) {
                for (final Relationship rel : children) {
                    // The children's target URIs are resolved against relation.title, and null
                    // results are dropped.
                    final TextOptions childRelation = readRelationship(rel, relation.title, packageRelationships, target);
                    if (childRelation != null) {
                        // Children go straight into the shared target list, ahead of their parent.
                        ByteUtil.add(target.items, childRelation);
                    }
                }
            }
        }
        relation.tag = sourceUri;
        return relation;
    }

    public static void readRelationships(final RelationshipSet source, final OpcPackageRelationships packageRelationships, final ItemList11 target) throws Exception {
        for (final Relationship relationship : source) {
            // Relationships whose type is in ignoredTypes produce no record and are not followed.
            if (!RelationshipReader.ignoredTypes.contains(relationship.relationType)) {
                final TextOptions transformed = readRelationship(relationship, source.sourcePartName, packageRelationships, target);
                if (transformed != null) {
                    ByteUtil.add(target.items, transformed);
                }
                else {
                    continue;
                }
            }
        }
    }

    static {
        (RelationshipReader.ignoredTypes = new IdentitySet<String>()).add(RelationshipTypes.lookup(0, false));
        RelationshipReader.ignoredTypes.add(RelationshipTypes.lookup(1, false));
        RelationshipReader.ignoredTypes.add(RelationshipTypes.lookup(3, false));
        RelationshipReader.ignoredTypes.add(RelationshipTypes.lookup(2, false));
        RelationshipReader.ignoredTypes.add("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");
        RelationshipReader.ignoredTypes.add(RelationshipTypes.lookup(4, false));
        RelationshipReader.ignoredTypes.add(RelationshipTypes.lookup(54, false));
        // The same type indexes are looked up again with the flag set to true, so both variants of
        // each type are ignored.
        RelationshipReader.ignoredTypes.add(RelationshipTypes.lookup(0, true));
        RelationshipReader.ignoredTypes.add(RelationshipTypes.lookup(1, true));
        RelationshipReader.ignoredTypes.add(RelationshipTypes.lookup(3, true));
        RelationshipReader.ignoredTypes.add(RelationshipTypes.lookup(2, true));
        RelationshipReader.ignoredTypes.add("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");
        RelationshipReader.ignoredTypes.add(RelationshipTypes.lookup(4, true));
        RelationshipReader.ignoredTypes.add(RelationshipTypes.lookup(54, true));
    }
}
