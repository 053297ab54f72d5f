/*
 * Holds one resolved line style as value boxes (width, cap, dash pattern, arrowheads, miter limit,
 * join, compound, alignment, dash style) plus a fill state, with NaN or -1 marking a value as
 * unset. createData picks the inherited style for a LineFormat2 from its owner: a graphic frame, a
 * table cell border, a shape's overlay style index, a connected shape, or a shared static default.
 * loadFrom and onLocalChanged pull local values from a LineFormat2. copyFrom and matchesFormat,
 * with their SyncedValue wrappers, copy and compare two instances field by field.
 */
package app.chart2;

import app.drawing3.Color2;
import app.logging.DebugLog;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import java.lang.reflect.Array;

public class LineStyle2 extends CacheNode implements ShapeFormat3 {
   /**
    * These initializers are replaced when a constructor calls initDefaults, so a constructed
    * instance starts with NaN or -1 in every box and a null dash pattern rather than with these
    * empty boxes.
    */
   public ValueBox<Double> width = new ValueBox();
   public ValueBox<Byte> cap = new ValueBox();
   /**
    * The dash pattern keeps a current values array and a defaults array; copyFrom and loadFrom
    * compare against defaults to decide whether to copy a pattern or share the defaults.
    */
   public ArrayHolder<Float> dashPattern = new ArrayHolder();
   public ValueBox<Byte> startArrowType = new ValueBox();
   public ValueBox<Byte> endArrowType = new ValueBox();
   public ValueBox<Byte> startArrowLength = new ValueBox();
   public ValueBox<Byte> endArrowLength = new ValueBox();
   public ValueBox<Float> miterLimit = new ValueBox();
   public ValueBox<Byte> joinType = new ValueBox();
   public ValueBox<Byte> startCap = new ValueBox();
   public ValueBox<Byte> endCap = new ValueBox();
   public ValueBox<Byte> compoundType = new ValueBox();
   public ValueBox<Byte> penAlignment = new ValueBox();
   public ValueBox<Byte> dashStyle = new ValueBox();
   /**
    * Fill state: matchesFormat compares it before any other field, copyFrom and loadFrom update
    * it, getFill exposes it, and dispose and render delegate to it.
    */
   public ValueSelector state;
   /**
    * DEFAULT and DEFAULT_VISIBLE are built once in the static block and handed out as the same
    * shared instances by createData and createDefault, never as copies.
    */
   public static final LineStyle2 DEFAULT;
   public static final LineStyle2 DEFAULT_VISIBLE;
   /**
    * EMPTY keeps the initDefaults sentinels in every box and is not set up any further.
    */
   public static final LineStyle2 EMPTY;

   /**
    * The line style is read from compoundType; several getters read differently named boxes, for
    * example getEndArrowheadWidth reads endCap, getBeginArrowheadWidth reads startCap and
    * getAlignment reads penAlignment.
    */
   @Override
   public final byte getLineStyle() {
      return this.compoundType.value;
   }

   @Override
   public final byte getBeginArrowheadStyle() {
      return this.startArrowType.value;
   }

   @Override
   public CacheNode createData(Object source) {
      // Resolution order: a GraphicFrame owner gets DEFAULT_VISIBLE at once, a TableCell looks up
      // its matching border, and a Shape uses its overlay style index or its connected shape.
      // Other owners, including AnimationBuilder and ChartModel2, end at DEFAULT.
      LineFormat2 format = (LineFormat2)source;
      TableOwner owner = format.getSheet();
      LineStyle2 style;
      if (ObjectConverter.isInstanceOfType(owner, GraphicFrame.class)) {
         style = DEFAULT_VISIBLE;
      } else {
         boolean isShape = ObjectConverter.isInstanceOfType(owner, Shape.class);
         style = null;
         LineFormat2 lineFormat;
         if (!isShape) {
            if (!ObjectConverter.isInstanceOfType(owner, AnimationBuilder.class)) {
               if (ObjectConverter.isInstanceOfType(owner, TableCell.class)) {
                  TableCell cell = (TableCell)owner;
                  TableCellFormat paragraphs = cell.cellFormat;
                  // The border is found by reference identity with the cell's border formats, and
                  // each one maps to its own slot in the cell border cache; a format matching none
                  // of them leaves style null.
                  if (format == paragraphs.getBorderLeft()) {
                     style = paragraphs.obtainCellBorderCache().firstEdge;
                  } else if (format == paragraphs.getBorderTop()) {
                     style = paragraphs.obtainCellBorderCache().secondEdge;
                  } else if (format == paragraphs.getBorderRight()) {
                     style = paragraphs.obtainCellBorderCache().thirdEdge;
                  } else if (format == paragraphs.getBorderBottom()) {
                     style = paragraphs.obtainCellBorderCache().fourthEdge;
                  } else if (format == paragraphs.getBorderDiagonalDown()) {
                     style = paragraphs.obtainCellBorderCache().firstDiagonal;
                  } else if (format == paragraphs.getBorderDiagonalUp()) {
                     style = paragraphs.obtainCellBorderCache().secondDiagonal;
                  } else {
                     style = null;
                  }

                  // A cached edge style wins; only when that slot is empty does the cell defer to
                  // its slide.
                  if (style != null) {
                     return style;
                  }

                  Shape slide = cell.getSlide();
                  // The slide's resolved line format is used only when it is not the shared
                  // ResolverRegistry.LINE_HELPER; when it is, resolution falls through to the
                  // border defaults below.
                  if (slide.resolveHandle(slide) != null) {
                     LineFormat2 lineHelper = ResolverRegistry.LINE_HELPER;
                     Shape currentSlide = cell.getSlide();
                     if (!ValueConverter.referenceEquals(lineHelper, currentSlide.resolveHandle(currentSlide))) {
                        lineFormat = currentSlide.resolveHandle(currentSlide);
                        return lineFormat.getEffectiveFormat();
                     }
                  }

                  // only the two diagonal lines fall back to the default style
                  if (format != paragraphs.getBorderDiagonalDown() && format != paragraphs.getBorderDiagonalUp()) {
                     return DEFAULT_VISIBLE;
                  }
               } else {
                  ObjectConverter.isInstanceOfType(owner, ChartModel2.class);
               }
            }
         } else {
            Shape shape = (Shape)owner;
            EffectTransform transform;
            // A BaseShape with an overlay takes its style from the owning style set, and in that
            // case the connected shape is never consulted, even when no style is found.
            if (ObjectConverter.isInstanceOfType(shape, BaseShape.class) && (transform = ((BaseShape)shape).overlay) != null) {
               ShapeStyleSet styleSet = (ShapeStyleSet)this.getSource().getShapeFormat();
               if (styleSet != null) {
                  // The low 16 bits of the overlay flags hold a 1-based index where 0 means none:
                  // flags 0x00050003 give 3, which reads items entry 2.
                  int index = transform.getFlags() & 0xffff;
                  if (index != 0) {
                     index--;
                     style = (LineStyle2)styleSet.effectList.lineFormat.items.getAt(index);
                  }

                  if (style != null) {
                     return style;
                  }
               }
            } else {
               // Shapes without an overlay inherit the effective format of their connected shape,
               // when there is one.
               Shape connected = shape.getConnectedShape();
               if (connected != null) {
                  lineFormat = connected.resolveHandle(connected);
                  return lineFormat.getEffectiveFormat();
               }
            }
         }

         // Reached by diagonal borders without a cached or slide style, by a styled shape whose
         // style set is null, whose index is 0 or whose entry is null, by shapes without a
         // connected shape, and by any other owner type.
         style = DEFAULT;
      }

      return style;
   }

   @Override
   public final byte getCapStyle() {
      return this.cap.value;
   }

   @Override
   public final byte getJoinStyle() {
      return this.joinType.value;
   }

   @Override
   public final float[] getDashArray() {
      return ArrayHelper.unboxFloats((Float[])this.dashPattern.values);
   }

   @Override
   public final float getMiterLimit() {
      return this.miterLimit.value;
   }

   @Override
   public final byte getEndArrowheadWidth() {
      return this.endCap.value;
   }

   /**
    * Returns the shared DEFAULT instance itself, so changing the result changes the default seen
    * by every caller.
    */
   @Override
   public CacheNode createDefault() {
      return DEFAULT;
   }

   /**
    * Keeps the existing box objects but sets each back to its sentinel (NaN for width and miter
    * limit, -1 for the byte boxes), clears both dash arrays while marking the holder as set, and
    * resets the fill state.
    */
   public void resetValues() {
      this.width.setInitial(Double.NaN);
      this.cap.setInitial((byte)-1);
      ArrayHolder<Float> dashes = this.dashPattern;
      dashes.values = null;
      dashes.defaults = null;
      dashes.isSet = true;
      this.startArrowType.setInitial((byte)-1);
      this.endArrowType.setInitial((byte)-1);
      this.startArrowLength.setInitial((byte)-1);
      this.endArrowLength.setInitial((byte)-1);
      this.miterLimit.setInitial(Float.NaN);
      this.joinType.setInitial((byte)-1);
      this.startCap.setInitial((byte)-1);
      this.endCap.setInitial((byte)-1);
      this.compoundType.setInitial((byte)-1);
      this.penAlignment.setInitial((byte)-1);
      this.dashStyle.setInitial((byte)-1);
      this.state.reset();
   }

   /**
    * other must not be null; each box takes the value of a copy of the matching box in other, and
    * the fill state is copied last.
    */
   public void copyFrom(LineStyle2 other) {
      DebugLog.check(other != null);
      this.width.value = other.width.copy().value;
      this.cap.value = other.cap.copy().value;
      ArrayHolder<Float> dashes = this.dashPattern;
      ArrayHolder<Float> sourceDashes = other.dashPattern.copy();
      // The dash values first fall back to this instance's defaults; only when the source pattern
      // differs are they replaced, by null or by a fresh array of the source's element type and
      // length, so this instance does not hold the source's array.
      Object[] initialDashes = dashes.values = dashes.defaults;
      if (!ValueConverter.areEqual(sourceDashes.values, initialDashes)) {
         // element type is taken from the source array
         if (sourceDashes.values == null) {
            dashes.values = null;
         } else {
            dashes.values = (Float[])Array.newInstance(sourceDashes.values.getClass().getComponentType(), sourceDashes.values.length);
            SystemArray.of(sourceDashes.values).copyTo(SystemArray.of(dashes.values), 0);
         }
      }
      this.startArrowType.value = other.startArrowType.copy().value;
      this.endArrowType.value = other.endArrowType.copy().value;
      this.startArrowLength.value = other.startArrowLength.copy().value;
      this.endArrowLength.value = other.endArrowLength.copy().value;
      this.miterLimit.value = other.miterLimit.copy().value;
      this.joinType.value = other.joinType.copy().value;
      this.startCap.value = other.startCap.copy().value;
      this.endCap.value = other.endCap.copy().value;
      this.compoundType.value = other.compoundType.copy().value;
      this.penAlignment.value = other.penAlignment.copy().value;
      this.dashStyle.value = other.dashStyle.copy().value;
      this.state.copyFrom(other.state);
   }

   /**
    * Each box is updated through setIfDifferent from the LineFormat2 getter in the same position,
    * for example startArrowType from getAlphaLevel, miterLimit from getOpacityValue and
    * compoundType from getThemeIndex.
    */
   public void loadFrom(LineFormat2 format) {
      this.width.setIfDifferent(format.getWidth());
      this.cap.setIfDifferent(format.getEdgeStyle());
      ArrayHolder<Float> dashes = this.dashPattern;
      Float[] dashArray = ArrayHelper.boxFloats(format.getDashPattern());
      // A pattern equal to the defaults shares the defaults array; any other pattern is copied
      // into a new array of the same length.
      if (!ValueConverter.areEqual(dashArray, dashes.defaults)) {
         dashes.values = (Float[])Array.newInstance(dashArray.getClass().getComponentType(), dashArray.length);
         SystemArray.of(dashArray).copyTo(SystemArray.of(dashes.values), 0);
      } else {
         dashes.values = dashes.defaults;
      }
      this.startArrowType.setIfDifferent(format.getAlphaLevel());
      this.endArrowType.setIfDifferent(format.getIndentLevel());
      this.startArrowLength.setIfDifferent(format.getDashType());
      this.endArrowLength.setIfDifferent(format.getOpacityLevel());
      this.miterLimit.setIfDifferent(format.getOpacityValue());
      this.joinType.setIfDifferent(format.getStyleIndex());
      this.startCap.setIfDifferent(format.getBlueLevel());
      this.endCap.setIfDifferent(format.getPatternType());
      this.compoundType.setIfDifferent(format.getThemeIndex());
      this.penAlignment.setIfDifferent(format.getRedLevel());
      this.dashStyle.setIfDifferent(format.getGreenLevel());
      this.state.load(format.getFill());
   }

   /**
    * Null never matches and the same instance always does; otherwise the fill states must be equal
    * and then every box must hold the same value, with the dash pattern compared element by
    * element against a copy of other's.
    */
   public boolean matchesFormat(LineStyle2 other) {
      if (other == null) {
         return false;
      } else if (ValueConverter.referenceEquals(this, other)) {
         return true;
      } else {
         return !this.state.equals(other.state) ? false : ValueBox.sameValue(this.width, other.width) && ValueBox.sameValue(this.cap, other.cap) && ArrayHelper.objectArraysEqual((Object[])this.dashPattern.values, (Object[])other.dashPattern.copy().values) && ValueBox.sameValue(this.startArrowType, other.startArrowType) && ValueBox.sameValue(this.endArrowType, other.endArrowType) && ValueBox.sameValue(this.startArrowLength, other.startArrowLength) && ValueBox.sameValue(this.endArrowLength, other.endArrowLength) && ValueBox.sameValue(this.miterLimit, other.miterLimit) && this.getJoinStyle() == other.getJoinStyle() && this.getAlignment() == other.getAlignment() && this.getEndArrowheadWidth() == other.getEndArrowheadWidth() && this.getBeginArrowheadWidth() == other.getBeginArrowheadWidth() && this.getDashStyle() == other.getDashStyle() && this.getLineStyle() == other.getLineStyle();
      }
   }

   @Override
   public final byte getDashStyle() {
      return this.dashStyle.value;
   }

   @Override
   public final double getWidth() {
      return this.width.value;
   }

   @Override
   public final byte getBeginArrowheadLength() {
      return this.startArrowLength.value;
   }

   @Override
   public final byte getEndArrowheadStyle() {
      return this.endArrowType.value;
   }

   /**
    * Only LinkedShape2 owners are affected: noFill forces the fill kind to 0, and the layout's
    * joinType and startCap are applied when not -1; the result is true if any of these applied.
    * For joinType 2, startCap -1 and noFill false, only joinType is set and the method returns
    * true.
    */
   @Override
   public boolean needsUpdate(Object source) {
      LineFormat2 format = (LineFormat2)source;
      TableOwner owner = format.getSheet();
      boolean changed = false;
      if (ObjectConverter.isInstanceOfType(owner, LinkedShape2.class)) {
         LinkedShape2 linked = ObjectConverter.castOrNull(owner, LinkedShape2.class);
         if (linked.node.layout.settings.noFill) {
            this.state.kind = 0;
            changed = true;
         }

         byte value = linked.node.layout.settings.joinType;
         if (value != -1) {
            this.joinType.setIfDifferent(value);
            changed = true;
         }

         value = linked.node.layout.settings.startCap;
         if (value != -1) {
            this.startCap.setIfDifferent(value);
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final byte getEndArrowheadLength() {
      return this.endArrowLength.value;
   }

   @Override
   public final byte getBeginArrowheadWidth() {
      return this.startCap.value;
   }

   @Override
   public final byte getAlignment() {
      return this.penAlignment.value;
   }

   /**
    * Both constructors pass the source to CacheNode and then install fresh sentinel-valued boxes
    * and a new fill state.
    */
   public LineStyle2(LineFormat2 format) {
      super(format);
      this.initDefaults();
   }

   public LineStyle2(Counter2 counter) {
      super(counter);
      this.initDefaults();
   }

   /**
    * Builds new box objects, unlike resetValues, which rewrites the existing ones in place.
    */
   public final void initDefaults() {
      this.width = new ValueBox(Double.NaN);
      this.cap = new ValueBox((byte)-1);
      this.dashPattern = new ArrayHolder((Object[])null);
      this.startArrowType = new ValueBox((byte)-1);
      this.endArrowType = new ValueBox((byte)-1);
      this.startArrowLength = new ValueBox((byte)-1);
      this.endArrowLength = new ValueBox((byte)-1);
      this.miterLimit = new ValueBox(Float.NaN);
      this.joinType = new ValueBox((byte)-1);
      this.startCap = new ValueBox((byte)-1);
      this.endCap = new ValueBox((byte)-1);
      this.compoundType = new ValueBox((byte)-1);
      this.penAlignment = new ValueBox((byte)-1);
      this.dashStyle = new ValueBox((byte)-1);
      this.state = new ValueSelector();
   }

   static {
      // DEFAULT: fill kind 0, width 0.75, miter limit 10 and no dash pattern; the brush and the
      // first shape color take a fresh copy of getPreset35, and the second shape color takes
      // getPreset164.
      LineStyle2 style = new LineStyle2((LineFormat2)null);
      style.state.kind = 0;
      ColorResolver brush = style.state.getBrush();
      Color2.getPreset35().copy().copyTo(brush.fillTransform);
      ColorResolver shapeColor = style.state.getShape().firstValue;
      Color2.getPreset35().copy().copyTo(shapeColor.fillTransform);
      ColorResolver parentColor = style.state.getShape().secondValue;
      Color2.getPreset164().copy().copyTo(parentColor.fillTransform);
      style.width.value = 0.75D;
      style.cap.value = (byte) 0;
      style.dashPattern.values = null;
      style.startArrowType.value = (byte) 2;
      style.endArrowType.value = (byte) 0;
      style.startArrowLength.value = (byte) 0;
      style.endArrowLength.value = (byte) 0;
      style.miterLimit.value = 10.0F;
      style.joinType.value = (byte) 0;
      style.startCap.value = (byte) 0;
      style.endCap.value = (byte) 1;
      style.compoundType.value = (byte) 1;
      style.penAlignment.value = (byte) 1;
      style.dashStyle.value = (byte) 1;
      DEFAULT = style;
      // DEFAULT_VISIBLE repeats DEFAULT except for fill kind 1 and endArrowLength 2.
      style = new LineStyle2((LineFormat2)null);
      style.state.kind = 1;
      brush = style.state.getBrush();
      Color2.getPreset35().copy().copyTo(brush.fillTransform);
      shapeColor = style.state.getShape().firstValue;
      Color2.getPreset35().copy().copyTo(shapeColor.fillTransform);
      parentColor = style.state.getShape().secondValue;
      Color2.getPreset164().copy().copyTo(parentColor.fillTransform);
      style.width.value = 0.75D;
      style.cap.value = (byte) 0;
      style.dashPattern.values = null;
      style.startArrowType.value = (byte) 2;
      style.endArrowType.value = (byte) 0;
      style.startArrowLength.value = (byte) 0;
      style.endArrowLength.value = (byte) 2;
      style.miterLimit.value = 10.0F;
      style.joinType.value = (byte) 0;
      style.startCap.value = (byte) 0;
      style.endCap.value = (byte) 1;
      style.compoundType.value = (byte) 1;
      style.penAlignment.value = (byte) 1;
      style.dashStyle.value = (byte) 1;
      DEFAULT_VISIBLE = style;
      EMPTY = new LineStyle2((LineFormat2)null);
   }

   /**
    * A local change reloads every value from the source LineFormat2.
    */
   @Override
   public void onLocalChanged(Object source) {
      this.loadFrom((LineFormat2)source);
   }

   /**
    * Any format that is not a LineStyle2 compares unequal instead of failing.
    */
   @Override
   public final boolean isSameFormat(ShapeFormat3 format) {
      LineStyle2 other = ObjectConverter.castOrNull(format, LineStyle2.class);
      if (other == null) {
         return false;
      } else {
         return this.matchesFormat(other);
      }
   }

   @Override
   public final Marker10 getFill() {
      return this.state;
   }

   @Override
   public void dispose(StyleHost host) {
      this.state.dispose(host);
   }

   @Override
   public void render(StyleHost host, StylePair pair) {
      this.state.render(host, pair);
   }

   /**
    * The SyncedValue wrappers cast directly, so a value of another type raises ClassCastException
    * rather than returning false; a null value gives false here and reaches copyFrom's non-null
    * check in assignFrom.
    */
   @Override
   public boolean matchesOther(SyncedValue value) {
      return this.matchesFormat((LineStyle2)value);
   }

   @Override
   public void assignFrom(SyncedValue value) {
      this.copyFrom((LineStyle2)value);
   }
}
