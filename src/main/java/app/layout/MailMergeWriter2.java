/*
 * Writes mail-merge data-source settings as XML through the current part writer of a docx writer.
 * A reference to an external source is written as an element with an r:id attribute that points at
 * a relationship added to the current part. Recipient records go into a separate recipientData.xml
 * part, and the main part then references that part by its relationship id. The part field must be
 * set before any write method is called.
 */
package app.layout;

import app.codec2.UriUtil;
import app.codec2.StringUtil;
import app.codec2.XmlWriter;

public final class MailMergeWriter2 extends MailMergeWriter
{
    public AbstractDocxWriter part;

    /**
     * A null or empty target writes nothing. Otherwise a relationship is added to the current
     * part's set, and the id it returns becomes the element's r:id attribute.
     */
    public final void writeRelationship(String elementName, String relType, String target)
    {
        if(StringUtil.isNotEmpty(target))
        {
            DocxWriter owner = part.currentPart;
            String relId = owner.part.relationshipSet.addRelationship(relType, target, true);
            owner.startElement(elementName);
            owner.writeAttributeValue("r:id", relId);
            owner.endElement(false);
        }
    }

    @Override
    public final void writeOdsoTable(String value)
    {
        // Only this source path is converted to a URI string; the query filter and mail subject
        // below pass their values through unchanged.
        writeRelationship("w:src", part.getRelationshipTypes().get(43), UriUtil.toUriString(value));
    }

    @Override
    public final void writeQueryFilter(String value)
    {
        writeRelationship("w:dataSource", part.getRelationshipTypes().get(43), value);
    }

    @Override
    public final void writeMailSubject(String value)
    {
        writeRelationship("w:headerSource", part.getRelationshipTypes().get(44), value);
    }

    @Override
    public final void writeOdsoHeader(StyleSettings settings)
    {
        // The data type name comes from settings.level, and settings.selected drives the w:fHdr
        // toggle.
        part.currentPart.writeValue("w:type", MailMergeFields.getDataTypeName(settings.level, true));
        part.currentPart.writeToggleOff("w:fHdr", settings.selected);
    }

    @Override
    public final void writeOdsoFooter(StyleSettings settings) throws Exception
    {
        String partRelId = null;
        // The recipient part is created only when settings has attributes. With none, partRelId
        // stays null and no w:recipientData reference is written either.
        if(settings.attributes.getCount() != 0)
        {
            // The new part's relationship id comes back through this Ref.
            Ref id = new Ref<>(null);
            DocxWriter recipientWriter = part.createPartWriter(
                part.currentPart.part, "recipientData.xml",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.mailMergeRecipientData+xml",
                part.getRelationshipTypes().get(45), id);

            partRelId = (String) id.value;
            recipientWriter.writeDocumentHeader("w:recipients");

            for(Snapshot2 recipient : settings.attributes)
            {
                recipientWriter.startElement("w:recipientData");
                recipientWriter.writeToggle("w:active", recipient.visible);
                recipientWriter.writeIntVal("w:column", recipient.count);
                byte[] tag = recipient.bytes;
                // The unique tag is written only when it is non-null and non-empty, as base64
                // text.
                if(tag != null && tag.length > 0)
                    recipientWriter.writeValue("w:uniqueTag", StyleValues.toBase64Lines(tag));

                recipientWriter.endElement(false);
            }

            // The recipient part is closed before the main part gets its reference to it.
            recipientWriter.close();
        }

        if(StringUtil.isNotEmpty(partRelId))
        {
            XmlWriter xml = part.currentPart;
            xml.startElement("w:recipientData");
            xml.writeAttributeValue("r:id", partRelId);
            xml.endElement(false);
        }
    }
}
