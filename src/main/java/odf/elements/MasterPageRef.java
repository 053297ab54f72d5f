/*
 * Carries a single master page name, read from the text:master-page-name attribute and written
 * back under that name. Child elements are read past and discarded.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MasterPageRef extends ElementBase
{
   /**
    * Assigned only from text:master-page-name; the reading constructor leaves it null when that
    * attribute is missing.
    */
   public String masterPageName;

   public static final AttributeNames masterPageNameAttribute;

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
         // Matched by qualified name first. The name from resolvePrefixedName is compared only
         // when that misses, and a hit there assigns the same field.
         if (masterPageNameAttribute.indexOf(xmlReader.getQualifiedName()) == 0)
         {
            masterPageName = xmlReader.getValue();
            isHandled = true;
         }
         if ((isHandled) || (masterPageNameAttribute.indexOf(resolvePrefixedName(xmlReader)) != 0))
            continue;

         masterPageName = xmlReader.getValue();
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
         masterPageNameAttribute.indexOf(memberName1);
         // Every child element is skipped whole, whatever its name. skipped keeps the loop from
         // reading past the node that skip leaves the reader on.
         xmlReader.skip();
         skipped = true;
      }
   }

   /**
    * The third parameter is used as the element's local name. The attribute is written every time
    * with the current masterPageName.
    */
   @Override
   public void writeContent(String PrefixNS, OoxmlRelationshipWriter oxmlRelatshionshipWriter, String MasterPageName)
   {
      oxmlRelatshionshipWriter.writeStartElement(PrefixNS, MasterPageName, null);
      oxmlRelatshionshipWriter.writeAttribute("text:master-page-name",masterPageName);
      oxmlRelatshionshipWriter.writeEndElement(false);
   }


   /**
    * No setDefaults call comes before reading. setDefaults is empty here, so nothing is left unset
    * because of that.
    */
   public MasterPageRef(XmlReader xmlReader)
   {
      readContent(xmlReader);
   }

   public MasterPageRef()
   {
      initialize();
   }

   @Override
   public void setDefaults()
   {
   }

   @Override
   public void initDefaults()
   {
   }

   @Override
   public void initHandlers()
   {
   }

   static
   {
      masterPageNameAttribute = new AttributeNames("text:master-page-name");
   }
}
