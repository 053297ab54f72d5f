/*
 * Pairs an idx attribute with the text of a v child, and writes them back as idx plus a
 * "c"-prefixed v element. The index is kept as an unsigned 32-bit number in a long, and the value
 * is assembled from the text readString returns.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SequenceValue extends ElementBase
{
   public String value;

   /**
    * The parsed int read as unsigned, so it lies in 0 to 4294967295; for example, "-1" is stored
    * as 4294967295.
    */
   public long index;

   /**
    * Subclasses implement create; ensure and createItem both just forward to it.
    */
   public static abstract class Factory extends MemberInfoBase
   {
      public abstract SequenceValue create();
      public final SequenceValue ensure() { return create(); }
      public final SequenceValue createItem() { return create(); }
   }

   public static final AttributeNames sequenceAttributes;

   @Override
   public void readContent(XmlReader xmlReader)
   {
      boolean isHandled;
      String memberName = xmlReader.getLocalName();
      while (xmlReader.moveToNextAttribute())
      {
         if ("xmlns".equals(xmlReader.getPrefix()))
            continue;

         isHandled = false;
         // Position 1 is idx, while 0, the v child, is used only in the child loop. The qualified
         // name is tried first, and resolvePrefixedName only when that misses.
         if (sequenceAttributes.indexOf(xmlReader.getQualifiedName()) == 1)
         {
            // The mask removes sign extension: parseInt of "-2" gives -2, and -2 & 0xFFFFFFFFL is
            // 4294967294.
            index = XmlValues.parseInt(xmlReader.getValue()) & 0xFFFFFFFFL;
            isHandled = true;
         }
         if ((isHandled) || (sequenceAttributes.indexOf(resolvePrefixedName(xmlReader)) != 1))
            continue;

         index = XmlValues.parseInt(xmlReader.getValue()) & 0xFFFFFFFFL;
      }
      xmlReader.moveToElement();
      if (xmlReader.isEmptyElement())
         return;
      // A skipped child already leaves the reader on the following node
      boolean skipped = false;
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
         && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), memberName)))
      {
         skipped = false;
         if (xmlReader.getNodeType() != 1)
            continue;
         if (sequenceAttributes.indexOf(xmlReader.getLocalName()) == 0)
         {
            // The first readString result starts the value. For a non-empty v element, the loop
            // keeps reading until a node of type 15 and appends each further readString result
            // through concatNonNull.
            value = xmlReader.readString();
            if (!xmlReader.isEmptyElement())
            {
               while (xmlReader.getNodeType() != 15)
               {
                  xmlReader.read();
                  value = StringUtils.concatNonNull(value, xmlReader.readString());
               }
            }
         }
         else
         {
            // Any child other than v is skipped whole, and skipped stops the loop from reading
            // past the node skip leaves the reader on.
            xmlReader.skip();
            skipped = true;
         }
      }
   }

   @Override
   public void writeContent(
           String string,
           OoxmlRelationshipWriter oxmlRelatshionshipWriter,
           String localName
   ) {
      oxmlRelatshionshipWriter.writeStartElement(string, localName, null);
      // Formatted with formatLong, so the unsigned index is written back as a non-negative number.
      oxmlRelatshionshipWriter.writeAttribute("idx", XmlValues.formatLong(index));

      // The v child always uses the "c" prefix, whatever prefix the caller gave the element
      // itself.
      writeStringElement("c", oxmlRelatshionshipWriter, "v", value, false);

      oxmlRelatshionshipWriter.writeEndElement(false);
   }

   public SequenceValue(XmlReader xmlReader)
   {

      // No defaults are applied first, so value stays null and index stays 0 when the input lacks
      // them.
      readContent(xmlReader);
   }

   public SequenceValue()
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
      sequenceAttributes = new AttributeNames("v", "idx");
   }
}
