/*
 * Reads the children of a customXml element from the builder's reader and hands each child to one
 * of four element readers, chosen by the level given at construction. A customXmlPr child is
 * skipped. read, process and write all run the same parse. The context paragraph properties are
 * passed only to the level 3 and level 4 readers.
 */
package app.layout;

import app.codec2.AttributeReader;

public final class CustomXmlHandler {
    /**
     * Each child's local name is compared against this table, and a result of 0 means the child is
     * the properties element and is skipped.
     */
    public static final app.codec2.NameTable CUSTOM_XML_PR = new app.codec2.NameTable("customXmlPr");
    public ParagraphProps context;
    public ElementDispatcher handler;
    public int level;

    /**
     * Leaves context null, and that null is passed on as it is if level is 3 or 4.
     */
    public CustomXmlHandler(ElementDispatcher elementDispatcher, int i) {
        this.handler = elementDispatcher;
        this.level = i;
        this.context = null;
    }

    public CustomXmlHandler(ElementDispatcher elementDispatcher, int i, ParagraphProps paragraphProps) {
        this.handler = elementDispatcher;
        this.level = i;
        this.context = paragraphProps;
    }

    public final void read(AbstractDocumentBuilder builder) throws Exception {
        parse(builder);
    }

    public final void process(AbstractDocumentBuilder builder) throws Exception {
        parse(builder);
    }

    public final void write(AbstractDocumentBuilder builder) throws Exception {
        parse(builder);
    }

    public final void parse(AbstractDocumentBuilder abstractDocumentBuilder) throws Exception {
        // The notice is logged on every call before any child is read, so it appears even for a
        // customXml element with no children.
        abstractDocumentBuilder.logMessage(1, 9, "Violation of i4i's patent #5,787,449. Custom xml will no longer be supported.");
        AttributeReader reader = abstractDocumentBuilder.getReader();
        reader.moveToContent();
        // readChild returns false once the children of customXml are used up, which ends the loop.
        while (reader.readChild("customXml", 0)) {
            if (CUSTOM_XML_PR.compare(reader.getLocalName()) != 0) {
                // Level 1 uses the dispatcher given at construction, 2 the shared block handler, 3
                // the body element reader and 4 the element dispatcher. Any other level throws,
                // but only once a child other than customXmlPr appears.
                int i = this.level;
                if (i == 1) {
                    this.handler.writeStart(abstractDocumentBuilder);
                } else if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            throw new IllegalStateException("Unexpected custom XML markup level.");
                        }
                        ElementDispatcher3.dispatchElement(abstractDocumentBuilder, this.context);
                    } else {
                        BodyElementReader.readElement(abstractDocumentBuilder, this.context);
                    }
                } else {
                    ServiceLocator.blockElementHandler.onStart(abstractDocumentBuilder);
                }
            }
        }
    }
}
