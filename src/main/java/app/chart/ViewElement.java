/*
 * Models one drawable element and turns its public fields into laid-out bounds and drawing calls.
 * Elements include shapes, pictures, embedded charts, groups, and simple controls such as check
 * boxes, option circles, raised buttons, list boxes, arrow spinners and framed captions. Callers
 * fill the fields and attach a canvas; execute then draws the element whenever isVisible finds
 * something to show. Both layout methods pick a rule by kind (and by shapeType for kind 30), grow
 * the plain left/top/width/height box by the width of the frameHandle line, and cache the result
 * behind boundsComputed. draw lays out on demand and shifts the element once when asked to
 * realign. It then paints directly or hands the element to WidgetPainter, ShapeFactory or a shape
 * class that reads its fields, and group elements draw their children in turn.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.chart.TextUtil;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.RasterImage;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import drawing.brush.Transform;
import java.util.ArrayList;
import java.util.List;

/**
 * Bounds are computed once and cached, so changing kind, shapeType, size, rotation or text after
 * the first getBounds, layout or draw leaves the bounds as they were until layout is called again.
 */
public class ViewElement implements RenderCallback {
    public Path2 path;
    public boolean isChild;
    public boolean isText;
   public boolean enabled;
   public boolean selected;
   public int columns;
   public int rows;
   public int spacing;
   public ViewElement parent;
   public FloatPoint offset;
   public Bounds bounds;
   /**
    * Chooses the bounds rule and the drawer when kind is 30; the values 20 and 32 also make
    * isVisible true whatever the size, for any kind.
    */
   public int shapeType;
   public FloatPoint anchor;
   public int x;
   public int y;
   public int rowIndex;
   public int padding;
   public float scaleX;
   public float scaleY;
   /** The extent the element draws over (ClipPathRenderer); a single entry over an empty range until set. */
   public ElementExtent chart = new ElementExtent();
   /** Custom-geometry paths (UpdateBatch: size, then IndexedList commands) PathShapeDrawer draws; null when none. */
   public ItemHolder paths;
   /**
    * Set by attach and read only by execute; draw itself paints into the context it is given and
    * never reads this field.
    */
   public AbstractGraphicsContext canvas;
   public float width;
   public float height;
   /**
    * Together with top, the element's corner: getRect builds its box from left, top, width and
    * height, and draw's one-time realign step moves left and top by the same offset as the
    * laid-out bounds.
    */
   public float left;
   public float top;
   /**
    * Read by the default shapeType branch of kind 30, which draws nothing unless this list exists
    * and holds at least one point.
    */
   public PointList pathList;
   public SegmentList segments;
   /**
    * The constructor also stores this LazyState in resizeHandle; kinds 3 and 8 paint it only when
    * isEmpty reports false.
    */
   public LazyState fill = new LazyState(this);
   /**
    * The constructor also stores this Segment in frameHandle; its width sets how far both layout
    * methods grow the bounds, and kinds 3 and 8 change its arrow types while drawing.
    */
   public Segment line = new Segment();
   public boolean flipHorizontal;
   public boolean flipVertical;
   /**
    * Degrees; setRotation folds values into 0..360, but direct writes skip that. The kind 2 and
    * kind 30 layout rules treat 0 and 180 (and, through their "> 0" tests, negative values) as
    * unrotated.
    */
   public int rotation = 0;
   /**
    * Both handles start null, but the constructor points them at fill and line; layout and draw
    * dereference them without null checks.
    */
   public LazyState resizeHandle = null;
   public Segment frameHandle = null;
   public Font font = ShapeFactory.defaultFont;
   public Color2 fillColor = Color2.black();
   /**
    * Alignment codes handed to ShapeFactory.drawText by kinds 3 and 7. Kind 3 also reads alignH to
    * decide whether the font indent shifts the left edge (7 or 9) or trims the right edge (0 or
    * 8).
    */
   public int alignH = 7;
   public int alignV = 9;
   public int textMode = 0;
   /**
    * Passed as a drawText argument by kinds 3, 7 and 14, and read by isVerticalText as an
    * orientation code where 3, 0, 1 and every other value each mean something different.
    */
   public int strokeWidth = 2;
   /**
    * Kind 3 picks its text placement on this flag: true applies only the font-size indent, false
    * applies the four margins in dataSource.
    */
   public boolean wrapText = true;
   public BorderSpec border = null;
   /** The text box insets as the drawing stores them (EMU), set by the element converter. */
   public BorderSpec textInsets = null;
   /** The text effect the shape-fill renderer draws (font, padding, clipping). */
   public TextEffectSpec borderSpec = null;
   public ViewState image = null;
   /**
    * Kind 3 reads these margins without a null check: when wrapping, left and right decide the
    * indent; when not wrapping, all four shrink the text box.
    */
   public Margins dataSource = null;
   /**
    * Starts empty rather than null; kinds 11, 12 and 19 measure it directly, and the layout rules
    * for kind 19 reserve caption space only when it is non-empty.
    */
   public String text = "";
   public ArrayList itemList = new ArrayList<>();
   /**
    * Check state for kinds 11 and 12. In kind 11, 1 draws a check path and 2 fills the box with a
    * Transform brush built from black and white; in kind 12, 1 draws the inner dot; any other
    * value leaves the box empty.
    */
   public int variant = 0;
   /**
    * Item texts for kind 18, drawn from index onward after conversion with ByteUtil.toText; null
    * means no lines and no scroll thumb.
    */
   public List lines = new ArrayList<>();
   /**
    * Line numbers that kind 18 outlines; each entry is compared with ByteUtil.toInt against the
    * line being drawn, so a duplicated entry outlines the same line twice.
    */
   public List marks = new ArrayList<>();
   public String caption = "";
   /**
    * First line kind 18 shows; it also sets where the scroll thumb starts.
    */
   public int index = 0;
   /**
    * Passed with transformMatrix to ShapeFactory.computeAligned for rotated kind 30 elements of
    * shapeType 13.
    */
   public int zoom = 1;
   /**
    * Drawn in list order by kind 0, each inside its own saveState/restoreState pair; entries are
    * cast to ViewElement, so anything else throws ClassCastException.
    */
   public ArrayList children = new ArrayList<>();
   public boolean boundsInvalid = false;
   /**
    * On a child of a kind 0 element, true means the child's page chart is rendered to an image and
    * painted into the child's rectangle instead of calling the child's draw.
    */
   public boolean isGroup = false;
   public boolean locked = false;
   public Chart page = null;
   /**
    * Kind 0 asks it for rotation, border and fill, while kind 8 casts it to CellHost to load the
    * picture, so a kind 8 element holding anything else throws ClassCastException.
    */
   public DrawingObject document = null;
   /**
    * Filled by layoutOriginal with rules that differ from layout in several branches; until then
    * it is an empty box at the origin.
    */
   public Bounds originalBounds = new Bounds(0.0F, 0.0F, 0.0F, 0.0F);
   /**
    * Set by both layout and layoutOriginal; while false, getBounds and draw run layout first.
    * Nothing here clears it, so cached bounds stay until layout or measure is called directly.
    */
   public boolean boundsComputed = false;
   public ObjectList2 transformMatrix = null;
   /**
    * Set by setHighlighted and returned by isReady; layout kind 2 skips rotated bounds while it is
    * true, and kind 0 copies it into each embedded chart before rendering.
    */
   public boolean pressed = false;
   /**
    * Set by setSelected; kind 0 copies it into each embedded chart's isDirty before rendering.
    */
   public boolean hovered = false;
   /**
    * Top-level selector for both layout methods and for draw; values with no layout branch keep
    * the plain rectangle as bounds, and values with no draw branch draw nothing.
    */
   public int kind;
   public FlagSet2 flags = new FlagSet2();
   /**
    * Guards the one-time shift in draw; once set, later draw calls with realign true leave left,
    * top and bounds where they are.
    */
   private boolean realigned;

   @Override
   public void execute() throws Exception {
      if (!this.isVisible()) {
         return;
      }
      this.draw(this.canvas, true);
   }

   public boolean isVisible() {
      int type = this.shapeType;
      // Types 20 and 32 count as visible even with zero-size bounds; every other element needs
      // positive laid-out width and height. The test runs layout if bounds are not cached yet.
      // Example: bounds 50×0 with shapeType 5 are invisible, with shapeType 20 visible.
      return type == 20 || type == 32 || !(this.getBounds().width <= 0.0F) && !(this.getBounds().height <= 0.0F);
   }

   public final void layout() {
      // Starting from the plain rectangle lets kinds without a branch keep it; that Bounds is a
      // fresh object from getRect, so branches that inflate it in place affect no caller.
      this.bounds = this.getRect();
      switch (this.kind) {
         case 0:
            // Size grows by the full line width, then scaleRect adds its margin. Example: a 100×50
            // rectangle with line width 2 and an unfinished line becomes 102×52, then inflated by
            // 1.
            this.bounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width + this.frameHandle.width, this.getRect().height + this.frameHandle.width);
            this.bounds = this.scaleRect(this.bounds);
            break;
         case 1:
            // ShapeFactory.layoutBounds supplies the box. The offset that follows changes only y,
            // by +0.001 for rotation 0 or 270 and −0.001 for 180 or 90, so any other angle and the
            // height are left exact.
            this.bounds = ShapeFactory.layoutBounds(this);
            // nudge lines off the pixel grid depending on their direction
            if (this.rotation == 0 || this.rotation == 270) {
               this.bounds.y += 0.001F;
            } else if (this.rotation == 180 || this.rotation == 90) {
               this.bounds.y -= 0.001F;
            }
            break;
         case 2:
            this.bounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width, this.getRect().height);
            // Rotated bounds are used only for angles other than 0 and 180, and only while the
            // element is not pressed; the same fresh rectangle is passed twice to rotateBounds.
            if (this.rotation != 0 && this.rotation != 180 && !this.pressed) {
               Bounds rect = this.getRect();
               this.bounds = ShapeFactory.rotateBounds(rect, this.rotation, rect);
            }
            this.bounds = this.scaleRect(this.bounds);
            break;
         case 3:
         case 6:
         case 8:
         case 11:
         case 12:
         case 24:
            // These kinds keep the plain rectangle and get only the scaleRect margin, which is
            // skipped entirely when the line reports finished.
            this.bounds = this.scaleRect(this.bounds);
            break;
         case 7:
         case 18:
         case 20:
            // Size grows by the full line width, then by 0.5 on each side. Example: 80×20 with
            // line width 1 becomes 81×21, then inflated by 0.5.
            this.bounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width + this.frameHandle.width, this.getRect().height + this.frameHandle.width);
            this.bounds.inflate(0.5F, 0.5F);
            break;
         case 19: {
            // Caption space is reserved only for non-empty text: the box starts 6 higher and gains
            // 6 in height (half of 12). Kind 19 drawing centres the caption on the top edge, which
            // is why the space sits above the box. With empty text both shifts are 0.
            float labelHeight = !TextUtil.isEmpty(this.text) ? 12.0F : 0.0F;
            this.bounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width + this.frameHandle.width, this.getRect().height + this.frameHandle.width);
            this.bounds.inflate(0.5F, 0.5F);
            float halfLabel = labelHeight / 2.0F;
            this.bounds.y -= halfLabel;
            this.bounds.height += halfLabel;
            break;
         }
         case 25:
            // Passes false here and true in layoutOriginal; the two results can differ only
            // through computeWide.
            this.bounds = ShapeFactory.computeWide(this, false);
            break;
         case 30:
            // Within kind 30, each shapeType has its own rule; wherever rotation matters, 0, 180
            // and negative values take the unrotated form.
            switch (this.shapeType) {
               case 13: {
                  this.bounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width, this.getRect().height);
                  if (this.rotation > 0 && this.rotation != 180) {
                     // A rotated type 13 replaces the box with computeAligned's result; the
                     // half-line-width inflate below then applies to whichever box is current.
                     this.bounds = ShapeFactory.computeAligned(this.getRect(), this.transformMatrix, this.zoom, this.rotation);
                  }
                  float scale = this.frameHandle.width;
                  this.bounds.inflate(scale / 2.0F, scale / 2.0F);
                  break;
               }
               case 87:
                  this.bounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width, this.getRect().height);
                  // Unrotated type 87 inflates by the full line width rather than half. Rotated
                  // 87, like rotated 136, takes rotateBounds with no line-width margin at all.
                  if (this.rotation <= 0 || this.rotation == 180) {
                     float scale = this.frameHandle.width;
                     this.bounds.inflate(scale, scale);
                  } else {
                     Bounds rect = this.getRect();
                     this.bounds = ShapeFactory.rotateBounds(rect, this.rotation, rect);
                  }
                  break;
               case 136:
                  this.bounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width, this.getRect().height);
                  if (this.rotation > 0 && this.rotation != 180) {
                     Bounds rect = this.getRect();
                     this.bounds = ShapeFactory.rotateBounds(rect, this.rotation, rect);
                  }
                  break;
               case 180:
                  this.bounds = ShapeFactory.computeAlt(this);
                  break;
               case 32:
                  this.bounds = ShapeFactory.layoutBounds(this);
                  break;
               case 33:
               case 34:
               case 35:
               case 36:
                  // Types 33–36 and 37–40 share computeSide when rotated; unrotated, 33–36 use
                  // computeTop and 37–40 use computeEnd.
                  if (this.rotation > 0 && this.rotation != 180) {
                     this.bounds = ShapeFactory.computeSide(this);
                  } else {
                     this.bounds = ShapeFactory.computeTop(this);
                  }
                  break;
               case 37:
               case 38:
               case 39:
               case 40:
                  if (this.rotation > 0 && this.rotation != 180) {
                     this.bounds = ShapeFactory.computeSide(this);
                  } else {
                     this.bounds = ShapeFactory.computeEnd(this);
                  }
                  break;
               case 61:
               case 62:
               case 63:
                  this.bounds = ShapeFactory.computeMiddle(this, false);
                  break;
               case 66:
               case 67:
               case 68:
                  // Types 66–68 add the line width to the size but are not inflated, unlike the
                  // default rule below.
                  this.bounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width + this.frameHandle.width, this.getRect().height + this.frameHandle.width);
                  break;
               default: {
                  // Any other type gets its size plus the line width, then is inflated by half the
                  // line width. Example: 40×40 with width 3 gives 43×43, inflated by 1.5.
                  this.bounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width + this.frameHandle.width, this.getRect().height + this.frameHandle.width);
                  float scale = this.frameHandle.width;
                  this.bounds.inflate(scale / 2.0F, scale / 2.0F);
                  break;
               }
            }
            break;
         default:
            break;
      }

      // From here on, getBounds and draw return the cached box without laying out again.
      this.boundsComputed = true;
   }

   public final void layoutOriginal() {
      // Writes only originalBounds and leaves bounds untouched, yet sets the same boundsComputed
      // flag. After layoutOriginal alone, getBounds and draw skip layout and use whatever bounds
      // already holds, so run layout separately when bounds are needed too.
      this.originalBounds = this.getRect();
      switch (this.kind) {
         case 0: {
            // Unlike layout, kind 0 here inflates by half the line width directly instead of going
            // through scaleRect, so the margin applies even when the line reports finished.
            this.originalBounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width + this.frameHandle.width, this.getRect().height + this.frameHandle.width);
            float scale = this.frameHandle.width;
            this.originalBounds.inflate(scale / 2.0F, scale / 2.0F);
            break;
         }
         case 1:
            // No pixel-grid offset is applied here, unlike the kind 1 rule in layout.
            this.originalBounds = ShapeFactory.layoutBounds(this);
            break;
         // Kind 2 takes no rotated bounds here; it shares the scale-only rule with kinds 3, 6, 8,
         // 11, 12 and 24.
         case 2:
         case 3:
         case 6:
         case 8:
         case 11:
         case 12:
         case 24:
            this.originalBounds = this.scaleRect(this.originalBounds);
            break;
         case 7:
         case 18:
         case 20:
            this.originalBounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width + this.frameHandle.width, this.getRect().height + this.frameHandle.width);
            this.originalBounds.inflate(0.5F, 0.5F);
            break;
         case 19: {
            float labelHeight = !TextUtil.isEmpty(this.text) ? 12.0F : 0.0F;
            this.originalBounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width + this.frameHandle.width, this.getRect().height + this.frameHandle.width);
            this.originalBounds.inflate(0.5F, 0.5F);
            float halfLabel = labelHeight / 2.0F;
            this.originalBounds.y -= halfLabel;
            this.originalBounds.height += halfLabel;
            break;
         }
         case 25:
            this.originalBounds = ShapeFactory.computeWide(this, true);
            break;
         case 30:
            switch (this.shapeType) {
               case 13: {
                  this.originalBounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width, this.getRect().height);
                  if (this.rotation > 0 && this.rotation != 180) {
                     this.originalBounds = ShapeFactory.computeAligned(this.getRect(), this.transformMatrix, this.zoom, this.rotation);
                  }
                  float scale = this.frameHandle.width;
                  this.originalBounds.inflate(scale / 2.0F, scale / 2.0F);
                  break;
               }
               case 87:
                  this.originalBounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width, this.getRect().height);
                  if (this.rotation <= 0 || this.rotation == 180) {
                     float scale = this.frameHandle.width;
                     this.originalBounds.inflate(scale, scale);
                  } else {
                     Bounds rect = this.getRect();
                     this.originalBounds = ShapeFactory.rotateBounds(rect, this.rotation, rect);
                  }
                  break;
               case 136:
                  this.originalBounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width, this.getRect().height);
                  if (this.rotation > 0 && this.rotation != 180) {
                     Bounds rect = this.getRect();
                     this.originalBounds = ShapeFactory.rotateBounds(rect, this.rotation, rect);
                  }
                  break;
               case 180:
                  this.originalBounds = ShapeFactory.computeAlt(this);
                  break;
               case 32:
                  this.originalBounds = ShapeFactory.layoutBounds(this);
                  break;
               case 33:
               case 34:
               case 35:
               case 36:
                  if (this.rotation > 0 && this.rotation != 180) {
                     this.originalBounds = ShapeFactory.computeSide(this);
                  } else {
                     this.originalBounds = ShapeFactory.computeTop(this);
                  }
                  break;
               case 37:
               case 38:
               case 39:
               case 40:
                  if (this.rotation > 0 && this.rotation != 180) {
                     this.originalBounds = ShapeFactory.computeSide(this);
                  } else {
                     this.originalBounds = ShapeFactory.computeEnd(this);
                  }
                  break;
               case 61:
               case 62:
               case 63:
                  // Passes true here where layout passes false; any difference comes from
                  // computeMiddle.
                  this.originalBounds = ShapeFactory.computeMiddle(this, true);
                  break;
               case 66:
               case 67:
               case 68:
                  this.originalBounds = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width + this.frameHandle.width, this.getRect().height + this.frameHandle.width);
                  break;
               default: {
                  // Size plus line width, then the scaleRect margin, which depends on whether the
                  // line reports finished and whether its width exceeds 1; layout's default rule
                  // inflates by half the width unconditionally.
                  Bounds grown = new Bounds(this.getRect().x, this.getRect().y, this.getRect().width + this.frameHandle.width, this.getRect().height + this.frameHandle.width);
                  this.originalBounds = grown;
                  this.originalBounds = this.scaleRect(grown);
                  break;
               }
            }
            break;
         default:
            break;
      }

      this.boundsComputed = true;
   }

   public final Bounds scaleRect(Bounds b) {
      // Returns the argument itself when the line reports finished and a new inflated copy
      // otherwise, so callers cannot assume they get a copy.
      if (this.frameHandle.isFinished()) {
         return b;
      }
      Bounds scaled = new Bounds(b.x, b.y, b.width, b.height);
      float scale = this.frameHandle.width;
      // Widths up to 1 inflate by the full width and larger widths by half: width 0.5 inflates by
      // 0.5, width 4 by 2.
      if (scale <= 1.0F) {
         scaled.inflate(scale, scale);
      } else {
         scaled.inflate(scale / 2.0F, scale / 2.0F);
      }
      return scaled;
   }

   public void draw(AbstractGraphicsContext graphics, boolean realign) throws Exception {
      // Lays out lazily, applies the one-time shift, then dispatches on kind and, for kind 30, on
      // shapeType. Most branches hand this element to WidgetPainter or a shape class that reads
      // its fields. Exceptions from decoding, chart rendering and the painters propagate to the
      // caller.
      if (!this.boundsComputed) {
         this.layout();
      }

      // move the element so that its laid-out bounds start at left/top
      if (realign && !this.realigned) {
         this.realigned = true;
         // getBounds cannot run layout again here, since the check above already did. Example:
         // left 10 with bounds.x 9 (a 1-pixel margin) gives dx 1, so left becomes 11 and bounds.x
         // becomes 10; the laid-out box now starts at the old left.
         float dx = this.left - this.getBounds().x;
         float dy = this.top - this.getBounds().y;
         this.left += dx;
         this.top += dy;
         // laidOut is the same object as bounds, so this moves the cached field itself.
         Bounds laidOut = this.bounds;
         laidOut.x += dx;
         laidOut.y += dy;
      }

      switch (this.kind) {
         case 0: {
            // The transform from WidgetPainter.getFont is applied only when the document is
            // rotated or has a border or fill; it is set before the loop and stays on the context
            // for every child.
            if (this.document.getNormalizedRotation() > 0.0 || this.document.hasBorder() || this.document.hasFill()) {
               graphics.applyTransformAt(WidgetPainter.getFont(this), 0);
            }
            for (int i = 0; i < this.children.size(); i++) {
               // Each child draws between saveState and restoreState, so state a child changes is
               // put back before the next sibling.
               graphics.saveState();
               ViewElement child = (ViewElement) this.children.get(i);
               if (child.isGroup) {
                  // embedded chart: render it to an image and paint that into the child's rectangle
                  Chart chart = child.page;
                  // Copies the parent's isReady and isHovered results into the chart's isAutoTitle
                  // and isDirty before each render, so every draw renders with the current states.
                  chart.isAutoTitle = this.isReady();
                  chart.isDirty = this.isHovered();
                  MemoryStream buffer = new MemoryStream();
                  try {
                     chart.renderWithType(buffer, ChartOptions.createDefault());
                     // An empty buffer, or a decoded image with zero width or height, draws
                     // nothing. Otherwise the whole image is scaled into the child's rectangle,
                     // truncated to whole pixels.
                     if (buffer.getLength() > 0L) {
                        RasterImage rendered = RasterImage.decode(buffer);
                        try {
                           if (rendered.getWidth() > 0 && rendered.getHeight() > 0) {
                              float imageWidth = rendered.getWidth();
                              float imageHeight = rendered.getHeight();
                              Bounds rect = child.getRect();
                              graphics.drawImageRegion(rendered, new IntRectangle((int) rect.x, (int) rect.y, (int) rect.width, (int) rect.height), 0.0F, 0.0F, imageWidth, imageHeight, 2);
                           }
                        } finally {
                           // The flush and the close sit in finally blocks, so the image and the
                           // buffer are released even when drawing throws; the image goes first.
                           rendered.flush();
                        }
                     }
                  } finally {
                     buffer.close();
                  }
               } else {
                  // Ordinary children draw with realign false, so a parent's draw never shifts
                  // their left and top.
                  child.draw(graphics, false);
               }
               graphics.restoreState();
            }
            return;
         }
         case 1:
            WidgetPainter.drawKind1(graphics, this);
            return;
         case 2:
            // Kind 2, like shapeTypes 2 to 9 below, builds a shape object from the element's
            // current left and top (after any realign) and draws it at once.
            new RectShape2(graphics, this.left, this.top, this).draw();
            return;
         case 3: {
            // A degenerate rectangle, as MathUtil2 judges it, returns before anything is drawn,
            // the text included.
            if (MathUtil2.isDegenerate(this.getRect())) {
               return;
            }
            Bounds rect = this.getRect();
            // The ellipse is filled only when the fill state is not empty; the arc sweeps the full
            // 360 degrees inside the element rectangle.
            if (!this.resizeHandle.isEmpty()) {
               Brush brush = ShapeFactory.createBrush(this.resizeHandle, this.getRect());
               Path2 ellipse = new Path2();
               ellipse.addArc(rect.x, rect.y, rect.width, rect.height, 0.0F, 360.0F);
               ellipse.closeFigure();
               graphics.fillPath(null, brush, ellipse);
            }
            if (!this.frameHandle.isFinished()) {
               Segment outline = this.frameHandle;
               // The arrow heads are cleared on the shared frameHandle and stay cleared after drawing,
               // unlike kind 8, which restores them.
               outline.startArrowType = 0;
               outline.endArrowType = 0;
               graphics.strokeEllipse(ShapeFactory.createPen(outline), rect.x, rect.y, rect.width, rect.height);
            }
            // The text box starts from WidgetPainter.insetBounds and, when a line is drawn,
            // shrinks by half the line width on each side so the text stays inside the stroke.
            Bounds textBounds = WidgetPainter.insetBounds(this.getRect());
            if (!this.frameHandle.isFinished()) {
               float inset = -(this.frameHandle.width / 2.0F);
               textBounds.inflate(inset, inset);
            }
            if (this.wrapText) {
               // The font-size indent applies only where the matching margin truncates to 0.
               // alignH 7 or 9 shift x right when left is 0; alignH 0 or 8 narrow the width when
               // right is 0; other alignments get no indent. Example: alignH 7 with left margin
               // 0.4 moves x by the indent.
               float indent = ShapeFactory.getTextIndent(this.font.getSize());
               int align = this.alignH;
               if (align != 7 && align != 9) {
                  if ((align == 0 || align == 8) && (int) this.dataSource.right == 0) {
                     textBounds.width -= indent;
                  }
               } else if ((int) this.dataSource.left == 0) {
                  textBounds.x += indent;
               }
            } else {
               // Without wrapping, a zero top margin first lifts the box by 1, then all four
               // margins shrink it. Example: margins left 2, right 3, top 1, bottom 1 on a 100×40
               // box at the origin give x 2, width 95, y 1, height 38.
               if (0.0 == this.dataSource.top) {
                  textBounds.y -= 1.0F;
               }
               float boundsX = textBounds.x;
               Margins margins = this.dataSource;
               double marginLeft = margins.left;
               textBounds.x = boundsX + (float) marginLeft;
               textBounds.width -= (float) (marginLeft + margins.right);
               float boundsY = textBounds.y;
               double marginTop = margins.top;
               textBounds.y = boundsY + (float) marginTop;
               textBounds.height -= (float) (marginTop + margins.bottom);
            }
            // A box shorter than one line grows to the line height and stays vertically centred:
            // height 10 with line height 16 moves y up by 3 and sets the height to 16.
            int lineHeight = this.font.getLineHeight();
            float boundsHeight = textBounds.height;
            float minHeight = lineHeight;
            if (boundsHeight < minHeight) {
               textBounds = new Bounds(textBounds.x, textBounds.y - (minHeight - boundsHeight) / 2.0F, textBounds.width, minHeight);
            }
            ShapeFactory.drawText(graphics, this, textBounds, this.text, this.strokeWidth, this.font, this.fillColor, this.alignH, this.alignV);
            return;
         }
         case 11: {
            float boxLeft = this.left;
            float boxTop = this.top;
            float boxHeight = this.height;
            WidgetPainter.drawBackground(graphics, this);
            // The 10×10 box sits 5 in from the left; its y comes from
            // Calculations.affineQuotientPlus on the element height, the box size 10, the divisor
            // 2 and the top.
            float boxX = boxLeft + 5.0F;
            float boxY = Calculations.affineQuotientPlus(boxHeight, 10.0F, 2.0F, boxTop);
            graphics.fillRectangleBrush(new SolidBrush(Color2.white()), boxX, boxY, 10.0F, 10.0F);
            int state = this.variant;
            if (state == 1) {
               // The check mark is two strokes through the point (5, 8) relative to the box
               // corner, from (3, 6) to (7, 4).
               Path2 check = new Path2();
               float midX = boxX + 5.0F;
               float tipY = boxY + 8.0F;
               check.addLine(boxX + 3.0F, boxY + 6.0F, midX, tipY);
               check.addLine(midX, tipY, boxX + 7.0F, boxY + 4.0F);
               graphics.strokePath(new PageStyle(Color2.black(), 1.0F), check);
            } else if (state == 2) {
               graphics.fillRectangleBrush(new Transform(12, Color2.black(), Color2.white()), boxX, boxY, 10.0F, 10.0F);
            }
            // The outline goes on last, over the pattern or the check, with a 1-pixel black
            // PageStyle.
            graphics.fillRectWithMask(new PageStyle(Color2.black(), 1.0F), boxX, boxY, 10.0F, 10.0F);
            // Text flags start from the defaults with bit 0x2000 added; kind 12 builds them the
            // same way.
            RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
            flags.flags |= 0x2000;
            float maxWidth = this.width + 1.0F;
            Vector2F firstChar = graphics.measureText(this.text.length() > 0 ? this.text.substring(0, 1) : "a", this.font);
            float firstWidth = firstChar.x;
            // The measuring width is the element width plus 1, but never less than the width of
            // the first character, or of "a" when the text is empty. Example: width 4 with a first
            // character 7 wide gives a limit of 7.
            float limitWidth = maxWidth < firstWidth ? firstWidth : maxWidth;
            Vector2F limit = new Vector2F(limitWidth, firstChar.y);
            Vector2F textSize = graphics.measureTextBounds(this.text, this.font, limit, flags);
            // Text starts past the box plus one line height of spacing. A measured width or height
            // of 0 is passed to drawTextRun as infinity rather than 0.
            float textX = boxX + 10.0F + this.font.getLineHeight();
            float textHeight = textSize.y;
            float textY = Calculations.affineQuotientPlus(boxHeight, textHeight, 2.0F, boxTop);
            float textWidth = textSize.x;
            graphics.drawTextRun(this.text, this.font, new SolidBrush(this.fillColor), textX, textY, textWidth == 0.0F ? Float.POSITIVE_INFINITY : textWidth, textHeight == 0.0F ? Float.POSITIVE_INFINITY : textHeight, flags);
            return;
         }
         case 12: {
            float boxLeft = this.left;
            float boxTop = this.top;
            float boxHeight = this.height;
            WidgetPainter.drawBackground(graphics, this);
            float boxX = boxLeft + 5.0F;
            float boxY = Calculations.affineQuotientPlus(boxHeight, 10.0F, 2.0F, boxTop);
            graphics.strokeArc(new PageStyle(Color2.black(), 1.0F), boxX, boxY, 10.0F, 10.0F, 0.0F, 360.0F);
            // A 10-wide circle outline, then a white disc 8 wide inset by 1; its 450-degree sweep
            // from −90 covers the whole disc.
            graphics.fillArc(new SolidBrush(Color2.white()), boxX + 1.0F, boxY + 1.0F, 8.0F, 8.0F, -90.0F, 450.0F);
            if (this.variant == 1) {
               // The selected dot is 5 wide, centred in the circle 2.5 in from each side.
               graphics.fillArc(new SolidBrush(Color2.black()), boxX + 2.5F, boxY + 2.5F, 5.0F, 5.0F, 0.0F, 360.0F);
            }
            // This text placement repeats the kind 11 code line for line, so a change to one must
            // be made to both to keep the controls aligned.
            RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
            flags.flags |= 0x2000;
            float maxWidth = this.width + 1.0F;
            Vector2F firstChar = graphics.measureText(this.text.length() > 0 ? this.text.substring(0, 1) : "a", this.font);
            float firstWidth = firstChar.x;
            float limitWidth = maxWidth < firstWidth ? firstWidth : maxWidth;
            Vector2F limit = new Vector2F(limitWidth, firstChar.y);
            Vector2F textSize = graphics.measureTextBounds(this.text, this.font, limit, flags);
            float textX = boxX + 10.0F + this.font.getLineHeight();
            float textHeight = textSize.y;
            float textY = Calculations.affineQuotientPlus(boxHeight, textHeight, 2.0F, boxTop);
            float textWidth = textSize.x;
            graphics.drawTextRun(this.text, this.font, new SolidBrush(this.fillColor), textX, textY, textWidth == 0.0F ? Float.POSITIVE_INFINITY : textWidth, textHeight == 0.0F ? Float.POSITIVE_INFINITY : textHeight, flags);
            return;
         }
         case 14: {
            Bounds rect = this.getRect();
            // Same minimum-height rule as kind 3, but the text is always black with alignment
            // codes 7 and 9, whatever fillColor, alignH and alignV hold.
            int lineHeight = this.font.getLineHeight();
            float rectHeight = rect.height;
            float minHeight = lineHeight;
            if (rectHeight < minHeight) {
               rect = new Bounds(rect.x, rect.y - (minHeight - rectHeight) / 2.0F, rect.width, minHeight);
            }
            ShapeFactory.drawText(graphics, this, rect, this.text, this.strokeWidth, this.font, Color2.black(), 7, 9);
            return;
         }
         case 30:
            // shapeTypes without a case of their own reach the default branch: 14, 17, 18, 24 to
            // 31, 75, 100, 129, 137 to 171, 173 to 175, 189 to 201, anything above 202, and
            // negative values.
            switch (this.shapeType) {
               case 0:
                  WidgetPainter.drawDefault(graphics, this);
                  return;
               case 1:
                  WidgetPainter.drawItem1(graphics, this);
                  return;
               case 2:
                  new RoundedRectShape2(graphics, this.left, this.top, this).draw();
                  return;
               case 3:
                  new ShapeBuilder(graphics, this.left, this.top, this).draw();
                  return;
               case 4:
                  new DiamondShape2(graphics, this.left, this.top, this).draw();
                  return;
               case 5:
                  new WedgeShape(graphics, this.left, this.top, this).draw();
                  return;
               case 6:
                  new RectPathFactory(graphics, this.left, this.top, this).draw();
                  return;
               case 7:
                  new ArrowRenderer(graphics, this.left, this.top, this).draw();
                  return;
               case 8:
                  new PathGeometryBuilder(graphics, this.left, this.top, this).draw();
                  return;
               case 9:
                  new HexagonShape3(graphics, this.left, this.top, this).draw();
                  return;
               case 10:
                  WidgetPainter.drawItem10(graphics, this);
                  return;
               case 11:
                  WidgetPainter.drawItem11(graphics, this);
                  return;
               case 12:
                  WidgetPainter.drawItem12(graphics, this);
                  return;
               case 13:
                  WidgetPainter.drawItem13(graphics, this);
                  return;
               case 15:
                  WidgetPainter.drawItem15(graphics, this);
                  return;
               case 16:
                  WidgetPainter.drawItem16(graphics, this);
                  return;
               case 19:
                  WidgetPainter.drawItem19(graphics, this);
                  return;
               // Types 20 and 32 draw like kind 1. In layout, 32 also takes
               // ShapeFactory.layoutBounds, while 20 gets the default kind 30 bounds.
               case 20:
               case 32:
                  WidgetPainter.drawKind1(graphics, this);
                  return;
               case 21:
                  WidgetPainter.drawItem21(graphics, this);
                  return;
               case 22:
                  WidgetPainter.drawItem22(graphics, this);
                  return;
               case 23:
                  WidgetPainter.drawItem23(graphics, this);
                  return;
               case 33:
                  WidgetPainter.drawItem33(graphics, this);
                  return;
               case 34:
                  WidgetPainter.drawItem34(graphics, this);
                  return;
               case 35:
                  WidgetPainter.drawItem35(graphics, this);
                  return;
               case 36:
                  WidgetPainter.drawItem36(graphics, this);
                  return;
               case 37:
                  WidgetPainter.drawItem37(graphics, this);
                  return;
               case 38:
                  WidgetPainter.drawItem38(graphics, this);
                  return;
               case 39:
                  WidgetPainter.drawItem39(graphics, this);
                  return;
               case 40:
                  WidgetPainter.drawItem40(graphics, this);
                  return;
               case 41:
                  WidgetPainter.drawItem41(graphics, this);
                  return;
               case 42:
                  WidgetPainter.drawItem42(graphics, this);
                  return;
               case 43:
                  WidgetPainter.drawItem43(graphics, this);
                  return;
               case 44:
                  WidgetPainter.drawItem44(graphics, this);
                  return;
               case 45:
                  WidgetPainter.drawItem45(graphics, this);
                  return;
               case 46:
                  WidgetPainter.drawItem46(graphics, this);
                  return;
               case 47:
                  WidgetPainter.drawItem47(graphics, this);
                  return;
               case 48:
                  WidgetPainter.drawItem48(graphics, this);
                  return;
               case 49:
                  WidgetPainter.drawItem49(graphics, this);
                  return;
               case 50:
                  WidgetPainter.drawItem50(graphics, this);
                  return;
               case 51:
                  WidgetPainter.drawItem51(graphics, this);
                  return;
               case 52:
                  WidgetPainter.drawItem52(graphics, this);
                  return;
               case 53:
                  WidgetPainter.drawItem53(graphics, this);
                  return;
               case 54:
                  WidgetPainter.drawItem54(graphics, this);
                  return;
               case 55:
                  WidgetPainter.drawItem55(graphics, this);
                  return;
               case 56:
                  WidgetPainter.drawItem56(graphics, this);
                  return;
               case 57:
                  WidgetPainter.drawItem57(graphics, this);
                  return;
               case 58:
                  WidgetPainter.drawItem58(graphics, this);
                  return;
               case 59:
                  WidgetPainter.drawItem59(graphics, this);
                  return;
               case 60:
                  WidgetPainter.drawItem60(graphics, this);
                  return;
               case 61:
                  WidgetPainter.drawItem61(graphics, this);
                  return;
               case 62:
                  WidgetPainter.drawItem62(graphics, this);
                  return;
               case 63:
                  WidgetPainter.drawItem63(graphics, this);
                  return;
               case 64:
                  WidgetPainter.drawItem64(graphics, this);
                  return;
               case 65:
                  WidgetPainter.drawItem65(graphics, this);
                  return;
               case 66:
                  WidgetPainter.drawItem66(graphics, this);
                  return;
               case 67:
                  WidgetPainter.drawItem67(graphics, this);
                  return;
               case 68:
                  WidgetPainter.drawItem68(graphics, this);
                  return;
               case 69:
                  WidgetPainter.drawItem69(graphics, this);
                  return;
               case 70:
                  WidgetPainter.drawItem70(graphics, this);
                  return;
               case 71:
                  WidgetPainter.drawItem71(graphics, this);
                  return;
               case 72:
                  WidgetPainter.drawItem72(graphics, this);
                  return;
               case 73:
                  WidgetPainter.drawItem73(graphics, this);
                  return;
               case 74:
                  WidgetPainter.drawItem74(graphics, this);
                  return;
               case 76:
                  WidgetPainter.drawItem76(graphics, this);
                  return;
               case 77:
                  WidgetPainter.drawItem77(graphics, this);
                  return;
               case 78:
                  WidgetPainter.drawItem78(graphics, this);
                  return;
               case 79:
                  WidgetPainter.drawItem79(graphics, this);
                  return;
               case 80:
                  WidgetPainter.drawItem80(graphics, this);
                  return;
               case 81:
                  WidgetPainter.drawItem81(graphics, this);
                  return;
               case 82:
                  WidgetPainter.drawItem82(graphics, this);
                  return;
               case 83:
                  WidgetPainter.drawItem83(graphics, this);
                  return;
               case 84:
                  WidgetPainter.drawItem84(graphics, this);
                  return;
               case 85:
                  WidgetPainter.drawItem85(graphics, this);
                  return;
               case 86:
                  WidgetPainter.drawItem86(graphics, this);
                  return;
               case 87:
                  WidgetPainter.drawItem87(graphics, this);
                  return;
               case 88:
                  WidgetPainter.drawItem88(graphics, this);
                  return;
               case 89:
                  WidgetPainter.drawItem89(graphics, this);
                  return;
               case 90:
                  WidgetPainter.drawItem90(graphics, this);
                  return;
               case 91:
                  WidgetPainter.drawItem91(graphics, this);
                  return;
               case 92:
                  WidgetPainter.drawItem92(graphics, this);
                  return;
               case 93:
                  WidgetPainter.drawItem93(graphics, this);
                  return;
               case 94:
                  WidgetPainter.drawItem94(graphics, this);
                  return;
               case 95:
                  WidgetPainter.drawItem95(graphics, this);
                  return;
               case 96:
                  WidgetPainter.drawItem96(graphics, this);
                  return;
               case 97:
                  WidgetPainter.drawItem97(graphics, this);
                  return;
               case 98:
                  WidgetPainter.drawItem98(graphics, this);
                  return;
               case 99:
                  WidgetPainter.drawItem99(graphics, this);
                  return;
               case 101:
                  WidgetPainter.drawItem101(graphics, this);
                  return;
               case 102:
                  WidgetPainter.drawItem102(graphics, this);
                  return;
               case 103:
                  WidgetPainter.drawItem103(graphics, this);
                  return;
               case 104:
                  WidgetPainter.drawItem104(graphics, this);
                  return;
               case 105:
                  WidgetPainter.drawItem105(graphics, this);
                  return;
               case 106:
                  WidgetPainter.drawItem106(graphics, this);
                  return;
               case 107:
                  WidgetPainter.drawItem107(graphics, this);
                  return;
               case 108:
                  WidgetPainter.drawItem108(graphics, this);
                  return;
               case 109:
                  WidgetPainter.drawItem109(graphics, this);
                  return;
               case 110:
                  WidgetPainter.drawItem110(graphics, this);
                  return;
               case 111:
                  WidgetPainter.drawItem111(graphics, this);
                  return;
               case 112:
                  WidgetPainter.drawItem112(graphics, this);
                  return;
               case 113:
                  WidgetPainter.drawItem113(graphics, this);
                  return;
               case 114:
                  WidgetPainter.drawItem114(graphics, this);
                  return;
               case 115:
                  WidgetPainter.drawItem115(graphics, this);
                  return;
               case 116:
                  WidgetPainter.drawItem116(graphics, this);
                  return;
               case 117:
                  WidgetPainter.drawItem117(graphics, this);
                  return;
               case 118:
                  WidgetPainter.drawItem118(graphics, this);
                  return;
               case 119:
                  WidgetPainter.drawItem119(graphics, this);
                  return;
               case 120:
                  WidgetPainter.drawItem120(graphics, this);
                  return;
               case 121:
                  WidgetPainter.drawItem121(graphics, this);
                  return;
               case 122:
                  WidgetPainter.drawItem122(graphics, this);
                  return;
               case 123:
                  WidgetPainter.drawItem123(graphics, this);
                  return;
               case 124:
                  WidgetPainter.drawItem124(graphics, this);
                  return;
               case 125:
                  WidgetPainter.drawItem125(graphics, this);
                  return;
               case 126:
                  WidgetPainter.drawItem126(graphics, this);
                  return;
               case 127:
                  WidgetPainter.drawItem127(graphics, this);
                  return;
               case 128:
                  WidgetPainter.drawItem128(graphics, this);
                  return;
               case 130:
                  WidgetPainter.drawItem130(graphics, this);
                  return;
               case 131:
                  WidgetPainter.drawItem131(graphics, this);
                  return;
               case 132:
                  WidgetPainter.drawItem132(graphics, this);
                  return;
               case 133:
                  WidgetPainter.drawItem133(graphics, this);
                  return;
               case 134:
                  WidgetPainter.drawItem134(graphics, this);
                  return;
               case 135:
                  WidgetPainter.drawItem135(graphics, this);
                  return;
               // Types 136 and 172 share one drawer, but only 136 has its own layout rule; 172
               // gets the default kind 30 bounds.
               case 136:
               case 172:
                  WidgetPainter.drawItem136(graphics, this);
                  return;
               case 176:
                  WidgetPainter.drawItem176(graphics, this);
                  return;
               case 177:
                  WidgetPainter.drawItem177(graphics, this);
                  return;
               case 178:
                  WidgetPainter.drawItem178(graphics, this);
                  return;
               case 179:
                  WidgetPainter.drawItem179(graphics, this);
                  return;
               case 180:
                  WidgetPainter.drawItem180(graphics, this);
                  return;
               case 181:
                  WidgetPainter.drawItem181(graphics, this);
                  return;
               case 182:
                  WidgetPainter.drawItem182(graphics, this);
                  return;
               case 183:
                  WidgetPainter.drawItem183(graphics, this);
                  return;
               case 184:
                  WidgetPainter.drawItem184(graphics, this);
                  return;
               case 185:
                  WidgetPainter.drawItem185(graphics, this);
                  return;
               case 186:
                  WidgetPainter.drawItem186(graphics, this);
                  return;
               case 187:
                  WidgetPainter.drawItem187(graphics, this);
                  return;
               case 188:
                  WidgetPainter.drawItem188(graphics, this);
                  return;
               // Type 202 draws like kind 6.
               case 202:
                  WidgetPainter.drawKind6(graphics, this);
                  return;
               default: {
                  // Unlisted types go through drawDefault only when pathList exists and holds
                  // points, whereas shapeType 0 and kind 9 call drawDefault unconditionally.
                  PointList points = this.pathList;
                  if (points != null && points.points.size() > 0) {
                     WidgetPainter.drawDefault(graphics, this);
                  }
                  return;
               }
            }
         case 24:
            WidgetPainter.drawKind24(graphics, this);
            return;
         case 25:
            WidgetPainter.drawShadowedTextBox(graphics, this);
            return;
         case 6:
            WidgetPainter.drawKind6(graphics, this);
            return;
         case 7: {
            // raised button: face, shadow and highlight edges, then the caption clipped to the button
            Color2 face = SystemColors.windowColor;
            Color2 shadow = SystemColors.controlDarkColor;
            Color2 light = Color2.white();
            Color2 dark = Color2.black();
            Bounds rect = this.getRect();
            graphics.fillRectangleBrush(new SolidBrush(face), rect.x, rect.y, rect.width, rect.height);
            Path2 shadowPath = new Path2();
            // The shadow runs one pixel inside the bottom and right edges, the white edge along
            // the top and left, and the black edge along the outer bottom and right.
            shadowPath.addLine(rect.x + 1.0F, rect.bottom() - 1.0F, rect.right() - 1.0F, rect.bottom() - 1.0F);
            shadowPath.addLine(rect.right() - 1.0F, rect.y + 1.0F, rect.right() - 1.0F, rect.bottom() - 1.0F);
            graphics.strokePath(new PageStyle(shadow, 1.0F), shadowPath);
            Path2 lightPath = new Path2();
            lightPath.addLine(rect.x, rect.y, rect.right(), rect.y);
            float rectX = rect.x;
            lightPath.addLine(rectX, rect.y, rectX, rect.bottom());
            graphics.strokePath(new PageStyle(light, 1.0F), lightPath);
            Path2 darkPath = new Path2();
            darkPath.addLine(rect.x, rect.bottom(), rect.right(), rect.bottom());
            darkPath.addLine(rect.right(), rect.y, rect.right(), rect.bottom());
            graphics.strokePath(new PageStyle(dark, 1.0F), darkPath);
            // The clip is set inside a saveState/restoreState pair, so it limits only the caption
            // and not later drawing.
            graphics.saveState();
            graphics.setClip(this.getRect());
            ShapeFactory.drawText(graphics, this, this.getRect(), this.text, this.strokeWidth, this.font, this.fillColor, this.alignH, this.alignV);
            graphics.restoreState();
            return;
         }
         case 8: {
            // Unlike kind 0, kind 8 applies the transform unconditionally.
            graphics.applyTransformAt(WidgetPainter.getFont(this), 0);
            // The frame comes from the fields rather than getRect and is inflated later for the
            // border, so it is not shared with anything else.
            Bounds frame = new Bounds(this.left, this.top, this.width, this.height);
            if (!this.resizeHandle.isEmpty()) {
               graphics.fillBounds(ShapeFactory.createBrush(this.resizeHandle, frame), frame);
            }
            CellHost picture = (CellHost) this.document;
            ByteStream data = picture.loadPayload();
            // A missing or empty payload skips both the image and the border, leaving only the
            // fill, if any.
            if (data != null && data.length() != 0L) {
               if (ImageConverter.needsConversion(picture, ImageTypes.detectTypeFromStream(data))) {
                  // When ImageConverter reports that the detected type needs converting, the
                  // converted stream is rewound to position 0 before decoding.
                  data = ImageConverter.convert(picture, data);
                  data.seek(0L);
               }
               RasterImage bitmap = RasterImage.decode(data);
               ImageAdjustments crop = picture.getPictureSettings();
               double cropLeft = crop.getCropLeft();
               double cropRight = crop.getCropRight();
               double cropTop = crop.getCropTop();
               double cropBottom = crop.getCropBottom();
               IntDimension size = bitmap.size;
               double imageWidth = size.width;
               double imageHeight = size.height;
               // Crop values are fractions of the image size. Example: a 200×100 image with
               // cropLeft 0.1, cropRight 0.2, cropTop 0 and cropBottom 0.5 gives source x 20, y 0,
               // width 140, height 50.
               float sourceX = (float) (imageWidth * cropLeft);
               float sourceY = (float) (imageHeight * cropTop);
               float sourceWidth = (float) (imageWidth * (1.0 - cropLeft - cropRight));
               float sourceHeight = (float) (imageHeight * (1.0 - cropTop - cropBottom));
               // Any non-zero crop draws just that source region into the element box; otherwise
               // the whole bitmap is scaled to the box. The bitmap is disposed before the border
               // is drawn.
               if (cropLeft != 0.0 || cropRight != 0.0 || cropTop != 0.0 || cropBottom != 0.0) {
                  graphics.drawImageRegion(bitmap, new IntRectangle((int) this.left, (int) this.top, (int) this.width, (int) this.height), sourceX, sourceY, sourceWidth, sourceHeight, 2);
               } else {
                  graphics.drawImage(bitmap, this.left, this.top, this.width, this.height);
               }
               bitmap.dispose();
               if (!this.frameHandle.isFinished()) {
                  // draw the border without arrow heads, then restore them
                  Segment outline = this.frameHandle;
                  int startCap = outline.startArrowType;
                  int endCap = outline.endArrowType;
                  outline.startArrowType = 0;
                  outline.endArrowType = 0;
                  PageStyle pen = ShapeFactory.createPen(outline);
                  // The frame grows by half the line width before the outline is drawn; for
                  // example, width 2 inflates it by 1.
                  float inset = this.frameHandle.width / 2.0F;
                  frame.inflate(inset, inset);
                  graphics.fillRectWithMask(pen, frame.x, frame.y, frame.width, frame.height);
                  Segment restored = this.frameHandle;
                  restored.startArrowType = startCap;
                  restored.endArrowType = endCap;
               }
            }
            return;
         }
         case 9:
            WidgetPainter.drawDefault(graphics, this);
            return;
         case 16: {
            // spinner: white background with an up arrow in the upper half and a down arrow in the lower half
            Bounds rect = this.getRect();
            graphics.fillRectangleBrush(new SolidBrush(Color2.white()), rect.x, rect.y, rect.width, rect.height);
            Bounds upper = new Bounds(rect.x, rect.y, rect.width, rect.height / 2.0F);
            WidgetPainter.drawFrame(graphics, upper);
            float upperWidth = upper.width;
            float upperHeight = upper.height;
            // The arrow size half is a quarter of the upper half's smaller side. Example: a 20×30
            // rectangle gives an upper half of 20×15, half 3.75 and lift 1.5; the apex sits 1.5
            // above the centre and the 7.5-wide base 3.75 below the apex.
            float half = (upperHeight < upperWidth ? upperHeight / 2.0F : upperWidth / 2.0F) / 2.0F;
            float centerX = upper.width / 2.0F + upper.x;
            float centerY = upper.height / 2.0F + upper.y;
            float lift = 0.4F * half;
            FloatPoint upApex = new FloatPoint(centerX, centerY - lift);
            FloatPoint upLeft = new FloatPoint(upApex.x - half, upApex.y + half);
            FloatPoint upRight = new FloatPoint(upApex.x + half, upLeft.y);
            graphics.fillPolygon(new SolidBrush(Color2.black()), new FloatPoint[]{upApex, upLeft, upRight});
            float halfHeight = rect.height / 2.0F;
            Bounds lower = new Bounds(rect.x, rect.y + halfHeight, rect.width, halfHeight);
            WidgetPainter.drawFrame(graphics, lower);
            float lowerCenterX = lower.width / 2.0F + lower.x;
            // The down apex comes from Calculations.sumQuotientOffsets on the lower half's height,
            // 2, its y and lift; the base lies half above the apex, mirroring the up arrow.
            float lowerApexY = Calculations.sumQuotientOffsets(lower.height, 2.0F, lower.y, lift);
            FloatPoint downApex = new FloatPoint(lowerCenterX, lowerApexY);
            FloatPoint downLeft = new FloatPoint(downApex.x - half, downApex.y - half);
            FloatPoint downRight = new FloatPoint(downApex.x + half, downLeft.y);
            graphics.fillPolygon(new SolidBrush(Color2.black()), new FloatPoint[]{downApex, downLeft, downRight});
            return;
         }
         case 17:
            WidgetPainter.drawScrollBar(graphics, this);
            return;
         case 18: {
            // list box: visible lines, marked lines and a scroll bar on the right
            Bounds rect = this.getRect();
            float listX = rect.x;
            float listY = rect.y;
            // The list area is 14 narrower than the element, and the scroll bar fills that strip.
            // The outline has only top, left and bottom edges, since the bar forms the right side.
            float listWidth = rect.width - 14.0F;
            float listHeight = rect.height;
            graphics.fillRectangleBrush(new SolidBrush(Color2.white()), listX, listY, listWidth, listHeight);
            Path2 outline = new Path2();
            float listRight = listX + listWidth;
            outline.addLine(listX, listY, listRight, listY);
            float listBottom = listHeight + listY;
            outline.addLine(listX, listY, listX, listBottom);
            outline.addLine(listX, listBottom, listRight, listBottom);
            graphics.strokePath(new PageStyle(Color2.black(), 1.0F), outline);
            Font listFont = this.font;
            // Every line is the measured height of "a" in the list font, measured through
            // graphics.delegate.
            float lineHeight = graphics.delegate.measureText("a", listFont).y;
            float lineY = rect.y + 1.0F;
            int line = this.index;
            while (true) {
               List visibleLines = this.lines;
               // Drawing stops when lines is null, when the list runs out, or when the next line
               // would start at or below bottom − 1; lines before index are never drawn.
               if (visibleLines == null || line >= visibleLines.size() || !(lineY < rect.bottom() - 1.0F)) {
                  break;
               }
               String lineText = ByteUtil.toText(this.lines.get(line));
               float textX = rect.x + 1.0F;
               float textWidth = listWidth - 2.0F;
               graphics.drawTextRun(lineText, this.font, new SolidBrush(this.fillColor), textX, lineY, textWidth, lineHeight, null);
               List marked = this.marks;
               if (marked != null) {
                  for (Object mark : marked) {
                     if (ByteUtil.toInt(mark) == line) {
                        graphics.fillRectWithMask(new PageStyle(Color2.black(), 1.0F), textX, lineY, textWidth, lineHeight);
                     }
                  }
               }
               lineY += lineHeight;
               line++;
            }
            // After the loop, line is one past the last drawn line, so lastLine is the last one
            // drawn, or index − 1 when none fit.
            int lastLine = line - 1;
            float barX = listRight + 1.0F;
            float barHeight = rect.height;
            // The bar background uses a fixed RGB colour. An 11-high button at the top follows,
            // with white, shadow and black edges and a 2×2 black mark.
            graphics.fillRectangleBrush(new SolidBrush(Color2.fromRgb(212, 208, 200)), barX, listY, 14.0F, barHeight + 1.0F);
            graphics.fillRectangleBrush(new SolidBrush(SystemColors.windowColor), barX, listY, 14.0F, 11.0F);
            PageStyle lightPen = new PageStyle(Color2.white(), 1.0F);
            float innerX = barX + 1.0F;
            float innerTop = listY + 1.0F;
            float buttonBottom = 11.0F + listY;
            float innerBottom = buttonBottom - 1.0F;
            graphics.strokeLine(lightPen, innerX, innerTop, innerX, innerBottom);
            PageStyle shadowPen = new PageStyle(SystemColors.controlDarkColor, 1.0F);
            float barRight = barX + 14.0F;
            graphics.strokeLine(shadowPen, innerX, buttonBottom, barRight - 2.0F, buttonBottom);
            PageStyle sideShadowPen = new PageStyle(SystemColors.controlDarkColor, 1.0F);
            float shadowX = barRight - 1.0F;
            graphics.strokeLine(sideShadowPen, shadowX, innerTop, shadowX, innerBottom);
            Path2 edge = new Path2();
            edge.addLine(barRight, listY, barRight, buttonBottom);
            edge.addLine(shadowX, buttonBottom, barRight, buttonBottom);
            graphics.strokePath(new PageStyle(Color2.black(), 1.0F), edge);
            graphics.fillRectangleBrush(new SolidBrush(Color2.black()), barX + 5.0F, listY + 5.0F, 2.0F, 2.0F);
            // The down button is the bottom 11 pixels of the bar, drawn with drawScrollThumb and
            // given the same 2×2 mark.
            Bounds downButton = new Bounds(barX, barHeight + listY - 11.0F, 14.0F, 11.0F);
            WidgetPainter.drawScrollThumb(graphics, downButton);
            graphics.fillRectangleBrush(new SolidBrush(Color2.black()), downButton.x + 5.0F, downButton.y + 5.0F, 2.0F, 2.0F);
            List allLines = this.lines;
            if (allLines != null && lastLine < allLines.size() - 1) {
               lastLine++;
               float visibleRatio = (float) (lastLine - this.index) / this.lines.size();
               float thumbHeight = (rect.height - 11.0F - downButton.height) * visibleRatio;
               float startRatio = (float) (this.index + 1) / this.lines.size();
               float thumbY = buttonBottom + (rect.height - 11.0F - downButton.height) * startRatio;
               WidgetPainter.drawScrollThumb(graphics, new Bounds(barX, thumbY, 14.0F, thumbHeight));
            }
            return;
         }
         case 19: {
            // group box: frame with a gap for the caption on the top edge
            PageStyle pen = new PageStyle(Color2.black(), 1.0F);
            Vector2F captionSize = graphics.measureText(this.text, this.font);
            float boxX = this.left;
            float boxY = this.top;
            float boxWidth = this.width;
            float boxHeight = this.height;
            float captionWidth = captionSize.x;
            float rightLimit = boxWidth - 8.0F;
            float gap;
            // The caption may use the width less 8 on each side; a wider caption is cut to width −
            // 16 and leaves an 8-long top segment at the right. Example: width 100 and caption 30
            // give gap 62, so the top edge runs x to x+8 and x+100 back to x+38, leaving 30 open.
            if (captionWidth + 8.0F + 8.0F > boxWidth) {
               captionSize.x = rightLimit - 8.0F;
               gap = 8.0F;
            } else {
               gap = rightLimit - captionWidth;
            }
            Path2 frame = new Path2();
            float captionX = boxX + 8.0F;
            frame.addLine(boxX, boxY, captionX, boxY);
            float frameBottom = boxHeight + boxY - 1.0F;
            frame.addLine(boxX, boxY, boxX, frameBottom);
            float frameRight = boxWidth + boxX;
            frame.addLine(boxX, frameBottom, frameRight, frameBottom);
            frame.addLine(frameRight, frameBottom, frameRight, boxY);
            frame.addLine(frameRight, boxY, frameRight - gap, boxY);
            graphics.strokePath(pen, frame);
            float captionHeight = captionSize.y;
            float fittedWidth = captionSize.x;
            // The caption is centred on the top edge and always black, whatever fillColor holds.
            graphics.drawTextRun(this.text, this.font, new SolidBrush(Color2.black()), captionX, boxY - captionHeight / 2.0F, fittedWidth, captionHeight, null);
            return;
         }
         case 20:
            WidgetPainter.drawKnob(graphics, this);
            return;
         default:
            return;
      }
   }

   public boolean isVertical() {
      // Reads the stored rotation as quarter turns: 45 up to 134 and 225 up to 314 count as
      // vertical. Example: 90 and 300 are vertical, while 0, 135 and 315 are not.
      int angle = this.rotation;
      return angle >= 45 && angle < 135 || angle >= 225 && angle < 315;
   }

   /**
    * The fill handle is the element's fill and the frame handle its line, the ones the element
    * converter sets. Layout and draw read both without null checks.
    */
   public ViewElement(DrawingObject context, int kind) {
      this.kind = kind;
      // The handles alias fill and line as they stand at construction. Assigning a new fill or
      // line later leaves the handles on the old objects, while changes to fields of either shared
      // object show through both names.
      this.resizeHandle = this.fill;
      this.frameHandle = this.line;
   }

   @Override
   public void setHighlighted(boolean a) {
      // Stored in pressed, which isReady returns and which the kind 2 layout rule and kind 0
      // drawing read.
      this.pressed = a;
   }

   public void setRotation(int rotation) {
      // Negative angles map into 1..360, angles above 360 into 0..359, and 0 to 360 are kept.
      // Examples: −90 gives 270, −360 gives 360, 400 gives 40 and 720 gives 0. Cached bounds are
      // not recomputed here.
      if (rotation < 0) {
         rotation = rotation % 360 + 360;
      } else if (rotation > 360) {
         rotation %= 360;
      }

      this.rotation = rotation;
   }

   public Bounds getBounds() {
      // Runs layout only while no bounds are cached, then returns the cached object itself, so a
      // caller that mutates the result changes the element's bounds.
      if (!this.boundsComputed) {
         this.layout();
      }

      return this.bounds;
   }

   @Override
   public void setSelected(boolean b) {
      // Stored in hovered, which isHovered returns and kind 0 copies into embedded charts.
      this.hovered = b;
   }

   @Override
   public boolean isReady() {
      // Returns pressed, the value setHighlighted stores.
      return this.pressed;
   }

   @Override
   public void attach(AbstractGraphicsContext canvas) {
      this.canvas = canvas;
   }

   public boolean isHovered() {
      return this.hovered;
   }

   public Bounds getRect() {
      // Returns a new Bounds on every call, so changes to it never reach the element;
      // getAnchorBounds, getFrame and getSize hand out the same kind of copy.
      return new Bounds(this.left, this.top, this.width, this.height);
   }

   /** The element's anchor box (left, top, width, height), as getRect: a fresh Bounds. */
   public Bounds getAnchorBounds() {
      return getRect();
   }

   public Bounds getFrame() {
      return getRect();
   }

   public float getLeft() {
      return this.left;
   }

   public float getTop() {
      return this.top;
   }

   public float getWidth() {
      return this.width;
   }

   public float getHeight() {
      return this.height;
   }

   public Bounds getSize() {
      return this.getRect();
   }

   /** The laid-out box the text sits in: the bounds, which stay non-empty where the size is empty (lines). */
   public Bounds getTextBounds() {
      return this.getBounds();
   }

   public Segment getLine() {
      // Returns line rather than frameHandle; the two are the same Segment unless one field is
      // reassigned, and getStroke does the same.
      return this.line;
   }

   public Segment getStroke() {
      return this.line;
   }

   // Text, list and cell-anchor settings that the element converter fills and the label layout reads.
   public Color2 textColor;
   public ArrayList runs, listItems;
   public int checkState, direction, angle, orientation, row, column, lastRow, lastColumn;
   // Spinner and scroll bar range and position, from the control the element converter reads.
   public int minimum, maximum, value;
   /**
    * isVerticalText truncates this to an int, so 89.9 counts as 89.
    */
   public double angleOffset;
   // noTransform: the drawing sits in a group (the renderer then takes the full transform).
   public boolean autoBreak, multiline, measured, shadowEnabled, insetsDisabled, noTransform;
   // The drawing's dirty and modified flags as of the last conversion.
   public boolean dirty, modified;
   // The text's fill and outline style (the label layout draws runs with it; null when unset).
   public SheetLoader2 shadow;

   public boolean isMultiline() {
       return this.multiline;
   }

   /**
    * Whether the text runs across the shape's height: its orientation (strokeWidth: 0 is -90, 1 is
    * 90, others 0 degrees) less angleOffset is a quarter or three-quarter turn. Orientation 3
    * (stacked) never is.
    */
   /** Whether the element carries text to draw. */
   public boolean hasText() {
      // Null and the empty default both count as no text, while text made only of spaces still
      // counts.
      return this.text != null && this.text.length() > 0;
   }

   public boolean isVerticalText() {
       // Orientation code 3 is never vertical. Otherwise the code's angle less the truncated
       // offset is taken as an absolute value mod 360. Examples: code 1 with offset 0 gives 90,
       // vertical; code 2 with offset 270 gives 270, vertical; code 0 with offset 90 gives 180,
       // not vertical.
       if (this.strokeWidth == 3) {
           return false;
       }
       int alignAngle = this.strokeWidth != 0 ? (this.strokeWidth != 1 ? 0 : 90) : -90;
       int difference = Math.abs(alignAngle - (int) this.angleOffset) % 360;
       return difference == 90 || difference == 270;
   }

   public void setAngle(int angle) {
       // Stores angle only; rotation, which layout and isVertical read, is a separate field.
       this.angle = angle;
   }

   /** Lays the element out (the bounds read after it) and marks it measured. */
   public void measure() {
       // Unlike getBounds, this always reruns layout and replaces any cached bounds.
       this.layout();
       this.measured = true;
   }

   /** Whether there is anything to draw: the same test as isVisible. */
   public boolean isDrawable() {
       // Like isVisible, this runs layout first when no bounds are cached.
       return this.isVisible();
   }

   /** The laid-out bounds, which size the bitmap the element is drawn into. */
   public Bounds getOutline() {
       // Returns the cached object and runs layout only on first use, like getBounds.
       return this.getBounds();
   }

   // Placement, text and link settings the shape drawers read (none is set by the element
   // converter, so each keeps its default).
   public boolean centered, fixedPosition, autoAdjust, animated, suppressWrap, linkEnabled;
   public boolean preserveAspect, keepBounds, hasFixedX, hasFixedY;
   public int category, lineSpacing;
   public short indent;

   /** Whether overflowing text shrinks by the sheet's first row height (as in page zoom mode 2). */
   public boolean scaleText;

   /** A vertically flipped shape: its arrowed line shifts its rotated bounds down instead of right. */
   public boolean isInverted() {
      // Returns flipVertical unchanged; flipHorizontal plays no part.
      return this.flipVertical;
   }

   /** Whether the element has an anchor point. */
   public boolean hasAnchor() {
      // True for any non-null anchor, with no check of its coordinates.
      return this.anchor != null;
   }
}
