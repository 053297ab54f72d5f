/*
 * Parses a layout definition element into an optional name attribute and one ordered list of
 * tagged child objects, then writes them back. ATTRIBUTE_NAMES serves both directions. Positions 0
 * to 8 are the known child element names and position 9 is the name attribute, so a child's switch
 * index picks both the class built on reading and the cast made on writing. Every kind of child
 * shares the one children list as ChildEntry pairs, so the mixed order of children in the input is
 * kept on output. Children are written under the dgm prefix.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LayoutDefinition extends ElementBase {
   public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("alg", "shape", "presOf", "constrLst",
         "ruleLst", "forEach", "layoutNode", "choose", "extLst", "name");
   /**
    * Empty string by default; an empty value is left out when writing.
    */
   public String layoutName;
   /**
    * Holds each recognised child as a ChildEntry whose name is the element's local name and whose
    * value is the parsed object of the matching class.
    */
   public ResizableArray<ChildEntry> children;

   public LayoutDefinition(XmlReader reader) {
      this.setDefaults();
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      // Attributes in the xmlns prefix are ignored outright. Any other attribute is matched first
      // by local name and then, if that fails, by the name that resolvePrefixedName gives for it.
      while(reader.moveToNextAttribute()) {
         String prefix = reader.getPrefix();
         if (!"xmlns".equals(prefix)) {
            String localName = reader.getLocalName();
            byte handled;
            // Index 9 is name, the only attribute this element keeps. Both the local-name match
            // and the fallback accept only that index.
            if (ATTRIBUTE_NAMES.indexOf(localName) == 9) {
               this.layoutName = reader.getValue();
               handled = 1;
            } else {
               handled = 0;
            }

            if (handled == 0) {
               String resolvedName = this.resolvePrefixedName(reader);
               if (ATTRIBUTE_NAMES.indexOf(resolvedName) == 9) {
                  this.layoutName = reader.getValue();
               }
            }
         }
      }

      // Returns from the attribute list to the element itself, so that isEmptyElement and read act
      // on the element.
      reader.moveToElement();
      if (!reader.isEmptyElement()) {
         boolean skipped = false;

         // after skip() the reader already stands on the next node
         while(skipped && !reader.isEof() || reader.read()) {
            int nodeType = reader.getNodeType();
            if (nodeType == 15) {
               String endName = reader.getLocalName();
               if (StringUtils.equalsNullSafe(endName, elementName)) {
                  return;
               }
            }

            if (nodeType == 1) {
               String childName = reader.getLocalName();
               ChildEntry entry;
               ResizableArray<ChildEntry> list;
               // The index picks the child class. For example, forEach sits at position 5 in
               // ATTRIBUTE_NAMES and becomes a ForEachElement. A child element named name maps to
               // 9, which falls to default and is skipped like any unknown child.
               switch(ATTRIBUTE_NAMES.indexOf(childName)) {
                  case 0:
                     DiagramLayout2 layout = new DiagramLayout2(reader);
                     list = this.children;
                     entry = new ChildEntry("alg", layout);
                     break;
                  case 1:
                     Blip shape = new Blip(reader);
                     list = this.children;
                     entry = new ChildEntry("shape", shape);
                     break;
                  case 2:
                     DiagramPoint presentationOf = new DiagramPoint(reader);
                     list = this.children;
                     entry = new ChildEntry("presOf", presentationOf);
                     break;
                  case 3:
                     ConstraintList constraints = new ConstraintList(reader);
                     list = this.children;
                     entry = new ChildEntry("constrLst", constraints);
                     break;
                  case 4:
                     RuleCollection rules = new RuleCollection(reader);
                     list = this.children;
                     entry = new ChildEntry("ruleLst", rules);
                     break;
                  case 5:
                     ForEachElement forEach = new ForEachElement(reader);
                     list = this.children;
                     entry = new ChildEntry("forEach", forEach);
                     break;
                  case 6:
                     LayoutNode2 layoutNode = new LayoutNode2(reader);
                     list = this.children;
                     entry = new ChildEntry("layoutNode", layoutNode);
                     break;
                  case 7:
                     DiagramIfElement choose = new DiagramIfElement(reader);
                     list = this.children;
                     entry = new ChildEntry("choose", choose);
                     break;
                  case 8:
                     ExtensionList2 extensions = new ExtensionList2(reader);
                     list = this.children;
                     entry = new ChildEntry("extLst", extensions);
                     break;
                  default:
                     reader.skip();
                     // continue bypasses the reset below, so the next pass does not call read and
                     // lose the node that skip() moved to.
                     skipped = true;
                     continue;
               }

               // skipped is cleared so that the next pass calls read to move on from where the
               // child parser stopped.
               list.appendItem(entry);
               skipped = false;
            } else {
               skipped = false;
            }
         }
      }

   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
      writer.writeStartElement(prefix, name, null);
      // An empty layoutName, which is the default, leaves the name attribute out.
      boolean noName = "".equals(this.layoutName);
      if (!noName) {
         String nameValue = this.layoutName;
         writer.writeAttribute("name", nameValue);
      }

      ResizableArray.ListEnumerator<ChildEntry> enumerator = this.children.iterator();

      try {
         while(enumerator.hasNext()) {
            ChildEntry entry = enumerator.next();
            String entryName = entry.name;
            // Dispatch uses the same indices as reading, so the cast in each case matches the
            // class stored for that name. An entry whose name is not among the first nine
            // positions writes nothing.
            switch(ATTRIBUTE_NAMES.indexOf(entryName)) {
               case 0:
                  DiagramLayout2 layout = (DiagramLayout2)entry.value;
                  entryName = entry.name;
                  // Each child is written under its stored name, so the output element name
                  // matches the one that was read.
                  layout.writeContent("dgm", writer, entryName);
                  break;
               case 1:
                  Blip shape = (Blip)entry.value;
                  entryName = entry.name;
                  shape.writeContent("dgm", writer, entryName);
                  break;
               case 2:
                  DiagramPoint presentationOf = (DiagramPoint)entry.value;
                  entryName = entry.name;
                  presentationOf.writeContent("dgm", writer, entryName);
                  break;
               case 3:
                  ConstraintList constraints = (ConstraintList)entry.value;
                  entryName = entry.name;
                  constraints.writeContent("dgm", writer, entryName);
                  break;
               case 4:
                  RuleCollection rules = (RuleCollection)entry.value;
                  entryName = entry.name;
                  rules.writeContent("dgm", writer, entryName);
                  break;
               case 5:
                  ForEachElement forEach = (ForEachElement)entry.value;
                  entryName = entry.name;
                  forEach.writeContent("dgm", writer, entryName);
                  break;
               case 6:
                  LayoutNode2 layoutNode = (LayoutNode2)entry.value;
                  entryName = entry.name;
                  layoutNode.writeContent("dgm", writer, entryName);
                  break;
               case 7:
                  DiagramIfElement choose = (DiagramIfElement)entry.value;
                  entryName = entry.name;
                  choose.writeContent("dgm", writer, entryName);
                  break;
               case 8:
                  ExtensionList2 extensions = (ExtensionList2)entry.value;
                  entryName = entry.name;
                  extensions.writeContent("dgm", writer, entryName);
                  break;
               default:
                  break;
            }
         }
      } finally {
         Callback.class.isInstance(enumerator);
      }

      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults() {
      // The list is created here because readContent appends to it, and the constructor calls this
      // method first.
      this.layoutName = "";
      this.children = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }
}
