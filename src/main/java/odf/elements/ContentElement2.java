/*
 * Adds nothing to NamespacedElement; each constructor just hands off to the matching one there.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;

public class ContentElement2 extends NamespacedElement {
   public ContentElement2() {
   }

   public ContentElement2(XmlReader xmlReader) {
      super(xmlReader);
   }
}
