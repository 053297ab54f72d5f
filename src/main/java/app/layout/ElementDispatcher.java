package app.layout;

import app.codec2.NameTable;

/**
 * Dispatches the children of a DOCX paragraph, and of the inline containers inside one
 * (hyperlink, smartTag, customXml, sdtContent, ins, del), to their readers, as TagDispatcher does
 * for WordML. Runs, simple fields, bookmarks and the other run-level elements go to the run
 * parser.
 */
public final class ElementDispatcher extends ElementWriterBase {
    public static final NameTable INLINE_TAGS = new NameTable("hyperlink", "smartTag", "sdt", "customXml", "ins", "del", "moveFrom", "moveTo");

    public HyperlinkHandler hyperlink;
    public SmartTagNames smartTags;
    /** Reads ins and del content under their revision; set once the handlers are linked. */
    public RevisionRunWriter hyperlinkHandler;

    public ElementDispatcher(HyperlinkHandler hyperlink, SmartTagNames smartTags) {
        this.hyperlink = hyperlink;
        this.smartTags = smartTags;
    }

    @Override
    public final void writeStart(AbstractDocumentBuilder builder) throws Exception {
        AttributeReader reader = builder.getReader();
        switch (INLINE_TAGS.indexOf(reader.getName())) {
            case 0:
                this.hyperlink.visit(builder);
                break;
            case 1:
                readSmartTag(builder);
                break;
            case 2:
                ServiceLocator.createTableWriterSimple().readSdt(builder);
                break;
            case 3:
                ServiceLocator.createTextWriterSimple().parse(builder);
                break;
            case 4:
                this.hyperlinkHandler.applyRevision(builder, false);
                break;
            case 5:
                this.hyperlinkHandler.applyRevision(builder, true);
                break;
            case 6:
            case 7:
                // Moved content is read as it stands.
                writeEnd(builder);
                break;
            default:
                if (!ServiceLocator.documentModelBuilder.parseElement(builder, new ChartDefaults2())) {
                    reader.skip();
                }
                break;
        }
    }

    /** Reads the children of the current element, each through writeStart. */
    @Override
    public final void writeEnd(AbstractDocumentBuilder builder) throws Exception {
        AttributeReader reader = builder.getReader();
        String name = reader.getName();
        while (reader.moveToNextChild(name, 0)) {
            writeStart(builder);
        }
    }

    /**
     * A smart tag becomes an element node (type 27) named by its element and uri attributes, with
     * the attr entries of smartTagPr as its attributes and the tag's content as its children.
     */
    public final void readSmartTag(AbstractDocumentBuilder builder) throws Exception {
        AttributeReader reader = builder.getReader();
        ElementNode3 node = new ElementNode3(builder.getDocument());
        while (reader.moveToNextAttribute()) {
            switch (SmartTagNames.elementNames.indexOf(reader.getName())) {
                case 0:
                    node.setElement(reader.getValue());
                    break;
                case 1:
                    node.setUri(reader.getValue());
                    break;
                default:
                    break;
            }
        }
        builder.currentNode.appendChildUnchecked(node);
        builder.currentNode = node;
        while (reader.moveToNextChild("smartTag", 0)) {
            if (SmartTagNames.elementNames.indexOf(reader.getName()) != 2) {
                writeStart(builder);
                continue;
            }
            while (reader.moveToNextChild("smartTagPr", 0)) {
                if (SmartTagNames.elementNames.indexOf(reader.getName()) != 3) {
                    reader.skip();
                    continue;
                }
                String attrName = "";
                String attrUri = "";
                String attrValue = "";
                while (reader.moveToNextAttribute()) {
                    switch (SmartTagNames.elementNames.indexOf(reader.getName())) {
                        case 1:
                            attrUri = reader.getValue();
                            break;
                        case 4:
                            attrName = reader.getValue();
                            break;
                        case 5:
                            attrValue = reader.getValue();
                            break;
                        default:
                            break;
                    }
                }
                XmlAttribute attribute = new XmlAttribute(attrName, attrUri, attrValue);
                node.attributes.items.put(attribute.name, attribute);
            }
        }
        builder.closeNode(27);
    }
}
