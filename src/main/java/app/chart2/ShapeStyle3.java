/*
 * A SlideShapeBase that can be built with either a MediaCache or a MediaCache2 alongside its
 * content part.
 */
package app.chart2;

import app.contenttype.ContentPart;

public class ShapeStyle3 extends SlideShapeBase {
  public ShapeStyle3(ContentPart contentPart, MediaCache mediaCache) {
    super(contentPart, mediaCache);
  }

  public ShapeStyle3(ContentPart contentPart, MediaCache2 mediaCache) {
    super(contentPart, mediaCache);
  }
}
