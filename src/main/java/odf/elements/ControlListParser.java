/*
 * Keeps an ordered, growable list of control entries, each parsed as an AlternateContentElement2.
 * readContent builds one entry for every control child and appends it, skipping anything else.
 * writeContent writes the entries back as p:control children in list order. The controls array
 * comes from setDefaults, which the reader constructor runs before reading, so the list exists
 * before the first append.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ControlListParser extends ElementBase
{
   public static abstract class ControlListBase extends MemberInfoBase
   {}
	
   /**
    * Index 0, the only entry, is the one case handled in readContent.
    */
   public static final AttributeNames CONTROL_KEYS = new AttributeNames("control");
   
   public ResizableArray<AlternateContentElement2> controls;
   public AlternateContentElement2.AlternateContentBase addControlCallback;
   
	@Override
   public void writeContent(String prefix, OoxmlRelationshipWriter output, String name)
	{
	   // The root takes the caller's prefix and no namespace, while every child is written with
	   // the fixed p prefix.
	   output.writeStartElement(prefix, name, null);
	   
      ResizableArray.ListEnumerator<AlternateContentElement2> controlsEnum = controls.iterator();
      try
      {
         while(controlsEnum.hasNext())
         {
            AlternateContentElement2 control = controlsEnum.next();
            control.writeContent("p", output, "control");
         }
      }
      finally
      {
         // the result of this check is not used
         Disposable.class.isInstance(controlsEnum);
      }
	   
	   output.writeEndElement(false);
	}

	@Override
   public void readContent(XmlReader reader)
	{
	   String name = reader.getLocalName();
      
      // The reader has not moved through attributes, so this tests the element directly; an empty
      // element leaves the list empty.
      if (reader.isEmptyElement())
      	return;
      
      boolean unknown = false;
      
      // After a skip the reader is already on the next node, so atEnd is checked instead of
      // calling hasMore, which would advance past it.
      while ((unknown && !reader.atEnd()) || reader.hasMore())
      {
      	// node type 15: end element
      	if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), name)))
      		break;
      	
      	unknown = false;
      	
      	// node type 1: start element
      	if (reader.getNodeType() == 1)
      	{
      	   switch (CONTROL_KEYS.indexOf(reader.getLocalName()))
      	   {
      	   case 0:
      	   {
      	      AlternateContentElement2 control = new AlternateContentElement2(reader);
      	   	// Entries are appended in input order; repeats are all kept.
      	   	controls.appendItem(control);
      	   	break;
      	   }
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
	   addControlCallback = new AlternateContentElement2.AlternateContentBase()
      {
         @Override
         public String getText()
         {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ControlListElementData.AddControlInternal()"; 
         }
      };
	}

	@Override
   public void setDefaults()
	{
	   // This array must exist before readContent appends to it or writeContent iterates it.
	   this.controls = new ResizableArray<AlternateContentElement2>();
	}
	
	public ControlListParser()
	{
	   this.initialize();
	}
	
	public ControlListParser(XmlReader reader)
	{
	   setDefaults();
	   initHandlers();
	   
	   readContent(reader);
	}
}
