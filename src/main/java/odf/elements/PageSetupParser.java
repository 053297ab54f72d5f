/*
 * Reads and writes a page setup element whose nine attributes cover paper size, first page number,
 * orientation, three flags, two resolutions and copy count. There are no child elements.
 * setDefaults sets each field to its default. readContent then overwrites only the attributes that
 * are present. writeContent writes an attribute only when its field differs from that default, so
 * defaults and omitted attributes round-trip the same way.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PageSetupParser extends ElementBase
{
   /**
    * Orientation code for default; it is the starting orientation and the value writeContent
    * leaves out.
    */
   public static final int DEFAULT_ORIENTATION = PageOrientationKind.parse("default");

   /**
    * The index order matches the nine cases of both attribute switches in readContent.
    */
   public static final AttributeNames PROPERTY_KEYS = new AttributeNames("paperSize", "firstPageNumber", "orientation", "blackAndWhite", "draft", "useFirstPageNumber", "horizontalDpi", "verticalDpi", "copies");
   
   /**
    * paperSize, firstPageNumber and copies are unsigned 32-bit values held in longs.
    */
   public long paperSize;
   public long firstPageNumber;
   public int orientation;
   public boolean blackAndWhite;
   public boolean draft;
   public boolean useFirstPageNumber;
   public int horizontalDpi;
   public int verticalDpi;
   public long copies;
   
	@Override
   public void writeContent(String prefix, OoxmlRelationshipWriter output, String name)
	{
	   output.writeStartElement(prefix, name, null);
	   
	   // Only the low 32 bits are compared with the default 1, so paperSize 1 is left out, while
	   // paperSize 9 is written as "9".
	   if((paperSize & 0xFFFFFFFFL) != 1)
         output.writeAttribute("paperSize", XmlValues.formatUnsigned(paperSize));
	   
	   if((firstPageNumber & 0xFFFFFFFFL) != 1)
         output.writeAttribute("firstPageNumber", XmlValues.formatUnsigned(firstPageNumber));
	   
	   if(orientation != DEFAULT_ORIENTATION)
	   {
	      NameTable2 table = PageOrientationKind.orientations;
         // The orientation code is turned back into its name by subtracting the table's baseIndex;
         // a code equal to baseIndex picks names[0].
         output.writeAttribute("orientation", table.names[orientation - table.baseIndex]);
	   }
	   
	   if(blackAndWhite)
         output.writeAttribute("blackAndWhite", blackAndWhite ? "1" : "0");
	   
	   if(draft)
         output.writeAttribute("draft", draft ? "1" : "0");
	   
	   if(useFirstPageNumber)
         output.writeAttribute("useFirstPageNumber", useFirstPageNumber ? "1" : "0");
	   
	   // 600 is the default for both resolutions; a horizontalDpi of 300 would be written as
	   // "300".
	   if(horizontalDpi != 600)
         output.writeAttribute("horizontalDpi", XmlValues.formatInt(horizontalDpi));
	   
	   if(verticalDpi != 600)
         output.writeAttribute("verticalDpi", XmlValues.formatInt(verticalDpi));
	   
	   if((copies & 0xFFFFFFFFL) != 1)
         output.writeAttribute("copies", XmlValues.formatUnsigned(copies));
	   
	   output.writeEndElement(false);
	}

	@Override
   public void readContent(XmlReader reader)
	{
	   String name = reader.getLocalName();
	   
      boolean unknown = false;
   
      while (reader.moveToNextAttribute())
      {
         if("xmlns".equals(reader.getAttributePrefix()))
            continue;
         
         unknown = false;
         
         switch (PROPERTY_KEYS.indexOf(reader.getAttributeLocalName()))
         {
         case 0:
            // The mask gives the unsigned reading of the parsed int; a bit pattern of -1 becomes
            // 4294967295.
            this.paperSize = XmlValues.parseUnsignedInt(reader.readValue()) & 0xFFFFFFFFL;
            break;
         case 1:
            this.firstPageNumber = XmlValues.parseUnsignedInt(reader.readValue()) & 0xFFFFFFFFL;
            break;
         case 2:
            this.orientation = PageOrientationKind.parse(reader.readValue());
            break;
         case 3:
            this.blackAndWhite = XmlValues.parseBoolean(reader.readValue());
            break;
         case 4:
            this.draft = XmlValues.parseBoolean(reader.readValue());
            break;
         case 5:
            this.useFirstPageNumber = XmlValues.parseBoolean(reader.readValue());
            break;
         case 6:
            this.horizontalDpi = XmlValues.parseInt(reader.readValue());
            break;
         case 7:
            this.verticalDpi = XmlValues.parseInt(reader.readValue());
            break;
         case 8:
            this.copies = XmlValues.parseUnsignedInt(reader.readValue()) & 0xFFFFFFFFL;
            break;
         default:
            unknown = true;
            break;
         }
         
         if(unknown)
         {
            // This lookup tries the name from resolvePrefixedName when the local name matched no
            // key; an attribute that still does not match is ignored.
            switch (PROPERTY_KEYS.indexOf(resolvePrefixedName(reader)))
            {
            case 0:
               this.paperSize = XmlValues.parseUnsignedInt(reader.readValue()) & 0xFFFFFFFFL;
               break;
            case 1:
               this.firstPageNumber = XmlValues.parseUnsignedInt(reader.readValue()) & 0xFFFFFFFFL;
               break;
            case 2:
               this.orientation = PageOrientationKind.parse(reader.readValue());
               break;
            case 3:
               this.blackAndWhite = XmlValues.parseBoolean(reader.readValue());
               break;
            case 4:
               this.draft = XmlValues.parseBoolean(reader.readValue());
               break;
            case 5:
               this.useFirstPageNumber = XmlValues.parseBoolean(reader.readValue());
               break;
            case 6:
               this.horizontalDpi = XmlValues.parseInt(reader.readValue());
               break;
            case 7:
               this.verticalDpi = XmlValues.parseInt(reader.readValue());
               break;
            case 8:
               this.copies = XmlValues.parseUnsignedInt(reader.readValue()) & 0xFFFFFFFFL;
               break;
            default:
               break;
            }
         }
      }
      
      // Moves back from the attributes to the element, so the empty-element test applies to the
      // element itself.
      reader.moveToContent();
      if (reader.isEmptyElement())
      	return;
      
      unknown = false;
      
      while ((unknown && !reader.atEnd()) || reader.hasMore())
      {
      	// node type 15: end element
      	if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), name)))
      		break;
      	
      	unknown = false;
      	
      	// node type 1: start element
      	if (reader.getNodeType() == 1)
      	{
      	   // None of the keys are child elements, so every child is skipped.
      	   switch (PROPERTY_KEYS.indexOf(reader.getLocalName()))
      	   {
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
	{}

	@Override
   public void setDefaults()
	{
	   // These values must match the omission checks in writeContent; change one without the other
	   // and defaults get written or real values get dropped.
	   this.paperSize = 1;
	   this.firstPageNumber = 1;
	   this.orientation = DEFAULT_ORIENTATION;
	   this.blackAndWhite = false;
	   this.draft = false;
	   this.useFirstPageNumber = false;
	   this.horizontalDpi = 600;
	   this.verticalDpi = 600;
	   this.copies = 1;
	}
	
	public PageSetupParser(XmlReader reader)
	{
	   // Defaults go in first, so any attribute missing from the input keeps its default.
	   setDefaults();
	   
	   readContent(reader);
	}
}
