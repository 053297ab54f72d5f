/*
 * Holds one double taken from the val attribute and writes it back as val, on an element whose
 * prefix and local name the caller supplies. Child elements are ignored. The value reads as NaN
 * when the attribute is missing, because the reading constructor sets NaN before parsing.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class NumericValueElement2 extends ElementBase
{
   /**
    * NaN means no val was read or set; a parsed value replaces it.
    */
   public double value;

   public static final AttributeNames valueAttributes;

   /**
    * Subclasses implement create alone; build only forwards to it.
    */
   public static abstract class Factory extends MemberInfoBase
   {
      public abstract NumericValueElement2 create();
      public final NumericValueElement2 build() { return create(); }
   }

   @Override
   public void readContent(XmlReader xmlReader)
   {
      String NumElement = xmlReader.getLocalName();
      while (xmlReader.moveToNextAttribute())
      {
         if ("xmlns".equals(xmlReader.getPrefix()))
            continue;

         // Attributes are matched only through the name resolvePrefixedName returns, with no first
         // attempt on the qualified name.
         String attributeName = resolvePrefixedName(xmlReader);
         if (valueAttributes.indexOf(attributeName) == 0)
         {
            String valueStr = xmlReader.getValue();
            value = parseDouble(valueStr);
         }
      }
      xmlReader.moveToElement();
      if (xmlReader.isEmptyElement())
         return;
      // A skipped child already leaves the reader on the following node
      boolean skipped = false;
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
         && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), NumElement)))
      {
         skipped = false;
         if (xmlReader.getNodeType() != 1)
            continue;

         valueAttributes.indexOf(xmlReader.getLocalName());
         // Every child is skipped whole, and skipped stops the loop from reading past the node
         // skip leaves the reader on.
         xmlReader.skip();
         skipped = true;
      }
   }

   @Override
    public void writeContent(String textns, OoxmlRelationshipWriter oxmlRelatshionshipWriter,
			String numberElement) {
        oxmlRelatshionshipWriter.writeStartElement(textns, numberElement, null);
		// Written unprefixed and without any check, in the form XmlValues.formatDouble gives the
		// current value.
		oxmlRelatshionshipWriter.writeAttribute("val", XmlValues.formatDouble(value));
		oxmlRelatshionshipWriter.writeEndElement(false);
	}

   public NumericValueElement2(XmlReader xmlReader)
   {
      // Set before readContent so that an element without val reads as NaN instead of 0.0.
      value = Double.NaN;
      readContent(xmlReader);
   }

   @Override
   public void initHandlers()
   {

   }

   public NumericValueElement2()
   {
      initialize();
   }

   @Override
   public void setDefaults()
   {
      value = Double.NaN;
   }

   @Override
   public void initDefaults()
   {
   }

   static
   {
      valueAttributes = new AttributeNames("val");
   }
}
