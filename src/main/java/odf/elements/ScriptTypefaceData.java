/*
 * Holds the script and typeface attributes of an element. Reading takes both attributes, by bare
 * local name or through resolvePrefixedName, and discards any child elements. Writing emits both
 * attributes, script first, on an empty element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ScriptTypefaceData extends ElementBase {
   public static final AttributeNames scriptTypefaceNames = new AttributeNames("script", "typeface");
   public String scriptName;
   public String typefaceName;

   /**
    * Parses without initialize, so a missing attribute leaves its field null.
    */
   public ScriptTypefaceData(XmlReader reader) {
      this.readContent(reader);
   }

   public void setDefaults() {
   }

   public void readContent(XmlReader reader) {
      String elementName = reader.getElementName();

      // Attributes other than script and typeface are ignored, and an attribute named exactly
      // xmlns is skipped before any lookup.
      while(reader.moveToNextAttribute()) {
         if ("xmlns".equals(reader.getAttributeName())) {
            continue;
         }

         boolean handled = false;
         switch(scriptTypefaceNames.indexOf(reader.getAttributeLocalName())) {
         case 0:
            this.scriptName = reader.getValue();
            handled = true;
            break;
         case 1:
            this.typefaceName = reader.getValue();
            handled = true;
            break;
         }

         if (!handled) {
            String prefixedName = this.resolvePrefixedName(reader);
            switch(scriptTypefaceNames.indexOf(prefixedName)) {
            case 0:
               this.scriptName = reader.getValue();
               break;
            case 1:
               this.typefaceName = reader.getValue();
               break;
            }
         }
      }

      // Moves back from the attributes to the element, so the empty-element test and the child
      // loop start there.
      reader.moveToContent();
      if (reader.isEmptyElement()) {
         return;
      }

      elementLoop:
      while(true) {
         for(boolean canAdvance = false; (canAdvance && !reader.isEof() || reader.hasNextNode()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), elementName)); canAdvance = true) {
            if (reader.getNodeType() != 1) {
               continue elementLoop;
            }

            // The lookup result is unused; every child element is skipped whole.
            scriptTypefaceNames.indexOf(reader.getElementName());
            reader.skip();
         }

         return;
      }
   }

   /**
    * Both attributes are written on every call, whatever the fields hold.
    */
   public void writeContent(String elementXmlPrefix, OoxmlRelationshipWriter writer, String elementName) {
      writer.writeStartElement(elementXmlPrefix, elementName, (String)null);
      writer.writeAttribute("script", this.scriptName);
      writer.writeAttribute("typeface", this.typefaceName);
      writer.writeEndElement(false);
   }

   /**
    * Builds an instance through initialize; since its setup methods are empty, both fields start
    * null.
    */
   public ScriptTypefaceData() {
      this.initialize();
   }

   public void initDefaults() {
   }

   public void initHandlers() {
   }

   public abstract static class ScriptElementBase extends MemberInfoBase {
   }
}
