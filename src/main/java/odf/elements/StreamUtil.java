/*
 * Models a choice element whose attributes are four namespace-control strings and whose children
 * are sp or graphicFrame elements, kept in document order. The reader constructor creates the
 * child list and the factory before readContent runs, because reading appends to that list.
 * readContent fills the strings from the attributes, hands each recognised child to its own parser
 * and skips the rest. writeContent replays the attributes and then the stored children, and
 * choiceFactory adds empty children by name to the same list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.logging.DebugLog;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class StreamUtil extends ElementBase {

    public static final AttributeNames attributeNames;

    static {
        // One table serves two roles: indices 0 and 1 name child elements, and 2 to 5 name
        // attributes. Each switch handles only its own range, so an attribute called sp, or a
        // child called Requires, is ignored.
        attributeNames = new AttributeNames(
                new String[] { "sp", "graphicFrame", "Ignorable", "MustUnderstand", "ProcessContent", "Requires" });
    }

    public String ignorable;
    public String mustUnderstand;
    public String processContent;
    public String requires;
    /**
     * Children are kept as (name, parser) pairs, and the name later picks the cast used when
     * writing.
     */
    public
        ResizableArray<ChildEntry>
            choices;
    public ChildEntry.ElementFactory choiceFactory;

    public StreamUtil(XmlReader xmlReader) {
        // The order matters: setDefaults creates choices, which readContent appends to, so without
        // it the first child would meet a null list.
        setDefaults();
        initHandlers();
        readContent(xmlReader);
    }

    public StreamUtil() {
        initialize();
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String parentName = xmlReader.getLocalName();

        boolean processed;

        while (xmlReader.hasNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getAttributeName())) {

                processed = true;
                int index0 = attributeNames.indexOf(xmlReader.getAttributeLocalName());

                // Attributes are matched by local name and then retried with the result of
                // resolvePrefixedName. Unmatched attributes are dropped, including those at
                // indices 0 and 1.
                switch (index0) {
                    case 2:
                        ignorable = xmlReader.readString();
                        break;
                    case 3:
                        mustUnderstand = xmlReader.readString();
                        break;
                    case 4:
                        processContent = xmlReader.readString();
                        break;
                    case 5:
                        requires = xmlReader.readString();
                        break;
                    default:
                        processed = false;
                        break;
                }
                if (!processed) {
                    int index1 = attributeNames.indexOf(resolvePrefixedName(xmlReader));

                    switch (index1) {
                        case 2:
                            ignorable = xmlReader.readString();
                            break;
                        case 3:
                            mustUnderstand = xmlReader.readString();
                            break;
                        case 4:
                            processContent = xmlReader.readString();
                            break;
                        case 5:
                            requires = xmlReader.readString();
                            break;
                    }
                }
            }
        }

        xmlReader.moveToContent();

        if (xmlReader.isEmptyElement()) {
            return;
        }

        // after a skipped element the reader already stands on the next node
        for (processed = false; processed && !xmlReader.isAtEnd() || xmlReader.readNext(); ) {
            if (xmlReader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(xmlReader.getLocalName(), parentName)) {
                return;
            }
            processed = false;
            if (xmlReader.getNodeType() == 1) {
                int index0 = attributeNames.indexOf(xmlReader.getLocalName());

                switch (index0) {
                    case 0:
                        // The child's parser reads from the reader at its current position, and
                        // the entry joins choices in document order.
                        this.choices.appendItem(new ChildEntry("sp", new TableShapeFactory(xmlReader)));
                        break;
                    case 1:
                        this.choices.appendItem(new ChildEntry("graphicFrame", new GraphicFrameParser(xmlReader)));
                        break;
                    default:
                        xmlReader.skipElement();
                        processed = true;
                        break;
                }
            }
        }


    }

    @Override
    public void writeContent(String namespaceUri, OoxmlRelationshipWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(namespaceUri, localName, null);

        // The three optional strings are written with the mc prefix, each only when it is
        // non-null.
        if (this.ignorable != null) {
            xmlWriter.writeAttribute("mc:Ignorable", this.ignorable);
        }
        if (this.mustUnderstand != null) {
            xmlWriter.writeAttribute("mc:MustUnderstand", this.mustUnderstand);
        }
        if (this.processContent != null) {
            xmlWriter.writeAttribute("mc:ProcessContent", this.processContent);
        }
        // Requires is treated as mandatory: the check reports when it is null, and the attribute
        // is written in any case, without a prefix.
        DebugLog.checkWithMessage(this.requires != null, "Required property \"Requires\" is uninitialized.");

        xmlWriter.writeAttribute("Requires", this.requires);

        ResizableArray.ListEnumerator<ChildEntry> iterator = this.choices.iterator();
        try {
            while (iterator.hasNext()) {
                ChildEntry entry = iterator.next();
                // Each child is dispatched by its stored name and written in the p namespace under
                // that same name. Entries whose names fall outside indices 0 and 1 produce no
                // output.
                switch (attributeNames.indexOf(entry.name)) {
                    case 0:
                        ((TableShapeFactory) entry.value).writeContent("p", xmlWriter, entry.name);
                        break;
                    case 1:
                        ((GraphicFrameParser) entry.value).writeContent("p", xmlWriter, entry.name);
                        break;
                }
            }
        } finally {
            Disposable.class.isInstance(iterator);
        }
        xmlWriter.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        this.choices = new ResizableArray<ChildEntry>();
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {
        // The anonymous factory appends to the enclosing object's choices, so the children it
        // creates are written by writeContent in the same way as parsed ones.
        this.choiceFactory = new ChildEntry.ElementFactory() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.mc_CT_ChoiceElementData.AddChoiceInternal(System.String)";
            }

            @Override
            public ChildEntry create(String getName) {
                ChildEntry newChoice;
                // Only sp and graphicFrame are accepted. Any other name, including the attribute
                // names in the same table, throws with "Wrong element: " followed by the name, and
                // nothing is appended.
                switch (StreamUtil.attributeNames.indexOf(getName)) {
                    case 0:
                        newChoice = new ChildEntry("sp", new TableShapeFactory());
                        break;
                    case 1:
                        newChoice = new ChildEntry("graphicFrame", new GraphicFrameParser());
                        break;
                    default:
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", getName));
                }
                StreamUtil.this.choices.appendItem(newChoice);
                return newChoice;
            }
        };
    }

    public abstract static class ChoiceBase extends MemberInfoBase {
    }
}
