/*
 * Abstract base for a style container element: subclasses supply its text, style-map, format and
 * condition children, and the nested Builder produces concrete instances.
 */
package odf.elements;

import app.text.MemberInfoBase;

public abstract class AbstractStyleContainer extends ElementBase {
   public abstract StyleRefElement getTextElement();

   public abstract StyleRefElement.Creator getTextElementBuilder();

   public abstract AbstractBodyElement getStyleMapElement();

   public abstract BlipFillProperties getFormatElement();

   public abstract ShapeProperties2 getConditionElement();

   public abstract static class Builder extends MemberInfoBase {
      public abstract AbstractStyleContainer build();
   }
}
