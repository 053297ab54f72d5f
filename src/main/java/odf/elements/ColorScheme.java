/*
 * Reads and writes an element whose twelve attributes, bg1 through folHlink, each hold a byte
 * value, plus an optional extLst child. readContent first walks the attributes, mapping each name
 * through ELEMENT_NAMES to a field. It then returns the reader to the element and scans its
 * children, keeping extLst and skipping the rest. writeContent emits all twelve attributes
 * unconditionally, followed by extLst when it is set.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class ColorScheme extends ElementBase
{
    /**
     * Each slot is parsed with ByteValues.parseByte and written back with ByteValues.formatByte; a
     * slot that is never read keeps Java's default of 0, and writeContent still emits it.
     */
    public byte background1; // bg1
    public byte text1; // tx1
    public byte background2; // bg2
    public byte text2; // tx2
    public byte accent1; // accent1
    public byte accent2; // accent2
    public byte accent3; // accent3
    public byte accent4; // accent4
    public byte accent5; // accent5
    public byte accent6; // accent6
    public byte hyperlink; // hlink
    public byte followedHyperlink; // folHlink
    public ExtensionList2 extLst; // extLst
    /**
     * Set by initHandlers; when given a parent node it stores that node as extLst, so the parent
     * must be an ExtensionList2 or the cast throws ClassCastException.
     */
    public ChainedNode.ParentSetter listener;

    

    /**
     * The XmlReader constructor calls this before reading, while the boolean constructor never
     * does, so listener stays null on that path.
     */
    @Override
    public void initHandlers()
    {
        this.listener = new ChainedNode.ParentSetter() { 
            @Override
            public  void setParent(final ChainedNode parent) {           
                ColorScheme.this.extLst = ((ExtensionList2)(parent)); 
            }
            @Override
            public  String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorMappingElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    @Override
    public void initDefaults()
    {
    }

/**
 * Abstract factory: subclasses return a ColorScheme from create().
 */
public static abstract class ColorSchemeFactory extends MemberInfoBase
{
	
    
    public abstract ColorScheme create();

}
public ColorScheme()
{
    initialize();
}

@Override
public void setDefaults() {}

/**
 * Calls neither initialize nor initHandlers, so listener stays null, extLst stays null and all
 * twelve slots stay 0.
 */
public ColorScheme(boolean doInit)
{
}

public ColorScheme(XmlReader xreader)
{
    initHandlers();
    readContent(xreader);
}
/**
 * Index 0 is the only child element, and 1 to 12 are the attributes in the order readContent's
 * cases expect. For example, accent3 sits at 7 and case 7 fills accent3, so reordering the names
 * shifts every case.
 */
static final public AttributeNames ELEMENT_NAMES = new AttributeNames("extLst", "bg1", "tx1", "bg2", "tx2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink");

@Override
public void readContent(XmlReader xreader)
{
	// Captured before the attribute loop moves the reader off the element, so the child loop can
	// recognise this element's own end tag.
	final String elementName = xreader.getElementName();
	

while (xreader.hasNextAttribute())
{
    // Namespace declarations named exactly xmlns carry no scheme value and are passed over.
    if ("xmlns".equals(xreader.getAttributeName()))
        continue;

	boolean isKnown = false;

    // An unknown name, or extLst at index 0, matches no case and leaves isKnown false. A repeated
    // attribute overwrites the earlier value.
    int num = ELEMENT_NAMES.indexOf(xreader.getAttributeLocalName());
    switch (num)
	{
            		
        case 1:
			this.background1 = ByteValues.parseByte(xreader.getAttributeValue());
			isKnown = true;
			break;
		
        case 2:
			this.text1 = ByteValues.parseByte(xreader.getAttributeValue());
			isKnown = true;
			break;
		
        case 3:
			this.background2 = ByteValues.parseByte(xreader.getAttributeValue());
			isKnown = true;
			break;
		
        case 4:
			this.text2 = ByteValues.parseByte(xreader.getAttributeValue());
			isKnown = true;
			break;
		
        case 5:
			this.accent1 = ByteValues.parseByte(xreader.getAttributeValue());
			isKnown = true;
			break;
		
        case 6:
			this.accent2 = ByteValues.parseByte(xreader.getAttributeValue());
			isKnown = true;
			break;
		
        case 7:
			this.accent3 = ByteValues.parseByte(xreader.getAttributeValue());
			isKnown = true;
			break;
		
        case 8:
			this.accent4 = ByteValues.parseByte(xreader.getAttributeValue());
			isKnown = true;
			break;
		
        case 9:
			this.accent5 = ByteValues.parseByte(xreader.getAttributeValue());
			isKnown = true;
			break;
		
        case 10:
			this.accent6 = ByteValues.parseByte(xreader.getAttributeValue());
			isKnown = true;
			break;
		
        case 11:
			this.hyperlink = ByteValues.parseByte(xreader.getAttributeValue());
			isKnown = true;
			break;
		
        case 12:
			this.followedHyperlink = ByteValues.parseByte(xreader.getAttributeValue());
			isKnown = true;
			break;
		
	}
	
	if (!isKnown)
	{
        // Retries with the name from resolvePrefixedName, using the same index-to-field mapping; a
        // name that matches neither lookup is ignored.
        num = ELEMENT_NAMES.indexOf(resolvePrefixedName(xreader));
        switch (num)
        {

            case 1:
                this.background1 = ByteValues.parseByte(xreader.getAttributeValue());
                break;
		
            case 2:
                this.text1 = ByteValues.parseByte(xreader.getAttributeValue());
                break;
		
            case 3:
                this.background2 = ByteValues.parseByte(xreader.getAttributeValue());
                break;
		
            case 4:
                this.text2 = ByteValues.parseByte(xreader.getAttributeValue());
                break;
		
            case 5:
                this.accent1 = ByteValues.parseByte(xreader.getAttributeValue());
                break;
		
            case 6:
                this.accent2 = ByteValues.parseByte(xreader.getAttributeValue());
                break;
		
            case 7:
                this.accent3 = ByteValues.parseByte(xreader.getAttributeValue());
                break;
		
            case 8:
                this.accent4 = ByteValues.parseByte(xreader.getAttributeValue());
                break;
		
            case 9:
                this.accent5 = ByteValues.parseByte(xreader.getAttributeValue());
                break;
		
            case 10:
                this.accent6 = ByteValues.parseByte(xreader.getAttributeValue());
                break;
		
            case 11:
                this.hyperlink = ByteValues.parseByte(xreader.getAttributeValue());
                break;
		
            case 12:
                this.followedHyperlink = ByteValues.parseByte(xreader.getAttributeValue());
                break;
		
	}

	}
}

// Brings the reader back from the last attribute to the element node before the emptiness check
// and the child scan.
xreader.moveToElement();

// A self-closing element has no children, so extLst keeps whatever it held.
if (xreader.isEmptyElement()) return;

// after skipElement the reader already stands on the next node; node types: 1 = start element, 15 = end element
boolean skipped = false;
// When the previous pass skipped a child and the reader is not on an end node, the short-circuit
// means hasMoreContent is not called, so the node after the skipped child is examined as is. The
// loop stops at an end node (15) whose name equals elementName.
while ((skipped && !xreader.isEndOfElement() || xreader.hasMoreContent())
        && (xreader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xreader.getElementName(), elementName)))
{
    skipped = false;
    if (xreader.getNodeType() != 1)
	{
		continue;
	}
	
	switch(ELEMENT_NAMES.indexOf(xreader.getElementName()))
	{
		// A second extLst replaces the first, so only the last one read is kept.
		case 0:
			this.extLst = new ExtensionList2(xreader);
			break;
		
		// Any other child is skipped whole and flagged, so the next pass starts from the current
		// node.
		default:
			xreader.skipElement();
			skipped = true;
			break;
	}
}



}
@Override
public void writeContent(String namespacePrefix, OoxmlRelationshipWriter xwriter, String elementName)
{

    
    xwriter.writeStartElement(namespacePrefix, elementName, null);
 	
    // Written whether or not the attribute was present on input, so an element read without, say,
    // accent2 is written with formatByte(0) for it.
    xwriter.writeAttribute("bg1", ByteValues.formatByte((this.background1)));
    xwriter.writeAttribute("tx1", ByteValues.formatByte((this.text1)));
    xwriter.writeAttribute("bg2", ByteValues.formatByte((this.background2)));
    xwriter.writeAttribute("tx2", ByteValues.formatByte((this.text2)));
    xwriter.writeAttribute("accent1", ByteValues.formatByte((this.accent1)));
    xwriter.writeAttribute("accent2", ByteValues.formatByte((this.accent2)));
    xwriter.writeAttribute("accent3", ByteValues.formatByte((this.accent3)));
    xwriter.writeAttribute("accent4", ByteValues.formatByte((this.accent4)));
    xwriter.writeAttribute("accent5", ByteValues.formatByte((this.accent5)));
    xwriter.writeAttribute("accent6", ByteValues.formatByte((this.accent6)));
    xwriter.writeAttribute("hlink", ByteValues.formatByte((this.hyperlink)));
    xwriter.writeAttribute("folHlink", ByteValues.formatByte((this.followedHyperlink)));

    // The child always gets prefix a, whatever namespacePrefix this element itself was written
    // with.
    if (this.extLst != null) this.extLst.writeContent("a", xwriter, "extLst");


	xwriter.endElement(false);

   
}

}
