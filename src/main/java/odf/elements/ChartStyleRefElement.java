package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Carries only the chart:style-name attribute; child elements are read past and dropped.
 */
public class ChartStyleRefElement extends ElementBase {

   /**
    * Style name Attribute.
    */
   public String styleName;

   /**
    * setDefaults is not called here, and styleName stays null unless the attribute is present.
    */
   public ChartStyleRefElement(XmlReader reader)
   {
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

      // Read all attributes.
      while (reader.moveToNextAttribute())
      {
         handled = true;
         if ("xmlns".equals(reader.getPrefix()))
         {
            continue;
         }

         // There is one entry, so case 0 is chart:style-name matched by its written name.
         switch (CHART_STYLE_NAME_ATTRIBUTE.indexOf(reader.getName()))
         {
            case 0:
               styleName = reader.getValue();
               break;

            default:
               handled = false;
               break;
         }

         if (handled)
         {
            continue;
         }

         // This is the retry with the resolved name, for documents that bind the chart namespace
         // to another prefix.
         switch (CHART_STYLE_NAME_ATTRIBUTE.indexOf(resolvePrefixedName(reader)))
         {
            case 0:
               styleName = reader.getValue();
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
         // The table holds no child names, so every child is skipped.
         switch (CHART_STYLE_NAME_ATTRIBUTE.indexOf(localName))
         {

            default:
               break;
         }

         reader.skip();

         handled = true;
      }
   }

   /**
    * Writes the attributes and child elements.
    */
   @Override
   public void writeContent(String namespace, OoxmlRelationshipWriter writer, String tagName)
   {
      // Write the opening tag and namespaces.
      writer.writeStartElement(namespace, tagName, null);

      // Write the attributes.
      if (styleName != null)
      {
         // The attribute is left out when no style name was read or set.
         writer.writeAttribute("chart:style-name", styleName);
      }

      // Close the opening tag.
      writer.writeEndElement(false);
   }

   public static final AttributeNames CHART_STYLE_NAME_ATTRIBUTE = new AttributeNames(
         "chart:style-name");

   @Override
   public void setDefaults()
   {
   }

   @Override
   public void initHandlers()
   {
   }

   @Override
   public void initDefaults()
   {
   }
}
