/*
 * Width queries for fitting text: where to break, and how wide a range is.
 */
package text.layout;

public interface TextMeasurer {

   int findBreak(int start, float width);

   float rangeWidth(int start, int end);
}
