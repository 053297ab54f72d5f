/*
 * Reads and writes a comment author element: five attributes (id, name, initials, lastIdx, clrIdx)
 * and an optional extLst child. readContent first fills the public fields from the reader's
 * attributes. It then walks the child nodes, building an ExtensionList4 for extLst and skipping
 * any other element. writeContent emits the same attributes and child again. The reader
 * constructor calls initHandlers before reading, so extLstSetter exists and outside code can use
 * it to place a ChainedNode into extLst.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * type p.CT_CommentAuthor
 */
public class CommentAuthorParser extends ElementBase
{
   public static abstract class CommentAuthorBase extends MemberInfoBase
   {}
   
   /**
    * The index in this table picks the switch case, so extLst is 0 and the five attributes are 1
    * to 5; reordering the names breaks both switches in readContent.
    */
   public static final AttributeNames KEYS = new AttributeNames("extLst", "id", "name", "initials", "lastIdx", "clrIdx");

   /**
    * id, lastIdx and clrIdx hold unsigned 32-bit values in longs, which is why every parse result
    * is masked to its low 32 bits.
    */
   public long id;
   public String name;
   public String initials;
   public long lastIdx;
   public long clrIdx;
   public ExtensionList4 extLst;
   public ChainedNode.ParentSetter extLstSetter;

	@Override
   public void writeContent(String prefix, OoxmlRelationshipWriter output, String name)
	{
	   output.writeStartElement(prefix, name, null);
	   
	   // All five attributes are written with no default or null check, unlike the optional child
	   // below.
	   output.writeAttribute("id", XmlValues.formatUnsigned(id));
	   // this.name is the author field; the plain name parameter is the element's tag name.
	   output.writeAttribute("name", this.name);
	   output.writeAttribute("initials", initials);
	   output.writeAttribute("lastIdx", XmlValues.formatUnsigned(lastIdx));
	   output.writeAttribute("clrIdx", XmlValues.formatUnsigned(clrIdx));
	   
	   // The child always takes the p prefix, whatever prefix was passed in.
	   if(extLst != null)
	   	extLst.writeContent("p", output, "extLst");
	   
	   output.writeEndElement(false);
	}

	@Override
   public void readContent(XmlReader reader)
	{
	   // Kept so the child loop can recognise this element's own end tag.
	   String name = reader.getLocalName();
	   
      boolean unknown = false;
      
      while (reader.moveToNextAttribute())
      {
         // Namespace declarations carry no field data and are passed over.
         if("xmlns".equals(reader.getAttributePrefix()))
            continue;
         
         unknown = false;
         
         switch (KEYS.indexOf(reader.getAttributeLocalName()))
         {
         case 1:
            // Masking with 0xFFFFFFFFL turns the signed int into its unsigned value; for example,
            // a parsed bit pattern of -1 becomes 4294967295.
            this.id = XmlValues.parseUnsignedInt(reader.readValue()) & 0xFFFFFFFFL;
            break;
         case 2:
            this.name = reader.readValue();
            break;
         case 3:
            this.initials = reader.readValue();
            break;
         case 4:
            this.lastIdx = XmlValues.parseUnsignedInt(reader.readValue()) & 0xFFFFFFFFL;
            break;
         case 5:
            this.clrIdx = XmlValues.parseUnsignedInt(reader.readValue()) & 0xFFFFFFFFL;
            break;
         default:
            unknown = true;
            break;
         }
         
         if(unknown)
         {
            // This second try handles attributes whose local name missed the table: the name from
            // resolvePrefixedName is looked up instead, and an attribute that still does not match
            // is dropped.
            switch (KEYS.indexOf(resolvePrefixedName(reader)))
            {
            case 1:
               this.id = XmlValues.parseUnsignedInt(reader.readValue()) & 0xFFFFFFFFL;
               break;
            case 2:
               this.name = reader.readValue();
               break;
            case 3:
               this.initials = reader.readValue();
               break;
            case 4:
               this.lastIdx = XmlValues.parseUnsignedInt(reader.readValue()) & 0xFFFFFFFFL;
               break;
            case 5:
               this.clrIdx = XmlValues.parseUnsignedInt(reader.readValue()) & 0xFFFFFFFFL;
               break;
            default:
               break;
            }
         }
      }
      
      // Moves the reader from the last attribute back to the element, so that isEmptyElement tests
      // the element itself.
      reader.moveToContent();
      if (reader.isEmptyElement())
      	return;
      
      unknown = false;
      
      // After a skip the reader already stands on the next node, so the short-circuit tests atEnd
      // without calling hasMore, which would step past that node.
      while ((unknown && !reader.atEnd()) || reader.hasMore())
      {
      	// node type 15: end element
      	if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), name)))
      		break;
      	
      	unknown = false;
      	
      	// node type 1: start element
      	if (reader.getNodeType() == 1)
      	{
      	   switch (KEYS.indexOf(reader.getLocalName()))
      	   {
      	   case 0:
      	      // A repeated extLst replaces the earlier one.
      	      this.extLst = new ExtensionList4(reader);
      	      break;
      	   default:
      	   	unknown = true;
      	   	break;
      	   }
      	}
      	
      	if (unknown)
      		reader.skip();
      }
	}

	@Override
   public void initDefaults()
	{}

	@Override
   public void initHandlers()
	{
	   // Stores the given ChainedNode as extLst; any node that is not an ExtensionList4 fails the
	   // cast with a ClassCastException.
	   this.extLstSetter = new ChainedNode.ParentSetter()
         {
            @Override
            public void setParent(ChainedNode textProperties)
            {
               CommentAuthorParser.this.extLst = (ExtensionList4) textProperties;
            }
            
            @Override
            public String getText()
            {
               return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CommentAuthorElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
         };
	}

	@Override
   public void setDefaults()
	{}
	
	public CommentAuthorParser()
	{
	   this.initialize();
	}
	
	public CommentAuthorParser(XmlReader reader)
	{
	   initHandlers();
	   
	   readContent(reader);
	}
}
