/*
 * Keeps the size, position, margin, flag and style state of one chart element that belongs to
 * owner. The style comes either from the workbook style sheet through styleIndex or from a local
 * CellTextFormat in cachedStyle. resolveStyle reads whichever is present, and buildStyle creates
 * the local one on first use. The paint, layout and animator helpers are created lazily and are
 * given this state.
 */
package app.chart;

public class RenderState
{
   /**
    * owner must be set: the style methods read owner.workbook, and setExtraData and setLinkData
    * throw a NullPointerException when it is null.
    */
   public RenderState(Chart owner)
   {
      this.owner = owner;
   }

   /**
    * With no cachedStyle but a style index, each call fetches the sheet style again and sets its
    * owner without caching it. With neither, the result is null.
    */
   public Style resolveStyle()
   {
      if (cachedStyle == null && styleIndex != -1)
      {
         Style s = owner.workbook.styleSheet.getStyle(styleIndex);
         s.owner = owner;
         return s;
      }
      return cachedStyle;
   }

   public boolean isActive() { return visible && enabledFlag; }

   /**
    * Besides storing the value, this marks the state dirty and clears the locked bit 0x02.
    */
   public void setMinHeight(int v)
   {
      dirtyFlag = true;
      setLocked(false);
      minHeight = v;
   }

   public void setMode(int m) { mode = m; }

   /**
    * An explicit width turns auto-size off, invalidates the state and sets overlayFlag; setHeight
    * does the same for height.
    */
   public void setWidth(int v) { width = v; stateValid = false; autoSize = false; overlayFlag = true; }

   /**
    * Bit 0x10 on or off: flags 0x03 with true becomes 0x13, and false masks with 0xEF to get 0x03
    * back.
    */
   public void setOverlay(boolean b) { flags = (byte) (b ? flags | 0x10 : flags & 0xEF); }

   public void setHeight(int v) { height = v; stateValid = false; autoSize = false; overlayFlag = true; }

   /**
    * The arguments run height before width. This leaves stateValid, autoSize and overlayFlag
    * unchanged.
    */
   public void setBounds(int left, int top, int height, int width)
   {
      offsetX = left;
      offsetY = top;
      this.height = height;
      this.width = width;
   }

   /** The inner rectangle the last layout pass gave the frame (LayoutUtil writes it back after a layout). */
   public void setInner(int x, int y, int width, int height)
   {
      innerX = x;
      innerY = y;
      innerWidth = width;
      innerHeight = height;
   }

   public boolean canBuild() { return false; }

   public boolean isOverlay() { return (flags & 255 & 0x10) != 0; }

   public void setHidden(boolean b) { flags = (byte) (b ? flags | 1 : flags & 0xFE); }

   public void setMargins(int l, int t, int r, int b)
   {
      marginSet = true;
      marginLeft = l;
      marginTop = t;
      marginRight = r;
      marginBottom = b;
   }

   /**
    * Takes from b only stateValid and the paint, layout and animator helpers. The paint and layout
    * helpers are dropped and rebuilt through the lazy getters, so one missing in b ends up null
    * here. An existing animator is kept when b has none.
    */
   public void copyLayout(RenderState b, SheetMapper mapper)
   {
      stateValid = b.stateValid;
      /* copy helpers, if present in b */
      paintHelper = null;
      if (b.paintHelper != null)
         getPaintHelper().copyFrom(b.paintHelper, mapper);
      layoutHelper = null;
      if (b.layoutHelper != null)
         getLayoutHelper().copyFrom(b.layoutHelper);
      if (b.animator != null)
      {
         animator = new ShapeProperties(owner, this, 17);
         animator.copyFrom(b.animator, mapper);
      }
   }

   /**
    * stateValid is assigned before the helper getters run. Those getters preserve it, so b's value
    * survives their creation.
    */
   public void copyFrom(RenderState b, SheetMapper mapper)
   {
      stateValid = b.stateValid;
      /* copy helpers, if present in b */
      paintHelper = null;
      if (b.paintHelper != null)
         getPaintHelper().copyFrom(b.paintHelper, mapper);
      layoutHelper = null;
      if (b.layoutHelper != null)
         getLayoutHelper().copyFrom(b.layoutHelper);
      entryEnabled = b.entryEnabled;
      mode = b.mode;
      /* copy style, if present in b */
      styleIndex = -1;
      // When b has neither a built style nor an index, styleIndex stays -1 and this state's own
      // cachedStyle is left as it was.
      boolean skipStyle = b.cachedStyle == null && b.styleIndex == -1;
      if (!skipStyle)
      {
         // styleIndex was just reset to -1, so this is true in every case that reaches here:
         // either b has a built style or b.styleIndex is not -1.
         boolean newStyle = b.cachedStyle != null || !(styleIndex == b.styleIndex);
         // standalone or same-sheet mappings keep only the style index
         if (b.cachedStyle == null && (mapper.isStandalone() || mapper.isSameSheet()))
         {
            styleIndex = b.styleIndex;
            newStyle = false;
         }
         // Builds a new local style from b's resolved one, then picks bounds in this order: b's
         // cached bounds, else a copy of b's owner's category for the index, else default bounds
         // when b has entry enabled.
         if (newStyle)
         {
            cachedStyle = new CellTextFormat(owner.workbook, null);
            Style bs = b.resolveStyle();
            cachedStyle.copyContent(bs, mapper);
            CellBounds endBounds = null;
            if (b.cachedStyle != null) endBounds = b.cachedStyle.bounds;
            else if (b.styleIndex != -1)
            {
               CellBounds cb = b.owner.findCategory(b.styleIndex);
               if (cb != null)
               {
                  endBounds = new CellBounds(cb.owner, 0, false);
                  endBounds.copyFrom(cb);
               }
               else if (b.entryEnabled)
                  endBounds = new CellBounds(b.owner, 10, true);
            }
            // Bounds are attached only when b has entry enabled, as a new CellBounds under this
            // owner filled from the chosen bounds.
            if (endBounds != null && b.entryEnabled)
            {
               CellBounds ncb = new CellBounds(owner, 0, false);
               ncb.copyFrom(endBounds);
               cachedStyle.bounds = ncb;
            }
         }
      }
      width = b.width;
      height = b.height;
      offsetX = b.offsetX;
      offsetY = b.offsetY;
      visible = b.visible;
      enabledFlag = b.enabledFlag;
      autoSize = b.autoSize;
      pinned = b.pinned;
      flags = b.flags;
      marginLeft = b.marginLeft;
      marginTop = b.marginTop;
      marginRight = b.marginRight;
      marginBottom = b.marginBottom;
      marginSet = b.marginSet;
      minWidth = b.minWidth;
      minHeight = b.minHeight;
      maxWidth = b.maxWidth;
      maxHeight = b.maxHeight;
      dirtyFlag = b.dirtyFlag;
      overlayFlag = b.overlayFlag;
      // A new Bounds object is made, so edits here do not reach b. When b has none, the current
      // borderStyle is kept.
      if (b.borderStyle != null)
      {
         borderStyle = new Bounds();
         borderStyle.left = b.borderStyle.left;
         borderStyle.top = b.borderStyle.top;
         borderStyle.right = b.borderStyle.right;
         borderStyle.bottom = b.borderStyle.bottom;
      }
      if (b.animator != null)
      {
         animator = new ShapeProperties(owner, this, 11);
         animator.copyFrom(b.animator, mapper);
      }
      clipState = b.clipState;
      zIndex = b.zIndex;
      // These byte arrays are shared with b by reference, not cloned.
      setExtraData(b.extraData);
      setLinkData(b.linkData);
      cellData = b.cellData;
      tagData = b.tagData;
      hintData = b.hintData;
   }

   public void setPinned(boolean b)
   {
      if (pinned != b)
         stateValid = false;
      pinned = b;
   }

   public void setLocked(boolean b) { flags = (byte)(b ? flags | 2 : flags & 0xFD); }

   public void setFlag4(boolean b) { flags = (byte)(b ? flags | 4 : flags & 0xFB); }

   public void setFlag8(boolean b) { flags = (byte)(b ? flags | 8 : flags & 0xF7); }

   /**
    * The flag is always stored. Bounds are written only once a style exists: c when enabling, and
    * null when disabling whatever c is.
    */
   public void setAnimationEntry(boolean b, CellBounds c)
   {
      entryEnabled = b;
      if (b && cachedStyle == null) return;
      if (!b && cachedStyle == null) return;
      if (!b) c = null;
      cachedStyle.bounds = c;
   }

   public int getMode() { return mode; }

   /**
    * Works like setMinHeight, but clears the hidden bit 0x01 instead of the locked bit.
    */
   public void setMinWidth(int v)
   {
      dirtyFlag = true;
      setHidden(false);
      minWidth = v;
   }

   public void setLinkData(byte[] linkData)
   {
      this.linkData = linkData;
      if (owner == null) throw null;
   }

   public void setExtraData(byte[] v)
   {
      extraData = v;
      if (owner == null) throw null;
   }

   public boolean isHidden() { return (flags & 255 & 1) != 0; }

   public boolean isLocked() { return (flags & 255 & 2) != 0; }

   /**
    * stateValid is saved and restored around the constructor, so creating the helper lazily never
    * changes it for callers; getLayoutHelper does the same.
    */
   public FillFormat getPaintHelper()
   {
      if (paintHelper == null)
      {
         boolean valid = stateValid;
         paintHelper = new FillFormat(owner, this);
         stateValid = valid;
      }
      return paintHelper;
   }

   /**
    * Turning auto-size off invalidates the state; turning it on leaves stateValid alone.
    */
   public void setAutoSize(boolean b)
   {
      autoSize = b;
      if (!b)
         stateValid = false;
   }

   public boolean isEntryEnabled() { return entryEnabled; }

   public ShapeProps getLayoutHelper()
   {
      if (layoutHelper == null)
      {
         boolean valid = stateValid;
         layoutHelper = new ShapeProps(owner, this);
         stateValid = valid;
      }
      return layoutHelper;
   }

   /**
    * cachedStyle is created and stored before the branches run, so every return path hands back
    * that same object on later calls.
    */
   public Style buildStyle()
   {
      if (cachedStyle == null)
      {
         // The workbook's default font (the default cell's) names the chart text face.
         String fontStyle = owner.workbook.getDefaultCell().fontName;
         cachedStyle = new CellTextFormat(owner.workbook, null);
         cachedStyle.owner = owner;
         if (fontStyle != null)
            cachedStyle.name = fontStyle;
         // The base is the default font name at size 10, and any copied source style is applied
         // over it.
         cachedStyle.setFontSize(10);
         // An indexed sheet style is copied and marked linked. A copy of the owner's category
         // bounds for that index is attached when one exists.
         if (styleIndex != -1)
         {
            // import style from index
            Style style = owner.workbook.styleSheet.getStyle(styleIndex);
            style.owner = owner;
            cachedStyle.copyContent(style, null);
            cachedStyle.setLinked(true);
            CellBounds cb = owner.findCategory(styleIndex);
            if (cb != null)
            {
               CellBounds bounds = new CellBounds(cb.owner, 0, false);
               bounds.copyFrom(cb);
               cachedStyle.bounds = bounds;
            }
         }
         else if (owner.workbook.workbook.workbookState.isSaveCheckEnabled() && canBuild())
         {
            return cachedStyle;
         }
         else
         {
            // use formatting of the root state
            Style def = owner.axisSettings.buildStyle();
            cachedStyle.copyContent(def, null);
            if (isEntryEnabled())
            {
               CellBounds cb = new CellBounds(owner, 10, true);
               cachedStyle.bounds = cb;
            }
         }
      }
      return cachedStyle;
   }

   public int getWidth() { return width; }

   public int getHeight() { return height; }

   public ShapeProperties getAnimator()
   {
      if (animator == null)
      {
         animator = new ShapeProperties(owner, this, 17);
      }
      return animator;
   }

   public int styleIndex = -1;
   public int height;
   public int width;
   public int offsetX;
   public int offsetY;
   public int innerX;
   public int innerY;
   public int innerWidth;
   public int innerHeight;
   public boolean visible = true;
   public boolean enabledFlag = true;
   /**
    * Packed bits: 0x01 hidden, 0x02 locked, 0x04 and 0x08 from setFlag4 and setFlag8, and 0x10
    * overlay.
    */
   public byte flags;
   public boolean overlayFlag = false;
   public boolean dirtyFlag = false;
   public int minWidth;
   public int minHeight;
   public int maxWidth;
   public int maxHeight;
   public boolean pinned;
   public int marginLeft;
   public int marginTop;
   public int marginRight;
   public int marginBottom;
   public boolean marginSet = false;
   public Bounds borderStyle;
   public ScaleSettings clipState = null;
   public int zIndex;
   public boolean autoSize = true;
   public byte[] extraData;
   public byte[] linkData;
   public byte[] cellData, tagData, hintData;
   /**
    * Cleared by setWidth, setHeight, setAutoSize(false) and any change through setPinned. Only
    * copyLayout and copyFrom set it again, by copying another state's value.
    */
   public boolean stateValid = true;
   public ShapeProperties animator;
   public ShapeProps layoutHelper;

   public boolean entryEnabled = true;
   public FillFormat paintHelper;
   public Style cachedStyle;
   public Chart owner;
   public int counter = 0;
   public int mode = 0;
}
