/*
 * Reads and writes an element that carries four style-name attributes, two under the table prefix
 * and two under the text prefix. readContent fills them from attributes and skips every child
 * element. writeContent treats all four as required and writes them in a fixed order.
 */
package odf.elements;

import app.logging.DebugLog;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableStyleNamesElement extends ElementBase {
   /**
    * All four stay null when their attribute is absent from the input.
    */
   public String tableStyleName;
   public String tableParagraphStyleName;
   public String textStyleName;
   public String textParagraphStyleName;
   public static final AttributeNames styleNameAttrs;

   public TableStyleNamesElement(XmlReader reader) {
      // Parses straight away; setDefaults and initHandlers, both empty here, are not run.
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elemName = reader.getLocalName();

      while(reader.moveToNextAttribute()) {
         // Namespace declarations are skipped, so they never reach the name lookup.
         if (!"xmlns".equals(reader.getPrefix())) {
            boolean handled = false;
            // Each attribute is first matched by its raw qualified name, for example
            // "table:style-name"; if that fails, the name from resolvePrefixedName is matched
            // against the same four entries.
            switch(styleNameAttrs.indexOf(reader.getName())) {
            case 0:
               this.tableStyleName = reader.getValue();
               handled = true;
               break;
            case 1:
               this.tableParagraphStyleName = reader.getValue();
               handled = true;
               break;
            case 2:
               this.textStyleName = reader.getValue();
               handled = true;
               break;
            case 3:
               this.textParagraphStyleName = reader.getValue();
               handled = true;
            }

            if (!handled) {
               switch(styleNameAttrs.indexOf(this.resolvePrefixedName(reader))) {
               case 0:
                  this.tableStyleName = reader.getValue();
                  break;
               case 1:
                  this.tableParagraphStyleName = reader.getValue();
                  break;
               case 2:
                  this.textStyleName = reader.getValue();
                  break;
               case 3:
                  this.textParagraphStyleName = reader.getValue();
               }
            }
         }
      }

      // Returns from the last attribute to the element node before checking for children.
      reader.moveToElement();
      if (!reader.isEmptyElement()) {
         boolean nested = false;

         // after a skip the reader already stands on the next node
         while((nested && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName))) {
            nested = false;
            if (reader.getNodeType() != 1) {
               continue;
            }

            // No case is listed, so every child element is skipped whole and reading ends at the
            // node of type 15 with this element's name.
            switch(styleNameAttrs.indexOf(reader.getLocalName())) {
            default:
               reader.skip();
               nested = true;
            }
         }

      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
      writer.writeStartElement(prefix, name, null);
      // Each name is checked with DebugLog.checkWithMessage just before its attribute is written,
      // giving the order table:style-name, table:paragraph-style-name, text:style-name,
      // text:paragraph-style-name.
      DebugLog.checkWithMessage(this.tableStyleName != null, "Required property \"Table_StyleName\" is uninitialized.");
      writer.writeAttribute("table:style-name", this.tableStyleName);
      DebugLog.checkWithMessage(this.tableParagraphStyleName != null, "Required property \"Table_ParagraphStyleName\" is uninitialized.");
      writer.writeAttribute("table:paragraph-style-name", this.tableParagraphStyleName);
      DebugLog.checkWithMessage(this.textStyleName != null, "Required property \"Text_StyleName\" is uninitialized.");
      writer.writeAttribute("text:style-name", this.textStyleName);
      DebugLog.checkWithMessage(this.textParagraphStyleName != null, "Required property \"Text_ParagraphStyleName\" is uninitialized.");
      writer.writeAttribute("text:paragraph-style-name", this.textParagraphStyleName);
      // The end tag follows directly, since this element writes no children.
      writer.writeEndElement(false);
   }

   public TableStyleNamesElement() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   static {
      // The order of this array fixes the case numbers 0 to 3 used in readContent.
      styleNameAttrs = new AttributeNames(new String[]{"table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name"});
   }
}
