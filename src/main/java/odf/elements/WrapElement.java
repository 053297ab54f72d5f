/*
 * Models a wrap element with a wrap-text mode, left and right distances kept as unsigned 32-bit
 * values, and one wrapPolygon child parsed into a PathElement. The reader constructor first
 * creates an empty polygon, then sets the defaults, then reads. As a result, an instance built
 * from a reader has a polygon to write even when the input has none.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class WrapElement extends ElementBase {

   /**
    * Index 0 is the child element and indices 1 to 3 are attributes, matching the case labels
    * below.
    */
   public static final AttributeNames WRAP_ATTRIBUTES = new AttributeNames(
         "wrapPolygon", "wrapText",
         "distL", "distR");

   public int wrapText;

   /**
    * Held in a long so the full unsigned 32-bit range fits; 0xffffffff marks an unset distance.
    */
   public long distL;

   public long distR;

   public PathElement wrapPolygon;

   public WrapElement(XmlReader reader)
   {
      initHandlers();
      setDefaults();
      readContent(reader);
   }

   /**
    * Parses the attributes and child elements of the given reader.<p>
    */
   @Override
   public void readContent(XmlReader reader)
   {
      String localName;
      boolean handled;
      String tagName;

      tagName = reader.getLocalName();

      // Read all attributes; case indices follow WRAP_ATTRIBUTES.
      while (reader.moveToNextAttribute())
      {
         handled = true;
         if ("xmlns".equals(reader.getPrefix()))
         {
            continue;
         }

         switch (WRAP_ATTRIBUTES.indexOf(reader.getName()))
         {
            case 1:
               wrapText = WrapTextValues.indexOf(reader.getValue());
               break;
            case 2:
               // Masking reinterprets the parsed value as unsigned: "-1" gives 4294967295, the
               // same as the unset marker, so it will not be written back.
               distL = XmlValues.parseInt(reader.getValue()) & 0xffffffffL;
               break;
            case 3:
               distR = XmlValues.parseInt(reader.getValue()) & 0xffffffffL;
               break;

            default:
               handled = false;
               break;
         }

         if (handled)
         {
            continue;
         }

         switch (WRAP_ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
         {
            case 1:
               wrapText = WrapTextValues.indexOf(reader.getValue());
               break;
            case 2:
               distL = XmlValues.parseInt(reader.getValue()) & 0xffffffffL;
               break;
            case 3:
               distR = XmlValues.parseInt(reader.getValue()) & 0xffffffffL;
               break;
         }
      }

      // Return to the element node.
      reader.moveToElement();

      // Exit if current element is empty.
      if (reader.isEmptyElement())
      {
         return;
      }

      // Read all child elements (node type 1: start element, 15: end element).
      // After a skip the reader may already stand on the next node.
      for (handled = false; (handled && !reader.needsRead() || reader.read())
            && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tagName));)
      {
         handled = false;
         if (reader.getNodeType() != 1)
         {
            continue;
         }

         localName = reader.getLocalName();
         switch (WRAP_ATTRIBUTES.indexOf(localName))
         {
            case 0:
               // A wrapPolygon child replaces the placeholder from initHandlers; a second such
               // child would replace the first.
               wrapPolygon = new PathElement(reader);
               continue;

            default:
               break;
         }

         reader.skip();

         handled = true;
      }
   }

   /**
    * Writes the namespaces and non-default attributes of this element.
    */
   @Override
   public void writeContent(String namespace, OoxmlRelationshipWriter writer, String tagName)
   {
      // Write the opening tag and namespaces.
      writer.writeStartElement(namespace, tagName, null);

      // wrapText is always written, including code 0 from setDefaults.
      writer.writeAttribute("wrapText", WrapTextValues.nameOf(wrapText));
      // Only the low 32 bits are compared, so a distance equal to the marker is treated as unset
      // and omitted.
      if ((distL & 0xffffffffL) != 0xffffffffL)
      {
         writer.writeAttribute("distL", XmlValues.formatLong(distL));
      }
      if ((distR & 0xffffffffL) != 0xffffffffL)
      {
         writer.writeAttribute("distR", XmlValues.formatLong(distR));
      }

      // The polygon follows the attributes and is written under the wp prefix regardless of the
      // namespace argument.
      wrapPolygon.writeContent("wp", writer, "wrapPolygon");
      // Close the opening tag.
      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults()
   {
      // setDefaults leaves wrapPolygon untouched, so running it after initHandlers does not
      // discard the placeholder.
      wrapText = 0;
      distL = 0xffffffffL;
      distR = 0xffffffffL;
   }

   @Override
   public void initHandlers()
   {
      wrapPolygon = new PathElement();
   }

   @Override
   public void initDefaults()
   {
   }

   public WrapElement()
   {
      this.initialize();
   }

}
