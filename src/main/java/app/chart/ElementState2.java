/*
 * Holds optional formatting parts for an element (a counter, a binding, a layout switch and a
 * border set), plus a name and an index, and copies them from another instance. setFrom builds new
 * part objects for the copy instead of sharing the source's, and getLayout creates the layout part
 * on demand. isHidden reports whether anything beyond the defaults is set. getWorkbook reaches the
 * workbook through whichever owner type holds this state.
 */
package app.chart;

/**
 * Formatting state owned by either a ShapeProperties or a FormatContainer. An index of -1 means no
 * index is set.
 */
public class ElementState2 {
   public Object owner;
   public CounterFlag counter;
   public Binding binding;
   public StrategySwitch layout;
   public BorderSetRecord borders;
   public String name;
   public int index;

   public Workbook getWorkbook() {
      // Any owner that is not a ShapeProperties is cast to FormatContainer, so an owner of another
      // type throws ClassCastException.
      return this.owner instanceof ShapeProperties ? ((ShapeProperties)this.owner).styles : ((FormatContainer)this.owner).parentSheet;
   }

   /** getWorkbook under the name the effect kinds and shape properties use. */
   public Workbook getAxis() {
      return getWorkbook();
   }

   /** setFrom under the name the format container copies by. */
   public void copyFrom(ElementState2 source, SheetMapper mapper) {
      setFrom(source, mapper);
   }

   public void setFrom(ElementState2 source, SheetMapper mapper) {
      this.name = source.name;
      // A named source copies only its name and returns; the other parts and the index of this
      // instance stay as they were.
      if (source.name != null) {
         return;
      }

      // Parts that are null in the source are left untouched here, not cleared, so only a fresh
      // target ends up matching the source exactly.
      if (source.counter != null) {
         this.counter = new CounterFlag();
         this.counter.enabled = source.counter.enabled;
         this.counter.count = source.counter.count;
      }

      if (source.binding != null) {
         // The new Binding is tied to this state, not the source's, and the style is copied into a
         // new Attribute rather than shared.
         this.binding = new Binding(this);
         if (source.binding.style != null) {
            this.binding.style = new Attribute(true);
            this.binding.style.copyFrom(source.binding.style);
         } else {
            this.binding.style = null;
         }

         this.binding.index = source.binding.index;
      }

      if (source.layout != null) {
         this.layout = new StrategySwitch(this);
         this.layout.setKind(source.layout.getKind());
         // The strategy is copied through the mapper only when setKind has left one on the new
         // switch.
         if (this.layout.strategy != null) {
            this.layout.strategy.copyFrom(source.layout.strategy, mapper);
         }
      }

      if (source.borders != null) {
         this.borders = new BorderSetRecord();
         this.borders.cleared = source.borders.cleared;
         this.borders.mask = source.borders.mask;
         this.borders.right = source.borders.right;
         this.borders.top = source.borders.top;
         this.borders.bottom = source.borders.bottom;
         this.borders.diagonal = source.borders.diagonal;
         this.borders.horizontal = source.borders.horizontal;
         this.borders.vertical = source.borders.vertical;
         this.borders.end = source.borders.end;
         this.borders.left = source.borders.left;
         this.borders.diagonalUp = source.borders.diagonalUp;
         this.borders.diagonalDown = source.borders.diagonalDown;
         this.borders.start = source.borders.start;
         this.borders.outline = source.borders.outline;
         this.borders.color = source.borders.color;
      }

      this.index = source.index;
   }

   public boolean isHidden() {
      // Returns true only when there is no counter, the layout is absent or of kind 0, the borders
      // are absent or cleared, the index is -1, and the binding is absent or has index 0 and no
      // style.
      if (this.counter != null) {
         return false;
      } else if (this.layout != null && this.layout.getKind() != 0) {
         return false;
      } else {
         if (this.borders != null) {
            // first flag that is set, or 1 when none is
            int kind;
            if (this.borders.cleared) {
               kind = 0;
            } else if (this.borders.has(BorderSetRecord.bit(7))) {
               kind = 7;
            } else if (this.borders.has(BorderSetRecord.bit(10))) {
               kind = 10;
            } else if (this.borders.has(BorderSetRecord.bit(4))) {
               kind = 4;
            } else if (this.borders.has(BorderSetRecord.bit(6))) {
               kind = 6;
            } else if (this.borders.has(BorderSetRecord.bit(9))) {
               kind = 9;
            } else if (this.borders.has(BorderSetRecord.bit(3))) {
               kind = 3;
            } else if (this.borders.has(BorderSetRecord.bit(5))) {
               kind = 5;
            } else if (this.borders.has(BorderSetRecord.bit(8))) {
               kind = 8;
            } else if (this.borders.has(BorderSetRecord.bit(2))) {
               kind = 2;
            } else {
               kind = 1;
            }

            // Every bit branch gives a nonzero kind, so only a cleared border set gets past here;
            // the bit order picks the kind but cannot change the result.
            if (kind != 0) {
               return false;
            }
         }

         return this.index == -1 && (this.binding == null || this.binding.index == 0 && this.binding.style == null);
      }
   }

   public ElementState2(Object owner) {
      this.owner = owner;
      // With index -1 and no parts, a new instance counts as hidden.
      this.index = -1;
   }

   public StrategySwitch getLayout() {
      // The layout is created lazily and tied to this state, so later calls return the same
      // switch.
      if (this.layout == null) {
         this.layout = new StrategySwitch(this);
      }

      return this.layout;
   }

   public boolean isFixed() {
      // Checks the layout kind without creating a layout, unlike getLayout.
      return this.layout == null ? false : this.layout.getKind() == 2;
   }
}
