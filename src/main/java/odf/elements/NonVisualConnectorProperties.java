/*
 * Holds the non-visual properties of a connector shape: optional locks, start and end connection
 * targets, and an extension list. readContent fills each field from the matching child and skips
 * unknown children, while the factories from initHandlers add parts one at a time while building
 * in code. writeContent emits the parts that are present in a fixed order (locks, start, end,
 * extensions) and leaves out any that are null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import com.aspose.slides.exceptions.Exception;

public class NonVisualConnectorProperties extends ElementBase {
    /**
     * Indices 0 to 3 select the field filled in readContent, and this order also matches the order
     * used when writing.
     */
    public static final AttributeNames CONNECTOR_LOCK_NAMES = new AttributeNames("cxnSpLocks", "stCxn", "endCxn", "extLst");

    public ConnectorLocks cxnSpLocks;
    public SlideIdElement stCxn;
    public SlideIdElement endCxn;
    public ExtensionList2 extLst;

    /**
     * Factories built in initHandlers; each one closes over this instance and writes into its
     * fields.
     */
    public ConnectorLocks.Base cxnSpLocksFactory;
    public SlideIdElement.Factory stCxnFactory;
    public SlideIdElement.Factory endCxnFactory;
    public ChainedNode.ParentSetter extLstFactory;

    /**
     * Handlers are set up before reading, but setDefaults is not called, so parts missing from the
     * input stay null.
     */
    public NonVisualConnectorProperties(XmlReader xmlReader) {
        initHandlers();
        readContent(xmlReader);
    }

    public NonVisualConnectorProperties() {
        initialize();
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (cxnSpLocks != null) {
            cxnSpLocks.writeContent("a", writer, "cxnSpLocks");
        }
        if (stCxn != null) {
            stCxn.writeContent("a", writer, "stCxn");
        }
        if (endCxn != null) {
            endCxn.writeContent("a", writer, "endCxn");
        }
        if (extLst != null) {
            extLst.writeContent("a", writer, "extLst");
        }
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String enclosingName = xmlReader.getLocalName();

        // A self-closing element has nothing to read, and the loop below would otherwise move past
        // it.
        if (xmlReader.isEmptyElement())
            return;

        // after a skip the reader already stands on the next node
        boolean skipped = false;
        // Stops at EOF or at a node of type 15 with the enclosing local name; read() is left out
        // once right after a skip.
        while (((skipped && !xmlReader.isEof()) || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), enclosingName))) {
            skipped = false;
            if (xmlReader.getNodeType() != 1)
                continue;

            switch (CONNECTOR_LOCK_NAMES.indexOf(xmlReader.getLocalName())) {
                case 0:
                    // Reading replaces an earlier child of the same name, because the one-only
                    // checks are made only in the factories.
                    cxnSpLocks = new ConnectorLocks(xmlReader);
                    break;
                case 1:
                    // stCxn and endCxn share the SlideIdElement type and differ only in which
                    // field receives them.
                    stCxn = new SlideIdElement(xmlReader);
                    break;
                case 2:
                    endCxn = new SlideIdElement(xmlReader);
                    break;
                case 3:
                    extLst = new ExtensionList2(xmlReader);
                    break;
                default:
                    xmlReader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {        
        cxnSpLocksFactory = new ConnectorLocks.Base(){
        
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualConnectorPropertiesElementData.AddCxnSpLocksInternal()";
            }
        };
 
        stCxnFactory = new SlideIdElement.Factory(){
        
            @Override
            public SlideIdElement create() {
                // A second start connection throws, and the created element is stored before it is
                // returned.
                if (stCxn != null)
                    throw new Exception("Only one <stCxn> element can be added.");
    
                return stCxn = new SlideIdElement();
            }
        
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualConnectorPropertiesElementData.AddStCxnInternal()";
            }
        };

        endCxnFactory = new SlideIdElement.Factory(){
        
            @Override
            public SlideIdElement create() {
                // The end connection has the same guard, so only the first call succeeds.
                if (endCxn != null)
                    throw new Exception("Only one <endCxn> element can be added.");
    
                return endCxn = new SlideIdElement();
            }
        
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualConnectorPropertiesElementData.AddEndCxnInternal()";
            }
        };

        extLstFactory = new ChainedNode.ParentSetter(){
            
            @Override
            public void setParent(ChainedNode chainedNode) {
                // There is no duplicate check here, so a later call replaces the list, and a node
                // of another type fails the cast with a ClassCastException.
                extLst = (ExtensionList2) chainedNode;
            }
        
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualConnectorPropertiesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }
}
