/*
 * Holds the state of one chart axis: its scale bounds, crossing value, tick and label settings,
 * and the helper objects (three Cell6 rows, a label line, a label box, a tracker Sheet and a
 * renderer) that the constructor builds around the owning PlotContext. The double getters pass the
 * stored number through MathUtil2.unscale while scaled is set, and the Raw getters return it
 * untouched. Several setters also flip a second flag: setMinValue clears clipped, setMaxValue
 * clears writable, setOffset clears sorted, setWeight clears enabled and setWidth clears frozen,
 * which the matching isX accessors then report. close releases the owned helpers through
 * dispose(true), while finalize only marks the axis disposed.
 */
package app.chart;

import java.util.ArrayList;

public class AxisScale implements TextBody {
   public int repeat;
   public int state;
   public int gap;
   public int depth;
   public boolean enabled = true;
   public double minValue;
   public double maxValue;
   public double width;
   public int tickCount;
   public int weight;
   public int level;
   public int spacing;
   public boolean linked;
   public int step;
   public boolean active;
   public int columns;
   public int pageSize;
   public boolean sorted;
   public boolean frozen;
   public boolean writable;
   public boolean running;
   public boolean closed;
   public double offset;
   public float offsetX = 0.0F;
   public float offsetY = 0.0F;
   public float scaleX = 0.0F;
   public float scaleY = 0.0F;
   public float rotation = 0.0F;
   public float alpha = 0.0F;
   /**
    * The PlotContext given to the constructor and passed on to the rows, the label box and the
    * renderer; getPeer reads the sibling axes from its ports, and computeTickCount measures text
    * through its canvas.
    */
   public PlotContext host;
   public boolean scaled;
   /**
    * Axis kind fixed at construction: isHorizontal counts 0 and 2, getPeer maps 0, 2, 1 and 3 to
    * the left, right, top and bottom ports, and the constructor uses it to pick lineRow's type.
    */
   public int type;
   public int rows;
   public boolean clipped;
   /**
    * Crossing value as stored, in scaled form while scaled is set; getValue unscales it and
    * getRawValue does not.
    */
   public double value;
   public int barCount;
   public ArrayList items = new ArrayList();
   public double startX;
   public int mode = 0;
   public double startY;
   public double lastX;
   public double lastY;
   public Sheet tracker;
   public boolean visible = true;
   /**
    * Set by setState(1) and never cleared in this class.
    */
   public boolean dirty = false;
   public int precision = 3;
   public boolean locked = false;
   public boolean hidden = false;
   public Cell6 lineRow;
   public Cell6 primaryRow;
   public Cell6 tailRow;
   public LabelLine secondaryRow;
   public RenderContext2 renderer;
   public PlotLabelBox controller;
   public boolean pinned = false;
   public boolean selected = false;
   /**
    * Starts at 10 and changes only through setThreshold here.
    */
   public double threshold = 10.0D;
   public boolean focused = false;
   public boolean disposed = false;

   /**
    * Every helper receives host; the label box (with 9) and the renderer (with 13) also receive
    * this axis, and the tracker Sheet receives only this axis. All of them are non-null right
    * after construction, so the getters can hand them out before dispose runs.
    */
   public AxisScale(PlotContext host, int type) {
      this.host = host;
      this.type = type;
      this.active = true;
      this.primaryRow = new Cell6(host);
      this.secondaryRow = new LabelLine(host);
      this.weight = 1;
      this.level = 1;
      this.lineRow = new Cell6(host);
      this.tailRow = new Cell6(host);
      this.tailRow.type = 0;
      // Types 0, 2, 3 and 4 all set lineRow.type to 0 through the if and the switch; type 1 and
      // any other value keep whatever type the Cell6 constructor gave.
      if (type == 0 || type == 2) {
         this.lineRow.type = 0;
      } else {
         switch (type) {
            case 3:
            case 4:
               this.lineRow.type = 0;
         }
      }

      this.controller = new PlotLabelBox(host, this, 9);
      this.scaled = false;
      this.linked = false;
      this.running = true;
      this.pageSize = 3;
      this.width = 0.0D;
      this.tickCount = 1;
      this.offset = 0.0D;
      this.step = 2;
      this.minValue = 0.0D;
      this.gap = 1;
      this.maxValue = 0.0D;
      this.spacing = 2;
      this.tracker = new Sheet(this);
      this.repeat = 1;
      this.closed = true;
      this.depth = 1;
      this.writable = true;
      this.sorted = true;
      this.frozen = true;
      this.clipped = true;
      this.items = new ArrayList();
      this.columns = 4;
      this.rows = 3;
      this.renderer = new RenderContext2(host, this, 13);
   }

   /**
    * With scaled false a stored 5.0 comes back as 5.0; with scaled true the same number goes
    * through MathUtil2.unscale first. getWidth, getMinValue, getMaxValue and getScaledOffset
    * follow the same rule, while getRawValue, getMinRaw, getMaxRaw, getWidthRaw and getOffset skip
    * it.
    */
   public double getValue() {
      return this.scaled ? MathUtil2.unscale(this.value) : this.value;
   }

   /**
    * The value where the other axis crosses: the same as getValue.
    */
   public double getCrossing() {
      return getValue();
   }

   public double getScaledOffset() {
      return this.scaled ? MathUtil2.unscale(this.offset) : this.offset;
   }

   /**
    * Also clears clipped, so isClipped reports false after any minimum is set.
    */
   @Override
   public void setMinValue(double minValue) {
      this.minValue = minValue;
      this.clipped = false;
   }

   public double getMaxValue() {
      return this.scaled ? MathUtil2.unscale(this.maxValue) : this.maxValue;
   }

   @Override
   public Cell6 getTailRow() {
      return this.tailRow;
   }

   @Override
   public void setLabel(String label) {
   }

   /**
    * getActiveController and getController return the same PlotLabelBox. getTrackerRef/getTracker
    * and getRenderer/getRendererBase likewise return one object each, differing only in declared
    * type.
    */
   public PlotLabelBox getActiveController() {
      return this.controller;
   }

   @Override
   public void setWritable(boolean writable) {
      this.writable = writable;
   }

   /**
    * Only state 1 marks the axis dirty; other values leave dirty as it was, and setValue sets
    * state to 2 without touching dirty.
    */
   @Override
   public void setState(int state) {
      this.state = state;
      if (this.state == 1) {
         this.dirty = true;
      }

   }

   @Override
   public ControllerApi getController() {
      return this.controller;
   }

   @Override
   public void setLinked(boolean linked) {
      this.linked = linked;
   }

   /**
    * Zero or negative depth is ignored, keeping the previous value (1 after construction).
    */
   @Override
   public void setDepth(int depth) {
      if (depth > 0) {
         this.depth = depth;
      }

   }

   @Override
   public void setSpacing(int spacing) {
      this.spacing = spacing;
   }

   public int getSpacing() {
      return this.spacing;
   }

   @Override
   public int getRepeat() {
      return this.repeat;
   }

   @Override
   public void setFrozen(boolean frozen) {
      this.frozen = frozen;
   }

   @Override
   public void setPageSize(int pageSize) {
      this.pageSize = pageSize;
   }

   @Override
   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   public int getGap() {
      return this.gap;
   }

   public double clampValue(double value) {
      if (value > this.getScaledOffset()) {
         value = this.getScaledOffset();
      }

      if (value < this.getMaxValue()) {
         value = this.getMaxValue();
      }

      return value;
   }

   @Override
   public void setTickCount(int tickCount) {
      this.tickCount = tickCount;
   }

   public double getWidth() {
      return this.scaled ? MathUtil2.unscale(this.width) : this.width;
   }

   public Cell6 getPrimaryRow() {
      return this.primaryRow;
   }

   /**
    * Same guard as setDepth: repeat keeps its old value (1 initially) when given 0 or less.
    */
   @Override
   public void setRepeat(int repeat) {
      if (repeat > 0) {
         this.repeat = repeat;
      }

   }

   public boolean isScaled() {
      return this.scaled;
   }

   public Sheet getTrackerRef() {
      return this.tracker;
   }

   @Override
   public LabelProperties getTracker() {
      return this.tracker;
   }

   public int getState() {
      return this.state;
   }

   @Override
   public void setScaled(boolean scaled) {
      this.scaled = scaled;
   }

   public RenderContext2 getRenderer() {
      return this.renderer;
   }

   public boolean isWritable() {
      return this.writable;
   }

   @Override
   public double getMaxRaw() {
      return this.maxValue;
   }

   @Override
   public void setStep(int step) {
      this.step = step;
   }

   @Override
   public double getOffset() {
      return this.offset;
   }

   /**
    * Passes false, so only the disposed flag is set and no helper is released; a later close then
    * finds disposed already true and does nothing.
    */
   @Override
   public void finalize() throws Exception {
      this.dispose(false);
   }

   @Override
   public void setGap(int gap) {
      this.gap = gap;
   }

   public PlotContext getHost() {
      return this.host;
   }

   /**
    * Returns 0 when the tracker has no format; otherwise it measures the format's height on the
    * host canvas, takes a fifth, converts with MathUtil2.toInt and raises anything under 2 to 2.
    * For example, a height of 30 gives 6, and a height of 5 gives 1, which is returned as 2.
    */
   public int computeTickCount() {
      if (this.tracker.getFormat() != null) {
         int sampleCount = MathUtil2.toInt(this.host.canvas.delegate.measureHeight(this.tracker.getFormat()) * 0.2F);
         return sampleCount < 2 ? 2 : sampleCount;
      } else {
         return 0;
      }
   }

   @Override
   public int getWeight() {
      return this.weight;
   }

   /**
    * Types 1, 3, 4 and any other value count as not horizontal.
    */
   public boolean isHorizontal() {
      return this.type == 0 || this.type == 2;
   }

   public boolean isSorted() {
      return this.sorted;
   }

   @Override
   public void setLevel(int level) {
      this.level = level;
   }

   @Override
   public Cell6 getLineRow() {
      return this.lineRow;
   }

   public int getBarCount() {
      return this.barCount;
   }

   @Override
   public void setActive(boolean active) {
      this.active = active;
   }

   @Override
   public SheetSettings getRendererBase() {
      return this.renderer;
   }

   @Override
   public void setSorted(boolean sorted) {
      this.sorted = sorted;
   }

   /**
    * The body runs at most once: disposed is set whichever argument is passed, so the first call
    * decides whether the tracker, label box and renderer are released. With externally true each
    * is released only if its field is non-null.
    */
   public void dispose(boolean externally) {
      if (!this.disposed) {
         if (externally) {
            if (this.tracker != null) {
               this.tracker.releaseResources(true);
            }

            if (this.controller != null) {
               this.controller.release();
            }

            if (this.renderer != null) {
               this.renderer.dispose();
            }
         }

         this.disposed = true;
      }
   }

   @Override
   public void setThreshold(double threshold) {
      this.threshold = threshold;
   }

   @Override
   public boolean isFrozen() {
      return this.frozen;
   }

   public double getMinValue() {
      return this.scaled ? MathUtil2.unscale(this.minValue) : this.minValue;
   }

   @Override
   public double getWidthRaw() {
      return this.width;
   }

   @Override
   public boolean isLinked() {
      return this.linked;
   }

   @Override
   public void setFocused(boolean focused) {
      this.focused = focused;
   }

   @Override
   public void setOffset(double offset) {
      this.offset = offset;
      this.sorted = false;
   }

   @Override
   public void setClipped(boolean clipped) {
      this.clipped = clipped;
   }

   @Override
   public double getRawValue() {
      return this.value;
   }

   public boolean isClipped() {
      return this.clipped;
   }

   @Override
   public void setMaxValue(double maxValue) {
      this.maxValue = maxValue;
      this.writable = false;
   }

   public boolean isActive() {
      return this.active;
   }

   @Override
   public void setWeight(int weight) {
      this.weight = weight;
      this.enabled = false;
   }

   /**
    * Does nothing once running is false. Otherwise the label box refreshes its model and formats
    * only when it has text, then the secondary row, the three Cell6 rows and the renderer's label
    * angle are refreshed or normalized, and the tracker's value is replaced by
    * SpreadsheetFunctions.toGrayscale of itself. Exceptions from these calls propagate.
    */
   public void releaseResources() throws Exception {
      if (this.running) {
         if (this.controller.hasText()) {
            this.controller.model.refresh();
            this.controller.bounds.refreshFormats();
         }

         this.secondaryRow.refreshState();
         this.primaryRow.normalize();
         this.renderer.labelAngle.refresh();
         this.lineRow.normalize();
         this.tailRow.normalize();
         this.tracker.value = SpreadsheetFunctions.toGrayscale(this.tracker.value);
      }
   }

   @Override
   public void setValue(double value) {
      this.value = value;
      this.state = 2;
   }

   public int getType() {
      return this.type;
   }

   public double getMinRaw() {
      return this.minValue;
   }

   @Override
   public Cell6 getPrimaryBinding() {
      return this.primaryRow;
   }

   public int getColumns() {
      return this.columns;
   }

   @Override
   public void setClosed(boolean closed) {
      this.closed = closed;
   }

   @Override
   public FillOwner getSecondaryRow() {
      return this.secondaryRow;
   }

   @Override
   public int getLevel() {
      return this.level;
   }

   public boolean isClosed() {
      return this.closed;
   }

   /**
    * Zero or negative widths are ignored and leave frozen alone; a positive width also clears
    * frozen, so isFixedScale turns true.
    */
   @Override
   public void setWidth(double width) {
      if (width > 0.0D) {
         this.width = width;
         this.frozen = false;
      }

   }

   @Override
   public void setRunning(boolean running) {
      this.running = running;
   }

   public int getRows() {
      return this.rows;
   }

   @Override
   public void close() {
      this.dispose(true);
   }

   /**
    * Type 4 and any type outside 0–3 give null, so a caller gets no peer for them.
    */
   public AxisScale getPeer() {
      if (this.type == 0) {
         return this.host.leftPort;
      } else if (this.type == 2) {
         return this.host.rightPort;
      } else if (this.type == 1) {
         return this.host.topPort;
      } else {
         return this.type == 3 ? this.host.bottomPort : null;
      }
   }

   @Override
   public boolean isRunning() {
      return this.running;
   }

   /**
    * Reports tickCount, which is 1 after construction and changes through setTickCount.
    */
   @Override
   public int getHeight() {
      return this.tickCount;
   }

   // Scale and tick settings that the layout and axis drawing passes read.
   public boolean reversed, mirrored, percentScale, percent, crossesBetween, hasEntries;
   public int baseUnit, labelPosition, majorTickMark, minorTickMark, labelMode, axisType, labelStyle, tickMarkType, position, layoutMode;
   public int majorUnitScale, minorUnitScale, majorUnitType, minorUnitType, labelMargin, categoryType;
   public float tickStep, minorTickLength, majorTickLength, axisWidth, labelWidth, labelHeight, startMargin, endMargin, stripeCount, labelMaxHeight;
   public float labelMaxWidth, categoryOffsetX, tickMarkLength, labelPadding, maxLabelWidth, labelsWidth, labelsHeight;
   public double majorUnit, minorUnit, majorInterval, minorWidth, minorInterval, interval;
   public ArrayList entries, tickValues;

   public boolean isEnabled() {
      return this.enabled;
   }

   public int getLabelStyle() {
      return this.labelStyle;
   }

   public void setLabelStyle(int labelStyle) {
      this.labelStyle = labelStyle;
   }

   public int getPosition() {
      return this.position;
   }

   public int getMajorTickMark() {
      return this.majorTickMark;
   }

   public int getMinorTickMark() {
      return this.minorTickMark;
   }

   /** Major tick marks: 2 draws none. */
   public void setMajorTickMark(int majorTickMark) {
      this.majorTickMark = majorTickMark;
   }

   public void setMinorTickMark(int minorTickMark) {
      this.minorTickMark = minorTickMark;
   }

   public int getLabelPosition() {
      return this.labelPosition;
   }

   public void setInterval(double interval) {
      this.interval = interval;
   }

   public float getLabelPadding() {
      return this.labelPadding;
   }

   /**
    * The label style number: addLegendLabels resets it to defaultStyle, and the chart model keeps it
    * as the axis' major value (LayoutUtil).
    */
   public int style, defaultStyle;

   public int getStyle() {
      return this.style;
   }

   public void setStyle(int style) {
      this.style = style;
   }

   /** The axis title's text. */
   public String getLabel() {
      return this.controller.text;
   }

   /** The labels' number format (kept in the label settings' name). */
   public String getNumberFormat() {
      return this.tracker.getName();
   }

   /** The labels' rotation in degrees: 0 while automatic. */
   public int getRotation() {
      return this.tracker.getIndex();
   }

   /** The labels' size in percent (100 by default). */
   public double getSize() {
      return this.tracker.getDefaultSize();
   }

   /**
    * The gap kept between the axis and its labels, as a size whose width is the label margin in
    * pixels (AxisRenderer adds it before the label padding).
    */
   public app.layout.model.IntDimension getBorder() {
      // Builds a new IntDimension on each call with both sides set to labelMargin; changing the
      // returned object leaves the axis unchanged.
      return new app.layout.model.IntDimension(this.labelMargin, this.labelMargin);
   }

   /**
    * Whether the scale steps are fixed: the major unit is not automatic (its auto flag is kept in
    * frozen, beside the minimum in writable, the maximum in sorted and the minor unit in clipped).
    */
   public boolean isFixedScale() {
      return !this.frozen;
   }

   /** A point value on this axis' measure: its log10 on a logarithmic axis, as the axis ends are. */
   public double toAxisValue(Object value) {
      // A value that is not a Number throws ClassCastException and null throws
      // NullPointerException. With scaled set, 100 becomes 2; otherwise 100 stays 100.
      double number = ((Number) value).doubleValue();
      return this.scaled ? MathUtil2.log10(number) : number;
   }
}
