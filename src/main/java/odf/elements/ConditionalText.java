package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Element <b>conditional-text</b>: warunek oraz teksty używane, gdy warunek
 * jest spełniony lub nie.
 */
public class ConditionalText extends ElementBase {
   /**
    * Określa strukturę, która opisuje atrybuty elementu.
    */
   public static final AttributeNames conditionAttributes = new AttributeNames("text:condition",
         "text:string-value-if-true", "text:string-value-if-false", "text:current-value");

   /**
    * Tworzy element i odczytuje go z czytnika.
    *
    * @param input Czytnik, z którego czytany jest element.
    */
   public ConditionalText(XmlReader input) {
      // -1 marks text:current-value as absent. readContent replaces it only when the attribute is
      // present.
      currentValue = -1;

      readContent(input);
      }

   /**
    * Pobierz lub ustaw ćiąg zawierający formułę.
    */
   public String condition;

   /**
    * Pobierz lub ustaw tekst używany, gdy warunek jest spełniony.
    */
   public String stringIfTrue;

   /**
    * Pobierz lub ustaw tekst używany, gdy warunek nie jest spełniony.
    */
   public String stringIfFalse;

   /**
    * Pobierz lub ustaw tekstową zawartość elementu.
    */
   public String content;

   /**
    * Bieżąca wartość warunku (-1, gdy nie ustawiono).
    */
   public byte currentValue;

   /**
    * Restores the same absent marker that the constructor sets.
    */
   @Override
   public void setDefaults() { currentValue = -1; }

   @Override
   public void initDefaults() { }

   @Override
   public void initHandlers() { }

   /**
    * Odczytuje bieżący element ze strumienia.
    *
    * @param input Czytnik, z którego czytane są dane.
    */
   @Override
   public void readContent(XmlReader input) {
      int attribute;
      boolean found;
      String endElement;

      endElement = input.getName();

      while (input.moveToNextAttribute() != false) {
         if ("xmlns".equals(input.getAttributeName()))
            continue;

         found = false;

         // The local name is looked up first. Only if it gives no index is the name from
         // resolvePrefixedName looked up in the same table.
         attribute = conditionAttributes.indexOf(input.getLocalName());
         switch (attribute) {
         case 0:
            this.condition = input.getValue();
            found = true;
            break;
         case 1:
            this.stringIfTrue = input.getValue();
            found = true;
            break;
         case 2:
            this.stringIfFalse = input.getValue();
            found = true;
            break;
         case 3:
            // The parsed value is stored as a byte. writeContent writes 1 as true and any other
            // value except -1 as false.
            this.currentValue = parseBoolean(input.getValue());
            found = true;
         }

         if (found == false) {
            attribute = conditionAttributes.indexOf(resolvePrefixedName(input));
            switch (attribute) {
            case 0:
               this.condition = input.getValue();
               break;
            case 1:
               this.stringIfTrue = input.getValue();
               break;
            case 2:
               this.stringIfFalse = input.getValue();
               break;
            case 3:
               this.currentValue = parseBoolean(input.getValue());
               }
            }
         }

      // An empty element has no text, so content stays null.
      input.moveToContent();
      if (input.isEmptyElement())
         return;

      // After skipping a child element the reader already stands on the next node
      found = false;
      // After a skip, found suppresses one advance. isDone ends the loop if the skip reached the
      // end of input.
      while ((found && !input.isDone()) || input.advance()) {
         found = false;

         // Only an end node (type 15) with the start element's own name ends the loop.
         if (input.getNodeType() == 15 && StringUtils.equalsNullSafe(input.getName(), endElement))
            break;

         switch (input.getNodeType()) {
         case 1:
            // Child elements are skipped whole, so their text never reaches content.
            attribute = conditionAttributes.indexOf(input.getName());
            input.skip();
            found = true;
            break;
         case 3:
         case 13:
         case 14:
            // Text from node types 3, 13 and 14 is appended in document order. The first piece
            // starts from a null content.
            content = StringUtils.concatNonNull(content, input.getValue());
            }
         }
      }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter output, String name) {
      output.writeStartElement(prefix, name, null);

      // The condition and both strings are passed on even when null. current-value is written only
      // when set, and content only when non-null.
      output.writeAttribute("text:condition", condition);
      output.writeAttribute("text:string-value-if-true", stringIfTrue);
      output.writeAttribute("text:string-value-if-false", stringIfFalse);

      if (currentValue != -1)
         output.writeAttribute("text:current-value", currentValue == 1 ? "true" : "false");

      if (content != null)
         output.writeString(content);

      output.endElement(false);
      }

   /**
    * Tworzy pusty element.
    */
   public ConditionalText() {
      initialize();
      }
   }
