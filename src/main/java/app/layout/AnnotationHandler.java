/*
 * Handles the annotation element when it turns up as an unknown table-cell property by passing the
 * properties to the comment writer, and returns false for any other name so the caller treats it
 * as unhandled.
 */
package app.layout;

import app.codec2.NameTable;

public final class AnnotationHandler extends TableCellPropsReader {
   public static final NameTable annotationName = new NameTable(new String[]{"annotation"});

   public AnnotationHandler(XmlBlockHandler handler) {
      super(handler);
   }

   @Override
   public final boolean parseUnknownCellProperty(String name, AbstractDocumentBuilder builder, StyleProperties3 properties) throws Exception {
      if(annotationName.indexOf(name) == 0) {
         WordAnnotationHandler.writeComment(properties, builder);
         return true;
      } else {
         return false;
      }
   }
}
