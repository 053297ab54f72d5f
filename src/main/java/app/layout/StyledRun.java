/*
 * Applies a run's text, size and font to the entry at its column of an IndexedChild. accepts
 * rejects flagged entries and any entry whose applied text or size disagrees. process fills unset
 * values, selects the column and sets the font by mode, then sets the bold flags from the root
 * style's -aw-font-weight.
 */
package app.layout;

import app.codec2.StringUtils2;

public final class StyledRun extends PartProcessor {
   public int mode;
   public DocumentBuilder fontSource;
   public StyleWriter2 styleSource;
   public String text;
   public int size;
   public String fontName;

   public StyledRun(int mode, DocumentBuilder fontSource, StyleWriter2 styleSource, int column, String text, int size, String fontName) {
      StringUtils2.validate(text);
      this.mode = mode;
      this.fontSource = fontSource;
      this.styleSource = styleSource;
      this.owner = new CellPosition(column);
      this.text = text;
      this.size = size;
      this.fontName = fontName;
   }

   @Override
   public final void process(IndexedChild child) throws Exception {
      TextSink sink = child.entries[this.owner.column];
      if (!sink.textApplied) {
         sink.setText(this.text);
      }

      if (!sink.sizeApplied) {
         sink.setSize(this.size);
      }

      child.select(this.owner.column);
      // Modes 0 and 2 set fontName directly. Mode 1 writes the run format from the style writer
      // and the current paragraph's first font, and falls back to Times New Roman when no
      // font-family was set. Other modes leave the font untouched.
      int mode = this.mode;
      if (mode != 0) {
         if (mode != 1) {
            if (mode == 2) {
               sink.target.getFontInfo().setFontName(this.fontName);
            }
         } else {
            this.styleSource.hasProperty(1, false);
            this.styleSource.writeFragment(sink.target.getRunFormat(), this.fontSource.getCurrentParagraph().getFont(0));
            this.styleSource.hasProperty(0, false);
            if (this.styleSource.getCurrentStyle().properties.get("font-family") == null) {
               sink.target.getFontInfo().setFontName("Times New Roman");
            }
         }
      } else {
         sink.target.getFontInfo().setFontName(this.fontName);
      }

      // When present, the weight sets both flag 60 and flag 250 to whether it is bold, so a
      // non-bold weight clears them.
      PositionedElement weight = this.styleSource.getRootStyle().properties.get("-aw-font-weight");
      if (weight != null) {
         boolean bold = weight.origin.matchesKeyword(CssValue.BOLD);
         sink.target.getRunFormat().setFlag(60, bold);
         sink.target.getRunFormat().setFlag(250, bold);
      }

   }

   @Override
   public final boolean accepts(IndexedChild child) {
      TextSink sink = child.entries[this.owner.column];
      if (sink.flagSet) {
         return false;
      } else if (!sink.textApplied && !sink.sizeApplied) {
         return true;
      } else {
         // Example: applied text "A" against this run's "B" rejects. With matching text, the size
         // is compared only when one was applied.
         return sink.textApplied && !StringUtils2.equalsNullSafe(sink.target.getText(), this.text) ? false : !sink.sizeApplied || sink.target.getSize() == this.size;
      }
   }

   @Override
   public final boolean isComplete() {
      return this.mode == 1;
   }
}
