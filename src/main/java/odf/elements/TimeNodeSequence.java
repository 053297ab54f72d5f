/*
 * Reads and writes a sequence time node with three optional attributes, concurrent, prevAc and
 * nextAc, and the children cTn, prevCondLst and nextCondLst. One name table serves both, with
 * children at indexes 0 to 2 and attributes at 3 to 5. Each attribute is held as a byte where -1
 * means absent; the two action attributes are stored as positions in their keyword tables and
 * written back by name. Writing emits the set attributes, then always cTn, then whichever
 * condition lists exist. The factories let other code create each condition list once.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TimeNodeSequence extends ElementBase {

    public static final AttributeNames childNames = new AttributeNames("cTn", "prevCondLst", "nextCondLst", "concurrent", "prevAc", "nextAc");

    /**
     * Holds parseBoolean's result; writeContent writes "1" for 1 and "0" for any other value
     * except -1, which is omitted.
     */
    public byte concurrent;
    /**
     * Position in SkipMode.skipModes, or -1 when unset.
     */
    public byte prevAc;
    /**
     * Position in ScrollMode.SEEK_MODES, or -1 when unset.
     */
    public byte nextAc;

    public TimeConditionList.TimeConditionFactory prevCondListFactory;
    public TimeConditionList.TimeConditionFactory nextCondListFactory;

    public CommonTimeNodeData timeNode;
	public TimeConditionList prevCondList;
	public TimeConditionList nextCondList;

    public TimeNodeSequence(XmlReader reader) {
        // setDefaults marks all three attributes absent before reading, so a missing attribute
        // stays -1.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader input) {
        String endElementName = input.getLocalName();

        while (input.moveToNextAttribute()) {
            if ("xmlns".equals(input.getPrefix())) continue;

            boolean processed = false;
            // Attribute names are looked up in the same table as the children; only indexes 3 to 5
            // are attributes, so a match at 0 to 2 falls through to the retry.
            int attrIndex = childNames.indexOf(input.getName());

            switch (attrIndex) {
           
            case 3: // concurrent
                concurrent = parseBoolean(input.getValue());
                processed = true;
                break;
            case 4: { // prevAc
                String acText = input.getValue();
                // prevAc and nextAc use different keyword tables, and writeContent must map each
                // back through the same table it came from.
                prevAc = (byte) SkipMode.skipModes.indexOf(acText);
                processed = true;
                break;
            }
            case 5: { // nextAc
                String acText = input.getValue();
                nextAc = (byte) ScrollMode.SEEK_MODES.indexOf(acText);
                processed = true;
                break;
            }
            }

            if (!processed) {
                // Retries with the name from resolvePrefixedName when the reported name matched
                // nothing.
                attrIndex = childNames.indexOf(resolvePrefixedName(input));
                switch (attrIndex) {
                case 3:
                    concurrent = parseBoolean(input.getValue());
                    break;
                case 4: {
                    String acText = input.getValue();
                    prevAc = (byte) SkipMode.skipModes.indexOf(acText);
                    break;
                }
                case 5: {
                    String acText = input.getValue();
                    nextAc = (byte) ScrollMode.SEEK_MODES.indexOf(acText);
                    break;
                }
                }
            }
        }

        // Returns from the attributes to the element before the children are read.
        input.moveToElement();

        if (input.isEmptyElement()) {
            return;
        }

        // true after a skipped child: the reader already stands on the next node
        boolean isParsed = false;

        // node type 1: element start, 15: element end
        while ((isParsed && !input.isEof() || input.read())
                && (input.getNodeType() != 15 || !StringUtils.equalsNullSafe(input.getLocalName(), endElementName))) {

            if (input.getNodeType() != 1) {
                isParsed = false;
                continue;
            }

            // Only indexes 0 to 2 are children; a child named like an attribute is skipped.
            int elementIndex = childNames.indexOf(input.getLocalName());
            switch (elementIndex) {
            case 0:
                timeNode = new CommonTimeNodeData(input);
                isParsed = false;
                break;
            case 1:
            	// A repeated list replaces the earlier one here; the one-only check exists only in
            	// the factories.
            	prevCondList = new TimeConditionList(input);
            	isParsed = false;
                break;
            case 2:
            	nextCondList = new TimeConditionList(input);
            	isParsed = false;
                break;
            default:
                isParsed = true;
                input.skip();
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementLocalName) {

        writer.writeStartElement(prefix, elementLocalName,  null);
    
    	 // For example, concurrent 1 writes "1", 0 writes "0" and -1 writes nothing.
    	 if (concurrent != -1) {
             writer.writeAttribute("concurrent", (concurrent == 1 ? "1" : "0"));
         }

    	 if (prevAc != -1) {
             // Turns the stored position back into its name: a stored value equal to baseIndex
             // gives names[0].
             writer.writeAttribute("prevAc", SkipMode.skipModes.names[prevAc - SkipMode.skipModes.baseIndex]);
         }

    	 if (nextAc != -1) {
             writer.writeAttribute("nextAc", ScrollMode.SEEK_MODES.names[nextAc - ScrollMode.SEEK_MODES.baseIndex]);
         }
   
    	 // cTn always comes first among the children, before the condition lists, whatever the
    	 // input order.
    	 timeNode.writeContent("p", writer, "cTn");
    	 
    	 if (prevCondList != null) {
    		 prevCondList.writeContent("p", writer, "prevCondLst");
    	 }

    	 if (nextCondList != null) {
    		 nextCondList.writeContent("p", writer, "nextCondLst");
    	 }
    	

            writer.writeEndElement(false);
    }

    public TimeNodeSequence() {
        initialize();
    }

    @Override
    public void setDefaults() {
        
        concurrent = -1;
        prevAc = -1;
        nextAc = -1;
    }

    @Override
    public void initDefaults() {
        // Gives cTn an empty node so writing has something to emit.
        timeNode = new CommonTimeNodeData();
    }

    @Override
    public void initHandlers() {
        prevCondListFactory = new TimeConditionList.TimeConditionFactory() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeNodeSequenceElementData.AddPrevCondLstInternal()";
            }

            @Override
            public TimeConditionList create() {
                // A second call throws and the existing list is kept.
                if (prevCondList != null) throw new com.aspose.slides.exceptions.Exception("Only one <prevCondLst> element can be added.");
                prevCondList = new TimeConditionList();
                return prevCondList;
            }
        };

        nextCondListFactory = new TimeConditionList.TimeConditionFactory() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeNodeSequenceElementData.AddNextCondLstInternal()";
            }

            @Override
            public TimeConditionList create() {
                // The same one-only rule applies to nextCondLst.
                if (nextCondList != null) throw new com.aspose.slides.exceptions.Exception("Only one <nextCondLst> element can be added.");
                nextCondList = new TimeConditionList();
                return nextCondList;
            }
        };
    }
}
