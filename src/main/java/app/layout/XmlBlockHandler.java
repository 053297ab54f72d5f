package app.layout;

public final class XmlBlockHandler extends ElementFilter
{

    public AnnotationTagHandler paragraphWriter;
    public TagDispatcher tableWriter;

    public XmlBlockHandler(AnnotationTagHandler pw, TagDispatcher tw)
    {
        paragraphWriter = pw;
        tableWriter = tw;
    }

    @Override
    public final boolean matches(AbstractDocumentBuilder builder) throws Exception
    {
        // The new paragraph becomes the current node before any child is read, so children attach
        // to it.
        Paragraph currentPG = new Paragraph(builder.getDocument());
        builder.currentNode.appendChildUnchecked(currentPG);
        builder.currentNode = currentPG;
        boolean processMarkup = false;
        Paragraph formattingPG = (currentPG instanceof Paragraph) ? currentPG : null;
        if (formattingPG != null)
        {
            // Staged nodes go into the new paragraph; the list is cleared so they are not added
            // again.
            for (Node2 node : builder.secondaryNodes)
            {
                formattingPG.appendChild(node);
            }
            builder.secondaryNodes.clear();
        }
        //flush the possible unsaved nodes
        builder.flushPending();
        AttributeReader pr = builder.tokens();
        // read all children of the "p" element
        while (pr.peekTag("p", 0))
        {
            //get the current name and values
            AttributeReader nc = builder.tokens();

            // custom xml is rejected unless it holds math content
            if (builder.isInList() && !(builder.isAtRoot() && ("oMathPara".equals(builder.tokens().getName()) || "oMath".equals(builder.tokens().getName()))))
            {
                builder.logMessage(1, 13, "Violation of i4i's patent #5,787,449. Custom xml will no longer be supported.");
                continue;
            }
            // Case numbers are positions in ELEMENT_NAMES.
            switch (ELEMENT_NAMES.lookup(nc.getName()))
            {
                case 0:
                    // The result is true if any writeParagraph call returned true.
                    if (paragraphWriter.readParagraphProps(builder, currentPG.paraProps, currentPG.textProps))
                    {
                        processMarkup = true;
                    }
                    break;
                case 1:
                    paragraphWriter.readListProps(nc, currentPG.paraProps);
                    break;
                case 2:
                    NodeUtil.processRun(builder);
                    break;
                case 3:
                    NodeUtil.processBreak(builder);
                    break;
                case 4: // br
                    TextSpan2 element = new TextSpan2(builder.getDocument(), "");
                    element.setText(Character.toString(AbstractWordParser.readSymbolChar(nc, element.properties)));
                    ParentNode currentParent = builder.currentNode;
                    builder.insertAfter(currentParent, (Node2) element, currentParent.lastChild, true);
                    break;
                case 5:
                case 6:
                {
                    ParentNode xp = builder.currentNode;
                    // parse the nested element into a temporary container
                    builder.currentNode = new HeaderNode(builder.getDocument());
                    switch (ELEMENT_NAMES.lookup(builder.tokens().getName()))
                    {
                        case 5: //the p tag is another paragraph, so recursively parse it
                            // Nested paragraphs are read by the same handler.
                            matches(builder);

                            break;
                        case 6:
                            TableReader2.readTable(builder); // parse a table

                            break;
                        default:
                            throw new IllegalStateException("Unexpected tagName.");
                    }
                    // Only the container's first child is kept in extraNodes. The saved current
                    // node is then restored.
                    Node2 container = builder.currentNode.firstChild;
                    app.chart2.ByteUtil.add(builder.extraNodes, container);
                    builder.currentNode = xp;
                    break;
                }
                default:
                    tableWriter.writeStart(builder);
                    break;
            }
        }
        ListUtil.mergeTableStyleProperties((Paragraph) builder.currentNode);
        // Property 1000 (the style id) takes the reader's default paragraph style only when absent,
        // so an existing value is never overwritten.
        if (((WordDocumentReader2) builder).mainDocument != null && !currentPG.paraProps.hasProperty(1000))
        {
            currentPG.paraProps.setProperty(1000, ((WordDocumentReader2) builder).mainDocument.styleId);
        }
        // Closes the paragraph opened at the start of this method.
        builder.closeNode(8);
        return processMarkup;
    }

    /**
     * Order defines the lookup indices used by the switch in matches; inserting a name shifts
     * them.
     */
    public static final app.codec2.NameTable ELEMENT_NAMES = new app.codec2.NameTable(
            "pPr", // paragraph properties
            "listPr",
            "permStart",
            "permEnd",
            "br",
            "p", // paragraph
            "tbl" // table
    );

}
