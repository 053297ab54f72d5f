/*
 * Builds nested contexts from table elements, and all of them share one TextLines reached through
 * the parent chain.
 */
package app.layout;

public final class TextLineContext {
   public TextLines lines;
   public StringBuilder text = new StringBuilder();
   public int columns;
   public TextLineContext parent;
   public ListSettings settings;
   public int leftEdge;
   public int rightEdge;

   public TextLineContext(TableElement element, TextLineContext parent, ListSettings settings) {
      // Whole units of 8 in the non-negative left margin, so margin 20 gives 2 and a negative
      // margin gives 0.
      this.columns = (int)(Math.max(element.getLeftMargin(), 0.0D) / 8.0D);
      this.parent = parent;
      this.settings = settings;
      if (parent != null) {
         // A child starts both edges at the shared current line; a root leaves them at 0.
         this.leftEdge = this.getLines().currentLine;
         this.rightEdge = this.getLines().currentLine;
      }

   }

   /**
    * The root creates the TextLines on first use and each descendant caches its parent's, so all
    * share one instance.
    */
   public final TextLines getLines() {
      if (this.lines == null) {
         TextLineContext parentContext = this.parent;
         TextLines found;
         if (parentContext != null) {
            found = parentContext.getLines();
         } else {
            found = new TextLines();
         }

         this.lines = found;
      }

      return this.lines;
   }
}
