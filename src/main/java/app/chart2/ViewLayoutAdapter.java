/*
 * Adds no behavior: both constructors pass the tag and either kind of parent cache straight to the
 * base class.
 */
package app.chart2;

import app.contenttype.ContentPart;

public class ViewLayoutAdapter extends SlideShapeBase {
   public ViewLayoutAdapter(ContentPart tag, MediaCache parent) {
      super(tag, parent);
   }

   public ViewLayoutAdapter(ContentPart tag, MediaCache2 parent) {
      super(tag, parent);
   }
}
