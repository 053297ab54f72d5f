/*
 * Positions and sizes a chart text box by turning settings kept in scale units (4000 or 1000 per
 * available extent, chosen by mode) into pixel bounds and back. updateBounds copies boundsTarget
 * into boundsCurrent. Then, for each axis whose auto flag is off, it moves the box by the scaled
 * offset, either relative to the target or absolutely depending on mode, compact and payload, and
 * clamps it inside the host with a 5-pixel margin. getBounds and getInnerRect convert pixel
 * rectangles back into scale units. The font is created lazily from a default or from the host's
 * primary text box.
 */
package app.chart;

import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;

/**
 * Offsets and size settings are in units of 1/getScaleFactor() of the available area, while
 * boundsCurrent and boundsTarget are in pixels. The scaled* methods convert to pixels;
 * getInnerRect (boundsTarget) and getBounds (boundsCurrent) convert back.
 */
public class TextBox implements Item2, SheetStyle {
    public IntRectangle bounds;
   public LabelLine textLayout;
   public Cell6 frame;
   public Object payload;
   public FlagSet2 style;
   public PlotContext host;
   /**
    * Selects the scale factor, the source of the available area, offset clamping and the placement
    * branch in updateBounds.
    */
   public int mode;
   public int offsetX;
   public int offsetY;
   public int widthSetting;
   public int heightSetting;
   /**
    * Available pixel area for modes other than 1, 8 and 10 when not compact; zero until
    * setAvailableWidth or setAvailableHeight sets it.
    */
   public int maxWidth;
   public int maxHeight;
   public IntRectangle boundsCurrent = IntRectangle.empty();
   /**
    * The starting pixel rectangle that updateBounds copies and then adjusts into boundsCurrent.
    */
   public IntRectangle boundsTarget = IntRectangle.empty();
   /** boundsCurrent under the layout write-back's name (LayoutUtil): the same rectangle object. */
   public final IntRectangle outerRect;
   /**
    * While true, updateBounds ignores the matching offset and keeps the target position; setMode
    * and setWidth clear these flags.
    */
   public boolean autoX = true;
   public boolean autoY = true;
   /**
    * When false, modes 1 and 10 trim width and height so offset plus size stays within 4000, and
    * mode 10 takes its pixel size from computeSize.
    */
   public boolean autoSize = true;
   /**
    * Set through setLocked. It makes modes 9, 12, 13 and 16 use a 4000 scale and the host area,
    * and sends them down the absolute placement branch.
    */
   public boolean compact = false;
   /**
    * Whether the box is stretched across the whole available width / height instead of keeping
    * its own size (LayoutEngine.drawList centres only auto-sized boxes that stretch neither way).
    */
   public boolean fillWidth, fillHeight;
   // Font for drawing text to the screen
   public Font font;
   public Color2 textStyle;
   /**
    * Makes disposeResources do its work once; any later call, from dispose or finalize, does
    * nothing.
    */
   public boolean disposed = false;

   public void disposeResources(boolean disposing) {
      if(!this.disposed) {
         if(disposing) {
            if(this.font != null && this.font == null) {
               throw null;
            }

            // Only the explicit dispose path releases the text layout; the finalizer passes false
            // and just marks the box disposed.
            if(this.textLayout != null) {
               this.textLayout.dispose();
            }
         }
         this.disposed = true;
      }

   }

   public TextBox(PlotContext plot, Object payload, int mode) {
      this.offsetX = 0;
      this.offsetY = 0;
      this.widthSetting = 0;
      this.heightSetting = 0;
      this.textLayout = new LabelLine(plot);
      this.frame = new Cell6(plot);
      this.textStyle = Color2.black();
      this.boundsCurrent = IntRectangle.empty();
      this.boundsTarget = IntRectangle.empty();
      // outerRect is a final alias of boundsCurrent, so it has to be taken after boundsCurrent's
      // last assignment. Replacing boundsCurrent instead of mutating its fields would split the
      // two.
      this.outerRect = this.boundsCurrent;
      this.host = plot;
      this.payload = payload;
      this.mode = mode;
      this.style = new FlagSet2();
   }

   @Override
   public boolean isSelected(){ return this.autoX; }
   public boolean isAutoLayout() { return this.autoSize; }

   /** The height of one line of the box font. */
   public int getLineHeight() { return this.font.getLineHeight(); }
   @Override
   public FillOwner getLayout() {return this.textLayout;}
   @Override
   public RecordCursor getRenderer(){return this.frame;}
   @Override
   public FlagSet2 getFormat(){return this.style;}
   @Override
   public void dispose() { disposeResources(true);}
   @Override
   public void finalize() throws Exception{ disposeResources(false);}
   /**
    * Refreshes the layout and frame, then replaces the text color with its grayscale form.
    */
   public void refresh() throws Exception {
      this.textLayout.refreshState();
      this.frame.normalize();
      this.textStyle = SpreadsheetFunctions.toGrayscale(this.textStyle);
   }
   @Override
   public void setLocked(boolean compact) {this.compact = compact;}
   @Override
   public void setMode(int offsetX) {
      this.offsetX = offsetX;
      this.autoX = false;
   }
   @Override
   public void setWidth(int offsetY) {
      this.offsetY = offsetY;
      this.autoY = false;
   }
   @Override
   public void setVisible(boolean autoX) {this.autoX = autoX;}
   @Override
   public void setFocusable(boolean autoY) { this.autoY = autoY;}
   @Override
   public void setEnabled(boolean enabled) { }
   @Override
   public void setSelectedIndex(int width) {
      this.widthSetting = width;
      this.autoSize = false;
   }
   @Override
   public void setLevel(int height) {
      this.heightSetting = height;
      this.autoSize = false;
   }
   @Override
   public void setPalette(Color2 color) { this.textStyle = color;}
   @Override
   public void setShowBorders(boolean autoSize) {
      this.autoSize = autoSize;
   }
   public void setAvailableWidth(int width) {
      this.maxWidth = width;
   }

   public void setAvailableHeight(int height) {
      this.maxHeight = height;
   }

   @Override
   public void setDataModel(Font font) {
      this.font = font;
   }

   /**
    * Modes 1 and 10 clamp a negative offset to 0; other modes return it as stored, so it can be
    * negative there.
    */
   public int getOffsetX() {
      return this.mode != 1 && this.mode != 10?this.offsetX: this.offsetX < 0 ? 0 : this.offsetX;
   }

   public int getOffsetY() {
      return this.mode != 1 && this.mode != 10?this.offsetY: this.offsetY < 0 ? 0 : this.offsetY;
   }

   public IntRectangle getBoundsRect() { return new IntRectangle(this.offsetX, this.offsetY, this.widthSetting, this.heightSetting);}
   public boolean isFitToWindow() { return this.autoSize;}
   public IntRectangle getViewBounds() { return getBoundsRect();}
   public int getContentWidth() { return this.widthSetting;}
   public int getContentHeight() { return this.heightSetting;}
   public void setContentWidth(int width) { setSelectedIndex(width);}
   public void setContentHeight(int height) { setLevel(height);}
   public int getViewX() { return getOffsetX();}
   public int getViewY() { return getOffsetY();}
   /**
    * View width and height apply the same 4000 trim as getWidth and computeHeight, while
    * getContentWidth and getContentHeight return the raw settings.
    */
   public int getViewWidth() { return getWidth();}
   public int getViewHeight() { return getHeight();}

   public int getHeight() {
      return this.computeHeight();
   }

   public int height() {
      return this.computeHeight();
   }

   public int computeHeight() {
      if(this.mode != 1 && this.mode != 10) {
         return this.heightSetting;
      } else {
         return !this.autoSize && this.getOffsetY() + this.heightSetting > '\u0fa0'?'\u0fa0' - this.getOffsetY():this.heightSetting;
      }
   }

   /**
    * Mode 12 reads the type from the payload, which must then be a Series or a DataPoint2, or
    * the cast throws. Other modes report 14.
    */
   public int getFontSize() { return this.mode == 12?(this.payload instanceof Series?((Series)this.payload).mode:((DataPoint2)this.payload).sheet.series.mode):14;}
   public LabelLine getTextLayout() { return this.textLayout;}
   @Override
   public Color2 getPalette() { return this.textStyle;}
   /**
    * Applies the same trim as computeHeight along x: offsetX 3500 and width 1000 give 500 in modes
    * 1 and 10 with autoSize off.
    */
   public int getWidth() {
      return this.mode != 1 && this.mode != 10?this.widthSetting:(!this.autoSize && this.getOffsetX() + this.widthSetting > '\u0fa0'?'\u0fa0' - this.getOffsetX():this.widthSetting);
   }

   /**
    * Reads boundsTarget, not the placed boundsCurrent. x and y lose the 5-pixel margin only when
    * above 5, and each value then becomes scale*pixels/available. For example, x 205 with scale
    * 4000 and available width 800 gives 200*4000/800 = 1000.
    */
   public IntRectangle getInnerRect() throws Exception {
      IntRectangle rect = new IntRectangle(this.boundsTarget.x, this.boundsTarget.y, this.boundsTarget.width, this.boundsTarget.height);
      if(rect.x > 5) {
         rect.x -= 5;
      }

      if(rect.y > 5) {
         rect.y -= 5;
      }

      rect.x = MathUtil2.roundToInt(this.getScaleFactor() * (double)rect.x / (double)this.availableWidth());
      rect.y = MathUtil2.roundToInt(this.getScaleFactor() * (double)rect.y / (double)this.availableHeight());
      rect.width = MathUtil2.roundToInt(this.getScaleFactor() * (double)rect.width / (double)this.availableWidth());
      rect.height = MathUtil2.roundToInt(this.getScaleFactor() * (double)rect.height / (double)this.availableHeight());
      return rect;
   }

   public float measureWidth() {
      return MathUtil2.toFloat(this.host.canvas.delegate.measureHeight(this.getOrCreateFont()));
   }

   /**
    * Runs updateBounds first, so the answer reflects the current settings; a zero or negative
    * pixel width or height counts as empty.
    */
   public boolean isEmpty() throws Exception {
      this.updateBounds();
      return this.boundsCurrent.width <= 0 || this.boundsCurrent.height <= 0;
   }

   /**
    * Pixel size computed from the trimmed width and height settings; updateBounds uses it for mode
    * 10 boxes that are not auto-sized.
    */
   public IntDimension computeSize() throws Exception {
      int width = this.scaledWidth();
      int height = this.scaledHeight();
      return new IntDimension(width, height);
   }

   /**
    * Unlike getInnerRect, it places the box first and always converts against 4000 and the host
    * size minus 10, whatever the mode's own scale factor.
    */
   public IntRectangle getBounds() throws Exception {
      this.updateBounds();
      IntRectangle rect = new IntRectangle(this.boundsCurrent.x, this.boundsCurrent.y, this.boundsCurrent.width, this.boundsCurrent.height);
      if(rect.x > 5) {
         rect.x -= 5;
      }

      if(rect.y > 5) {
         rect.y -= 5;
      }

      // The 10 pixels are the 5-pixel margins on both sides. For example, host width 810 gives
      // areaWidth 800, and an x of 405 becomes 400*4000/800 = 2000.
      int areaHeight = this.host.getHeight() - 10;
      int areaWidth = this.host.getWidth() - 10;
      int textType = 14;
      if(this.mode == 12) {
         Series node = this.payload instanceof Series?(Series)this.payload:((DataPoint2)this.payload).sheet.series;
         textType = node.mode;
      }

      // x is overwritten before y is computed, so the pixel x is kept for the swapped mode-12
      // type-6 case. There y comes from x over the width, and x from y over the height.
      int originalX = rect.x;
      // Type 6 swaps the axes
      if(this.mode == 12) {
         if(textType == 6) {
            rect.x = MathUtil2.roundToInt((double)rect.y * '\u0fa0' / (double)areaHeight);
         } else {
            rect.x = MathUtil2.roundToInt((double)rect.x * '\u0fa0' / (double)areaWidth);
         }
      } else {
         rect.x = MathUtil2.roundToInt((double)rect.x * '\u0fa0' / (double)areaWidth);
      }

      if(this.mode == 12) {
         if(textType == 6) {
            rect.y = MathUtil2.roundToInt((double)originalX * '\u0fa0' / (double)areaWidth);
         } else {
            rect.y = MathUtil2.roundToInt((double)rect.y * '\u0fa0' / (double)areaHeight);
         }
      } else {
         rect.y = MathUtil2.roundToInt((double)rect.y * '\u0fa0' / (double)areaHeight);
      }

      rect.width = MathUtil2.roundToInt((double)rect.width * '\u0fa0' / (double)areaWidth);
      rect.height = MathUtil2.roundToInt((double)rect.height * '\u0fa0' / (double)areaHeight);
      return rect;
   }

   public final int availableWidth() throws Exception {
      // Modes 1, 8 and 10 and compact boxes measure against the host minus the two 5-pixel
      // margins; other modes use the value given to setAvailableWidth.
      return this.mode != 1 && this.mode != 8 && this.mode != 10 && !this.compact?this.maxWidth:this.host.getWidth() - 10;
   }

   public final int availableHeight() throws Exception {
      return this.mode != 1 && this.mode != 8 && this.mode != 10 && !this.compact?this.maxHeight:this.host.getHeight() - 10;
   }

   public int scaledWidth() throws Exception {
      // Converts scale units to pixels, with the product done in float before dividing: 1000 units
      // with available width 800 and scale 4000 give 200.
      return MathUtil2.roundToInt((float)this.getWidth() * this.availableWidth() / this.getScaleFactor());
   }

   public int scaledHeight() throws Exception {
      return MathUtil2.roundToInt((float)this.computeHeight() * this.availableHeight() / this.getScaleFactor());
   }

   public int scaledOffsetX() throws Exception {
      return MathUtil2.roundToInt((float)this.getOffsetX() * this.availableWidth() / this.getScaleFactor());
   }

   public int scaledOffsetY() throws Exception {
      return MathUtil2.roundToInt((float)this.getOffsetY() * this.availableHeight() / this.getScaleFactor());
   }

   /**
    * Boxes sized against the whole host (modes 1, 8, 10, or compact) get 4000. Non-compact 9, 12,
    * 13 and 16 get 1000 of their given area, and any other mode gets 0.
    */
   public final int getScaleFactor() {
      switch(this.mode) {
      case 1:
      case 8:
      case 10:
         return 4000;
      case 9:
      case 12:
      case 13:
      case 16:
         if(!this.compact) {
            return 1000;
         }
         return 4000;
      default:
         return 0;
      }
   }

   /**
    * Starts from boundsTarget on every call, so offsets never accumulate. Fields are copied rather
    * than the object replaced, so outerRect keeps seeing the result. Each axis is then adjusted
    * only if its auto flag is off.
    */
   public void updateBounds() throws Exception {
      this.boundsCurrent.x = this.boundsTarget.x;
      this.boundsCurrent.y = this.boundsTarget.y;
      this.boundsCurrent.width = this.boundsTarget.width;
      this.boundsCurrent.height = this.boundsTarget.height;
      int textType = this.getFontSize();
      // Mode-12 series of types 44 and 35 keep the target rectangle untouched, with no sizing or
      // offsets applied.
      if(this.mode == 12 && (textType == 44 || textType == 35)) {
         return;
      }

      // Only this case replaces the size; every other case keeps the target size, which the edge
      // clamps below measure against.
      if(!this.autoSize && this.mode == 10) {
         IntDimension size = this.computeSize();
         this.boundsCurrent.width = size.width;
         this.boundsCurrent.height = size.height;
      }

      int saved;
      int y;
      int x;
      if(!this.autoX) {
         // Mode 12 non-compact (the else branch) and mode 16 non-compact shift relative to the
         // target x. Modes 8, 9 and 13 non-compact do the same with payload rules, and every other
         // case sets an absolute position from the offset.
         if(this.mode != 12 || this.compact) {
            if(this.mode == 16 && !this.compact) {
               x = this.boundsCurrent.x;
               if(textType != 6 && textType != 7 && textType != 8) {
                  x += this.scaledOffsetX();
               } else {
                  // scaledOffsetX reads offsetX through getOffsetX, so for types 6 to 8 offsetY is
                  // swapped in temporarily and subtracted. offsetX must then be restored, or the
                  // stored offset would be lost.
                  saved = this.offsetX;
                  this.offsetX = this.offsetY;
                  x -= this.scaledOffsetX();
                  this.offsetX = saved;
               }

               // Keeps a 5-pixel left margin. If the right edge then passes host width minus 5,
               // the box is pulled left so its right edge sits 5 inside, which can put x below 5
               // when the box is wider than host width minus 10.
               this.boundsCurrent.x = x < 5?5:x;
               if(this.boundsCurrent.getRight() + 5 > this.host.getWidth()) {
                  this.boundsCurrent.x = this.host.getWidth() - 5 - this.boundsCurrent.width;
               }
            } else if((this.mode != 8 || this.compact) && (this.mode != 9 || this.compact) && (this.mode != 13 || this.compact)) {
               // Absolute placement with no clamping: mode 1 keeps the target x, mode 10 adds the
               // 5-pixel margin to the scaled offset, and other modes use the scaled offset alone.
               switch(this.mode) {
               case 1:
                  break;
               case 10:
                  this.boundsCurrent.x = this.scaledOffsetX();
                  this.boundsCurrent.x += 5;
                  break;
               default:
                  this.boundsCurrent.x = this.scaledOffsetX();
               }
            } else {
               x = this.boundsCurrent.x;
               adjustX: {
                  // A mode-9 AxisScale payload picks the direction. barCount 1 or 2 adds the
                  // offset when visible and subtracts it otherwise, and barCount 0 or 3 adds
                  // offsetY instead. Any other payload or count adds offsetX.
                  if(this.payload instanceof AxisScale && this.mode == 9) {
                     AxisScale chart = (AxisScale)this.payload;
                     if(chart.barCount == 1 || chart.barCount == 2) {
                        if(chart.visible) {
                           x += this.scaledOffsetX();
                           break adjustX;
                        }

                        x -= this.scaledOffsetX();
                        break adjustX;
                     }

                     if(chart.barCount == 0 || chart.barCount == 3) {
                        saved = this.offsetX;
                        this.offsetX = this.offsetY;
                        x += this.scaledOffsetX();
                        this.offsetX = saved;
                        break adjustX;
                     }
                  }

                  x += this.scaledOffsetX();
               }

               this.boundsCurrent.x = x < 5?5:x;
               if(this.boundsCurrent.getRight() + 5 > this.host.getWidth()) {
                  this.boundsCurrent.x = this.host.getWidth() - 5 - this.boundsCurrent.width;
               }
            }
         } else {
            x = this.boundsCurrent.x;
            if(textType != 6 && textType != 7 && textType != 8) {
               x += this.scaledOffsetX();
            } else {
               saved = this.offsetX;
               this.offsetX = this.offsetY;
               x -= this.scaledOffsetX();
               this.offsetX = saved;
            }

            this.boundsCurrent.x = x < 5?5:x;
            if(this.boundsCurrent.getRight() + 5 > this.host.getWidth()) {
               this.boundsCurrent.x = this.host.getWidth() - 5 - this.boundsCurrent.width;
            }
         }
      }

      if(!this.autoY) {
         // Vertical placement mirrors the horizontal one, swapping offsetX in for types 6 to 8 and
         // clamping against the host height.
         if(this.mode == 12 && !this.compact) {
            y = this.boundsCurrent.y;
            if(textType != 6 && textType != 7 && textType != 8) {
               y += this.scaledOffsetY();
            } else {
               saved = this.offsetY;
               this.offsetY = this.offsetX;
               y -= this.scaledOffsetY();
               this.offsetY = saved;
            }

            this.boundsCurrent.y = y < 5?5:y;
            if(this.boundsCurrent.getBottom() + 5 <= this.host.getHeight()) {
               ;
            } else {
               this.boundsCurrent.y = this.host.getHeight() - 5 - this.boundsCurrent.height;
            }
         } else if(this.mode == 16 && !this.compact) {
            y = this.boundsCurrent.y;
            if(textType != 6 && textType != 7 && textType != 8) {
               y += this.scaledOffsetY();
            } else {
               saved = this.offsetY;
               this.offsetY = this.offsetX;
               y -= this.scaledOffsetY();
               this.offsetY = saved;
            }

            this.boundsCurrent.y = y < 5?5:y;
            if(this.boundsCurrent.getBottom() + 5 <= this.host.getHeight()) {
               ;
            } else {
               this.boundsCurrent.y = this.host.getHeight() - 5 - this.boundsCurrent.height;
            }
         } else if((this.mode != 8 || this.compact) && (this.mode != 9 || this.compact) && (this.mode != 13 || this.compact)) {
            applyY: {
               // Mode 1 keeps the target y; mode 10 adds the 5-pixel top margin to the scaled
               // offset.
               if(this.mode == 1) {
                  ;
               } else {
                  if(this.mode == 10) {
                     this.boundsCurrent.y = this.scaledOffsetY();
                     this.boundsCurrent.y += 5;
                     break applyY;
                  }

                  this.boundsCurrent.y = this.scaledOffsetY();
               }
            }
         } else {
            y = this.boundsCurrent.y;
            adjustY: {
               // Unlike x, barCount 1 or 2 always subtracts. For 0 or 3, offsetX is swapped in and
               // subtracted when visible, added otherwise, with offsetY restored on both paths.
               if(this.payload instanceof AxisScale && this.mode == 9) {
                  AxisScale chart = (AxisScale)this.payload;
                  if(chart.barCount == 1 || chart.barCount == 2) {
                     y -= this.scaledOffsetY();
                     break adjustY;
                  }

                  if(chart.barCount == 0 || chart.barCount == 3) {
                     saved = this.offsetY;
                     this.offsetY = this.offsetX;
                     if(chart.visible) {
                        y -= this.scaledOffsetY();
                        this.offsetY = saved;
                        break adjustY;
                     }

                     y += this.scaledOffsetY();
                     this.offsetY = saved;
                     break adjustY;
                  }
               }

               y += this.scaledOffsetY();
            }

            this.boundsCurrent.y = y < 5?5:y;
            if(this.boundsCurrent.getBottom() + 5 <= this.host.getHeight()) {
               ;
            } else {
               this.boundsCurrent.y = this.host.getHeight() - 5 - this.boundsCurrent.height;
            }
         }
      }

   }

   // Get font, initialize it if necessary
   public Font getOrCreateFont() {
      // Mode 0 gets a fixed Arial 10 in black. Other modes copy the name, size and style of the
      // host's primary text box font into a new Font and take its color.
      if(this.font == null) {
         if(this.mode == 0) {
            this.font = MathUtil2.createNamedFont("Arial", 10.0F, 0);
            this.textStyle = Color2.black();
         } else {
            Font baseFont = this.host.primaryGeometry.getOrCreateFont();
            this.font = new Font(baseFont.name, baseFont.getSize(), baseFont.getStyle());
            this.textStyle = this.host.primaryGeometry.textStyle;
         }
      }
      return this.font;
   }

   @Override
   public Font getModel() {
      if(this.font == null) {
         if(this.mode == 0) {
            this.font = MathUtil2.createNamedFont("Arial", 10.0F, 0);
            this.textStyle = Color2.black();
         } else {
            Font baseFont = this.host.primaryGeometry.getOrCreateFont();
            this.font = new Font(baseFont.name, baseFont.getSize(), baseFont.getStyle());
            this.textStyle = this.host.primaryGeometry.textStyle;
         }
      } else if(this.style.flagD || this.style.flagC) {
         return new Font(this.font.name, this.font.getSize() * 0.7F, this.font.getStyle());
      }

      return this.font;
   }

  /**
   * Returns the stored font without creating it, so it is null until setDataModel or one of the
   * creating getters has run.
   */
  public Font getFont() {
      return font;
  }

   public FillOwner layout() {
      return getLayout();
   }

   public int width() {
      return getWidth();
   }

    /**
     * Unlike setWidth, leaves autoY as it is, so the offset has no effect while autoY is true.
     */
    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Unlike setMode, leaves autoX as it is, so the offset has no effect while autoX is true.
     */
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }
}
