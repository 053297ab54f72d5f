/*
 * Reads and writes a named configuration map whose children are config-item-map-entry elements.
 * readContent keeps the config:name attribute, then turns each matching child into a ConfigItems
 * object appended to entries, and skips any other child subtree. writeContent writes the name and
 * then each entry in list order under the config prefix. entries must exist before reading, which
 * is why the reader constructor calls setDefaults first.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ConfigMap extends ElementBase {
   public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("config-item-map-entry", "config:name");
   public String configName;
   /**
    * Entries stay in document order, and entries with the same name are all kept.
    */
   public ResizableArray<ConfigItems> entries;

   /**
    * readContent appends to entries, so the list has to be created before it runs.
    */
   public ConfigMap(XmlReader reader) {
      this.setDefaults();
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      while(reader.moveToNextAttribute()) {
         if("xmlns".equals(reader.getPrefix())) {
            continue;
         }

         boolean handled = false;
         // The name is taken when the attribute matches as written, or failing that, when it
         // matches under the name from resolvePrefixedName.
         if(ATTRIBUTE_NAMES.indexOf(reader.getQualifiedName()) == 1) {
            this.configName = reader.getValue();
            handled = true;
         }

         if(!handled && ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)) == 1) {
            this.configName = reader.getValue();
         }
      }

      reader.moveToElement();
      if(reader.isEmptyElement()) {
         return;
      }

      // Node type 1 is a start element, 15 an end element
      boolean skipped = false;
      // After reader.skip() the reader has already advanced, so the next pass checks only for end
      // of file and does not read. Reading again there would drop a node.
      while((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
         skipped = false;
         if(reader.getNodeType() != 1) {
            continue;
         }

         // ConfigItems reads the entry's whole subtree before control returns here.
         if(ATTRIBUTE_NAMES.indexOf(reader.getLocalName()) == 0) {
            ConfigItems entry = new ConfigItems(reader);
            this.entries.appendItem(entry);
            continue;
         }

         reader.skip();
         skipped = true;
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // config:name is written unconditionally, even when no name attribute was read.
      writer.writeAttribute("config:name", this.configName);
      ResizableArray.ListEnumerator<ConfigItems> entryIterator = this.entries.iterator();

      try {
         while(entryIterator.hasNext()) {
            // Every entry is written as config:config-item-map-entry by its own writeContent.
            entryIterator.next().writeContent("config", writer, "config-item-map-entry");
         }
      } finally {
         Callback.class.isInstance(entryIterator);
      }

      writer.writeEndElement(false);
   }

   public ConfigMap() {
      initialize();
   }

   @Override
   public void setDefaults() {
      this.entries = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }
}
