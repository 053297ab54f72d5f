/*
 * Reads an element holding two numeric marks and a text child, and writes them back. The sb and eb
 * attributes are parsed as longs masked to 32 unsigned bits. Children are walked until this
 * element's end, with a child named t supplying the text and others skipped. writeContent always
 * writes both marks, then the text as a t element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SsmlMark extends ElementBase {
   /**
    * Index 0 is the text child's element name; only indices 1 and 2 are attributes.
    */
   public static final AttributeNames attrNames = new AttributeNames("t", "sb", "eb");

   /**
    * With the reader constructor this stays 0 if sb is absent, and writeContent still writes it.
    */
   public long startMark;
   public long endMark;

   public String text;

   public SsmlMark() {
      initialize();
   }

   public SsmlMark(XmlReader reader) {
      readContent(reader);
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void setDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   @Override
   public void readContent(XmlReader input) {
      boolean handled;
      String elementName = input.getLocalName();
      while (input.nextAttribute()) {
         if ("xmlns".equals(input.getAttributePrefix())) {
            continue;
         }
         String attrName = input.getAttributeName();
         handled = false;
         switch (attrNames.indexOf(attrName)) {
            case 1:
               // The mask keeps the low 32 bits, e.g. a parsed -1 becomes 4294967295 and
               // 4294967296 becomes 0.
               startMark = XmlValues.parseLong(input.getAttributeValue()) & 0xFFFFFFFFL;
               handled = true;
               break;
            case 2:
               endMark = XmlValues.parseLong(input.getAttributeValue()) & 0xFFFFFFFFL;
               handled = true;
               break;
         }
         if (!handled) {
            attrName = resolvePrefixedName(input);
            switch (attrNames.indexOf(attrName)) {
               case 1:
                  startMark = XmlValues.parseLong(input.getAttributeValue()) & 0xFFFFFFFFL;
                  break;
               case 2:
                  endMark = XmlValues.parseLong(input.getAttributeValue()) & 0xFFFFFFFFL;
                  break;
            }
         }
      }
      input.finishAttributes();
      if (input.isEmptyElement()) {
         return;
      }

      // Walk the children up to this element's end tag; after a skipped child the reader may already be on the next event
      readChildren:
      while (true) {
         boolean skipped = false;
         while ((skipped && !input.isEof() || input.next())
               && (input.getEventType() != 15 || !StringUtils.equalsNullSafe(input.getLocalName(), elementName))) {
            if (input.getEventType() != 1) {
               continue readChildren;
            }
            // Any child not named t is skipped whole and its content ignored.
            if (attrNames.indexOf(input.getLocalName()) != 0) {
               input.skipElement();
               skipped = true;
               continue;
            }
            // Each t child restarts text from its first piece, so with several t children the last
            // one wins.
            text = input.getText();
            if (input.isEmptyElement()) {
               continue readChildren;
            }
            // Collect the text pieces up to the end tag of the text element
            while (input.getEventType() != 15) {
               input.next();
               text = StringUtils.concatNonNull(text, input.getText());
            }
            continue readChildren;
         }
         return;
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName) {
      out.startElement(prefix, localName, null);

      // Both marks are written unconditionally, even when zero.
      out.writeAttribute("sb", XmlValues.formatLong(startMark));
      out.writeAttribute("eb", XmlValues.formatLong(endMark));
      writeStringElement("ssml", out, "t", text, true);

      out.endElement(false);
   }

}
