/*
 * Keeps a layer's text flow in step as spans are added and removed. addNode and dispatch route
 * each inserted span to a per-builder FormulaLayout state, and dispatch first works out the target
 * builder from the insertion range. process handles a span being removed: it drops its box-map
 * entries, unlinks a shape node from its chain, passes section settings on, and removes the span
 * through its state's cursor. flush lays out all pending states, with the section state first. It
 * then links the tracked shape nodes into prevBox/nextBox chains. endStory calls flush before
 * running section layout.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.DisposableList;
import app.codec2.FieldOps2;
import app.codec2.GlyphList;
import app.codec2.IdentitySet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class StoryTracker {
   /**
    * Holds one layout state per builder, created lazily by getOrCreateState and set back to null
    * by flush; null means nothing is pending.
    */
   public HashMap<NodeBuilder, FormulaLayout> stateMap;
   public IntHolder2 value = new IntHolder2();
   /**
    * Shape spans whose DrawingShape kind is 1 go here and all other shape spans go to
    * secondaryNodes. addNode fills both sets, process removes from them, and flush links the nodes
    * they hold.
    */
   public IdentitySet<SpannedNode> primaryNodes = new IdentitySet<>();
   public IdentitySet<SpannedNode> secondaryNodes = new IdentitySet<>();
   public Layer owner;

   public StoryTracker(Layer owner) {
      this.owner = owner;
   }

   /**
    * Walks backward from the story's last inline, collecting spans until it steps onto one whose
    * type code has flag bits 96, or until the queue starts. That stopping span is not collected.
    * It then runs each collected span through the document's table-state tracker.
    */
   public static void replay(Story story) throws Exception {
      LinkedCursor queue = story.getParent().getWorkQueue();
      // A missing work queue ends the replay with a NullPointerException.
      if(queue == null) {
         throw null;
      }

      LinkedCursor cursor = new LinkedCursor(queue);
      cursor.seekOrThrow(((LineBox) story.lastNode).lastInline);
      ArrayList spans = new ArrayList<>();

      do {
         spans.add(cursor.skipDeleted());
      } while(cursor.movePrevious() && !VersionChecks.hasFlagBits96(((Span)cursor.skipDeleted()).getTypeCode()));

      StoryTracker tracker = story.getDocument().getTableState();

      // The list was filled from last to first, so walking it backward processes the spans in
      // document order.
      for(int i = spans.size() - 1; i >= 0; --i) {
         tracker.process((Span)spans.get(i));
      }
   }

   public final void flush() throws Exception {
      if(this.stateMap == null) {
         return;
      }

      // The states are taken off the tracker first, so spans that a layout adds (a list label's runs) go to fresh states
      // and their own flush, not into a range being laid out.
      HashMap<NodeBuilder, FormulaLayout> stateMap = this.stateMap;
      this.stateMap = null;
      // The section layout's state is laid out first, and the loop below skips it so that it is
      // not laid out twice.
      FormulaLayout sectionState = FieldOps2.lookupByKey(stateMap, this.owner.getSectionLayout());
      if(sectionState != null) {
         sectionState.layoutAll();
      }

      Iterator states = stateMap.values().iterator();

      while(states.hasNext()) {
         FormulaLayout state = (FormulaLayout)states.next();
         if(state != null && sectionState != state) {
            state.layoutAll();
         }
      }

      // Maps a span index either to the node at that index or, as an Integer, to the index of a
      // node waiting to link to it. For example, A (index 5, level4 7) stores 5→A and 7→5, and a
      // later B at index 7 finds 5 and links A.nextBox=B. If B comes first, A finds B at 7
      // directly, so the order of the set does not matter.
      DisposableList linksByIndex = new DisposableList<>(0);
      Iterator primary = this.primaryNodes.iterator();

      while(primary.hasNext()) {
         SpannedNode node = (SpannedNode)primary.next();
         ShapeNode shape = (DrawingShape)node.getLayoutNode();
         int spanIndex = shape.getSpanIndex();
         Object entry = linksByIndex.get(spanIndex);
         if(entry instanceof Integer) {
            SpannedNode previous = (SpannedNode)linksByIndex.get((Integer)entry);
            previous.nextBox = node;
            node.prevBox = previous;
         }

         if(!(entry instanceof Span)) {
            linksByIndex.put(spanIndex, node, false);
         }

         Object linked = linksByIndex.get(shape.getLevel4());
         if(linked != null) {
            SpannedNode next = (SpannedNode)linked;
            next.prevBox = node;
            node.nextBox = next;
         } else if(shape.getLevel4() != 0) {
            shape.getLevel4();
            linksByIndex.put(shape.getLevel4(), spanIndex, false);
         }
      }

      // Groups the first-in-chain secondary nodes by chain key, which is pendingLeft when positive
      // and otherwise pendingRight. The node with a positive pendingLeft is filed under
      // Integer.MIN_VALUE and the others under their lastCode.
      DisposableList chains = new DisposableList<>(0);
      Iterator secondary = this.secondaryNodes.iterator();

      while(secondary.hasNext()) {
         SpannedNode node = (SpannedNode)secondary.next();
         ShapeNode shape = (DrawingShape)node.getLayoutNode();
         if(shape.isFirstInChain()) {
            int chainKey = shape.pendingLeft;
            if(chainKey <= 0) {
               chainKey = shape.pendingRight;
            }

            if(!chains.containsKey(chainKey)) {
               chains.put(chainKey, new GlyphList<>(), true);
            }

            ((GlyphList)chains.get(chainKey)).put(shape.pendingLeft > 0 ? Integer.MIN_VALUE : shape.lastCode, node);
         }
      }

      Iterator chainLists = ((DisposableList.Values)chains.values()).iterator();

      while(chainLists.hasNext()) {
         GlyphList chain = (GlyphList)chainLists.next();
         // A one-node chain has nothing to link; n nodes get n-1 links, joining positions 0 and 1,
         // then 1 and 2, and so on.
         if(chain.size > 1) {
            int position = 0;
            while(position < chain.size - 1) {
               SpannedNode current = (SpannedNode)chain.get(position);
               position++;
               (current.nextBox = (SpannedNode)chain.get(position)).prevBox = current;
            }
         }
      }

      this.stateMap = null;
   }

   /**
    * Looks the component up without creating it, so a story type the layer lacks is simply
    * ignored.
    */
   public final void markStoryType(int storyType) {
      LayoutNode5 component = this.owner.getLayoutComponent(storyType, false);
      if(component != null) {
         component.dirty = true;
      }

   }

   public final void process(Span span) throws Exception {
      span.hasContainer2();
      // Undoes the box-map registration that addNode made for fields with extra spacing 2.
      if(span instanceof EnclosingField && span.getExtraSpacing() == 2) {
         ByteUtil.removeEntry(this.owner.getBoxMap(), ((EnclosingField)span).definition);
      }

      // Runs only for spans that have layout state under a parent with inline info: a footnote
      // replays its story, and a qualifying break run clears the edges of its layer's boxes.
      if(span.getParent().hasInlineInfo() && span.hasLayoutState()) {
         if(span instanceof FootnoteNode) {
            replay(span.getStory());
         } else if(span instanceof BreakRun && VersionChecks.isAtLeast16481(span.getTypeCode())) {
            ColumnLayoutNode layer = (ColumnLayoutNode)span.getLayoutState().getLayer();

            // Clears edges only on boxes in this layer, stopping at the first box of the next
            // section.
            for(BlockBox box = (BlockBox)layer.firstContainer; box != null; box = (BlockBox)box.nextSibling) {
               ColumnLayoutNode container = (ColumnLayoutNode)box.owner;
               if(container == layer) {
                  box.setStartEdge(null);
                  box.setEndEdge(null);
               } else if(container == (ColumnLayoutNode)layer.next) {
                  break;
               }
            }
         }
      }

      if(span instanceof SpanComment && span.hasLayoutState()) {
         if(!span.getParent().hasInlineInfo() && !span.getParent().isSplittable() && span.getParent().getDepthLimit() != 5 && span.getParent().getDepthLimit() != 3) {
            span.getParent();
         }

         SpanComment comment = (SpanComment)span;
         int isFirst;
         // Only the span that is its table's masterValue replays the story; other spans that share
         // the table skip the replay.
         if(comment == comment.spanTable.masterValue) {
            isFirst = 1;
         } else {
            isFirst = 0;
         }

         if(isFirst != 0) {
            replay(span.getStory());
         }
      }

      // Type code 25604 marks a shape span, as in addNode. The span is dropped from both node
      // sets, the field definitions inside it leave the box map, its float helper is told of the
      // change, and it is unlinked from its chain.
      if(span.getTypeCode() == 25604) {
         SpannedNode node = (SpannedNode)span;
         if(this.primaryNodes.contains(node)) {
            this.primaryNodes.remove(node);
         }

         if(this.secondaryNodes.contains(node)) {
            this.secondaryNodes.remove(node);
         }

         LeafCursor item = node.createItem(false);
         ArrayList definitions = new ArrayList<>();
         if(item != null) {
            ArrayList<ArrayList<EnclosingField>> runs = new ArrayList<>();
            Layer.collectRuns(runs, item);

            for(int i = 0; i < runs.size(); ++i) {
               ArrayList<EnclosingField> run = runs.get(i);

               for(int j = 0; j < run.size(); ++j) {
                  EnclosingField treeNode = run.get(j);
                  if(treeNode.getExtraSpacing() == 2) {
                     definitions.add(treeNode.definition);
                  }
               }
            }
         }

         for(int i = 0; i < definitions.size(); ++i) {
            ByteUtil.removeEntry(this.owner.getBoxMap(), definitions.get(i));
         }

         if(node.hasLayoutState()) {
            // Span kind 3 takes the owner block's float info, and kind 4 takes the spacing of the
            // nearest ancestor of type 16. Every other kind, or a missing owner, gets no helper.
            int spanKind = NodeUtil.getSpanKind(node);
            FloatingShapeHelper floatHelper;
            if(spanKind != 3) {
               if(spanKind == 4) {
                  ColumnNode column = (ColumnNode)node.findAncestorOfType(16);
                  if(column != null) {
                     floatHelper = column.getOrCreateSpacing(false);
                  } else {
                     floatHelper = null;
                  }
               } else {
                  floatHelper = null;
               }
            } else {
               BlockBox blockBox = node.getOwnerBlock();
               if(blockBox != null) {
                  floatHelper = blockBox.getFloatInfo(false);
               } else {
                  floatHelper = null;
               }
            }

            if(floatHelper != null) {
               floatHelper.notifyChanged(node);
            }
         }

         if(node.nextBox != null || node.prevBox != null) {
            // The node's extra run is merged away: its children are re-parented to the previous
            // sibling part if there is one, otherwise to the next one. That part is then
            // invalidated with 5 and the run is detached.
            ContainerRun run = node.getOrCreateExtra(false);
            if(run != null) {
               if(!run.isEmpty()) {
                  LayoutPart2 head = run.prevSibling;
                  if(head != null) {
                     LayoutPart headPart = (LayoutPart)head;
                     if(headPart.firstChild == null) {
                        headPart.firstChild = run.firstChild;
                     }

                     ((LayoutPart)run.prevSibling).lastChild = run.lastChild;

                     for(LayoutPart2 part = run.lastChild, next; part != null; part = next) {
                        next = part.getNextPart();
                        part.setParentRef((LayoutPart)run.prevSibling);
                     }

                     run.prevSibling.invalidate(5);
                  } else {
                     LayoutPart tailPart = (LayoutPart)run.nextSibling;
                     if(tailPart.lastChild == null) {
                        tailPart.lastChild = run.lastChild;
                     }

                     ((LayoutPart)run.nextSibling).firstChild = run.firstChild;

                     for(LayoutPart2 part = run.firstChild; part != null; part = part.getNextSibling()) {
                        part.setParentRef((LayoutPart)run.nextSibling);
                     }

                     run.nextSibling.invalidate(5);
                  }

                  run.getOwner().dirty = false;
               }

               run.detach();
               node.extraState = null;
            }

            // Joins the neighbours to each other so the chain skips this node, so A↔B↔C becomes
            // A↔C.
            SpannedNode previous = node.prevBox;
            if(previous != null) {
               previous.nextBox = node.nextBox;
            }

            SpannedNode next = node.nextBox;
            if(next != null) {
               next.prevBox = node.prevBox;
            }

            node.prevBox = null;
            node.nextBox = null;
         }
      }

      // Reflow state 1 is pushed for the removal and popped in finally, so it is restored even
      // when a step throws.
      FormulaLayout state = this.getOrCreateState(span.getParent());

      try {
         state.context.pushReflowState(1);
         // A removed paragraph mark holding section settings (flag bits 128) hands them to the
         // nearest paragraph mark before it, which then ends the section.
         if(VersionChecks.hasFlagBits128(span.getTypeCode())) {
            BreakRun breakRun = (BreakRun)span;
            breakRun.hasContainer2();
            if(VersionChecks.hasFlagBits128(breakRun.getTypeCode())) {
               state.cursor.seekOrThrow(breakRun);
               while(state.cursor.movePrevious() && !VersionChecks.isAtLeast16417(((Span)state.cursor.take()).getTypeCode())) {
               }
               // No settings are copied when the backward walk lands on nothing or stays on the
               // break itself.
               if(state.cursor.take() != null && state.cursor.take() != breakRun) {
                  BreakRun partner = (BreakRun)state.cursor.take();
                  partner.getTypeCode();
                  breakRun.copyBreakTo(partner);
               }
            }
         }

         // The span is detached, then found in the state's cursor and removed there, and then the
         // state advances past it.
         span.detach();
         state.cursor.seekOrThrow(span);
         state.cursor.removeCurrent();
         state.advance(span);
      } finally {
         state.context.popReflowState();
      }

   }

   public final void endStory(LayoutPart2 part) throws Exception {
      // Flushes before laying out up to part, so states are laid out and chains are linked first.
      // Types 2, 3 and 4 are the footnote, endnote and comment stories.
      this.flush();
      // Story types 2, 3 and 4 are marked dirty only after the section layout has run.
      this.owner.getSectionLayout().runLayout(part);
      this.markStoryType(2);
      this.markStoryType(3);
      this.markStoryType(4);
   }

   /**
    * Creates the map on first use and keeps one state per builder, so repeated calls for the same
    * builder get the same state until flush clears the map.
    */
   public final FormulaLayout getOrCreateState(NodeBuilder builder) {
      if(this.stateMap == null) {
         this.stateMap = new HashMap<>();
      }

      FormulaLayout state = FieldOps2.lookupByKey(this.stateMap, builder);
      if(state == null) {
         state = new FormulaLayout(builder);
         ByteUtil.putEntry(this.stateMap, builder, state);
      }

      return state;
   }

   /**
    * Inserts the span into its builder's state. A field with extra spacing 2 is registered in the
    * box map unless, after stepping out through nested leaf cursors, its builder is a
    * LayoutSubdocument. Shape spans are sorted into primaryNodes or secondaryNodes.
    */
   public final void addNode(NodeBuilder builder, Span anchor, Span span) throws Exception {
      this.getOrCreateState(builder).insertNode(anchor, span);
      if(span instanceof EnclosingField && span.getExtraSpacing() == 2) {
         span.getParent();
         NodeBuilder container;
         // walk out of nested leaf cursors to the enclosing builder
         for(container = span.getParent(); container instanceof LeafCursor; container = ((LeafCursor)container).node.getParent()) {
         }

         if(!(container instanceof LayoutSubdocument)) {
            this.owner.getBoxMap().put(((EnclosingField)span).definition, span);
         }
      }

      if(span.getTypeCode() == 25604) {
         Class<DrawingShape> shapeClass = DrawingShape.class;
         SpannedNode node = (SpannedNode)span;
         Node2 layoutNode = node.getLayoutNode();
         // The isInstance check turns a layout node that is not a DrawingShape into null, and such
         // spans are not tracked.
         ShapeNode shape = (DrawingShape)(!shapeClass.isInstance(layoutNode) ? null : layoutNode);
         if(shape != null) {
            if(shape.kind == 1) {
               this.primaryNodes.add(node);
            } else {
               this.secondaryNodes.add(node);
            }
         }
      }

   }

   /**
    * Uses insertion.owner when it is set, then the start part's parent, and then the story type
    * held in offset. The result is stored back in insertion.owner, so later spans of the same
    * range skip this resolution.
    */
   public final void dispatch(SpanRange insertion, Span span) throws Exception {
      NodeBuilder builder = insertion.owner;
      if(builder == null) {
         LayoutPart2 part = insertion.start;
         if(part != null && part.getParent() != null) {
            builder = insertion.start.getParent();
         } else {
            // Offsets 1–3 are the layer's fixed layouts, and 4 is component 4, created on demand.
            // Offset 5 is the end node's item, 6–11 are resolved through the end node's story
            // types, and 12–17 come from the story-type table. Any other offset throws.
            switch(insertion.offset) {
            case 1:
               builder = this.owner.getSectionLayout();
               break;
            case 2:
               builder = this.owner.getTableLayout();
               break;
            case 3:
               builder = this.owner.getParagraphLayout();
               break;
            case 4:
               builder = (FixedWidthField)this.owner.getLayoutComponent(4, true);
               break;
            case 5:
               Checks.requireNotNull(insertion.end, "position");
               builder = insertion.end.createItem(true);
               break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
               Checks.requireNotNull(insertion.end, "position");
               insertion.end.getStoryTypes();
               builder = insertion.end.getStoryTypes().resolveStory(this.owner, insertion.offset, true);
               break;
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
               builder = this.owner.getStoryTypeTable().getEntry(insertion.offset);
               break;
            default:
               throw new IllegalStateException("Unexpected story type.");
            }
         }

         insertion.owner = builder;
      }

      this.addNode(builder, insertion.start, span);
   }
}
