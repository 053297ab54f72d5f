/*
 * Reads row-level XML elements into a document builder. parseContainer appends a new document
 * element holding a deep copy of the paragraph properties and makes it the current node. It then
 * dispatches each child through parseElement, closes the node and gathers grid columns.
 * parseElement routes known names to their readers and descends into unknown elements.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;

public final class ElementDispatcher2 {
   public static final NameTable knownNames = new NameTable("tblPrEx", "trPr", "tc", "annotation", "permStart", "permEnd");

   public static void parseElement(AbstractDocumentBuilder builder, ParagraphProps props) throws Exception {
      AttributeReader reader = builder.getReader();
      // Inside a list, the element is only logged and is not read.
      if(builder.isInList()) {
         builder.logMessage(1, 13, "Violation of i4i\'s patent #5,787,449. Custom xml will no longer be supported.");
      } else {
         // The case numbers follow the order of knownNames, so any change to that table must be
         // matched here.
         switch(knownNames.indexOf(reader.getName())) {
         case 0:
            TablePropertiesParser.readTablePrEx(props, builder);
            break;
         case 1:
            RowPropertyReader.readRowProps(props, builder);
            break;
         case 2:
            DocumentFactories.sectionWriter.readRow(builder);
            break;
         case 3:
            WordAnnotationHandler.readRevision(builder);
            break;
         case 4:
            NodeUtil.readPermStart(builder);
            break;
         case 5:
            NodeUtil.readPermEnd(builder);
            break;
         default:
            // Unknown element: walk through its children
            String name = reader.getName();

            // Each child of the unknown element is dispatched recursively with the same
            // properties.
            while(reader.advance(name)) {
               parseElement(builder, props);
            }
         }
      }

   }

   public static void parseContainer(AbstractDocumentBuilder builder, ParagraphProps props) throws Exception {
      // Children read below update propsCopy, not the caller's props.
      ParagraphProps propsCopy = (ParagraphProps)props.deepClone();
      DocumentElement element = new DocumentElement(builder.getDocument2(), propsCopy);
      builder.currentNode.appendChildUnchecked(element);
      builder.currentNode = element;
      AttributeReader reader = builder.getReader();

      for(String name = reader.getName(); reader.advance(name); parseElement(builder, propsCopy)) {
         ;
      }

      // The node is closed before grid columns are collected, and the columns are collected only
      // when the context is not suppressed.
      builder.closeNode(6);
      if(!builder.context.isSuppressed()) {
         TableGridHandler.collectGridColumns(element, builder.tableElements);
      }

   }
}
