/*
 * Reads and writes a form element that holds four optional attributes and an ordered list of child
 * controls. CONTROL_ATTRS serves two roles: indices 0 to 7 are child element local names, each
 * parsed by its own element class, and indices 8 to 11 are the attributes. readContent stores each
 * recognised child as a ChildEntry pairing its name with the parsed object, and writeContent
 * replays that list in order, using the entry name to pick both the cast and the element name.
 * Unrecognised children are skipped and not kept.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FormElement3 extends ElementBase {
   public FormElement3() {
      initialize();
   }

   @Override
   public void setDefaults() {
      // The controls list exists only after setDefaults; the reader constructor calls it before
      // readContent appends to the list.
      controls = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   /**
    * Creates the controls list, then parses the element the reader currently stands on.
    */
   public FormElement3(XmlReader reader) {
      setDefaults();
      readContent(reader);
   }

   public String name;
   public String controlImplementation;
   public String label;
   public String textStyleName;
   /**
    * Child controls in document order, each tagged with the element local name it was read from.
    */
   public ResizableArray<ChildEntry> controls;

   public static final AttributeNames CONTROL_ATTRS = new AttributeNames("text", //
         "textarea", "formatted-text", "number", "date", //
         "combobox", "listbox", "checkbox", "form:name", //
         "form:control-implementation", "form:label", "form:text-style-name");

   @Override
   public void readContent(XmlReader reader) {
      // The end tag is later matched by local name only, so a prefixed end tag of the same element
      // also stops the loop.
      String originalName = reader.getLocalName();

      while (reader.moveNextAttribute()) {
         if ("xmlns".equals(reader.getAttributeName())) {
            continue;
         }

         int conditionId = 0;

         // Only indices 8 to 11 are attributes; a name matching a child-element entry (0 to 7)
         // hits no case here or in the fallback, so it is ignored.
         switch (CONTROL_ATTRS.indexOf(reader.getAttributeLocalName())) {
         case 8: {
            name = reader.getValue();
            conditionId = 1;
            break;
         }

         case 9: {
            controlImplementation = reader.getValue();
            conditionId = 1;
            break;
         }

         case 10: {
            label = reader.getValue();
            conditionId = 1;
            break;
         }

         case 11: {
            textStyleName = reader.getValue();
            conditionId = 1;
            break;
         }
         }

         if (conditionId == 0) {
            switch (CONTROL_ATTRS.indexOf(resolvePrefixedName(reader))) {
            case 8: {
               name = reader.getValue();
               break;
            }

            case 9: {
               controlImplementation = reader.getValue();
               break;
            }

            case 10: {
               label = reader.getValue();
               break;
            }

            case 11: {
               textStyleName = reader.getValue();
               break;
            }
            }
         }
      }

      reader.finishStartTag();

      if (!reader.isEmptyElement()) {
         // node types: 1 = element, 15 = end element
         Label0: while (true) {
            boolean canRead = false;

            // The loop exits on the end tag whose local name equals the start tag's; if
            // hasNextNode returns false first, the outer break ends parsing instead.
            while (canRead && !reader.isEof() || reader.hasNextNode()) {
               if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), originalName)) {
                  break Label0;
               }

               switch (reader.getNodeType()) {
               case 1: {
                  // Each recognised child is handed to its element class's reader constructor and
                  // then appended; continue Label0 resets canRead so the next pass calls
                  // hasNextNode.
                  switch (CONTROL_ATTRS.indexOf(reader.getLocalName())) {
                  case 0: {
                     FormControlStyle style = new FormControlStyle(reader);
                     // The stored names are the plain local names, which writeContent maps back
                     // through CONTROL_ATTRS.
                     controls.appendItem(new ChildEntry("text", style));
                     continue Label0;
                  }

                  case 1: {
                     FormControl2 control2 = new FormControl2(reader);
                     controls.appendItem(new ChildEntry("textarea", control2));
                     continue Label0;
                  }

                  case 2: {
                     FormControlElement4 element4 = new FormControlElement4(reader);
                     controls.appendItem(new ChildEntry("formatted-text", element4));
                     continue Label0;
                  }

                  case 3: {
                     FormControl10 control10 = new FormControl10(reader);
                     controls.appendItem(new ChildEntry("number", control10));
                     continue Label0;
                  }

                  case 4: {
                     FormControl3 control3 = new FormControl3(reader);
                     controls.appendItem(new ChildEntry("date", control3));
                     continue Label0;
                  }

                  case 5: {
                     FormControl5 control5 = new FormControl5(reader);
                     controls.appendItem(new ChildEntry("combobox", control5));
                     continue Label0;
                  }

                  case 6: {
                     FormControl9 control9 = new FormControl9(reader);
                     controls.appendItem(new ChildEntry("listbox", control9));
                     continue Label0;
                  }

                  case 7: {
                     FormControlProperties2 properties2 = new FormControlProperties2(reader);
                     controls.appendItem(new ChildEntry("checkbox", properties2));
                     continue Label0;
                  }

                  default:
                     // Unknown children are skipped, and canRead then lets the loop inspect the
                     // now-current node without calling hasNextNode.
                     reader.skipNode();
                     canRead = true;
                  }
                  break;
               }

               default:
                  continue Label0;
               }
            }

            break;
         }
      }
   }

   @Override
   public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String nodeName) {
      // Attributes are written only when non-null, so fields that readContent never set produce
      // nothing.
      writer.writeStart(nsPrefix, nodeName, null);

      if (name != null) {
         writer.writeAttribute("form:name", name);
      }

      if (controlImplementation != null) {
         writer.writeAttribute("form:control-implementation", controlImplementation);
      }

      if (label != null) {
         writer.writeAttribute("form:label", label);
      }

      if (textStyleName != null) {
         writer.writeAttribute("form:text-style-name", textStyleName);
      }

      // Iteration follows list order, which is the order in which the children were read or
      // appended.
      ResizableArray.ListEnumerator<ChildEntry> enumerator = controls.iterator();

      try {
         while (enumerator.hasNext()) {
            ChildEntry entry = enumerator.next();

            // The entry name selects both the cast and the element name; a value whose class does
            // not match its name throws ClassCastException, and a name outside indices 0 to 7
            // writes nothing.
            switch (CONTROL_ATTRS.indexOf(entry.name)) {
            case 0: {
               FormControlStyle style = (FormControlStyle) entry.value;
               // Children are written with the "form" prefix in every case, whatever nsPrefix this
               // element was given.
               style.writeContent("form", writer, entry.name);
               break;
            }

            case 1: {
               FormControl2 control2 = (FormControl2) entry.value;
               control2.writeContent("form", writer, entry.name);
               break;
            }

            case 2: {
               FormControlElement4 element4 = (FormControlElement4) entry.value;
               element4.writeContent("form", writer, entry.name);
               break;
            }

            case 3: {
               FormControl10 control10 = (FormControl10) entry.value;
               control10.writeContent("form", writer, entry.name);
               break;
            }

            case 4: {
               FormControl3 control3 = (FormControl3) entry.value;
               control3.writeContent("form", writer, entry.name);
               break;
            }

            case 5: {
               FormControl5 control5 = (FormControl5) entry.value;
               control5.writeContent("form", writer, entry.name);
               break;
            }

            case 6: {
               FormControl9 control9 = (FormControl9) entry.value;
               control9.writeContent("form", writer, entry.name);
               break;
            }

            case 7: {
               FormControlProperties2 properties2 = (FormControlProperties2) entry.value;
               properties2.writeContent("form", writer, entry.name);
            }
            }
         }
      } finally {
         Disposable.class.isInstance(enumerator);
      }

      writer.writeEnd(false);
   }
}
