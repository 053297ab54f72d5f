/*
 * XML element type that a factory creates on demand and that exposes typed setters for its
 * attributes.
 */
package com.aspose.slides;

import xml.namespace.writer.XmlDocument;

class HiddenAttributeElement extends AttributedElement {
   public HiddenAttributeElement(String prefix, String localName, String namespaceUri, XmlDocument document) {
      super(prefix, localName, namespaceUri, document);
   }

   /**
    * Returns a new factory on each call; the factory builds a HiddenAttributeElement for whatever
    * prefix, name, namespace and document it is given.
    */
   static IElementFactory createFactory() {
      return new HiddenAttributeElement.Factory();
   }

   final void setNumericValue(int value) {
      this.setIntAttribute("", "", value);
   }

   final void setHiddenFlag(boolean hidden) {
      this.setBoolAttribute("hidden", "", hidden);
   }

   static class Factory implements IElementFactory {
      @Override
      public final com.aspose.slides.ms.System.Xml.XmlElementBase createElement(String prefix, String localName, String namespaceUri, XmlDocument document) {
         return new HiddenAttributeElement(prefix, localName, namespaceUri, document);
      }
   }
}
