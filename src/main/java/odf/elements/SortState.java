/*
 * Parses a sort state element. Four attributes go into fields, sortCondition children are
 * collected in order, and an extLst child is kept as one object. writeContent emits them back with
 * the children under the ssml prefix. ATTRIBUTE_NAMES lists child names at positions 0 and 1 and
 * attribute names at positions 2 to 5, and each switch relies on those positions. setDefaults must
 * run before readContent, since it creates the sortConditions list and sets sortMethod to
 * NO_SORT_METHOD.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SortState extends ElementBase {
   /**
    * This is the value parseTextDirection gives for none. A sortMethod equal to it is left out
    * when writing, so reading none and omitting the attribute produce the same output.
    */
   public static final int NO_SORT_METHOD = TextDirectionParser.parseTextDirection("none");
   public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("sortCondition", "extLst", "columnSort",
         "caseSensitive", "sortMethod", "ref");
   public boolean columnSort;
   public boolean caseSensitive;
   public int sortMethod;
   public String ref;
   /**
    * Kept in document order, and writeContent emits them in that order.
    */
   public ResizableArray<SortConditionElement> sortConditions;
   /**
    * Null unless the input has an extLst child. If there are several, the last one read replaces
    * the earlier ones.
    */
   public ExtensionListElement extensionList;

   public SortState(XmlReader reader) {
      this.setDefaults();
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      // An xmlns-prefixed attribute is not dropped here, unlike in LayoutDefinition; it goes on to
      // the resolvePrefixedName lookup.
      while(reader.moveToNextAttribute()) {
         byte handled;
         label50: {
            String attributeName = reader.getPrefix();
            if (!"xmlns".equals(attributeName)) {
               attributeName = reader.getLocalName();
               // Cases start at 2 because positions 0 and 1 name child elements, not attributes.
               switch(ATTRIBUTE_NAMES.indexOf(attributeName)) {
                  case 2:
                     this.columnSort = XmlValues.parseBoolean(reader.getValue());
                     handled = 1;
                     break label50;
                  case 3:
                     this.caseSensitive = XmlValues.parseBoolean(reader.getValue());
                     handled = 1;
                     break label50;
                  case 4:
                     attributeName = reader.getValue();
                     // sortMethod stores whatever parseTextDirection returns for the text, and
                     // writeContent maps it back through TextDirectionParser.TYPE_NAMES.
                     this.sortMethod = TextDirectionParser.parseTextDirection(attributeName);
                     handled = 1;
                     break label50;
                  case 5:
                     this.ref = reader.getValue();
                     handled = 1;
                     break label50;
                  default:
               }

               handled = 0;
            } else {
               handled = 0;
            }
         }

         if (handled == 0) {
            String resolvedName = this.resolvePrefixedName(reader);
            switch(ATTRIBUTE_NAMES.indexOf(resolvedName)) {
               case 2:
                  this.columnSort = XmlValues.parseBoolean(reader.getValue());
                  break;
               case 3:
                  this.caseSensitive = XmlValues.parseBoolean(reader.getValue());
                  break;
               case 4:
                  resolvedName = reader.getValue();
                  this.sortMethod = TextDirectionParser.parseTextDirection(resolvedName);
                  break;
               case 5:
                  this.ref = reader.getValue();
            }
         }
      }

      reader.moveToElement();
      if (!reader.isEmptyElement()) {
         boolean skipped = false;

         // after skip() the reader already stands on the next node
         while(skipped && !reader.isEof() || reader.read()) {
            int nodeType = reader.getNodeType();
            if (nodeType == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
               return;
            }

            if (nodeType == 1) {
               String childName = reader.getLocalName();
               // Any child other than sortCondition or extLst is skipped, and continue keeps
               // skipped true for the next pass.
               switch(ATTRIBUTE_NAMES.indexOf(childName)) {
                  case 0:
                     SortConditionElement condition = new SortConditionElement(reader);
                     this.sortConditions.appendItem(condition);
                     break;
                  case 1:
                     ExtensionListElement extensions = new ExtensionListElement(reader);
                     this.extensionList = extensions;
                     break;
                  default:
                     reader.skip();
                     skipped = true;
                     continue;
               }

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
      boolean flag = this.columnSort;
      // Each flag is written as 1 only when it is true. False, the default, is left out, so a
      // source attribute of 0 is not reproduced.
      if (flag) {
         String columnSortValue;
         if (flag) {
            columnSortValue = "1";
         } else {
            columnSortValue = "0";
         }

         writer.writeAttribute("columnSort", columnSortValue);
      }

      flag = this.caseSensitive;
      if (flag) {
         String caseSensitiveValue;
         if (flag) {
            caseSensitiveValue = "1";
         } else {
            caseSensitiveValue = "0";
         }

         writer.writeAttribute("caseSensitive", caseSensitiveValue);
      }

      int sortMethod = this.sortMethod;
      if (sortMethod != NO_SORT_METHOD) {
         NameTable2 table = TextDirectionParser.TYPE_NAMES;
         // The stored value is turned back into a name by subtracting the table's baseIndex from
         // it.
         String sortMethodName = table.names[sortMethod - table.baseIndex];
         writer.writeAttribute("sortMethod", sortMethodName);
      }

      String refValue = this.ref;
      // ref is written unconditionally, and setDefaults gives it no default.
      writer.writeAttribute("ref", refValue);
      // Conditions come before extLst on output, whatever their order in the input.
      ResizableArray.ListEnumerator<SortConditionElement> enumerator = this.sortConditions.iterator();

      try {
         while(enumerator.hasNext()) {
            SortConditionElement condition = enumerator.next();
            condition.writeContent("ssml", writer, "sortCondition");
         }
      } finally {
         Callback.class.isInstance(enumerator);
      }

      ExtensionListElement extensions = this.extensionList;
      if (extensions != null) {
         extensions.writeContent("ssml", writer, "extLst");
      }

      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults() {
      this.columnSort = false;
      this.caseSensitive = false;
      // These defaults match what writeContent leaves out, so absent values stay absent on output.
      this.sortMethod = NO_SORT_METHOD;
      this.sortConditions = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   public abstract static class SortStateApplier extends MemberInfoBase {
      /**
       * Subclasses implement apply to take a SortState.
       */
      public abstract void apply(SortState sortState);

      /** The form of {@link #apply} that some callers use. */
      public final void set(SortState sortState) { apply(sortState); }
   }
}
