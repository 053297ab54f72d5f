/*
 * Reads and writes a named style reference element. It has three prefixed attributes (text:name,
 * text:display and style:data-style-name) and free text content. Unlike the other readers, it
 * matches element names by their qualified form from getName. readContent collects every text and
 * whitespace node into content and skips child elements. writeContent emits the attributes, then
 * the text, leaving out display when it is 0 and any null optional value.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class StyleNameParser2 extends ElementBase
{
   /**
    * The keys include their prefixes, so an attribute whose local name has no prefix is left for
    * the resolvePrefixedName lookup in readContent.
    */
   public static final AttributeNames ATTRIBUTE_KEYS = new AttributeNames("text:name", "text:display", "style:data-style-name");
   
   public String name;
   /**
    * 0 stands for no display; writeContent leaves the attribute out for it.
    */
   public int display;
   public String dataStyleName;
   public String content;
   
	@Override
   public void writeContent(String prefix, OoxmlRelationshipWriter output, String name)
	{
	   output.writeStartElement(prefix, name, null);
	   // text:name is written with no null check, unlike the two optional attributes.
	   output.writeAttribute("text:name", this.name);
	   
	   if(display != 0)
         output.writeAttribute("text:display", ValueTypeCodes2.toName(display));
	   
	   if(dataStyleName != null)
         output.writeAttribute("style:data-style-name", dataStyleName);
	   
	   // The text gathered by readContent is written back as the element's character content.
	   if(content != null)
         output.writeText(content);
	   
	   output.writeEndElement(false);
	}

	@Override
   public void readContent(XmlReader reader)
	{
	   // The qualified name, prefix included, is kept because the end-tag check below also
	   // compares qualified names.
	   String name = reader.getName();
	   
      boolean unknown = false;
   
      while (reader.moveToNextAttribute())
      {
         if("xmlns".equals(reader.getAttributePrefix()))
            continue;
         
         unknown = false;
         
         switch (ATTRIBUTE_KEYS.indexOf(reader.getAttributeLocalName()))
         {
         case 0:
            this.name = reader.readValue();
            break;
         case 1:
            this.display = ValueTypeCodes2.fromName(reader.readValue());
            break;
         case 2:
            this.dataStyleName = reader.readValue();
            break;
         default:
            unknown = true;
            break;
         }
         
         if(unknown)
         {
            // This second lookup uses the name from resolvePrefixedName; an attribute that still
            // does not match is ignored.
            switch (ATTRIBUTE_KEYS.indexOf(resolvePrefixedName(reader)))
            {
            case 0:
               this.name = reader.readValue();
               break;
            case 1:
               this.display = ValueTypeCodes2.fromName(reader.readValue());
               break;
            case 2:
               this.dataStyleName = reader.readValue();
               break;
            default:
               break;
            }
         }
      }
      
      // Returns the reader from the attributes to the element before the empty-element test.
      reader.moveToContent();
      if (reader.isEmptyElement())
      	return;
     
      unknown = false;
      
      while ((unknown && !reader.atEnd()) || reader.hasMore())
      {
      	// node type 15: end element
      	if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getName(), name)))
      		break;
      	
      	unknown = false;
      	
      	// node types 1: start element, 3: text, 13: whitespace, 14: significant whitespace
      	if (reader.getNodeType() == 1)
      	{
      	   // No key is a child element name, so every child element is skipped, but its
      	   // surrounding text is still collected.
      	   switch (ATTRIBUTE_KEYS.indexOf(reader.getName()))
      	   {
      	   default:
      	   	unknown = true;
      	   	break;
      	   }
      	}
      	else if ((reader.getNodeType() == 3) || (reader.getNodeType() == 13) || (reader.getNodeType() == 14))
      	{
      		// Text, whitespace and significant whitespace nodes are appended in order to content,
      		// which starts null, so spacing between pieces is kept.
      		this.content = StringUtils.concatNonNull(this.content, reader.readValue());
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
	{}

	@Override
   public void setDefaults()
	{
	   // Resets display to 0, the value that writeContent omits.
	   this.display = 0;
	}
	
	public StyleNameParser2()
	{
	   this.initialize();
	}
	
	public StyleNameParser2(XmlReader reader)
	{
	   // Setting display directly has the same effect as setDefaults, since setDefaults sets only
	   // that field.
	   this.display = 0;
	   
	   readContent(reader);
	}
}
