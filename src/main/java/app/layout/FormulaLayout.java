/*
 * Keeps a range of spans in a builder's work queue, firstNode through lastNode, and lays that
 * range out again. insertNode and advance widen the range after each change, using isBefore
 * through canMergeHead and canMergeTail, and count the changes in depth. layoutAll walks the range
 * forward setting no-wrap and hidden flags by span kind, then marks split points. When depth is
 * nonzero, resolveEnds stretches the end to a split boundary and picks a line box, spans are
 * reconciled backward to firstNode, and reset clears the range. Every method moves the one shared
 * cursor, so each relies on where the previous call left it.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.chart2.ByteUtil;
import app.codec2.FontHelper;
import app.codec2.ReverseStack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

/**
 * Tracks the range of nodes touched by insertions and removals and
 * re-lays out that range.
 */
public final class FormulaLayout {
   /**
    * Single cursor over the builder's work queue; every instance method repositions it, and the
    * backward reconcile in layoutAll starts from where resolveEnds leaves it.
    */
   public LinkedCursor cursor;
   /**
    * Last span of the range; null after advance meets the end of the queue, and nextNode then
    * takes the queue's last span instead.
    */
   public Span lastNode;
   /**
    * Number of changes recorded since the last reset. Zero means no range yet, so the next
    * insertNode or advance sets the ends instead of widening them, and layoutAll skips
    * reconciling. A paired insertion in insertNode counts twice.
    */
   public int depth;
   public NodeBuilder context;
   /**
    * First span of the range; when null, resolveEnds takes the queue's first span.
    */
   public Span firstNode;

   public FormulaLayout(NodeBuilder builder) {
      this.context = builder;
      this.cursor = new LinkedCursor(builder.getWorkQueue());
   }

   /**
    * True only when first strictly precedes second in the work queue, comparing the list's index
    * (getLevel) first and then its order within the index, as LinkedCursor numbers them. For
    * example, index 3 before index 5, or index 4 order 2 before index 4 order 7. The same span
    * gives false, and distinct spans with equal index and order throw.
    */
   public static boolean isBefore(Span first, Span second) {
      if(first.getParent() != null) {
         first.getParent();
         second.getParent();
      }

      first.getParent().getWorkQueue();
      boolean before = false;
      if(first != second) {
         if(first.getLevel() != second.getLevel()) {
            if(first.getLevel() >= second.getLevel()) {
               return before;
            }
         } else {
            if(first.getOrder() == second.getOrder()) {
               throw new IllegalStateException("Linked list is in invalid state.");
            }

            if(first.getOrder() >= second.getOrder()) {
               return before;
            }
         }

         before = true;
      }

      return before;
   }

   /**
    * Clears no-wrap and gives the run an interned copy of its style with bold and italic switched
    * off; the style object the run held before is not modified.
    */
   public static void resetStyle(BreakRun run) throws Exception {
      run.setNoWrap(false);
      TextStyle3 style = TextStyle3.copy(run.style);
      style.setBold(false);
      style.setItalic(false);
      run.setStyle(TextStyle3.intern(style));
   }

   /**
    * Applies only to a no-wrap run whose style has a valid limit. When the next run's section font
    * style is compound, or the run's style owner is a TableElement, a run with section state 0
    * goes through resetStyle, and any other run loses no-wrap and is hidden instead. A null run
    * does nothing; with a null next only the table test can apply.
    */
   public static void adjustSpacing(BreakRun run, BreakRun next) throws Exception {
      if(run != null) {
         if(run.isNoWrap()) {
            if(run.style.hasValidLimit()) {
               run.getTypeCode();
               boolean shaded;
               if(next != null && next.sectionDef.getFontStyleNonNull().hasCompound()) {
                  shaded = true;
               } else {
                  shaded = false;
               }

               boolean inTable;
               if(run.props.getStyleOwner() instanceof TableElement) {
                  inTable = true;
               } else {
                  inTable = false;
               }

               if(shaded || inTable) {
                  if(run.sectionDef.state == 0) {
                     resetStyle(run);
                  } else {
                     run.setNoWrap(false);
                     run.setHidden(true);
                  }
               }
            }
         }
      }
   }

   /**
    * Acts on a no-wrap run with a valid limit and section state 0: a small-caps section of its own
    * resets it; otherwise the run after it decides, and resetStyle runs only when that run's
    * section is small caps. A null run does nothing.
    */
   public static void fixRun(BreakRun run, BreakRun next) throws Exception {
      if(run != null) {
         if(run.isNoWrap()) {
            if(run.style.hasValidLimit()) {
               if(run.sectionDef.state == 0) {
                  if(run.sectionDef.isSmallCaps()) {
                     resetStyle(run);
                  } else {
                     BreakRun following = next;
                     // With no next run given, the following run is found by scanning the run's
                     // work queue forward to the first span passing isAtLeast16417, skipping those
                     // with nonzero section state and a valid limit. If the scan ends on a skipped
                     // run, following stays null and no reset happens.
                     if(next == null) {
                        LinkedCursor iterator = new LinkedCursor(run.getParent().getWorkQueue());
                        iterator.seekOrThrow(run);

                        while(iterator.moveNext()) {
                           Span span = (Span)iterator.take();
                           if(VersionChecks.isAtLeast16417(span.getTypeCode())) {
                              following = (BreakRun)span;
                              if(following.sectionDef.state != 0 && following.style.hasValidLimit()) {
                                 following = null;
                                 continue;
                              }

                              break;
                           }
                        }
                     }

                     if(following != null && following.sectionDef.isSmallCaps()) {
                        resetStyle(run);
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Returns the linked span only when one exists and the span has children, otherwise null;
    * insertNode uses this to tell whether a span with extra spacing 2 or 3 belongs to a pair.
    */
   public static Span getParentIfNested(Span span) throws Exception {
      return span.getLinkedSpan() != null && span.getChildCount() > 0?span.getLinkedSpan():null;
   }

   /**
    * A span without a container is replaced by following nextSibling links while the reached span
    * has flag 64, ending at the first span without it or at the end of the chain. Example: A to B
    * (flag 64) to C (no flag) returns C; if A has no next sibling, A itself comes back. Spans with
    * a container are returned unchanged.
    */
   public static Span findBaseNode(Span span) {
      Span result = span;
      if(!span.hasContainer2()) {
         do {
            LayoutPart2 parent = span.nextSibling;
            if(parent == null) {
               break;
            }

            span = (Span)parent;
            result = span;
         } while(span.hasFlag((short)64));

         result = span;
      }

      return result;
   }

   public final void layoutAll() throws Exception {
      ElementTracker2 tracker = new ElementTracker2();
      ArrayList pending = new ArrayList();
      // Needs a range recorded by insertNode or advance; the cursor starts at firstNode, or at the
      // queue's last span when firstNode is null.
      this.nextNode(this.firstNode);
      BreakRun previousRun = null;

      // First pass: each span from firstNode through lastNode gets its no-wrap and hidden flags;
      // the loop ends after lastNode, or when the cursor runs off the queue.
      while(this.cursor.take() != null) {
         Span span = (Span)this.cursor.take();
         boolean needsBorder = span.needsBorderRender();
         // A span is dirty when it needs a border, or when the settings are not hidden and its
         // style has a valid limit.
         boolean limited = !this.context.getSettings().hidden && span.style.hasValidLimit();

         boolean dirty;
         if(!needsBorder && !limited) {
            dirty = false;
         } else {
            dirty = true;
         }

         // Read before any step moves the cursor, so it tells whether this span is lastNode and
         // the loop must stop after it.
         boolean atLast = RuntimeHelpers.isSameRef(this.lastNode, this.cursor.take());
         // The tracker records each span so the in-table and open-ancestor tests reflect the spans
         // walked so far.
         tracker.push(span);
         if(span instanceof IndexedNode) {
            if(!(span instanceof ReferenceSpan) && !(span instanceof ObjectNode)) {
               if(span instanceof StepBase) {
                  span.setNoWrap(dirty || tracker.hasOpenAncestor(tracker.currentNode, tracker.nodeStack.size(), true));
               } else if(span instanceof EnclosingField) {
                  boolean noWrap;
                  // An enclosing field with extra spacing 2 follows the table context, any other
                  // takes its tail's no-wrap flag; either way the field is hidden.
                  if(span.getExtraSpacing() == 2) {
                     noWrap = tracker.isInTable();
                  } else {
                     noWrap = ((EnclosingField)span).getTail().isNoWrap();
                  }

                  span.setNoWrap(noWrap);
                  if(!needsBorder) {
                     span.getExtraSpacing();
                  }

                  span.setHidden(true);
               } else if(span instanceof TextBlock2) {
                  // A copy of the cursor looks past ObjectNode spans to the first other span; when
                  // that has type code 21788, this block is queued in pending and settled after
                  // the loop.
                  LinkedCursor scan = new LinkedCursor(this.cursor);

                  while(scan.moveNext()) {
                     Span following = (Span)scan.take();
                     if(!(following instanceof ObjectNode)) {
                        if(following.getTypeCode() == 21788) {
                           pending.add(this.cursor.take());
                        }
                        break;
                     }
                  }
               } else {
                  span.setNoWrap(false);
                  if(dirty) {
                     span.setHidden(true);
                  }
               }
            } else {
               // Reference and object spans get true when inside a table or dirty, as no-wrap on a
               // reference span and as hidden on an object span.
               boolean value = tracker.isInTable() | dirty;
               if(span instanceof ReferenceSpan) {
                  span.setNoWrap(value);
               } else {
                  span.setHidden(value);
               }
            }
         } else if(VersionChecks.isBelow16417(span.getTypeCode())) {
            // No-wrap when the span is type 25604 with a dynamic layout, dirty, or inside a table;
            // types 21779 and 21788 with a positive level3 are forced to no-wrap.
            span.setNoWrap(span.getTypeCode() == 25604 && ((SpannedNode)span).layout.isDynamic() || dirty || tracker.isInTable());
            int typeCode = span.getTypeCode();
            if((typeCode == 21779 || typeCode == 21788) && span.getLevel3() > 0) {
               span.setNoWrap(true);
            }
         } else {
            // Remaining spans start from the table context.
            boolean noWrap = tracker.isInTable();
            if(span.getTypeCode() == 21537) {
               // A 21537 run is the successor the previous run was waiting for, so that run is
               // checked through fixRun and adjustSpacing now; previousRun then carries this run
               // to the next 21537 span.
               BreakRun run = (BreakRun)span;
               fixRun(previousRun, run);
               adjustSpacing(previousRun, run);
               // A dirty run outside a table keeps the false flag only at the queue's tail, or
               // under depth limits 2 to 4 when the next span is a SpanComment or ObjectNode.
               if(!noWrap && dirty) {
                  boolean keep;
                  if(!this.cursor.isCurrentTail()) {
                     int limit = this.context.getDepthLimit();
                     if(limit == 2 || limit == 3 || limit == 4) {
                        Span next = (Span)this.cursor.peekNext();
                        if(next instanceof SpanComment || next instanceof ObjectNode) {
                           keep = true;
                        } else {
                           keep = false;
                        }
                     } else {
                        keep = false;
                     }
                  } else {
                     keep = true;
                  }

                  if(!keep) {
                     // When the next span's level3 differs from this run's, the backward scan
                     // below decides, leaving true if no visible span exists; with equal level3
                     // the run is simply no-wrap.
                     if(((Span)this.cursor.peekNext()).getLevel3() != span.getLevel3()) {
                        // take the flag of the nearest preceding visible node
                        LinkedCursor scan = new LinkedCursor(this.cursor);
                        noWrap = true;

                        while(scan.movePrevious()) {
                           Span previous = (Span)scan.take();
                           if(!previous.isNoWrap() && !previous.isHidden()) {
                              noWrap = VersionChecks.hasFlagBits32(previous.getTypeCode());
                              break;
                           }
                        }
                     } else {
                        noWrap = true;
                     }
                  }
               }

               previousRun = run;
            } else if(tracker.isInTable()) {
               span.getTypeCode();
            }

            span.setNoWrap(noWrap);
            // A span left wrapping but dirty is hidden.
            if(!noWrap && dirty) {
               span.setHidden(true);
            }
         }

         if(atLast) {
            break;
         }

         this.cursor.moveNext();
      }

      // Queued blocks are settled now that every flag in the range is set: each starts as no-wrap
      // and turns wrapping only when the first later visible span that is not type 21788 is
      // something other than a 21537 run. With no such span it stays no-wrap.
      if(pending.size() != 0) {
         LinkedCursor scan = new LinkedCursor(this.cursor);
         Iterator iterator = pending.iterator();

         while(iterator.hasNext()) {
            TreeNode2 item = (TreeNode2)iterator.next();
            scan.seekOrThrow(item);
            Span block = (Span)item;
            block.setNoWrap(true);

            while(scan.moveNext()) {
               Span following = (Span)scan.take();
               if(!following.isNoWrap() && !following.isHidden() && following.getTypeCode() != 21788) {
                  if(following.getTypeCode() != 21537) {
                     block.setNoWrap(false);
                  }
                  break;
               }
            }
         }
      }

      // The last run met has no successor in the range, so it is checked with null: fixRun then
      // scans the queue itself, and adjustSpacing can only apply the table test.
      fixRun(previousRun, (BreakRun)null);
      adjustSpacing(previousRun, (BreakRun)null);
      // Third pass: from firstNode, split-before spans that are no-wrap get marked. reachedLast
      // stays true once lastNode is met, and the walk stops after the first span from there on
      // that is not no-wrap, so marking runs past lastNode over trailing no-wrap spans, or to the
      // tail.
      this.nextNode(this.firstNode);
      boolean reachedLast = false;

      while(!this.cursor.isCurrentTail()) {
         Span span = (Span)this.cursor.take();
         if(!reachedLast && span != this.lastNode) {
            reachedLast = false;
         } else {
            reachedLast = true;
         }

         // Captured before the cursor moves, so the stop test below uses this span's flag.
         boolean noWrap = span.isNoWrap();
         if(span.isSplitBefore() && span.isNoWrap()) {
            span.setMarked();
         }

         this.cursor.moveNext();
         if(reachedLast && !noWrap) {
            break;
         }
      }

      // With no recorded change there is nothing to reconcile; no reflow state has been pushed,
      // and the range is left as it is.
      if(this.depth == 0) {
         return;
      }

      // Reconciling runs under reflow state 1; the finally block pops it and clears the range even if reconciling
      // throws.
      this.context.pushReflowState(1);

      try {
         Ref<Span> startRef = new Ref<>(null);
         Ref<LineBox> boxRef = new Ref<>(null);
         // resolveEnds moves lastNode to a split boundary, picks the start span and line box, and
         // leaves the cursor where the backward walk begins.
         this.resolveEnds(startRef, boxRef);
         Span start = startRef.value;
         LineBox box = boxRef.value;
         Reconciler reconciler = new Reconciler(box, start);

         // Walks backward from that position, reconciling each span up to and including firstNode;
         // when reconciling leaves the cursor on another span, it is sought again so movePrevious
         // steps from the right place.
         do {
            Span span = (Span)this.cursor.take();
            reconciler.reconcileNode(span);
            if(span == this.firstNode) {
               break;
            }

            if(!RuntimeHelpers.isSameRef(span, this.cursor.take())) {
               this.cursor.seekOrThrow(span);
            }
         } while(this.cursor.movePrevious());

         // The layout state of lastNode, possibly moved by resolveEnds, closes the reconcile.
         this.cursor.seekOrThrow(this.lastNode);
         reconciler.reconcile(((Span)this.cursor.take()).getLayoutState());
      } finally {
         this.reset();
      }

   }

   public final void insertNode(Span anchor, Span node) throws Exception {
      // Inserts node into the queue, gives it the builder as owner and a parent span, and widens
      // the range to cover it.
      node.owner = this.context;
      if(anchor == null) {
         this.cursor.moveToFirst();
         this.cursor.insertAfter(node);
         this.cursor.movePrevious();
         this.cursor.take();
      } else {
         // An anchor with extra spacing 2 and a nested linked span other than node becomes the
         // node's parent; otherwise the node shares the anchor's parent.
         if(anchor.getExtraSpacing() == 2 && getParentIfNested(anchor) != null && getParentIfNested(anchor) != node) {
            node.setParentSpan(anchor);
         } else {
            node.setParentSpan(anchor.getParentSpan());
         }

         this.cursor.seekOrThrow(anchor);
         this.cursor.insertBefore(node);
         this.cursor.moveNext();
         this.cursor.take();
      }

      // First change since reset: the range is just the node. Without an anchor the node becomes
      // firstNode; an anchor that is lastNode hands the end to the node; otherwise each end moves
      // only when the node lies beyond it.
      if(this.depth == 0) {
         this.lastNode = node;
         this.firstNode = node;
      } else if(anchor == null) {
         this.firstNode = node;
         if(this.depth == 0) {
            this.lastNode = node;
         }
      } else if(anchor == this.lastNode) {
         this.lastNode = node;
      } else {
         if(this.lastNode != null && this.canMergeHead(node)) {
            this.lastNode = node;
         }

         if(this.firstNode != null && this.canMergeTail(node)) {
            this.firstNode = node;
         }
      }

      ++this.depth;
      // A nested span with extra spacing 2 or 3 brings in its whole pair: node becomes the
      // spacing-2 span and end the spacing-3 one, and each span after node up to end gets its
      // parent span recomputed.
      if(getParentIfNested(node) != null && (2 == node.getExtraSpacing() || 3 == node.getExtraSpacing())) {
         Span end;
         if(node.getExtraSpacing() == 3) {
            end = node;
         } else {
            end = node.getLinkedSpan();
         }

         if(node.getExtraSpacing() != 2) {
            node = node.getLinkedSpan();
         }

         HashMap openers = new HashMap();
         HashMap closers = new HashMap();
         Stack stack = new ReverseStack();
         this.cursor.seekOrThrow(node);

         while(this.cursor.moveNext()) {
            Span current = (Span)this.cursor.take();
            Span linked = getParentIfNested(current);
            // A spacing-3 span is recorded as closed, and the spacing-2 span it links to stops
            // being open.
            if(3 == current.getExtraSpacing()) {
               if(!closers.containsKey(current)) {
                  ByteUtil.put(closers, current, Boolean.FALSE);
               }

               if(linked != null && openers.containsKey(linked)) {
                  ByteUtil.remove(openers, linked);
               }
            }

            Span parent;
            // The parent is the innermost still-open spacing-2 span on the stack; entries whose
            // pair has closed are popped on the way.
            findOpener: {
               if(openers.size() > 0) {
                  while(stack.size() > 0) {
                     parent = (Span)stack.peek();
                     if(openers.containsKey(parent)) {
                        break findOpener;
                     }

                     stack.pop();
                  }
               }

               parent = null;
            }

            // At end, with nothing open, the parent is the first ancestor of node whose own linked
            // span was not closed in this walk; the walk stops there.
            if(current == end) {
               if(parent == null) {
                  parent = node.getParentSpan();

                  while(parent != null) {
                     if(!closers.containsKey(parent.getLinkedSpan())) {
                        break;
                     }

                     parent = parent.getParentSpan();
                  }
               }

               current.setParentSpan(parent);
               break;
            }

            // Between the ends, spans outside any inner pair take node as parent.
            if(parent == null) {
               parent = node;
            }

            current.setParentSpan(parent);
            // A nested spacing-2 span opens a new level for the spans after it.
            if(linked != null && 2 == current.getExtraSpacing()) {
               stack.push(current);
               ByteUtil.put(openers, current, linked);
            }
         }

         // The range is widened to cover node through end, and depth counts the pair as a second
         // change.
         if(this.depth == 0) {
            this.firstNode = node;
            this.lastNode = end;
         } else {
            if(node == null) {
               this.firstNode = null;
            } else if(this.firstNode != null && this.canMergeTail(node)) {
               this.firstNode = node;
            }

            if(end == null) {
               this.lastNode = null;
            } else if(this.lastNode != null && this.canMergeHead(end)) {
               this.lastNode = end;
            }
         }

         if(this.firstNode != null && this.lastNode != null) {
            // Called only for its check: distinct ends with equal index and order throw
            // IllegalStateException.
            isBefore(this.firstNode, this.lastNode);
         }

         ++this.depth;
      }

   }

   /**
    * Fills startRef with the span reconciling starts from and boxRef with its line box.
    */
   public final void resolveEnds(Ref<Span> startRef, Ref<LineBox> boxRef) throws Exception {
      if(this.firstNode == null) {
         this.cursor.moveToFirst();
         this.firstNode = (Span)this.cursor.take();
      }

      // lastNode is moved forward to the next split-before span, or to the tail.
      this.lastNode = this.nextNode(this.lastNode);

      while(!this.lastNode.isSplitBefore() && !this.cursor.isCurrentTail()) {
         this.cursor.take();
         this.cursor.moveNext();
         this.lastNode = (Span)this.cursor.take();
      }

      Span last = this.lastNode;
      startRef.value = last;
      // A split span is its own start and box; the cursor steps back one so the backward walk
      // begins before it.
      if(last.isSplitBefore()) {
         boxRef.value = startRef.value.getLayoutState();
         if(!this.cursor.isCurrentHead()) {
            this.cursor.movePrevious();
         }
      } else if(this.cursor.isCurrentTail()) {
         // At the tail, unless it is already a 21639 run, or passes hasFlagBits96 under depth
         // limits 2 to 4 or 12 to 17, an earlier run passing hasFlagBits128 is removed and
         // re-inserted with the tail as anchor; only when none exists is a new 21639 run built.
         // Because the anchor is lastNode, insertNode makes the inserted run lastNode and counts a
         // change.
         ensureTail: {
            if(this.cursor.isCurrentTail()) {
               Span tail = (Span)this.cursor.take();
               if(21639 != tail.getTypeCode()) {
                  if(VersionChecks.hasFlagBits96(tail.getTypeCode())) {
                     int limit = this.context.getDepthLimit();
                     if(limit == 2 || limit == 3 || limit == 4) {
                        break ensureTail;
                     }

                     switch(limit) {
                     case 12:
                     case 13:
                     case 14:
                     case 15:
                     case 16:
                     case 17:
                        break ensureTail;
                     default:
                        break;
                     }
                  }

                  LinkedCursor scan = new LinkedCursor(this.cursor);
                  scan.moveToLast();
                  TreeNode2 lastItem = scan.take();
                  ((Span)(lastItem instanceof Span ? lastItem : null)).getTypeCode();
                  BreakRun found;

                  do {
                     if(!scan.movePrevious()) {
                        // no suitable run left: append a fresh one
                        BreakRun created = new BreakRun(21639, (Paragraph)null);
                        created.setLevelValue(0);
                        TextStyle3 textStyle = new TextStyle3(this.context.getDocument().getLayoutBuffer(), this.context.getDocument().getViewport());
                        textStyle.normalize();
                        textStyle.fontName = FontHelper.mapFontAlias("Times New Roman");
                        textStyle.normalize();
                        textStyle.fontSize = 0;
                        created.setStyle(TextStyle3.intern(textStyle));
                        BoxStyle boxStyle = new BoxStyle(this.context.getDocument().getLayoutBuffer());
                        boxStyle.checkNotCached();
                        boxStyle.gapVertical = 2;
                        boxStyle.checkNotCached();
                        boxStyle.gapHorizontal = 1;
                        created.sectionDef = BoxStyle.resolve(boxStyle);
                        // The section styles come from the last mark that carries them, as LayoutBuilder.buildTableSpan
                        // gave them to a section body's paragraph marks (a table's row and cell marks hold its settings).
                        LinkedCursor back = new LinkedCursor(this.cursor);
                        for(TreeNode2 mark = tail; mark != null; mark = back.movePrevious() ? back.take() : null) {
                           if(mark instanceof BreakRun && ((BreakRun)mark).headerRef instanceof ParagraphStyle) {
                              created.headerRef = ((BreakRun)mark).headerRef;
                              created.footerRef = ((BreakRun)mark).footerRef;
                              break;
                           }
                        }
                        // and the headers and footers the section's last block keeps (a table's last row, LayoutBuilder2)
                        created.frame = tail instanceof BreakRun ? ((BreakRun)tail).frame : null;
                        this.insertNode(tail, created);
                        this.cursor.take();
                        break ensureTail;
                     }

                     TreeNode2 item = scan.take();
                     if(!(item instanceof BreakRun)) {
                        item = null;
                     }

                     found = (BreakRun)item;
                  } while(found == null || !VersionChecks.hasFlagBits128(found.getTypeCode()));

                  // The found run leaves its old place before insertNode adds it again, so it is
                  // not in the queue twice.
                  scan.removeCurrent();
                  this.insertNode(tail, found);
                  this.cursor.take();
               }
            }
         }

         // lastNode is a BreakRun here, either the tail itself or the run insertNode just added.
         // Without a split there is no start span, so startRef is null.
         BreakRun run = (BreakRun)this.lastNode;
         this.cursor.take();
         this.cursor.isCurrentTail();
         // The tail's line box; built here when the tail has none yet (a nested pass finds the box that the outer built).
         boxRef.value = run.getLayoutState() != null ? run.getLayoutState() : this.context.buildBox(run);
         startRef.value = null;
      } else {
         // Otherwise the span after the cursor starts; lacking a box of its own, the first later
         // split span's box is used, and boxRef stays null when none follows.
         Span next = (Span)this.cursor.peekNext();
         startRef.value = next;
         if((boxRef.value = next.getLayoutState()) == null) {
            LinkedCursor scan = new LinkedCursor(this.cursor);
            Span candidate;

            do {
               if(!scan.moveNext()) {
                  return;
               }

               candidate = (Span)scan.take();
            } while(!candidate.isSplitBefore());

            boxRef.value = candidate.getLayoutState();
         }
      }

   }

   /**
    * Pairs with pushReflowState in layoutAll and empties the range so the next change starts a new
    * one.
    */
   public final void reset() {
      IntHolder2 tableState = this.context.getDocument().getTableState().value;
      this.context.popReflowState();
      this.depth = 0;
      this.firstNode = null;
      this.lastNode = null;
   }

   /**
    * Widens the range after removed has left the queue, reading the cursor's current position.
    */
   public final void advance(Span removed) throws Exception {
      if(this.cursor.isEmpty()) {
         this.firstNode = null;
         this.lastNode = null;
         this.depth = 0;
      } else {
         // Cursor past the end: lastNode becomes null so the range runs to the queue's end. With
         // no range yet, firstNode becomes the last span; when firstNode was the removed span it
         // takes the cursor's current value, null here, which resolveEnds reads as the queue's
         // first span.
         if(this.cursor.take() == null && this.cursor.previous != null) {
            this.lastNode = null;
            if(this.firstNode == removed || this.depth == 0 && this.cursor.moveToLast()) {
               this.firstNode = (Span)this.cursor.take();
            }

            if(this.depth == 0 && this.cursor.isCurrentTail() && RuntimeHelpers.isSameRef(this.firstNode, this.cursor.take())) {
               this.firstNode.getTypeCode();
            }
         } else {
            Span current = (Span)this.cursor.take();
            // lastNode becomes the current span when there is no range yet, when the removed span
            // was lastNode, or when the current span lies after it.
            if(this.depth == 0 || this.lastNode == removed || this.lastNode != null && this.canMergeHead(current)) {
               this.lastNode = current;
            }

            // A null firstNode inside an open range already reaches the queue's start and stays
            // null. At the head firstNode becomes null; otherwise it moves to the span before the
            // cursor when there is no range, when the removed span was firstNode, or when the
            // current span lies before it.
            if(this.firstNode != null || this.depth == 0) {
               if(this.cursor.isCurrentHead()) {
                  this.firstNode = null;
               } else if(this.depth == 0 || this.firstNode == removed || this.canMergeTail(current)) {
                  this.cursor.movePrevious();
                  this.firstNode = (Span)this.cursor.take();
               }
            }
         }

         ++this.depth;
      }
   }

   /**
    * Moves the cursor to span, or to the last span when span is null, and returns it; a span not
    * found is replaced by its findBaseNode result, and a null span yields the span at the cursor.
    */
   public final Span nextNode(Span span) {
      boolean found;
      if(span == null) {
         found = this.cursor.moveToLast();
      } else {
         found = this.cursor.seek(span);
      }

      if(!found) {
         span.hasContainer2();
         span = findBaseNode(span);
      }

      return span != null?span:(Span)this.cursor.take();
   }

   /**
    * True when span lies before firstNode; a firstNode without a container is first replaced by
    * its base node, and the comparison is made against that.
    */
   public final boolean canMergeTail(Span span) {
      if(!this.firstNode.hasContainer2()) {
         this.firstNode = findBaseNode(this.firstNode);
      }

      return isBefore(span, this.firstNode);
   }

   /**
    * True when span lies after lastNode; a lastNode without a container is first replaced by its
    * base node.
    */
   public final boolean canMergeHead(Span span) {
      if(!this.lastNode.hasContainer2()) {
         this.lastNode = findBaseNode(this.lastNode);
      }

      return isBefore(this.lastNode, span);
   }
}
