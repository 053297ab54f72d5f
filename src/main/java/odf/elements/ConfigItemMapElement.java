/*
 * Reads and writes a configuration map element: its config:name attribute plus an ordered list of
 * config-item-map-entry children. Each child is parsed into a ConfigItems and written back in the
 * same order under the config prefix. The reader constructor must create the empty list through
 * setDefaults before readContent appends to it.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ConfigItemMapElement extends ElementBase {

   /**
    * Index 0 names the child element and index 1 the attribute; the read switches rely on this
    * order.
    */
   public static final AttributeNames CONFIG_ITEM_ATTRIBUTES = new AttributeNames(
         "config-item-map-entry", "config:name");

   public ResizableArray<ConfigItems> entries;

   public String configName;

   /**
    * Initializes a new instance of the <code>ConfigItemMapElement</code> class
    * from the given reader.
    */
   public ConfigItemMapElement(XmlReader reader)
   {
      // Without setDefaults first, entries would be null and appendItem would fail on the first
      // entry.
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

      // Read all attributes.
      while (reader.moveToNextAttribute())
      {
         handled = true;
         if ("xmlns".equals(reader.getPrefix()))
         {
            continue;
         }

         switch (CONFIG_ITEM_ATTRIBUTES.indexOf(reader.getName()))
         {
            // Only index 1 is an attribute, so an attribute spelled config-item-map-entry matches
            // index 0 and is ignored by both switches.
            case 1:
               configName = reader.getValue();
               break;

            default:
               handled = false;
               break;
         }

         if (handled)
         {
            continue;
         }

         switch (CONFIG_ITEM_ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
         {
            case 1:
               configName = reader.getValue();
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
         switch (CONFIG_ITEM_ATTRIBUTES.indexOf(localName))
         {
            case 0:
               ConfigItems entry = new ConfigItems(reader);
               entries.appendItem(entry);
               // The entry is built from the reader at its start tag. Continuing with handled
               // false makes the loop condition call read() before the next check.
               continue;

            default:
               break;
         }

         reader.skip();

         handled = true;
      }
   }

   @Override
   public void writeContent(String namespace, OoxmlRelationshipWriter writer, String tagName)
   {
      writer.writeStartElement(namespace, tagName, null);

      // config:name is written even when configName is null.
      writer.writeAttribute("config:name", configName);

      for (ConfigItems item : entries)
      {
         // Entries are written after the name attribute, one config-item-map-entry element each,
         // in list order.
         item.writeContent("config",
               writer, "config-item-map-entry");
      }

      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults()
   {
      entries = new ResizableArray<>();
   }

   @Override
   public void initHandlers()
   {
   }

   @Override
   public void initDefaults()
   {
   }

   public ConfigItemMapElement()
   {
      this.initialize();
   }
}
