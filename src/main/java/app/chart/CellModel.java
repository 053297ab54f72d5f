/*
 * Holds one chart element's position, size, fill, line, font and text color, and converts between
 * its stored logical coordinates and the sheet's pixel viewport. Callers set left, top, width and
 * height, which are in a 4000-unit space for the positioned element types. syncRects turns
 * originalRect plus those values into currentRect, also exposed as outerRect, and getBounds and
 * getInnerRect map pixels back. Font and palette are resolved lazily from the sheet's frame or the
 * chart's per-type styles, and the first font access can pin the palette. flush draws the body and
 * lines into currentRect, and finish disposes the body at most once.
 */
package app.chart;

import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;

public class CellModel implements SheetStyle {
   public ChartContext4 sheet;
   public int left;
   public int top;
   public int width;
   public int height;
   public ShapeFormat body;
   public SeriesStyle lines;
   /**
    * While true, getPalette resolves the color from the theme or the chart styles and ignores
    * defaultStyle; setPalette clears it.
    */
   public boolean useDefaultStyle;
   /**
    * Returned by getPalette only once useDefaultStyle is false; refresh replaces it with a
    * grayscale version.
    */
   public Color2 defaultStyle;
   public Font font;
   /**
    * Element type code; it selects the style slot, the font, the unit space and the placement
    * rules in the switches below.
    */
   public int type;
   public IntRectangle currentRect = IntRectangle.empty();
   /**
    * Pixel rectangle that syncRects starts from; getInnerRect scales it to logical units.
    */
   public IntRectangle originalRect = IntRectangle.empty();
   /** currentRect under the layout write-back's name (LayoutUtil): the same rectangle object. */
   public final IntRectangle outerRect;
   public boolean xAuto = true;
   public boolean yAuto = true;
   /**
    * Starts true; setSize and setLevel clear it, so syncRects and the clamped getters use width
    * and height. A relative x placement in syncRects sets it back to true.
    */
   public boolean sizeFixed = true;
   /**
    * When false, types 8, 9, 12 and 16 treat left and top as an offset added to originalRect
    * rather than an absolute position.
    */
   public boolean lockedWidth = true;
   public Object context = null;
   public FlagSet2 shading;
   /**
    * When false and the type is not 1, getBounds returns the raw stored rectangle without syncing.
    */
   public boolean canGrow = true;
   public boolean fitText = true;
   public boolean finished = false;

   public CellModel(ChartContext4 sheet, Object context, int type, int lineType) {
      this.sheet = sheet;
      this.left = 0;
      this.top = 0;
      this.width = 0;
      this.height = 0;
      this.body = new ShapeFormat(sheet, context, type);
      this.lines = new SeriesStyle(sheet, lineType);
      this.useDefaultStyle = true;
      this.defaultStyle = sheet.layout.theme.getColor("dk1");
      this.currentRect = IntRectangle.empty();
      this.originalRect = IntRectangle.empty();
      // Aliases outerRect to the rectangle just assigned. syncRects only mutates currentRect's
      // fields, so the alias stays valid; reassigning currentRect would break it.
      this.outerRect = this.currentRect;
      this.context = context;
      this.type = type;
      this.shading = new FlagSet2();
   }

   /**
    * Resolution order: the manual palette if one is set. Otherwise, in special mode, the label
    * text color of this type's chart style when it is not automatic. Otherwise the theme's lt1
    * when the sheet's layer exceeds 40, else dk1.
    */
   public Color2 getPalette() {
      if (this.useDefaultStyle) {
         if (this.sheet.isSpecialMode()) {
            Color2 themeColor;
            if (this.sheet.isSpecialMode()) {
               Chart chart = this.sheet.decorator;
               Workbook workbook = chart.sheet.workbook.workbook;
               ChartFormat evaluator = null;
               StyleHolder2 styles;
               // each chart element type takes its color from its own lazily created style
               switch(this.type) {
               case 8:
                  styles = chart.getShapeFormat();
                  if (styles.boldStyle == null) {
                     styles.boldStyle = new RenderContext(styles.workbookRef);
                  }

                  evaluator = styles.boldStyle.renderer;
                  break;
               case 9:
                  styles = chart.getShapeFormat();
                  if (styles.columnStyle == null) {
                     styles.columnStyle = new RenderContext(styles.workbookRef);
                  }

                  evaluator = styles.columnStyle.renderer;
                  break;
               case 10:
                  styles = chart.getShapeFormat();
                  if (styles.titleStyle == null) {
                     styles.titleStyle = new RenderContext(styles.workbookRef);
                  }

                  evaluator = styles.titleStyle.renderer;
                  break;
               case 11:
                  styles = chart.getShapeFormat();
                  if (styles.printStyle == null) {
                     styles.printStyle = new RenderContext(styles.workbookRef);
                  }

                  evaluator = styles.printStyle.renderer;
                  break;
               case 12:
                  styles = chart.getShapeFormat();
                  if (styles.commentStyle == null) {
                     styles.commentStyle = new RenderContext(styles.workbookRef);
                  }

                  evaluator = styles.commentStyle.renderer;
                  break;
               case 16:
                  styles = chart.getShapeFormat();
                  if (styles.fillStyle == null) {
                     styles.fillStyle = new RenderContext(styles.workbookRef);
                  }

                  evaluator = styles.fillStyle.renderer;
                  break;
               default:
                  break;
               }

               // Types without a style slot leave evaluator null and get a new Color2, which then
               // goes through the automatic check below.
               themeColor = evaluator == null ? new Color2() : evaluator.labelText.data.toColor(workbook, chart);
            } else {
               themeColor = new Color2();
            }

            // An automatic color carries no explicit choice, so the theme fallback below applies.
            if (!themeColor.automatic) {
               return themeColor;
            }
         }

         return this.sheet.layer > 40 ? this.sheet.layout.theme.getColor("lt1") : this.sheet.layout.theme.getColor("dk1");
      } else {
         return this.defaultStyle;
      }
   }

   public boolean hasMode() {
      return this.xAuto;
   }

   public void setPalette(Color2 palette) {
      this.useDefaultStyle = false;
      this.defaultStyle = palette;
   }

   /**
    * Creates the font lazily in the same way as getFont. When shading flag C or D is set, it
    * returns a new font at 70% size, while the cached font keeps its full size; a 10pt cached font
    * is returned as 7pt.
    */
   public Font getModel() {
      if (this.font == null) {
         // Type 0 uses a fixed Calibri 10pt and never touches the sheet frame or the palette.
         if (this.type == 0) {
            this.font = new Font("Calibri", 10.0F, 0);
         } else {
            Font baseFont = this.sheet.getFrameFont();
            switch(this.type) {
            case 8:
               // Type 8 scales the frame font by 1.2, so 10pt becomes 12pt, and ORs in style bit
               // 1; type 9 only ORs in bit 1.
               this.font = new Font(baseFont.name, baseFont.getSize() * 1.2F, baseFont.getStyle() | 1);
               break;
            case 9:
               this.font = new Font(baseFont.name, baseFont.getSize(), baseFont.getStyle() | 1);
               break;
            default:
               this.font = new Font(baseFont.name, baseFont.getSize(), baseFont.getStyle());
            }

            // Outside special mode, the first font access fixes the palette to the frame's, so
            // later getPalette calls return that instead of the theme color.
            if (!this.sheet.isSpecialMode()) {
               this.setPalette(this.sheet.frame.getPalette());
            }
         }
      }

      // raised or lowered text is drawn with a smaller font
      return !this.shading.flagC && !this.shading.flagD ? this.font : new Font(this.font.typeface, this.font.getSize() * 0.7F, this.font.getStyle());
   }

   public Font getFont() {
      if (this.font == null) {
         if (this.type == 0) {
            this.font = new Font("Calibri", 10.0F, 0);
         } else {
            Font baseFont = this.sheet.getFrameFont();
            switch(this.type) {
            case 8:
               this.font = new Font(baseFont.name, baseFont.getSize() * 1.2F, baseFont.getStyle() | 1);
               break;
            case 9:
               this.font = new Font(baseFont.name, baseFont.getSize(), baseFont.getStyle() | 1);
               break;
            default:
               this.font = new Font(baseFont.name, baseFont.getSize(), baseFont.getStyle());
            }

            if (!this.sheet.isSpecialMode()) {
               this.setPalette(this.sheet.frame.getPalette());
            }
         }
      }

      return this.font;
   }

   public void setModel(Font font) {
      this.font = font;
   }

   /**
    * Like setLevel, stores a logical size and clears sizeFixed, so syncRects recomputes the pixel
    * size for types 10 and 12.
    */
   public void setSize(int width) {
      this.width = width;
      this.sizeFixed = false;
   }

   public void setLevel(int height) {
      this.height = height;
      this.sizeFixed = false;
   }

   /**
    * setFormat and setWidth store a manual position and clear the matching auto flag, so syncRects
    * places the element from it.
    */
   public void setFormat(int left) {
      this.left = left;
      this.xAuto = false;
   }

   public void setWidth(int top) {
      this.top = top;
      this.yAuto = false;
   }

   /**
    * Unlike setFormat, these boolean setters change only the flag and leave the coordinate
    * untouched.
    */
   public void setMode(boolean xAuto) {
      this.xAuto = xAuto;
   }

   public void setEnabled(boolean yAuto) {
      this.yAuto = yAuto;
   }

   public void setVisible(boolean canGrow) {
      this.canGrow = canGrow;
   }

   public void setSelectedIndex(boolean lockedWidth) {
      this.lockedWidth = lockedWidth;
   }

   public void setFocusable(boolean sizeFixed) {
      this.sizeFixed = sizeFixed;
   }

   // The SheetStyle forms (the plot area's callers set left by setMode(int), width by
   // setSelectedIndex(int)); setShowBorders/isSelected are xAuto, setLocked lockedWidth.
   @Override
   public void setMode(int left) {
      setFormat(left);
   }

   @Override
   public void setSelectedIndex(int width) {
      setSize(width);
   }

   @Override
   public void setShowBorders(boolean xAuto) {
      setMode(xAuto);
   }

   @Override
   public boolean isSelected() {
      return this.xAuto;
   }

   @Override
   public void setLocked(boolean lockedWidth) {
      setSelectedIndex(lockedWidth);
   }

   @Override
   public void setDataModel(Font font) {
      setModel(font);
   }

   @Override
   public void dispose() {
      finish(true);
   }

   /**
    * Types 1 and 10 never report a negative coordinate; other types return left as stored, even
    * below zero.
    */
   public int getLeft() {
      return this.type != 1 && this.type != 10 ? this.left : Math.max(0, this.left);
   }

   public int getTop() {
      return this.type != 1 && this.type != 10 ? this.top : Math.max(0, this.top);
   }

   // The legend's manual position, as its layout reads it in each placement mode.
   public int getRelativeX() {
      return getLeft();
   }

   public int getRelativeY() {
      return getTop();
   }

   public int getFixedX() {
      return getLeft();
   }

   public int getFixedY() {
      return getTop();
   }

   /**
    * For types 1 and 10 with a caller-set size, the width is cut so the element ends at the
    * 4000-unit edge: left 3000 with width 1500 gives 1000. Fixed-size elements and other types
    * return width unchanged.
    */
   public int getMaxWidth() {
      if (!this.sizeFixed && (this.type == 1 || this.type == 10)) {
         return this.width + this.getLeft() > 4000 ? 4000 - this.getLeft() : this.width;
      } else {
         return this.width;
      }
   }

   /**
    * Applies the same clamp as getMaxWidth along the vertical axis, using top.
    */
   public int getClampedHeight() {
      if (!this.sizeFixed && (this.type == 1 || this.type == 10)) {
         return this.height + this.getTop() > 4000 ? 4000 - this.getTop() : this.height;
      } else {
         return this.height;
      }
   }

   /**
    * Returns the stored logical values as set, without the clamps of getLeft or getMaxWidth.
    */
   public IntRectangle getRect() {
      return new IntRectangle(this.left, this.top, this.width, this.height);
   }

   /**
    * Inverse of getLeftOffset and its siblings, in double precision: with a viewport 800 wide, an
    * originalRect x of 200 becomes 4000*200/800 = 1000.
    */
   public IntRectangle getInnerRect() throws Exception {
      IntRectangle scaled = new IntRectangle(this.originalRect.x, this.originalRect.y, this.originalRect.width, this.originalRect.height);
      scaled.x = MathUtil2.round((double)this.getMaxUnits() * (double)scaled.x / (double)this.getColumnUnits());
      scaled.y = MathUtil2.round((double)this.getMaxUnits() * (double)scaled.y / (double)this.getRowUnits());
      scaled.width = MathUtil2.round((double)this.getMaxUnits() * (double)scaled.width / (double)this.getColumnUnits());
      scaled.height = MathUtil2.round((double)this.getMaxUnits() * (double)scaled.height / (double)this.getRowUnits());
      return scaled;
   }

   /**
    * Goes through getFont, so the first call also creates the font and may set the palette.
    */
   public float measureWidth() {
      return MathUtil2.toFloat(this.sheet.canvas.delegate.measureHeight(this.getFont()));
   }

   /**
    * The listed types fall through to default with the viewport width; every other type gets 0.
    * Each call asks the sheet for a viewport.
    */
   public final int getColumnUnits() throws Exception {
      int units = 0;
      switch(this.type) {
      case 1:
      case 8:
      case 9:
      case 10:
      case 12:
      case 13:
      case 16:
         units = this.sheet.createViewport().width;
      default:
         return units;
      }
   }

   public final int getRowUnits() throws Exception {
      int units = 0;
      switch(this.type) {
      case 1:
      case 8:
      case 9:
      case 10:
      case 12:
      case 13:
      case 16:
         units = this.sheet.createViewport().height;
      default:
         return units;
      }
   }

   // positioned element types keep their coordinates in a 4000-unit logical space
   public final int getMaxUnits() {
      // Uses the same type list as getColumnUnits and getRowUnits; other types get 0.
      int units = 0;
      switch(this.type) {
      case 1:
      case 8:
      case 9:
      case 10:
      case 12:
      case 13:
      case 16:
         units = 4000;
      default:
         return units;
      }
   }

   /**
    * Maps a logical coordinate to pixels: left 1000 with a viewport 800 wide gives 1000*800/4000 =
    * 200. Uses float, unlike the double math of getInnerRect and getBounds.
    */
   public int getLeftOffset() throws Exception {
      return MathUtil2.round((float)this.getLeft() * (float)this.getColumnUnits() / (float)this.getMaxUnits());
   }

   public int getTopOffset() throws Exception {
      return MathUtil2.round((float)this.getTop() * (float)this.getRowUnits() / (float)this.getMaxUnits());
   }

   /**
    * Scales the clamped width, not the raw field, so types 1 and 10 stay within the 4000-unit
    * edge.
    */
   public int getUnitWidth() throws Exception {
      return MathUtil2.round((float)this.getMaxWidth() * (float)this.getColumnUnits() / (float)this.getMaxUnits());
   }

   public int getUnitHeight() throws Exception {
      return MathUtil2.round((float)this.getClampedHeight() * (float)this.getRowUnits() / (float)this.getMaxUnits());
   }

   /**
    * The pixel size that syncRects writes into currentRect for caller-sized types 10 and 12.
    */
   public IntDimension getSize() throws Exception {
      return new IntDimension(this.getUnitWidth(), this.getUnitHeight());
   }

   /**
    * Set when the frame's layout was changed by hand since it was last laid out; the plot then
    * keeps its shapes for this pass (Geometry2).
    */
   public boolean layoutDirty;

   public boolean isLayoutDirty() {
      return this.layoutDirty;
   }

   /**
    * Rebuilds currentRect from originalRect on each call, so repeated calls do not accumulate
    * offsets. It then optionally replaces the size and moves the rectangle by the manual position.
    */
   public void syncRects() throws Exception {
      this.currentRect.x = this.originalRect.x;
      this.currentRect.y = this.originalRect.y;
      this.currentRect.width = this.originalRect.width;
      this.currentRect.height = this.originalRect.height;
      int indent = this.getIndent();
      if (!this.sizeFixed) {
         if (this.type == 10) {
            IntDimension size = this.getSize();
            this.currentRect.width = size.width;
            this.currentRect.height = size.height;
         } else if (this.type == 12) {
            IntDimension size = this.getSize();
            this.currentRect.width = size.width;
            this.currentRect.height = size.height;
            // Type 12 here requires a SeriesPoint context. Its shape size is overwritten with the
            // computed size.
            IntDimension shapeSize = ((SeriesPoint)this.context).ensureShape().size;
            shapeSize.width = this.currentRect.width;
            shapeSize.height = this.currentRect.height;
         }
      }

      if (!this.xAuto) {
         if (this.type == 12 && !this.lockedWidth || this.type == 16 && !this.lockedWidth || this.type == 8 && !this.lockedWidth || this.type == 9 && !this.lockedWidth) {
            int x = this.currentRect.x;
            // For type 12 with chart type 6 from getIndent and fitText off, the offset is
            // subtracted instead, moving the element left of the original x.
            if (indent == 6 && this.type == 12 && !this.fitText) {
               x -= this.getLeftOffset();
            } else {
               x += this.getLeftOffset();
            }

            // Clamps to the left edge, then pulls the rectangle back so its right edge stays
            // within the sheet: sheet width 800, width 300 and x 600 give x 500.
            this.currentRect.x = x < 0 ? 0 : x;
            if (this.currentRect.getRight() > this.sheet.getWidth()) {
               this.currentRect.x = this.sheet.getWidth() - this.currentRect.width;
            }

            // Marks the size as fixed, so later syncRects calls skip the size recomputation above.
            this.sizeFixed = true;
         } else if (this.type != 1) {
            int offset = this.getLeftOffset();
            this.currentRect.x = offset < 0 ? 0 : offset;
            if (this.currentRect.getRight() > this.sheet.getWidth()) {
               this.currentRect.x = this.sheet.getWidth() - this.currentRect.width;
            }
         }
      }

      // Vertical placement mirrors the horizontal one, without the subtracting case and without
      // touching sizeFixed.
      if (!this.yAuto) {
         if (this.type == 12 && !this.lockedWidth || this.type == 16 && !this.lockedWidth || this.type == 8 && !this.lockedWidth || this.type == 9 && !this.lockedWidth) {
            int y = this.currentRect.y;
            y += this.getTopOffset();
            this.currentRect.y = y < 0 ? 0 : y;
            if (this.currentRect.getBottom() > this.sheet.getHeight()) {
               this.currentRect.y = this.sheet.getHeight() - this.currentRect.height;
            }
         } else if (this.type != 1) {
            int offset = this.getTopOffset();
            this.currentRect.y = offset < 0 ? 0 : offset;
            if (this.currentRect.getBottom() > this.sheet.getHeight()) {
               this.currentRect.y = this.sheet.getHeight() - this.currentRect.height;
            }
         }
      }

   }

   public boolean isSizeFixed() {
      return this.sizeFixed;
   }

   /**
    * Each call converts defaultStyle to grayscale again, which affects getPalette only after
    * setPalette has been called.
    */
   public void refresh() throws Exception {
      this.body.commit();
      this.lines.refreshColor();
      this.defaultStyle = SpreadsheetFunctions.toGrayscale(this.defaultStyle);
   }

   /**
    * isEmpty runs syncRects, so the rectangle drawn here is the freshly computed currentRect; a
    * zero or negative size draws nothing.
    */
   public void flush() throws Exception {
      if (!this.isEmpty()) {
         this.body.drawRect(this.currentRect);
         this.lines.drawBounds(this.currentRect);
      }

   }

   public boolean isEmpty() throws Exception {
      this.syncRects();
      return this.currentRect.width <= 0 || this.currentRect.height <= 0;
   }

   /** Whether finish has run (the element is released). */
   public boolean isDone() {
      return this.finished;
   }

   /**
    * Returns the synced pixel rectangle converted back to logical units, the reverse of
    * getLeftOffset. With canGrow off and a type other than 1, it returns the stored values
    * untouched.
    */
   public IntRectangle getBounds() throws Exception {
      if (!this.canGrow && this.type != 1) {
         return this.getRect();
      } else {
         this.syncRects();
         IntRectangle bounds = new IntRectangle(this.currentRect.x, this.currentRect.y, this.currentRect.width, this.currentRect.height);
         int chartType = 14;
         if (this.type == 12) {
            chartType = (this.context instanceof ElementNode ? (ElementNode)this.context : ((SeriesPoint)this.context).sheet.element).typeCode;
         }

         // chart type 6 swaps the horizontal and vertical axes
         if (this.type == 12) {
            if (chartType == 6) {
               bounds.x = MathUtil2.round((double)this.getMaxUnits() * (double)bounds.y / (double)this.getRowUnits());
            } else {
               bounds.x = MathUtil2.round((double)this.getMaxUnits() * (double)bounds.x / (double)this.getColumnUnits());
            }
         } else {
            bounds.x = MathUtil2.round((double)this.getMaxUnits() * (double)bounds.x / (double)this.getColumnUnits());
         }

         if (this.type == 12) {
            if (chartType == 6) {
               // Reads currentRect.x because bounds.x has already been overwritten with the
               // converted y.
               bounds.y = MathUtil2.round((double)this.getMaxUnits() * (double)this.currentRect.x / (double)this.getColumnUnits());
            } else {
               bounds.y = MathUtil2.round((double)this.getMaxUnits() * (double)bounds.y / (double)this.getRowUnits());
            }
         } else {
            bounds.y = MathUtil2.round((double)this.getMaxUnits() * (double)bounds.y / (double)this.getRowUnits());
         }

         // Width and height are not swapped for chart type 6.
         bounds.width = MathUtil2.round((double)this.getMaxUnits() * (double)bounds.width / (double)this.getColumnUnits());
         bounds.height = MathUtil2.round((double)this.getMaxUnits() * (double)bounds.height / (double)this.getRowUnits());
         return bounds;
      }
   }

   /**
    * Returns the chart type code taken from the context; syncRects compares it with 6.
    */
   public int getIndent() {
      int chartType;
      if (this.type == 12) {
         // Context is either a ElementNode or a SeriesPoint, whose series supplies the chart type.
         // Non-12 types report 14.
         chartType = (this.context instanceof ElementNode ? (ElementNode)this.context : ((SeriesPoint)this.context).sheet.element).typeCode;
      } else {
         chartType = 14;
      }

      return chartType;
   }

   /**
    * Runs only once: later calls do nothing, and only a releasing first call disposes the body.
    * dispose and commit release; finalize only marks the element done.
    */
   public void finish(boolean release) {
      if (!this.finished) {
         if (release) {
            if (this.body != null) {
               this.body.dispose();
            }
         }

         this.finished = true;
      }
   }

   public SeriesStyle getLayout2() {
      return this.lines;
   }

   /**
    * Puts the fill and the line back on their theme styles, resolved on first use (the fill in
    * state 1 with pending set, the line dirty), as a new model starts.
    */
   public void prepare() {
      this.body.state = 1;
      this.body.pending = true;
      this.lines.dirty = true;
   }

   public void commit() {
      this.finish(true);
   }

   @Override
   public void finalize() throws Exception {
      this.finish(false);
   }

   public ShapeFormat getTextBody() {
      return this.body;
   }

   /**
    * Returns the same ShapeFormat as getTextBody, typed as a FillOwner.
    */
   public FillOwner getLayout() {
      return this.body;
   }

   public FlagSet2 getFormat() {
      return this.shading;
   }

   public RecordCursor getRenderer() {
      // Returns the same SeriesStyle as getLayout2.
      return this.lines;
   }

   // Placement flags that the label layout reads.
   public boolean standalone, manual, visible, vertical;
   
   /**
    * Returns the raw stored height, unlike getClampedHeight.
    */
   public int getHeight() {
      return this.height;
   }
}
