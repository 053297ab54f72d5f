/*
 * Routes render calls through a chain of nested renderers, each with its own DrawContext. Most
 * delegating methods follow context.geometry while the context reports depth, then act on the
 * innermost renderer's active ReaderCallback. applyChange picks that callback per owning LineBox,
 * building tables or scope levels the first time an owner is seen and caching the result; reset
 * restores the default handler. The enter, exit, push, pop, add and remove hooks either forward to
 * the nested renderer when depth allows, or build and clear the fill format, line format and
 * nested renderer that later calls rely on.
 */
package app.layout;

import app.codec2.CompositeNode;
import app.codec2.CompoundBlock;
import app.codec2.DisposableList;
import app.codec2.GraphicsStateScope;
import app.codec2.IndefiniteSet;
import app.codec2.IntValue;
import app.codec2.PrimaryTable;
import app.codec2.ReferenceSpec;
import app.codec2.SecondaryTable;
import app.codec2.VisitorNode;

public final class ChainedRenderer
   implements Renderer {

   /**
    * Handlers keyed by the hashCode of the LineBox that owns a ColumnLayout2 element, so each
    * owner's handler is built only once.
    */
   public DisposableList<ReaderCallback> cache = new DisposableList<>(0);

   public IdGenerator idGenerator;

   public CompositeNode root;

   public ReaderCursor cursor;

   public DrawContext context;

   public TableRegistry registry;

   public ReaderCallback defaultHandler;

   /**
    * The callback that delegating calls reach; it starts as defaultHandler, is replaced by
    * applyChange and is restored by reset.
    */
   public ReaderCallback active;

   public ChainedRenderer(IdGenerator idGenerator, CompositeNode root) {
      this.idGenerator = idGenerator;
      this.root = root;
      this.cursor = new ReaderCursor(this.root);
      this.context = new DrawContext(this.idGenerator, this.root);
      this.registry = new TableRegistry(this.root);
      this.active = this.defaultHandler = new NodeAdapter2(this.idGenerator, this.root);
   }

   @Override
   public final void start() {
      ChainedRenderer rr = this;
      while (rr.context.hasDepth()) {
         rr = rr.context.geometry;
      }
      rr.active.reset();
   }

   @Override
   public final ModelSource buildFirst(TextNodeState shapeLabel) throws Exception {
      ChainedRenderer rr = this;
      while (rr.context.hasDepth()) {
         rr = rr.context.geometry;
      }
      return rr.active.createTaskFromRequest(shapeLabel);
   }

   @Override
   public final ModelSource buildSecond(BlockOp node) throws Exception {
      ChainedRenderer rr = this;
      while (rr.context.hasDepth()) {
         rr = rr.context.geometry;
      }
      return rr.active.createTaskFromCache(node);
   }

   @Override
   public final void setOptions(ReferenceSpec pageLabels) {
      ChainedRenderer rr = this;
      while (rr.context.hasDepth()) {
         rr = rr.context.geometry;
      }
      rr.active.setPageListener(pageLabels);
   }

   @Override
   public final ModelSource current() {
      ChainedRenderer rr = this;
      while (rr.context.hasDepth()) {
         rr = rr.context.geometry;
      }
      return rr.active.createTask();
   }

   @Override
   public final void flush() {
   }

   @Override
   public final void finish() {
   }

   /**
    * Reuses the cached handler for the owning LineBox; only on a cache miss does it rebuild the
    * registry tables or move the cursor and store the new handler, and in both cases the handler
    * becomes active.
    */
   @Override
   public final void applyChange(ColumnLayout2 attr) throws Exception {
      ChainedRenderer rr = this;
      while (rr.context.hasDepth()) {
         rr = rr.context.geometry;
      }
      ReaderCallback handler = rr.cache.get(((LineBox)((ContainerNode)attr.element).owner).hashCode());
      if (handler == null) {
         TableRegistry nested = rr.registry;
         if (nested == null) {
            throw null;
         }
         // lastKind 0 means not yet known; it is set once, to 1 when the first content span has a
         // matching span of kind 13 and to -1 otherwise, so later calls skip the search.
         if (attr.lastKind == 0) {
            Span hyperlinkSpan = ((ContainerNode)attr.element).findFirstContent(true, false);
            attr.lastKind = hyperlinkSpan == null || hyperlinkSpan.findMatchingSpan(false, 13) == null ? -1 : 1;
         }
         boolean link = attr.lastKind > 0;
         if (!link) {
            nested.primaryTable = null;
            nested.secondaryTable = null;
         } else {
            // The primary table is created and attached to the source range only once, while each
            // linked owner gets a fresh secondary table under it.
            if (nested.primaryTable == null) {
               nested.primaryTable = new PrimaryTable();
               nested.sourceRange.addChild(nested.primaryTable);
            }
            nested.secondaryTable = new SecondaryTable();
            nested.primaryTable.addChild(nested.secondaryTable);
         }
         // A non-null primary table here means the owner was linked, so the handler writes into
         // the secondary table just made.
         if (rr.registry.primaryTable != null) {
            rr.cursor.reset();
            handler = new NodeAdapter2(rr.idGenerator, rr.registry.secondaryTable);
         } else {
            ReaderCursor field = rr.cursor;
            if (field == null) {
               throw null;
            }

            // The cursor keeps its place only when the span count lies outside 0 to 5 and the size
            // style has a nonzero spacing id; otherwise it is reset.
            boolean same =
              (attr.getSpanCount() < 0 ||
               attr.getSpanCount() > 5) &&
              (((BoxStyle)((LineBox)((ContainerNode)attr.element).owner).style).getSizeStyle().spacingId != 0);
            if (!same) {
               field.reset();
            } else {
               // Moves the cursor to the style's level one step at a time, climbing to the parent
               // scope when too deep or nesting a new GraphicsStateScope when too shallow. For
               // example, index 1 and levelId 3 add two nested scopes and end at index 3.
               while (field.index != ((BoxStyle)((LineBox)((ContainerNode)attr.element).owner).style).getSizeStyle().levelId) {
                  if (field.index > ((BoxStyle)((LineBox)((ContainerNode)attr.element).owner).style).getSizeStyle().levelId) {
                     field.currentItem = (GraphicsStateScope)field.currentItem.parent;
                     --field.index;
                  } else {
                     GraphicsStateScope scope = new GraphicsStateScope();
                     CompositeNode parent = field.currentItem;
                     if (parent != null) {
                        parent.addChild(scope);
                     } else {
                        // With no current item, the first scope is attached to the cursor's
                        // source.
                        field.source.addChild(scope);
                     }
                     field.currentItem = scope;
                     ++field.index;
                  }
               }
               field.cursorItem = new IndefiniteSet();
               field.currentItem.addChild(field.cursorItem);
            }
            // An index of -1 sends the owner to a fresh IntValue that carries its span count under
            // the root, instead of to the cursor's set.
            if (rr.cursor.index != -1) {
               handler = new RenderTargetProvider(rr.idGenerator, rr.cursor.cursorItem);
            } else {
               IntValue subNode = new IntValue(attr.getSpanCount());
               rr.root.addChild(subNode);
               handler = new NodeAdapter2(rr.idGenerator, subNode);
            }
         }
         rr.cache.put(((LineBox)((ContainerNode)attr.element).owner).hashCode(), handler, true);
      }
      rr.active = handler;
   }

   /**
    * Depth above 1 forwards to the nested renderer. At the top level onEnter drops the line
    * format, while onExit creates a new CompoundBlock under the fill format, which removeHandler
    * must already have set.
    */
   @Override
   public final void onEnter(TimedPosition fl) {
      DrawContext drawContext = this.context;
      if (drawContext.depth > 1) {
         drawContext.geometry.onEnter(fl);
      } else {
         drawContext.lineFormat = null;
      }
   }

   @Override
   public final void onExit(TimedPosition fl) {
      DrawContext drawContext = this.context;
      if (drawContext.depth > 1) {
         drawContext.geometry.onExit(fl);
      } else {
         drawContext.lineFormat = new CompoundBlock();
         drawContext.fillFormat.addChild(drawContext.lineFormat);
      }
   }

   /**
    * Only merge types 1, 2 and 4 change the top-level context: pushState drops the effects node
    * and the nested renderer, and popState builds them.
    */
   @Override
   public final void pushState(CellMergeFormat c) {
      DrawContext drawContext = this.context;
      if (drawContext.depth > 1) {
         drawContext.geometry.pushState(c);
      } else if (c.mergeType == 1 || c.mergeType == 2 || c.mergeType == 4) {
         drawContext.effects = null;
         drawContext.geometry = null;
      }
   }

   @Override
   public final void popState(CellMergeFormat c) {
      DrawContext drawContext = this.context;
      if (drawContext.depth > 1) {
         drawContext.geometry.popState(c);
      } else if (c.mergeType == 1 || c.mergeType == 2 || c.mergeType == 4) {
         // popState needs the lineFormat made by onExit. The new VisitorNode takes its header-row
         // flag from the owner of the column's parent block, and the nested renderer writes under
         // that node.
         ColumnNode master = (ColumnNode)c.element;
         BlockLayoutBox behavior = (BlockLayoutBox)master.getParentBlock();
         drawContext.effects = new VisitorNode(((LayoutNode6)behavior.owner).isHeaderRow());
         drawContext.lineFormat.addChild(drawContext.effects);
         drawContext.geometry = new ChainedRenderer(drawContext.owner, drawContext.effects);
      }
   }

   @Override
   public final void removeHandler(ChainWalker ph) {
      // The cursor and both registry tables are cleared on every call, even when the call is
      // forwarded.
      this.cursor.reset();
      this.registry.primaryTable = null;
      this.registry.secondaryTable = null;
      DrawContext drawContext = this.context;
      // Post-increment: at depth 0 this raises depth to 1 and creates the fill format from the
      // owning style's family name; from depth 1 upward it raises depth and forwards. For example,
      // two calls from 0 leave depth 2, and only the second is forwarded.
      if (drawContext.depth++ > 0) {
         drawContext.geometry.removeHandler(ph);
         return;
      }
      drawContext.fillFormat = new FillFormat(((RenderSettings)((TableLayoutNode)((LayoutNode6)((BlockLayoutBox)ph.element).owner).owner).style).familyName);
      drawContext.style.addChild(drawContext.fillFormat);
   }

   @Override
   public final void addHandler(ChainWalker ph) {
      DrawContext drawContext = this.context;
      // Post-decrement mirrors removeHandler: from depth 2 or more it lowers depth and forwards,
      // otherwise it lowers depth and clears the fill format.
      if (drawContext.depth-- > 1) {
         drawContext.geometry.addHandler(ph);
         return;
      }
      drawContext.fillFormat = null;
   }

   @Override
   public final void reset() {
      ChainedRenderer rr = this;
      while (rr.context.hasDepth()) {
         rr = rr.context.geometry;
      }
      rr.active = rr.defaultHandler;
   }
}
