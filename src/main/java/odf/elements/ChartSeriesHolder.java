/*
 * Abstract base whose subclasses must supply three getters; the text-properties getter and its
 * builder return null unless a subclass overrides them, and a nested abstract factory declares
 * build().
 */
package odf.elements;

import app.text.MemberInfoBase;

public abstract class ChartSeriesHolder extends ElementBase {
   public abstract ContentNodeBase getTableStyle();

   public abstract TransformParser getCellStyle();

   public abstract GraphicDataElement getParagraphStyle();

   public ChainedNode getTextProperties() {
      return null;
   }

   public ChainedNode.ParentSetter getTextPropertiesBuilder() {
      return null;
   }

   public abstract static class ElementFactory extends MemberInfoBase {
      public abstract ChartSeriesHolder build();
   }
}
