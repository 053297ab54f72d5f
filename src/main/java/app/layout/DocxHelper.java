package app.layout;

import app.codec2.StringUtil;

/** Helpers of the Word XML part writers. */
public final class DocxHelper {
    private DocxHelper() {
    }

    /**
     * Writes an element whose r:id names an external target (a template, a transform) through a
     * new relationship of the writer's part; an empty target writes nothing.
     */
    public static void writeRelationshipElement(DocxWriter writer, String elementName, String target, String relationshipType) {
        if (StringUtil.isNotEmpty(target)) {
            String relationshipId = writer.part.relationshipSet.add(relationshipType, target, true);
            writer.startElement(elementName);
            writer.writeAttribute("r:id", relationshipId);
            writer.endElement(false);
        }
    }
}
