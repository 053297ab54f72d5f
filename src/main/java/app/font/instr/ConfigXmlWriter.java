/*
 * Writes viewer settings as XML. writeConfig emits a config element holding one param element per
 * option of the context owner. writeParam builds each param with a name, an allowOverride flag and
 * the value as text. writeBundle writes a named bundle of id/tip items from a map. Every
 * startElement is paired with an endLine call, and the element nesting depends on that pairing.
 */
package app.font.instr;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.engine.core.internal.document.XmlWriter;
import app.text.Callback;
import app.util2.Strings;
import xml.namespace.writer.XmlValues;

public class ConfigXmlWriter extends WriterBase {

   /**
    * Writes one item per map entry whose value has text, in the map's iteration order. Entries
    * without text are skipped, so an empty map, or one whose values all lack text, yields an empty
    * bundle.
    */
   public static void writeBundle(XmlWriter writer, String bundleName, LookupMap<String, String> data) {
      writer.baseWriter.startElement((String)null, "bundle", (String)null);
      writer.writeAttribute("name", bundleName);
      LookupMap.Enumerator<String, String> itemCursor = data.iterator();

      try {
         while(itemCursor.hasNext()) {
            itemCursor.moveNext();
            KeyValuePair<String, String> value = itemCursor.current;
            String fieldName = value.key;
            String fieldValue = value.value;
            if (Strings.hasText(fieldValue)) {
               writer.baseWriter.startElement((String)null, "item", (String)null);
               writer.writeAttribute("id", fieldName);
               writer.writeAttribute("tip", fieldValue);
               writer.endLine();
            }
         }
      } finally {
         // release the cursor's reference to the map
         if (Callback.class.isInstance(itemCursor)) {
            itemCursor.source = null;
         }
      }

      writer.endLine();
   }

   public static void writeParam(XmlWriter writer, String name, String value, boolean overridable) {
      writer.baseWriter.startElement((String)null, "param", (String)null);
      writer.writeAttribute("name", name);
      writer.writeAttribute("allowOverride", XmlValues.toBoolString(overridable));
      writer.baseWriter.writeString(value);
      writer.endLine();
   }

   /**
    * Every option is marked as overridable. Boolean options go through toBoolString, and
    * controlFlags is written as an integer string.
    */
   public final void writeConfig(XmlWriter writer) {
      writer.baseWriter.startElement((String)null, "config", (String)null);
      writeParam(writer, "showFullScreen", XmlValues.toBoolString(this.context.owner.showFullScreen), true);
      writeParam(writer, "showPageStepper", XmlValues.toBoolString(this.context.owner.showPageStepper), true);
      writeParam(writer, "showSearch", XmlValues.toBoolString(this.context.owner.showSearch), true);
      writeParam(writer, "showTopPane", XmlValues.toBoolString(this.context.owner.showTopPane), true);
      writeParam(writer, "showBottomPane", XmlValues.toBoolString(this.context.owner.showBottomPane), true);
      writeParam(writer, "showLeftPane", XmlValues.toBoolString(this.context.owner.showLeftPane), true);
      writeParam(writer, "startOpenLeftPane", XmlValues.toBoolString(this.context.owner.startOpenLeftPane), true);
      writeParam(writer, "allowReadMode", XmlValues.toBoolString(this.context.owner.allowReadMode), true);
      writeParam(writer, "enableContextMenu", XmlValues.toBoolString(this.context.owner.enableContextMenu), true);
      writeParam(writer, "controlFlags", XmlValues.toIntString(this.context.owner.controlFlags), true);
      if (this.context.owner == null) {
         throw null;
      }

      // leftPaneTabs is always written as 0.
      writeParam(writer, "leftPaneTabs", XmlValues.toIntString(0), true);
      if (this.context.owner == null) {
         throw null;
      }

      if (Strings.hasText((String)null)) {
         if (this.context.owner == null) {
            throw null;
         }

         writeParam(writer, "logoLink", (String)null, true);
      }

      writer.endLine();
   }

   public ConfigXmlWriter(DocumentWriter context) {
      super(context);
   }
}
