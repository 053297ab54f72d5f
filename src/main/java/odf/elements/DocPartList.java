/*
 * Reads and writes a container of three optional children: docPartGallery and docPartCategory as
 * ValueElement10, and docPartUnique as IntValElement. readContent reads no attributes and walks
 * the children, keeping the last child of each name and skipping any other element. writeContent
 * emits the non-null children under the w prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DocPartList extends ElementBase {

    public ValueElement10 DocPartGallery;
    public ValueElement10 DocPartCategory;
    public IntValElement DocPartUnique;

    /**
     * Reads straight from XML without setDefaults; children that are not present stay null and are
     * left out of the output.
     */
    public DocPartList(XmlReader xmlreader1) {

        this.readContent(xmlreader1);
    }

    public static final AttributeNames DOC_PART_ATTRS = new AttributeNames("docPartGallery", "docPartCategory", "docPartUnique");

    @Override
    public void readContent(XmlReader xmlreader1) {

        String s = xmlreader1.getLocalName();
        // With no attribute pass, the empty check is made right where the caller left the reader.
        if (xmlreader1.isEmptyElement())
        {
            return;
        }
        // flag marks that the previous child was skipped
        boolean flag = false;
        do {
            if (flag && !xmlreader1.isEof() || xmlreader1.hasNextNode()) {
                if (xmlreader1.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlreader1.getLocalName(), s)) {
                    break;
                }
                if (xmlreader1.getNodeType() != 1) {
                	flag = false;
                    continue;
                }
                // A repeated child name overwrites the earlier field, so only the last
                // docPartGallery, for example, survives.
                switch (DOC_PART_ATTRS.indexOf(xmlreader1.getLocalName())) {
                case 0:
                    this.DocPartGallery = (new ValueElement10(xmlreader1));
                    flag = false;
                    continue;
                case 1:
                    this.DocPartCategory = (new ValueElement10(xmlreader1));
                    flag = false;
                    continue;
                case 2:
                    this.DocPartUnique = (new IntValElement(xmlreader1));
                    flag = false;
                    continue;
                }
            }
            else
            {
                break;
            }
            // Unknown children are skipped whole, with flag set so the next node is read without
            // another hasNextNode.
            xmlreader1.skip();
            flag = true;
        }
        while (true);
    }

    @Override
    public void writeContent(String s, OoxmlRelationshipWriter ooxmlrelationshipwriter1, String s1) {

        // Output order is always gallery, category, unique, whatever order the input used.
        ooxmlrelationshipwriter1.writeStartElement(s, s1, null);
        if (this.DocPartGallery != null) {
            this.DocPartGallery.writeContent("w", ooxmlrelationshipwriter1, "docPartGallery");
        }
        if (this.DocPartCategory != null) {
            this.DocPartCategory.writeContent("w", ooxmlrelationshipwriter1, "docPartCategory");
        }
        if (this.DocPartUnique != null) {
            this.DocPartUnique.writeContent("w", ooxmlrelationshipwriter1, "docPartUnique");
        }
        ooxmlrelationshipwriter1.writeEndElement(false);
    }

    public DocPartList() {

        this.initialize();
    }

    @Override
    public void setDefaults() {

    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }
}
