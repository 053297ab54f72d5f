/*
 * Reads the \tcl and \tcf control words for a field whose text starts as TC and keeps the values
 * they set. applyChanges appends those values as \l and \f switches, and every other word is
 * passed to QuotedFormulaFix.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class RtfTabHandler extends QuotedFormulaFix {
   public static final NameTable CONTROL_WORDS = new NameTable("\\tcl", "\\tcf");
   public Object tabFill;
   public boolean expectingFill;
   public int tabAlign = 1;
   public boolean newlineBefore;

   public RtfTabHandler(RtfReaderState lw, boolean newlineBefore) {
      super(lw);
      this.newlineBefore = newlineBefore;
   }

   @Override
   public final void readValue(TextCursor2 fv) throws Exception {
      // The pending-fill flag lasts for one step only: any new control word cancels it. A \tcf
      // with no number sets it, so the next writeValue supplies the fill character from its text.
      this.expectingFill = false;
      int wordIndex = CONTROL_WORDS.indexOf(fv.readText());
      switch (wordIndex) {
         case 0:
            this.tabAlign = fv.parseInt();
            break;
         case 1:
            if (fv.length > 0) {
               this.tabFill = (char)fv.parseInt();
            } else {
               this.expectingFill = true;
            }
            break;
         default:
            super.readValue(fv);
      }

   }

   @Override
   public final void writeValue(TextCursor2 fv) throws Exception {
      // Consumes a pending fill by taking the first character of the text. Empty text leaves
      // tabFill unset but still clears the flag; text goes to the parent only when no fill is
      // pending.
      if (this.expectingFill) {
         if (fv.getLength() > 0) {
            this.tabFill = fv.getText().charAt(0);
         }

         this.expectingFill = false;
      } else {
         super.writeValue(fv);
      }

   }

   @Override
   public final void applyChanges() throws Exception {
      if (this.newlineBefore) {
         this.host.parser.appendText("\\n");
      }

      // Switches at their defaults are left out: tabAlign 1 and a null fill add nothing, while
      // tabAlign 3 adds \l with the value 3.
      if (this.tabAlign != 1) {
         this.host.parser.appendText(StringUtils2.format(" \\l {0}", this.tabAlign));
      }

      if (this.tabFill != null) {
         this.host.parser.appendText(StringUtils2.format(" \\f {0}", (Character)this.tabFill));
      }

   }

   @Override
   public final String getInitialText() {
      return " TC  ";
   }

   @Override
   public final void finish() throws Exception {
      if (this.currentNode().index == 130) {
         super.ensureQuoteTokens();
      }

      super.finish();
      // As in IndexEntryWriter, inTable is cleared after finishing, and reset sets it again
      // before delegating.
      this.host.inTable = false;
   }

   @Override
   public final void reset(TextCursor2 endNode) throws Exception {
      if (this.currentNode().index == 130) {
         this.readTarget();
      }

      this.host.inTable = true;
      super.reset(endNode);
   }
}
