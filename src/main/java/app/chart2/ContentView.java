/*
 * A StyledElement2 built from a content part and a presentation context, adding nothing.
 */
package app.chart2;

import app.contenttype.ContentPart;

public class ContentView extends StyledElement2 {
  public ContentView(ContentPart part, PresentationContext style) {
    super(part, style);
  }
}
