/*
 * Holds a StringBuilder of text with a position starting at 0, plus a depth, a node and a closed
 * flag.
 */
package app.layout;

public final class TextCursor {

   public int depth;
   public ListNumbering2 node;
   public boolean closed;
   public StringBuilder text;
   public int position;


   public TextCursor() {
      this.text = new StringBuilder();
      this.position = 0;
   }
}
