/*
 * Maps numeric DrawingML content codes to namespace URIs through two lookup tables built once in
 * the static initializer, and builds qualified element names. getNamespace accepts nine codes and
 * picks a table by its strict flag, while qualify and qualifyName add a prefix only for w14.
 */
package app.layout;

import app.codec2.DisposableList;
import app.codec2.StringUtils2;

public final class DrawingNamespaces {
   public static DisposableList<String> iso29500Uris;
   public static DisposableList<String> transitionalUris;

   static {
      iso29500Uris = new DisposableList<>(0);
      iso29500Uris.add(6, "http://schemas.openxmlformats.org/drawingml/2006/chart", false);
      iso29500Uris.add(13, "http://schemas.microsoft.com/office/drawing/2014/chartex", false);
      iso29500Uris.add(7, "http://schemas.openxmlformats.org/drawingml/2006/diagram", false);
      iso29500Uris.add(5, "http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas", false);
      iso29500Uris.add(2, "http://schemas.openxmlformats.org/drawingml/2006/picture", false);
      iso29500Uris.add(10, "http://schemas.microsoft.com/office/word/2010/wordprocessingCanvas", false);
      iso29500Uris.add(9, "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup", false);
      iso29500Uris.add(8, "http://schemas.microsoft.com/office/word/2010/wordprocessingShape", false);
      iso29500Uris.add(11, "http://schemas.microsoft.com/office/word/2010/wordprocessingInk", false);
      transitionalUris = new DisposableList<>(0);
      transitionalUris.add(6, "http://purl.oclc.org/ooxml/drawingml/chart", false);
      transitionalUris.add(13, "http://schemas.microsoft.com/office/drawing/2014/chartex", false);
      transitionalUris.add(7, "http://purl.oclc.org/ooxml/drawingml/diagram", false);
      transitionalUris.add(5, "http://purl.oclc.org/ooxml/drawingml/lockedCanvas", false);
      transitionalUris.add(2, "http://purl.oclc.org/ooxml/drawingml/picture", false);
      transitionalUris.add(10, "http://schemas.microsoft.com/office/word/2010/wordprocessingCanvas", false);
      transitionalUris.add(9, "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup", false);
      transitionalUris.add(8, "http://schemas.microsoft.com/office/word/2010/wordprocessingShape", false);
      transitionalUris.add(11, "http://schemas.microsoft.com/office/word/2010/wordprocessingInk", false);
   }

   public static String qualify(String prefix, String localName) {
      return qualifyName(prefix, localName);
   }

   /**
    * Only the prefix w14 is kept: ("w14", "shadow") becomes "w14:shadow", while any other prefix,
    * null included, returns the local name alone.
    */
   public static String qualifyName(String prefix, String localName) {
      if (!"w14".equals(prefix)) {
         return localName;
      } else {
         Object[] args = new Object[]{prefix, localName};
         return StringUtils2.format("{0}:{1}", args);
      }
   }

   public static String getNamespace(int type, boolean strict) {
      switch (type) {
         case 2:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 13:
            // A true strict flag reads transitionalUris and false reads iso29500Uris; codes
            // outside the nine listed throw IllegalArgumentException before either table is
            // touched.
            if (strict) {
               return transitionalUris.get(type);
            }

            return iso29500Uris.get(type);
         default:
            throw new IllegalArgumentException("Unexpected DrawingML type.");
      }
   }
}
