/*
 * Finds the tallest math paragraph in a text body. The constructor walks each paragraph's text
 * boxes, lays out every MathParagraph with a fresh RenderContext2 and ListLayout, and keeps the
 * largest resulting height in peak.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;

public final class PeakFinder
{

  public TextBody source;

  /**
   * Starts at 0, so a body without math paragraphs leaves it at 0.
   */
  public float peak;

  public PeakFinder(TextBody model, float maxWidth, float maxHeight, Renderer renderer) {
    this.source = model;
    ObjectIterator<TextElement3> paragraphs = model.items.objectIterator();
    while (true) {
      // The cast requires model.items to yield a ResizableArray iterator.
      ResizableArray.ArrayIterator<TextElement3> paragraphIterator = (ResizableArray.ArrayIterator) paragraphs;
      try {
        if (paragraphIterator.hasNext()) {
          ObjectIterator<TextBox2> boxes = paragraphIterator.next().getFontFormat().objectIterator();
          try {
            while (boxes.hasNext()) {
              TextBox2 item = boxes.next();

              if (ObjectConverter.isInstanceOfType(item, MathParagraph.class)) {
                MathHolder holder = ObjectConverter.castOrNull(item, MathParagraph.class).mathParagraph;
                RenderContext2 fmt2 = new RenderContext2(this.source, holder, null, renderer);

                ListLayout item2 = new ListLayout(fmt2);
                // Height is read only after layoutPass has run.
                item2.layoutPass();

                if (item2.height > this.peak)
                  this.peak = item2.height;
              }
            }
          } finally {
            if (ObjectConverter.isOfType(boxes, Callback.class)) {
              boxes.dispose();
            }
          }
          // Moves on to the next paragraph; the loop exits through the return once no paragraphs
          // remain.
          continue;
        }
      } catch (Throwable e) {
        ObjectConverter.isOfType(paragraphs, Callback.class);
        throw e;
      }
      ObjectConverter.isOfType(paragraphIterator, Callback.class);
      return;
    }
  }
}
