package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Carries only the ref attribute; child elements are read past and dropped.
 */
public class ReferenceElement extends ElementBase {

   public static final AttributeNames REF_ATTRIBUTE = new AttributeNames(
         "ref");

   public String ref;

   /**
    * setDefaults is not called here, so ref stays null unless the attribute is present.
    */
   public ReferenceElement(XmlReader reader)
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
      String tagName;

      tagName = reader.getLocalName();

      boolean handled;
      // Read all attributes.
      while (reader.moveToNextAttribute())
      {
         handled = true;
         if ("xmlns".equals(reader.getPrefix()))
         {
            continue;
         }

         // There is one entry, so case 0 is ref matched by its written name.
         switch (REF_ATTRIBUTE.indexOf(reader.getName()))
         {
            case 0:
               ref = reader.getValue();
               break;

            default:
               handled = false;
               break;
         }

         if (handled)
         {
            continue;
         }

         // This is the retry with the resolved name; other attributes are ignored.
         switch (REF_ATTRIBUTE.indexOf(resolvePrefixedName(reader)))
         {
            case 0:
               ref = reader.getValue();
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
         switch (REF_ATTRIBUTE.indexOf(localName))
         {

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
      // ref is always written, with no null check.
      writer.writeAttribute("ref", ref);
      // Close the opening tag.
      writer.writeEndElement(false);
   }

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

   public abstract static class ReferenceBase extends MemberInfoBase {
   }
}
