package app.layout;

import app.codec2.ReverseStack;

// Holds shared context objects and the pending styles.
public abstract class ElementHandler4 {
   /**
    * The top of the stack is the most recently pushed style.
    */
   public ReverseStack<Style> pending = new ReverseStack<>();
   public Document parentContext;
   public HtmlRenderer layoutEngine;
   public BlockStyleHelper styleTable;
   public StyleApplier2 measurer;

   /**
    * Stores the given references directly; later changes to these objects are seen through this
    * handler.
    */
   public ElementHandler4(Document parentContext, HtmlRenderer layoutEngine, BlockStyleHelper styleTable, StyleApplier2 measurer) {
      this.parentContext = parentContext;
      this.layoutEngine = layoutEngine;
      this.styleTable = styleTable;
      this.measurer = measurer;
   }

   // Top pending style without removing it; null when nothing is pending
   public final Style peekPending() {
      return this.pending.size() > 0 ? this.pending.peek() : null;
   }

   public abstract void flush() throws Exception;

   public abstract Style nextItem();

   public abstract Style readItem(int index) throws Exception;
}
