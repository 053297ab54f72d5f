package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * A container of smartTagType children with no attributes of its own.
 */
public class SmartTagGroupElement extends ElementBase {

   public static final AttributeNames SMART_TAG_TYPE_ATTRIBUTE = new AttributeNames(
         "smartTagType");

   public ResizableArray<NamespaceRef> smartTags;

   /**
    * Initializes a new instance of the SmartTagGroupElement class.
    */
   public SmartTagGroupElement(XmlReader reader)
   {
      // The list is created before reading so that children can be appended.
      setDefaults();
      readContent(reader);
   }

   /**
    * Writes the namespaces and non-default attributes of this element.
    */
   @Override
   public void writeContent(String namespace, OoxmlRelationshipWriter writer, String tagName)
   {
      // Write the opening tag and namespaces.
      writer.writeStartElement(namespace, tagName, null);

      for (NamespaceRef tag : smartTags)
      {
         // Children are written in list order under the ssml prefix.
         tag.writeContent("ssml", writer, "smartTagType");
      }

      // Close the opening tag.
      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults()
   {
      smartTags = new ResizableArray<>();
   }

   /**
    * Parses the child elements of the given reader.<p>
    */
   @Override
   public void readContent(XmlReader reader)
   {
      String localName;
      boolean handled;
      String tagName;

      // No attributes are read, so the reader stays on the element node and the empty check needs
      // no moveToElement.
      tagName = reader.getLocalName();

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
         switch (SMART_TAG_TYPE_ATTRIBUTE.indexOf(localName))
         {
            case 0:
               // Each smartTagType child becomes a NamespaceRef, and the list keeps document
               // order. continue avoids the skip.
               NamespaceRef smartTag = new NamespaceRef(reader);
               smartTags.appendItem(smartTag);
               continue;

            default:
               break;
         }

         // skip unknown child element
         reader.skip();

         handled = true;
      }
   }

   @Override
   public void initHandlers()
   {
   }

   @Override
   public void initDefaults()
   {
   }

   public abstract static class SmartTagBase extends MemberInfoBase {
   }
}
