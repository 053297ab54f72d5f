/*
 * Reads RTF table-cell control words and collects them on one cell property set, which a \cellx
 * word then appends to the current paragraph's cell list. handleSpecial finds each word's position
 * in CONTROL_WORDS and, by that position, writes a property, adds a border element, updates
 * shading or reports a warning; handleDefault tries the alignment and text-direction tables. The
 * pending width fields hold the values of \clwWidth and \clftsWidth until \cellx uses them. reset
 * clears those fields and the target so the next cell starts fresh. The list tracker's
 * current-level cursor holds the right edge of the previous cell, and each cell's width is
 * measured from it.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;

public final class RtfCellHandler extends ParseRule {
   /**
    * A word's position in this table is its case number in handleSpecial, so reordering entries
    * changes which branch runs. Cell words and their \ts counterparts sit next to each other so
    * each pair can share one case.
    */
   public static final NameTable CONTROL_WORDS = new NameTable("\\tcelld", "\\clmgf", "\\clmrg", "\\clvmgf", "\\clvmrg", "\\clFitText", "\\clNoWrap", "\\clhidemark", "\\clbrdrl", "\\tsbrdrl", "\\clbrdrr", "\\tsbrdrr", "\\clbrdrt", "\\tsbrdrt", "\\clbrdrb", "\\tsbrdrb", "\\cldgll", "\\tsbrdrdgr", "\\cldglu", "\\tsbrdrdgl", "\\tsbrdrh", "\\tsbrdrv", "\\clpadt", "\\clpadft", "\\clpadr", "\\clpadfr", "\\clpadl", "\\clpadfl", "\\clpadb", "\\clpadfb", "\\clwWidth", "\\clftsWidth", "\\cellx", "\\clshdng", "\\tscellpct", "\\clcbpat", "\\tscellcbpat", "\\clcfpat", "\\tscellcfpat", "\\clshdrawnil", "\\clbghoriz", "\\clbgvert", "\\clbgfdiag", "\\clbgbdiag", "\\clbgcross", "\\clbgdcross", "\\clbgdkhor", "\\clbgdkvert", "\\clbgdkfdiag", "\\clbgdkbdiag", "\\clbgdkcross", "\\clbgdkdcross", "\\clspl", "\\clspt", "\\clspb", "\\clspr", "\\clspfl", "\\clspft", "\\clspfb", "\\clspfr");
   public StyleProperties3 target;
   /**
    * Holds the \clwWidth value until \cellx builds the preferred width.
    */
   public int pendingAlignment;
   /**
    * Holds the \clftsWidth value; reset sets it to 1.
    */
   public int pendingType;
   /**
    * True once \clftsWidth has been read; when false, \cellx replaces both pending values with its
    * own measured width.
    */
   public boolean explicitType;

   public RtfCellHandler(RtfReaderState state) {
      super(state);
      this.reset();
   }

   @Override
   public final boolean handleDefault(TextCursor2 reader2) throws Exception {
      String name = reader2.readText();
      int value = RtfTableTokens.cellVertAlign.lookupId(name);
      if(value != Integer.MIN_VALUE) {
         this.getTarget().setProperty(3060, value);
         return true;
      } else {
         String name3 = reader2.readText();
         value = RtfTableTokens.cellTextDirection.lookupId(name3);
         if(value != Integer.MIN_VALUE) {
            this.getTarget().setProperty(3050, value);
            return true;
         } else {
            String name1 = reader2.readText();
            value = RtfTableTokens.tableVertAlign.lookupId(name1);
            if(value != Integer.MIN_VALUE) {
               this.getTarget().setProperty(3060, value);
               return true;
            } else {
               return false;
            }
         }
      }
   }

   public final InheritableStyle getStyle() {
      // Reaches the cell's shading data under key 3170, the same key that case 39 removes.
      return NodeUtil.getShading(this.getTarget(), 3170);
   }

   @Override
   public final boolean handleSpecial(TextCursor2 reader) throws Exception {
      // In fallback mode no cell word is handled here.
      if(this.useFallback) {
         return false;
      } else {
         String name = reader.readText();
         int index = CONTROL_WORDS.indexOf(name);
         switch(index) {
         case 0:
            // \tcelld moves the cell-edge cursor back to the paragraph's start position and drops
            // any settings gathered so far.
            this.state.listTracker.currentLevel.cursor = this.getParagraph().getStartPosition();
            this.reset();
            break;
         case 1:
            this.getTarget().setProperty(3040, 1);
            break;
         case 2:
            this.getTarget().setProperty(3040, 2);
            break;
         case 3:
            this.getTarget().setProperty(3030, 1);
            break;
         case 4:
            this.getTarget().setProperty(3030, 2);
            break;
         case 5:
            this.getTarget().setProperty(3190, Boolean.valueOf(true));
            break;
         case 6:
            this.getTarget().setProperty(3180, Boolean.valueOf(false));
            break;
         case 7:
            this.getTarget().setProperty(3220, Boolean.valueOf(true));
            break;
         case 8:
         // Each border word shares one element key with its table-style twin.
         case 9:
            this.state.addElement(this.getTarget(), 3120);
            break;
         case 10:
         case 11:
            this.state.addElement(this.getTarget(), 3140);
            break;
         case 12:
         case 13:
            this.state.addElement(this.getTarget(), 3110);
            break;
         case 14:
         case 15:
            this.state.addElement(this.getTarget(), 3130);
            break;
         case 16:
         case 17:
            this.state.addElement(this.getTarget(), 3160);
            break;
         case 18:
         case 19:
            this.state.addElement(this.getTarget(), 3150);
            break;
         case 20:
            this.state.addElement(this.getTarget(), 3200);
            break;
         case 21:
            this.state.addElement(this.getTarget(), 3210);
            break;
         case 22:
            this.getTarget().setProperty(3090, reader.parseInt());
            break;
         case 23:
         case 25:
         case 27:
         case 29:
            // These padding-unit words are consumed and reported as handled, but nothing is
            // stored.
            return true;
         case 24:
            this.getTarget().setProperty(3100, reader.parseInt());
            break;
         case 26:
            this.getTarget().setProperty(3070, reader.parseInt());
            break;
         case 28:
            this.getTarget().setProperty(3080, reader.parseInt());
            break;
         case 30:
            this.pendingAlignment = reader.parseInt();
            break;
         case 31:
            this.pendingType = reader.parseInt();
            this.explicitType = true;
            break;
         case 32:
            // \cellx closes the current cell definition; the paragraph's cell list is created on
            // first use.
            ParagraphProps target = this.getParagraph();
            if(target.getContent() == null) {
               target.setProperty(5100, new ItemList14());
            }

            ItemList14 props = target.getContent();
            ParagraphProps paragraph = this.getParagraph();
            // Only for the first cell of the row: the paragraph's left indent is taken from this
            // cell's offset plus the cursor's distance from the spacing-before value, unless
            // attribute 4340 is set or the alignment is 1.
            if(props.getCount() == 0) {
               boolean nested = this.state.listTracker.currentNumber() > 1;
               if(!paragraph.hasAttribute(4340) && paragraph.getAlignment() != 1) {
                  int shift = this.state.listTracker.currentLevel.cursor - paragraph.getSpacingBefore();
                  paragraph.setLeftIndent(paragraph.computeOffset(this.getTarget(), nested) + shift);
               }
            }

            // \cellx gives the cell's right edge, so the width is that edge minus the previous
            // one. For example, with the cursor at 1000, \cellx3000 gives 2000 and moves the
            // cursor to 3000.
            int offset = reader.parseInt() - this.state.listTracker.currentLevel.cursor;
            // Cell widths above this limit are treated as zero.
            if(offset > '\u7bc0') {
               offset = 0;
            }

            // Without \clftsWidth, the preferred width becomes type 3 with the measured width,
            // 2000 in the example above.
            if(!this.explicitType) {
               this.pendingType = 3;
               this.pendingAlignment = offset;
            }

            this.getTarget().setProperty(3020, new PreferredWidth(this.pendingType, this.pendingAlignment));
            this.getTarget().setProperty(3010, offset);
            this.state.listTracker.currentLevel.cursor += offset;
            StyleProperties3 cellTarget = this.getTarget();
            // Once the cell is in the paragraph's list, reset drops the reference, so the next
            // getTarget call makes a new set.
            ByteUtil.appendItem(props.items, cellTarget);
            this.reset();
            break;
         case 33:
         case 34:
            NodeUtil.readShadingPercent(this.getStyle(), reader);
            break;
         case 35:
         case 36:
            NodeUtil.readBackgroundColor(this.state, this.getStyle(), reader);
            break;
         case 37:
         case 38:
            NodeUtil.readForegroundColor(this.state, this.getStyle(), reader);
            break;
         case 39:
            this.getTarget().removeAttribute(3170);
            break;
         case 40:
         case 41:
         case 42:
         case 43:
         case 44:
         case 45:
         case 46:
         case 47:
         case 48:
         case 49:
         case 50:
         case 51:
            InheritableStyle style = this.getStyle();
            String name1 = reader.readText();
            int index1 = RtfTableTokens.cellShading.lookupId(name1);
            // Inherited values are resolved before the pattern index from the lookup is set.
            style.resolveInherited();
            style.level = index1;
            break;
         case 52:
         case 53:
         case 54:
         case 55:
         case 56:
         case 57:
         case 58:
         case 59:
            // Cell spacing words are not stored: they are reported as unsupported.
            this.state.warnUnsupportedElement(reader.readText());
            break;
         default:
            return false;
         }

         return true;
      }
   }

   public final ParagraphProps getParagraph() {
      return this.state.listTracker.currentLevel.head;
   }

   /**
    * Inside a style definition (\s, \cs, \ts), properties go to the cell properties of the table
    * style being read, or nowhere (null) for other style types.
    * Otherwise a lazily created target is used until reset discards it.
    */
   public final StyleProperties3 getTarget() {
      if(this.state.isInStructuredTag()) {
         // Inside a style definition, the handler on top of the context stack is cast to
         // StyleHandler to reach the entry being read.
         StyleNode range = ((StyleHandler)this.state.contextTracker.peekContext().handler).getCurrentStyleEntry();
         return range == null?null:range.tableAttrs;
      } else {
         if(this.target == null) {
            this.target = new StyleProperties3();
         }

         return this.target;
      }
   }

   public final void reset() {
      // Default state for a new cell: no target yet, width 0 and type 1, no explicit type.
      this.target = null;
      this.pendingAlignment = 0;
      this.pendingType = 1;
      this.explicitType = false;
   }
}
