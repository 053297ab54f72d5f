/*
 * Read-only view of a text position: item-kind checks such as end, blank, hidden, break and space,
 * direction, text and label, index, and layout ranges, plus a measurement against a paragraph and
 * style.
 */
package app.layout;

public interface TextCursor4 {
   boolean isEnd() throws Exception;
   boolean isBlank() throws Exception;
   boolean isHidden() throws Exception;
   boolean isRtl();
   String getText() throws Exception;
   ReversedSymbol getSettings();
   boolean hasNext() throws Exception;
   int measure(Paragraph src, Style ref);
   boolean isBreak() throws Exception;
   DigitRange getLayout();
   TextLine getStart();
   String getLabel() throws Exception;
   boolean isSpace();
   boolean isEmpty() throws Exception;
   int getIndex();
   DigitRange getNext();
   BookmarkRange getMetrics() throws Exception;
}
