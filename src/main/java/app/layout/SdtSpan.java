/*
 * Represents a structured document tag span that links to a parent SdtSpan, reports index7 as its
 * extra spacing and is always hidden. isChecked reads a checkbox's state from the tag's text node
 * by matching its single character against the two char codes in the tag's display options.
 */
package app.layout;

public class SdtSpan extends StepBase {
   public int status;
   public StructuredDocTag sdt;
   public SdtSpan parent;
   public int index7;

   public SdtSpan(StructuredDocTag sdt) {
      this.sdt = sdt;
   }

   @Override
   public final void onAttached(Span span) {
      // Any span type other than SdtSpan here throws ClassCastException.
      this.parent = (SdtSpan)span;
   }

   @Override
   public final Span createCopy() throws Exception {
      // The copy shares the same sdt and index7; parent is not set here.
      SdtSpan cn = new SdtSpan(this.sdt);
      cn.index7 = this.index7;
      this.copyLinksTo(cn);
      return cn;
   }

   @Override
   public final boolean isChecked() throws Exception {
      // Code 1 needs a one-character text node matching one of the two option codes and throws
      // otherwise; every other code returns false.
      switch (this.getCheckStateCode()) {
         case 1:
            this.sdt.checkInitialized();
            if (this.sdt.getSdtType() != 13) {
               throw new IllegalStateException("Checked is only accessible for Checkbox SDT type.");
            } else {
               Object node = this.sdt.findNode(21, 0, true);
               TextSpan2 trn = node instanceof TextSpan2 ? (TextSpan2)node : null;
               if (trn != null && trn.text.length() == 1) {
                  char ch = trn.text.charAt(0);
                  DisplayOptions co = (DisplayOptions)this.sdt.typeState;
                  if (ch == co.fontOptions.charCode) {
                     return true;
                  }

                  if (ch == co.lineOptions.charCode) {
                     return false;
                  }
               }

               throw new IllegalStateException("Please report exception.");
            }
         case 2:
         default:
            return false;
      }
   }

   public final int getCheckStateCode() {
      // Maps types 4 and 5 to 2, types 11 and 12 to 0, type 13 to 1, and all other types to 255.
      switch (this.sdt.getSdtType()) {
         case 4:
         case 5:
            return 2;
         case 11:
         case 12:
            return 0;
         case 13:
            return 1;
         default:
            return 255;
      }
   }

   @Override
   public final Span getLinkedSpan() {
      return this.parent;
   }

   @Override
   public final int getExtraSpacing() {
      return this.index7;
   }

   @Override
   public final boolean isHidden() {
      return true;
   }
}
