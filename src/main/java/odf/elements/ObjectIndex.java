/*
 * Models an object index. Its attributes give a style name, a name, a protection flag and a
 * protection key, and its object-index-source and index-body children become an IndexSource and a
 * TextBody. readContent fills fields from both, and writeContent writes the attributes first, then
 * the source, then the body. The AttributeNames table puts the two child names at positions 0 and
 * 1 and the attributes at 2 to 5, and both switches rely on that order.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ObjectIndex extends ElementBase
{
   public static final AttributeNames objectIndexAttributes;

   public IndexSource source;

   public TextBody body;

   public String styleName;

   public String name;

   /**
    * Has three states: -1 means unset and leaves text:protected out on write, 1 writes "true", and
    * any other value writes "false". Parsed values come from the inherited parseBoolean.
    */
   public byte protectedFlag;

   /**
    * Copied as text; null leaves text:protection-key out of the output.
    */
   public String protectionKey;

   @Override
   public void readContent(XmlReader xmlReader)
   {
      boolean isHandled;
      String memberName = xmlReader.getName();
      while (xmlReader.moveToNextAttribute())
      {
         // Skip namespace declarations
         if ("xmlns".equals(xmlReader.getPrefix()))
            continue;

         isHandled = false;
         // The qualified name is tried first, and the second switch, using resolvePrefixedName,
         // runs only when this finds no case.
         switch (objectIndexAttributes.indexOf(xmlReader.getQualifiedName()))
         {
            case 2:
               styleName = xmlReader.getValue();
               isHandled = true;
               break;
            case 3:
               name = xmlReader.getValue();
               isHandled = true;
               break;
            case 4:
               protectedFlag = parseBoolean(xmlReader.getValue());
               isHandled = true;
               break;
            case 5:
               protectionKey = xmlReader.getValue();
               isHandled = true;
               break;
            default:
               break;
         }
         if (isHandled)
            continue;

         String attributeName = resolvePrefixedName(xmlReader);
         switch (objectIndexAttributes.indexOf(attributeName))
         {
            case 2:
               styleName = xmlReader.getValue();
               break;
            case 3:
               name = xmlReader.getValue();
               break;
            case 4:
               protectedFlag = parseBoolean(xmlReader.getValue());
               break;
            case 5:
               protectionKey = xmlReader.getValue();
               break;
         }

      }
      xmlReader.moveToElement();
      if (xmlReader.isEmptyElement())
         return;
      // A skipped child already leaves the reader on the following node
      boolean skipped = false;
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
         && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getName(), memberName)))
      {
         skipped = false;
         if (xmlReader.getNodeType() != 1)
            continue;

         String memberName1 = xmlReader.getName();
         // Position 0 replaces source, 1 replaces body, and anything else is skipped whole. A
         // repeated child overwrites the earlier one.
         int handlerIndex = objectIndexAttributes.indexOf(memberName1);
         if (handlerIndex != 0)
         {
            if (handlerIndex != 1)
            {
               xmlReader.skip();
               skipped = true;
            }
            else
            {
               body = new TextBody(xmlReader);
            }
         }
         else
         {
            source = new IndexSource(xmlReader);
         }
      }
   }

   @Override
   public void writeContent(String string, OoxmlRelationshipWriter oxmlRelatshionshipWriter, String optional)
   {
      oxmlRelatshionshipWriter.writeStartElement(string, optional, null);
      if (styleName != null)
         oxmlRelatshionshipWriter.writeAttribute("text:style-name", styleName);
      // Written on every call; the other attributes are guarded by a null or -1 check.
      oxmlRelatshionshipWriter.writeAttribute("text:name", name);
      if (protectedFlag != -1)
         oxmlRelatshionshipWriter.writeAttribute("text:protected", protectedFlag == 1 ? "true" : "false");
      if (protectionKey != null)
         oxmlRelatshionshipWriter.writeAttribute("text:protection-key", protectionKey);
      // source and body are always written. The reading constructor gives them defaults, which
      // the matching child elements replace.
      source.writeContent("text", oxmlRelatshionshipWriter, "object-index-source");
      body.writeContent("text", oxmlRelatshionshipWriter, "index-body");
      oxmlRelatshionshipWriter.writeEndElement(false);
   }

   /**
    * Order matters: the flag and the default children are set before readContent, so values found
    * in the input overwrite them and missing ones keep the defaults.
    */
   public ObjectIndex(XmlReader xmlReader)
   {
      protectedFlag = -1;
      initDefaults();
      readContent(xmlReader);
   }

   @Override
   public void initHandlers()
   {

   }

   public ObjectIndex()
   {
      initialize();
   }

   @Override
   public void setDefaults()
   {
      // Only the flag is reset here; the child objects come from initDefaults.
      protectedFlag = -1;
   }

   @Override
   public void initDefaults()
   {
      source = new IndexSource();
      body = new TextBody();
   }

   static
   {
      objectIndexAttributes = new AttributeNames("object-index-source",
         "index-body", "text:style-name", "text:name", "text:protected",
         "text:protection-key");
   }
}
