/*
 * Keeps a stack of pending sized elements and splits its top into a DocRange of end, separator and
 * start nodes. Logging goes to an optional Visitor3 and is skipped when none is given.
 */
package app.layout;

import app.codec2.ReverseStack;
import app.helpers.Calculations;

public final class ObjectStack {
   public ReverseStack<SizedElement> pending;
   public int depth;
   public Visitor3 logger;

   public ObjectStack(Visitor3 logger) {
      this.pending = new ReverseStack();
      this.depth = 0;
      this.logger = logger;
   }

   public final void log(String message) {
      Visitor3 target = this.logger;
      // Without a logger the message is dropped. Otherwise it is dispatched with the fixed
      // arguments 1 and 17.
      if (target != null) {
         Calculations.dispatchTabStopEntry(1, 17, message, target);
      }

   }

   // Pops end, separator and start nodes (in that order) when they are on top of the stack.
   public final DocRange popState() {
      DocRange range = new DocRange();
      // Each check is independent, so missing parts stay null. With a ContentNode on top above a
      // TextLine, endNode stays null and the other two are filled. An element of any other type on
      // top stops matching and is not popped.
      if (this.pending.size() > 0 && this.pending.peek() instanceof ReversedSymbol) {
         range.endNode = (ReversedSymbol)this.pending.pop();
      }

      if (this.pending.size() > 0 && this.pending.peek() instanceof ContentNode) {
         range.separatorNode = (ContentNode)this.pending.pop();
      }

      if (this.pending.size() > 0 && this.pending.peek() instanceof TextLine) {
         range.startNode = (TextLine)this.pending.pop();
      }

      return range;
   }
}
