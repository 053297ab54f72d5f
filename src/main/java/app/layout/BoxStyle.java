/*
 * Holds a box's layout and text settings as ints, one flag word and five sub-style objects, seeded
 * from static defaults that are read once from the ParaProps default table. The constructor copies
 * those defaults and packs the boolean ones into flags. copy builds a deep duplicate that is not
 * registered. resolve then swaps an instance for an equal one already in its owner's row map, or
 * registers it. computeHash and equals cover the same fields, and both use the effective index
 * rather than the raw index. The sub-style getters create empty objects when their field is null.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;

/**
 * owner and cached are inherited, and computeHash feeds the inherited hash that hashCode returns.
 */
public final class BoxStyle extends HashBuilder {
   public int width;
   public int minimumWidth;
   public int maximumWidth;
   public int cellWidthValue;
   public int minimumHeight;
   public int maximumHeight;
   public int gapHorizontal;
   public int alignment;
   public int gapVertical;
   public int cellHeightValue;
   public int sizeModeValue;
   /**
    * Starts at -1, meaning unset. Hashing, equality and copying read it through getEffectiveIndex.
    */
   public int index;
   public int position;
   public int anchor;
   public int sortModeValue;
   public int maxLinesValue;
   /**
    * Bits set by the constructor: 2 preferLeft, 4 roundedCorners, 8 dashedBorder, 16 smallCaps, 32
    * struck, 64 underlined, 128 italic, 256 shadowed, 512 bold, 1024 wrapped, 2048 centered, 4096
    * enabled, 8192 unconditionally, and 65536 when widthSet. Bit 131072 is read by isScaled.
    */
   public int flags;
   /**
    * Starts at 0 and is hashed, compared and copied as a raw value.
    */
   public int state;
   /**
    * The constructor assigns the shared static default object here, not a copy. A change made
    * through one instance's getter therefore reaches every instance still holding that default.
    * copy gives each sub-style its own object.
    */
   public GraphicsState borderStyle;
   public PropertySet2 paddingStyle;
   public LineProperties fontStyle;
   public IntArrayState marginStyle;
   public NumberingKey sizeStyle;
   /**
    * When widthSet is true this holds the default of property 1175 unscaled. Otherwise it holds
    * the default of 1170 times 50.
    */
   public static int initialWidth;
   public static boolean widthSet;
   public static int maxWidth;
   public static int gapX;
   public static int gapY;
   public static int cellHeight;
   public static int maxHeight;
   public static boolean roundedCorners;
   public static boolean centered;
   public static int sortMode;
   public static boolean enabled;
   public static int defaultAlign;
   public static boolean preferLeft;
   public static int cellWidth;
   public static int minWidth;
   public static boolean bold;
   public static boolean dashedBorder;
   public static boolean italic;
   public static boolean shadowed;
   public static boolean smallCaps;
   public static boolean struck;
   public static boolean underlined;
   public static int sizeMode;
   public static int maxLines;
   public static int minHeight;
   public static boolean wrapped;
   /**
    * Built with a null owner in the static block and handed by reference to every new instance.
    */
   public static GraphicsState defaultBorderStyle;
   public static PropertySet2 defaultPaddingStyle;
   public static LineProperties defaultFontStyle;
   public static IntArrayState defaultMarginStyle;
   public static NumberingKey defaultSizeStyle;


   /**
    * maps may be null, as resolve does for null input. Such an instance has no row map, so resolve
    * returns it unregistered. Example: if only the bold and enabled defaults are true and widthSet
    * is false, flags = 512 | 4096 | 8192 = 12800.
    */
   public BoxStyle(PropertyMaps maps) {
      super(maps);
      this.width = initialWidth;
      this.minimumWidth = minWidth;
      this.maximumWidth = maxWidth;
      this.minimumHeight = minHeight;
      this.maximumHeight = maxHeight;
      this.gapHorizontal = gapX;
      this.gapVertical = gapY;
      this.cellWidthValue = cellWidth;
      this.cellHeightValue = cellHeight;
      this.sizeModeValue = sizeMode;
      this.state = 0;
      // Index, anchor and position start at -1. For the index this makes getEffectiveIndex fall
      // back to sizeModeValue.
      this.index = -1;
      this.anchor = -1;
      this.position = -1;
      this.alignment = defaultAlign;
      this.sortModeValue = sortMode;
      this.maxLinesValue = maxLines;
      this.borderStyle = defaultBorderStyle;
      this.paddingStyle = defaultPaddingStyle;
      this.fontStyle = defaultFontStyle;
      this.marginStyle = defaultMarginStyle;
      this.sizeStyle = defaultSizeStyle;
      int flagBits = 0;
      if(preferLeft) {
         flagBits |= 2;
      }

      if(roundedCorners) {
         flagBits |= 4;
      }

      if(dashedBorder) {
         flagBits |= 8;
      }

      if(smallCaps) {
         flagBits |= 16;
      }

      if(struck) {
         flagBits |= 32;
      }

      if(underlined) {
         flagBits |= 64;
      }

      if(italic) {
         flagBits |= 128;
      }

      if(shadowed) {
         flagBits |= 256;
      }

      if(bold) {
         flagBits |= 512;
      }

      if(wrapped) {
         flagBits |= 1024;
      }

      if(centered) {
         flagBits |= 2048;
      }

      if(enabled) {
         flagBits |= 4096;
      }

      flagBits |= 8192;
      // widthSet adds bit 65536, which isAutoFit reports.
      this.flags = widthSet ? flagBits | 65536 : flagBits;
   }

   // Returns the shared equal instance from the owner's row map, registering this one if none is there.
   public static BoxStyle resolve(BoxStyle style) {
      // A null argument becomes a fresh instance with a null owner, which the next check returns
      // as is.
      if(style == null) {
         style = new BoxStyle(null);
      }

      PropertyMaps maps = style.owner;
      if(maps == null) {
         return style;
      } else if(style.cached) {
         return style;
      } else {
         // The lookup relies on equals and the computeHash override, so two instances with equal
         // fields resolve to the same stored object.
         BoxStyle existing = FieldOps2.findCached(maps.rowMap, style);
         if(existing == null) {
            // The style is stored as both key and value, so later equal styles find and return
            // this instance.
            ByteUtil.putCached(style.owner.rowMap, style, style);
         } else {
            style = existing;
         }

         return style;
      }
   }

   public static BoxStyle copy(BoxStyle source) {
      if(source == null) {
         // A null source throws a NullPointerException carrying the message "pr" instead of
         // returning a default.
         throw new NullPointerException("pr");
      } else {
         BoxStyle result = new BoxStyle(source.owner);
         int value = source.width;
         // checkNotCached is called on the target before every field write in this method. Each
         // copied value is read into value first.
         result.checkNotCached();
         result.width = value;
         value = source.minimumWidth;
         result.checkNotCached();
         result.minimumWidth = value;
         value = source.maximumWidth;
         result.checkNotCached();
         result.maximumWidth = value;
         value = source.minimumHeight;
         result.checkNotCached();
         result.minimumHeight = value;
         value = source.maximumHeight;
         result.checkNotCached();
         result.maximumHeight = value;
         value = source.cellWidthValue;
         result.checkNotCached();
         result.cellWidthValue = value;
         value = source.cellHeightValue;
         result.checkNotCached();
         result.cellHeightValue = value;
         value = source.gapHorizontal;
         result.checkNotCached();
         result.gapHorizontal = value;
         value = source.alignment;
         result.checkNotCached();
         result.alignment = value;
         value = source.gapVertical;
         result.checkNotCached();
         result.gapVertical = value;
         value = source.sizeModeValue;
         result.checkNotCached();
         result.sizeModeValue = value;
         value = source.getEffectiveIndex();
         result.checkNotCached();
         // Stores -1 when the source's effective index equals the size mode. Example: with source
         // index 3 and sizeModeValue 3, the result gets -1, whose effective index is still 3. The
         // two therefore hash and compare equal.
         result.index = value == result.sizeModeValue? -1 : value;
         value = source.position;
         result.checkNotCached();
         result.position = value;
         value = source.anchor;
         result.checkNotCached();
         result.anchor = value;
         value = source.maxLinesValue;
         result.checkNotCached();
         result.maxLinesValue = value;
         value = source.sortModeValue;
         result.checkNotCached();
         result.sortModeValue = value;
         // The border and padding copies are delegated to their own copy helpers. The line, margin
         // and size sub-styles are copied field by field below.
         GraphicsState border = GraphicsState.copyState(source.getBorderStyle());
         result.checkNotCached();
         result.borderStyle = border;
         PropertySet2 padding = PropertySet2.copy(source.getPaddingStyle());
         result.checkNotCached();
         result.paddingStyle = padding;
         // Passing true makes the source create its line properties from the defaults if its field
         // is null, so copying can change the source.
         LineProperties sourceLine = source.getFontStyle(true);
         LineProperties lineCopy;
         if(sourceLine == null) {
            lineCopy = new LineProperties(null);
         } else {
            // The copy shares the source line's owner and takes every field, including autoShape
            // and miterLimit.
            lineCopy = new LineProperties(sourceLine.owner);
            value = sourceLine.lineWidth;
            lineCopy.checkNotCached();
            lineCopy.lineWidth = value;
            value = sourceLine.capStyle;
            lineCopy.checkNotCached();
            lineCopy.capStyle = value;
            value = sourceLine.joinType;
            lineCopy.checkNotCached();
            lineCopy.joinType = value;
            value = sourceLine.dashStyle;
            lineCopy.checkNotCached();
            lineCopy.dashStyle = value;
            value = sourceLine.headType;
            lineCopy.checkNotCached();
            lineCopy.headType = value;
            value = sourceLine.headWidth;
            lineCopy.checkNotCached();
            lineCopy.headWidth = value;
            value = sourceLine.headLength;
            lineCopy.checkNotCached();
            lineCopy.headLength = value;
            value = sourceLine.tailType;
            lineCopy.checkNotCached();
            lineCopy.tailType = value;
            value = sourceLine.arrowEnd;
            lineCopy.checkNotCached();
            lineCopy.arrowEnd = value;
            value = sourceLine.arrowStart;
            lineCopy.checkNotCached();
            lineCopy.arrowStart = value;
            value = sourceLine.tailLength;
            lineCopy.checkNotCached();
            lineCopy.tailLength = value;
            value = sourceLine.tailWidth;
            lineCopy.checkNotCached();
            lineCopy.tailWidth = value;
            value = sourceLine.compoundType;
            lineCopy.checkNotCached();
            lineCopy.compoundType = value;
            value = sourceLine.alignmentType;
            lineCopy.checkNotCached();
            lineCopy.alignmentType = value;
            boolean autoShape = sourceLine.autoShape;
            lineCopy.checkNotCached();
            lineCopy.autoShape = autoShape;
            int miterLimit = sourceLine.miterLimit;
            lineCopy.checkNotCached();
            lineCopy.miterLimit = miterLimit;
         }

         result.checkNotCached();
         result.fontStyle = lineCopy;
         // getMarginStyle creates an empty margin style on the source when it is missing.
         IntArrayState margin = source.getMarginStyle();
         IntArrayState marginCopy = new IntArrayState(margin.owner);
         // Fresh arrays of the source lengths are allocated and filled with System.arraycopy, one
         // for ids, childIds and parentIds.
         int[] ids = new int[margin.getIds().length];
         marginCopy.checkNotCached();
         marginCopy.ids = ids;
         System.arraycopy(margin.getIds(), 0, marginCopy.getIds(), 0, margin.getIds().length);
         int[] childIds = new int[margin.getChildIds().length];
         marginCopy.checkNotCached();
         marginCopy.childIds = childIds;
         System.arraycopy(margin.getChildIds(), 0, marginCopy.getChildIds(), 0, margin.getChildIds().length);
         int[] parentIds = new int[margin.getParentIds().length];
         marginCopy.checkNotCached();
         marginCopy.parentIds = parentIds;
         System.arraycopy(margin.getParentIds(), 0, marginCopy.getParentIds(), 0, margin.getParentIds().length);
         value = margin.rootIndex;
         marginCopy.checkNotCached();
         marginCopy.rootIndex = value;
         result.checkNotCached();
         result.marginStyle = marginCopy;
         NumberingKey size = source.getSizeStyle();
         // The size key is rebuilt with the source's owner, and its four fields are assigned
         // directly.
         NumberingKey sizeCopy = new NumberingKey(size.owner);
         sizeCopy.spacingId = size.spacingId;
         sizeCopy.levelId = size.levelId;
         sizeCopy.extraFlag = size.extraFlag;
         sizeCopy.indent = size.indent;
         result.checkNotCached();
         result.sizeStyle = sizeCopy;
         // Flags and state are copied as whole words, so bits with no constructor default, such as
         // 131072, carry over.
         result.flags = source.flags;
         result.state = source.state;
         // The result is not in any row map. Pass it to resolve to share or register it.
         return result;
      }
   }

   @Override
   public final void computeHash() {
      this.addInt(this.width);
      this.addInt(this.minimumWidth);
      this.addInt(this.maximumWidth);
      this.addInt(this.cellWidthValue);
      this.addInt(this.cellHeightValue);
      this.addInt(this.minimumHeight);
      this.addInt(this.maximumHeight);
      this.addInt(this.gapHorizontal);
      this.addInt(this.alignment);
      this.addInt(this.gapVertical);
      this.addInt(this.sizeModeValue);
      // Using the effective index makes index -1 and an explicit index equal to sizeModeValue hash
      // alike.
      this.addInt(this.getEffectiveIndex());
      this.addInt(this.position);
      this.addInt(this.anchor);
      this.addInt(this.maxLinesValue);
      this.addInt(this.sortModeValue);
      this.addObject(this.getBorderStyle());
      this.addObject(this.getPaddingStyle());
      this.addObject(this.getFontStyle(true));
      this.addObject(this.getMarginStyle());
      this.addObject(this.getSizeStyle());
      this.addInt(this.flags);
      this.addInt(this.state);
   }

   public final NumberingKey getSizeStyle() {
      // The new key takes this instance's owner, not the null owner of the static default.
      if(this.sizeStyle == null) {
         this.sizeStyle = new NumberingKey(this.owner);
      }

      return this.sizeStyle;
   }

   public final IntArrayState getMarginStyle() {
      if(this.marginStyle == null) {
         this.marginStyle = new IntArrayState(this.owner);
      }

      return this.marginStyle;
   }

   /** The line properties, created from the defaults when missing. */
   public final LineProperties getFontStyleNonNull() {
      return getFontStyle(true);
   }

   // Lazily creates the line properties from the defaults when asked to.
   public final LineProperties getFontStyle(boolean create) {
      // The constructor installs defaultFontStyle, so this branch runs only after fontStyle was
      // set to null. It copies 14 fields from the defaults. autoShape and miterLimit keep the
      // values a new LineProperties starts with.
      if(this.fontStyle == null && create) {
         this.fontStyle = new LineProperties(this.owner);
         LineProperties line = this.fontStyle;
         int value = defaultFontStyle.alignmentType;
         line.checkNotCached();
         line.alignmentType = value;
         line = this.fontStyle;
         value = defaultFontStyle.joinType;
         line.checkNotCached();
         line.joinType = value;
         line = this.fontStyle;
         value = defaultFontStyle.dashStyle;
         line.checkNotCached();
         line.dashStyle = value;
         line = this.fontStyle;
         value = defaultFontStyle.compoundType;
         line.checkNotCached();
         line.compoundType = value;
         line = this.fontStyle;
         value = defaultFontStyle.lineWidth;
         line.checkNotCached();
         line.lineWidth = value;
         line = this.fontStyle;
         value = defaultFontStyle.capStyle;
         line.checkNotCached();
         line.capStyle = value;
         line = this.fontStyle;
         value = defaultFontStyle.arrowStart;
         line.checkNotCached();
         line.arrowStart = value;
         line = this.fontStyle;
         value = defaultFontStyle.arrowEnd;
         line.checkNotCached();
         line.arrowEnd = value;
         line = this.fontStyle;
         value = defaultFontStyle.tailWidth;
         line.checkNotCached();
         line.tailWidth = value;
         line = this.fontStyle;
         value = defaultFontStyle.tailLength;
         line.checkNotCached();
         line.tailLength = value;
         line = this.fontStyle;
         value = defaultFontStyle.headType;
         line.checkNotCached();
         line.headType = value;
         line = this.fontStyle;
         value = defaultFontStyle.headWidth;
         line.checkNotCached();
         line.headWidth = value;
         line = this.fontStyle;
         value = defaultFontStyle.headLength;
         line.checkNotCached();
         line.headLength = value;
         line = this.fontStyle;
         value = defaultFontStyle.tailType;
         line.checkNotCached();
         line.tailType = value;
      }

      // With create false and no line properties set, this returns null.
      return this.fontStyle;
   }

   public final LineProperties getFontStyle() {
      return this.getFontStyle(true);
   }

   /**
    * Whether contextual spacing is set (w:contextualSpacing, property 1022, flag 64 as the
    * constructor sets it): spacing between paragraphs of one style is dropped, which is what
    * LayoutUtils.isEdgeAligned and the spacing collapse test for.
    */
   public final boolean isFramed() {
      // Delegates to isUnderlined, so both report bit 64 and agree on every instance.
      return this.isUnderlined();
   }

   public final PropertySet2 getPaddingStyle() {
      if(this.paddingStyle == null) {
         this.paddingStyle = new PropertySet2(this.owner);
      }

      return this.paddingStyle;
   }

   public final GraphicsState getBorderStyle() {
      if(this.borderStyle == null) {
         this.borderStyle = new GraphicsState(this.owner);
      }

      return this.borderStyle;
   }

   public final boolean isAutoFit() {
      // Set by the constructor only when the static widthSet is true.
      return (this.flags & 65536) != 0;
   }

   public final boolean isScaled() {
      // The constructor leaves this bit clear. It becomes set through setFlag(true, 131072) or by
      // copying flags that contain it.
      return (this.flags & 131072) != 0;
   }

   // An index of -1 falls back to the size mode.
   public final int getEffectiveIndex() {
      // Example: index -1 with sizeModeValue 2 gives 2, while index 5 gives 5.
      return this.index == -1?this.sizeModeValue:this.index;
   }

   public final boolean isEnabled() {
      return (this.flags & 4096) != 0;
   }

   public final boolean isBold() {
      return (this.flags & 512) != 0;
   }

   public final boolean isItalic() {
      return (this.flags & 128) != 0;
   }

   public final boolean isUnderlined() {
      return (this.flags & 64) != 0;
   }

   public final boolean isStruck() {
      return (this.flags & 32) != 0;
   }

   public final boolean isSmallCaps() {
      return (this.flags & 16) != 0;
   }

   public final boolean isDashed() {
      return (this.flags & 8) != 0;
   }

   public final boolean isRoundedCorners() {
      return (this.flags & 4) != 0;
   }

   @Override
   public final boolean equals(Object obj) {
      if(obj == this) {
         return true;
      } else if(!this.isHashEqual(obj)) {
         return false;
      } else {
         BoxStyle other = (BoxStyle)obj;
         // The getters on both sides create missing sub-styles, so comparing can assign objects to
         // other as well as to this.
         return this.width == other.width && this.minimumWidth == other.minimumWidth && this.maximumWidth == other.maximumWidth && this.cellWidthValue == other.cellWidthValue && this.cellHeightValue == other.cellHeightValue && this.minimumHeight == other.minimumHeight && this.maximumHeight == other.maximumHeight && this.gapHorizontal == other.gapHorizontal && this.alignment == other.alignment && this.gapVertical == other.gapVertical && this.sizeModeValue == other.sizeModeValue && this.getEffectiveIndex() == other.getEffectiveIndex() && this.anchor == other.anchor && this.position == other.position && this.maxLinesValue == other.maxLinesValue && this.sortModeValue == other.sortModeValue && ChartXmlWriter.equalsOrBothNull(this.getBorderStyle(), other.getBorderStyle()) && ChartXmlWriter.equalsOrBothNull(this.getPaddingStyle(), other.getPaddingStyle()) && ChartXmlWriter.equalsOrBothNull(this.getFontStyle(true), other.getFontStyle(true)) && ChartXmlWriter.equalsOrBothNull(this.getMarginStyle(), other.getMarginStyle()) && ChartXmlWriter.equalsOrBothNull(this.getSizeStyle(), other.getSizeStyle()) && this.state == other.state && this.flags == other.flags;
      }
   }

   @Override
   public final int hashCode() {
      // Equal instances must produce the same hash, so the fields compared in equals have to stay
      // the ones fed in computeHash.
      return super.hashCode();
   }

   /**
    * Example: setFlag(true, 131072) makes isScaled return true, and setFlag(false, 64) clears the
    * bit that isUnderlined reads.
    */
   public final void setFlag(boolean on, int mask) {
      if(on) {
         this.flags |= mask;
      } else {
         this.flags &= ~mask;
      }

   }

   public final boolean hasSizeOverride() {
      // Reads the field directly instead of using getSizeStyle, so nothing is created. A null
      // style or a spacingId of 0 gives false.
      return this.sizeStyle != null && this.sizeStyle.spacingId != 0;
   }

   // Defaults are read from the property table; several lengths are scaled by 50.
   static {
      // Each default is cast to the type shown. A default of another type makes the cast throw
      // while the class initializes, and then no BoxStyle can be built.
      int value = ((Integer)ParaProps.getDefaultValue(1175)).intValue();
      if(value != 0) {
         initialWidth = value;
         widthSet = true;
      } else {
         // Example: a default of 12 for property 1170 gives initialWidth 600 and leaves widthSet
         // false.
         initialWidth = ((Integer)ParaProps.getDefaultValue(1170)).intValue() * 50;
      }

      minWidth = ((Integer)ParaProps.getDefaultValue(1160)).intValue() * 50;
      maxWidth = ((Integer)ParaProps.getDefaultValue(1150)).intValue() * 50;
      minHeight = ((Integer)ParaProps.getDefaultValue(1592)).intValue() * 50;
      maxHeight = ((Integer)ParaProps.getDefaultValue(1593)).intValue() * 50;
      // The width of the IntSize default is scaled by 50, but its height is used unscaled for
      // gapY.
      gapX = ((IntSize)ParaProps.getDefaultValue(1650)).width * 50;
      gapY = ((IntSize)ParaProps.getDefaultValue(1650)).height;
      cellWidth = ((Integer)ParaProps.getDefaultValue(1200)).intValue() * 50;
      cellHeight = ((Integer)ParaProps.getDefaultValue(1220)).intValue() * 50;
      roundedCorners = ((Boolean)ParaProps.getDefaultValue(1040)).booleanValue();
      dashedBorder = ((Boolean)ParaProps.getDefaultValue(1050)).booleanValue();
      smallCaps = ((Boolean)ParaProps.getDefaultValue(1060)).booleanValue();
      struck = ((Boolean)ParaProps.getDefaultValue(1470)).booleanValue();
      underlined = ((Boolean)ParaProps.getDefaultValue(1022)).booleanValue();
      italic = ((Boolean)ParaProps.getDefaultValue(1070)).booleanValue();
      shadowed = ((Boolean)ParaProps.getDefaultValue(1090)).booleanValue();
      bold = ((Boolean)ParaProps.getDefaultValue(1080)).booleanValue();
      wrapped = ((Boolean)ParaProps.getDefaultValue(1240)).booleanValue();
      centered = ((Boolean)ParaProps.getDefaultValue(1250)).booleanValue();
      sortMode = ((Integer)ParaProps.getDefaultValue(1510)).intValue();
      enabled = ((Boolean)ParaProps.getDefaultValue(1560)).booleanValue();
      sizeMode = ((Integer)ParaProps.getDefaultValue(1000)).intValue();
      defaultAlign = ((Integer)ParaProps.getDefaultValue(1020)).intValue();
      preferLeft = ((Boolean)ParaProps.getDefaultValue(1130)).booleanValue();
      maxLines = ((Integer)ParaProps.getDefaultValue(1280)).intValue();
      // These defaults have a null owner and are shared by reference with every instance the
      // constructor builds.
      defaultBorderStyle = new GraphicsState(null);
      defaultPaddingStyle = new PropertySet2(null);
      defaultMarginStyle = new IntArrayState(null);
      defaultSizeStyle = new NumberingKey(null);
      defaultFontStyle = new LineProperties(null);
      value = ((Integer)ParaProps.getDefaultValue(1480)).intValue();
      defaultFontStyle.checkNotCached();
      defaultFontStyle.alignmentType = value;
      value = ((Integer)ParaProps.getDefaultValue(1310)).intValue() * 50;
      defaultFontStyle.checkNotCached();
      defaultFontStyle.joinType = value;
      ToggleProperty toggle = (ToggleProperty)ParaProps.getDefaultValue(1430);
      value = toggle.getValue();
      int kind = toggle.kind;
      // Kind 2 means no offset, kind 0 makes it negative.
      int offset = kind == 2?0:Math.max(0, value);
      if(kind == 0) {
         offset = -offset;
      }

      offset *= 50;
      defaultFontStyle.checkNotCached();
      defaultFontStyle.dashStyle = offset;
      value = ((Integer)ParaProps.getDefaultValue(1340)).intValue();
      defaultFontStyle.checkNotCached();
      defaultFontStyle.compoundType = value;
      value = ((Integer)ParaProps.getDefaultValue(1292)).intValue() * 50;
      defaultFontStyle.checkNotCached();
      defaultFontStyle.lineWidth = value;
      value = ((Integer)ParaProps.getDefaultValue(1302)).intValue() * 50;
      defaultFontStyle.checkNotCached();
      defaultFontStyle.capStyle = value;
      value = ((Integer)ParaProps.getDefaultValue(1320)).intValue();
      defaultFontStyle.checkNotCached();
      defaultFontStyle.arrowStart = value;
      value = ((Integer)ParaProps.getDefaultValue(1290)).intValue();
      defaultFontStyle.checkNotCached();
      defaultFontStyle.arrowEnd = value;
      value = ((Integer)ParaProps.getDefaultValue(1330)).intValue();
      defaultFontStyle.checkNotCached();
      defaultFontStyle.tailWidth = value;
      value = ((Integer)ParaProps.getDefaultValue(1300)).intValue();
      defaultFontStyle.checkNotCached();
      defaultFontStyle.tailLength = value;
      value = ((Integer)ParaProps.getDefaultValue(1500)).intValue() * 50;
      defaultFontStyle.checkNotCached();
      defaultFontStyle.headType = value;
      value = ((Integer)ParaProps.getDefaultValue(1490)).intValue() * 50;
      defaultFontStyle.checkNotCached();
      defaultFontStyle.headWidth = value;
      // headLength takes the already scaled headType, and tailType takes the already scaled
      // headWidth, so neither is read from the table.
      value = defaultFontStyle.headType;
      defaultFontStyle.checkNotCached();
      defaultFontStyle.headLength = value;
      value = defaultFontStyle.headWidth;
      defaultFontStyle.checkNotCached();
      defaultFontStyle.tailType = value;
      // The stored autoShape is the negation of the default of property 1660.
      boolean autoShape = !((Boolean)ParaProps.getDefaultValue(1660)).booleanValue();
      defaultFontStyle.checkNotCached();
      defaultFontStyle.autoShape = autoShape;
   }
}
