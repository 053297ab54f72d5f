/*
 * Lays out document fields through a tree of LayoutNode12 nodes with this engine as root. runOnce
 * or runForNode insert root nodes, and startRoot may queue a FlushOnce task. runPasses then runs
 * passes 0 to 3: each pass calls listener flushLevel, loads the Lazy tasks queued in
 * pageState.listState for that pass, and calls processLevels. processLevels gives every child a
 * pass and lays out pass-0 nodes through layoutOrDefer, layoutNode, prepareNode and finishNode.
 * Nodes and paragraphs waiting to be removed, and fields waiting to be resolved, collect in
 * listeners.nodeList, context.elements and pendingNodes. finishAll must run after the passes to
 * clear them, unlink the reference index and flush layout when dirty.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.RuntimeHelpers;
import app.codec2.TextUtils2;

import app.chart2.ByteUtil;
import app.codec2.StringDictionary;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Serves as the root of its own layout tree: processLevels(this) walks its children, and fields
 * and nodes reach it again through getTreeRoot and getSection.
 */
public final class LayoutEngine2 extends TreeNode4 {
   /**
    * Text-type SDT fields queued by applyLocalChanges for later resolution; created on first use,
    * resolved and cleared by flushPending.
    */
   public ArrayList<FieldInstruction2> pendingNodes;
   /**
    * Listeners are told each child's pass in processLevels and get flushLevel at the start of each
    * pass in runPasses; pass 1 runs only while this group is non-empty.
    */
   public ListenerGroup scheduler;
   /**
    * Taken from the evaluator's context when there is one, otherwise created for the document; its
    * listState holds one task list per pass number.
    */
   public DocumentContext4 pageState;
   public ReferenceResolver delegate;
   /**
    * When set, processLevels gives pass 1 to any child whose start node is not dirty, so only
    * dirty fields are laid out.
    */
   public boolean limited;
   /**
    * Collects paragraphs that finishNode keeps because they hold shapes; finishAll removes them
    * later.
    */
   public ShapeFilter context;
   public Document host;
   public ExpressionEvaluator source;
   /**
    * True only when the constructor received an evaluator; a ShapeSource created later in
    * layoutOrDefer leaves it false.
    */
   public boolean hasSource;
   /**
    * Set to true around insertNode calls and set back to false by startRoot.
    */
   public boolean collecting;
   /**
    * Holds the index entries prepareNode lifts out of type-13 fields and the nodes it places back,
    * which finishAll removes.
    */
   public NodeSelection listeners;
   /**
    * The pass runPasses is in: enqueueTask loads a task at once when it is queued for this pass,
    * and processLevels compares node positions against it.
    */
   public int currentPass;
   /**
    * Reference index that findStyle fills and links into the document on first use; finishAll
    * unlinks it and drops its cache.
    */
   public ReferenceIndex cache;
   /**
    * Set when a node is laid out or matched while no evaluator was given; finishAll then flushes
    * the document layout if layout is built.
    */
   public boolean dirty;
   /**
    * Set in the constructor; finishAll unlinks the reference index only while this is true.
    */
   public boolean enabled;
   /**
    * Limits layoutNode to block-type fields (with a separator) or range fields (without one);
    * startRoot passes its negation to FlushOnce.
    */
   public boolean pendingFlag;

   /**
    * Acts only when bit 1 of flagsB is set, and returns whether it was set, even when the field is
    * empty and nothing changes. A text-type SDT field with an instruction is queued on its tree
    * root's pendingNodes for flushPending. Other SDT fields, and non-SDT fields with neither a
    * range nor a presentation, are resolved at once through DocumentSupport.resolveFieldBody. The
    * remaining fields have their markers removed.
    */
   public static boolean applyLocalChanges(LayoutNode12 node) throws Exception {
      int flags = node.flagsB;
      boolean applied = false;
      if ((flags & 1) != 0) {
         applied = true;
         FieldInstruction2 field = node.frame;
         if (!field.isEmpty5()) {
            if (TextUtils2.isSdtField(field)) {
               if (field.hasInstruction() && TextUtils2.isTextType(field.getFieldType())) {
                  LayoutEngine2 engine = field.getTreeRoot();
                  TextUtils2.isSdtField(field);
                  if (engine.pendingNodes == null) {
                     engine.pendingNodes = new ArrayList<>();
                  }

                  ByteUtil.appendItem(engine.pendingNodes, field);
               } else {
                  DocumentSupport.resolveFieldBody(field);
               }
            } else {
               ElementRange presentation = field.getPresentationRange();
               boolean hasPresentation = false;
               if (presentation != null) {
                  // A presentation range counts only when it is both unbounded and non-empty.
                  hasPresentation = !presentation.isBounded() && !presentation.isEmpty();
               }

               if (field.hasRange() || hasPresentation) {
                  if (hasPresentation) {
                     // The field is updated and its result ensured first, so state.endNode is in
                     // place when the presentation is applied there.
                     field.updateField(1);
                     field.ensureResult(true);
                     NodeWalker.applyDefault(presentation, field.state.endNode, (ColumnMerger) null);
                  }

                  // ensureResult runs first so state holds the nodes. The span from the start node
                  // to the separator is then removed, followed by the end node.
                  field.ensureResult(true);
                  DocRange range = field.state;
                  RangeRemover.removeRangeBetween(range.startNode, true, range.separatorNode, true, 1);
                  field.state.endNode.remove();
               } else {
                  DocumentSupport.resolveFieldBody(field);
               }
            }
         }
      }

      return applied;
   }

   /**
    * Applies local changes depth-first. A node whose own changes apply stops the descent, so its
    * children are not visited.
    */
   public static void applyChildren(LayoutNode12 node) throws Exception {
      if (!applyLocalChanges(node) && node.hasLeftChild()) {
         TreeNode4.NodeIterator children = new TreeNode4.NodeIterator(node);

         while (children.hasNext()) {
            LayoutNode12 child = (LayoutNode12) children.next();
            applyChildren(child);
         }
      }

   }

   /**
    * Post-order: children finish before their parent, and each attached node's frame is reset;
    * detached nodes keep their frame.
    */
   public static void finishChildren(LayoutNode12 node) throws Exception {
      if (node.hasLeftChild()) {
         TreeNode4.NodeIterator children = new TreeNode4.NodeIterator(node);

         while (children.hasNext()) {
            LayoutNode12 child = (LayoutNode12) children.next();
            finishChildren(child);
         }
      }

      if (!node.isDetached) {
         node.frame.reset();
      }

   }

   /**
    * Returns 0 for an empty field, otherwise the node's flagsA after layout. Preparation is
    * skipped when the node has a separator, no evaluator was given and its type is hidden. It is
    * also skipped when an evaluator was given and no hidden type occurs in the subtree. Structured
    * types are reflowed and finished whether or not preparation was skipped.
    */
   public static int layoutNode(LayoutNode12 node) throws Exception {
      boolean empty = node.frame.isEmpty5();
      if (empty) {
         return 0;
      } else {
         LayoutEngine2 section = node.getSection();
         // Example: with an evaluator given and no hidden type in the subtree, hasNestedChange is
         // false, so skip becomes true and prepareNode is not called.
         boolean skip = node.frame.hasSeparator() && !section.hasSource && TextUtils2.isHiddenType(node.frame.getFieldType())
               || section.hasSource && !section.hasNestedChange(node);
         if (!skip && section.pendingFlag && (node.frame.hasSeparator() ? !TextUtils2.isBlockType(node.frame.getFieldType()) : !TextUtils2.isRangeField(node.frame))) {
            skip = true;
         }

         if (!skip) {
            FieldInstruction2 field = node.frame;
            field.state.startNode.requireMainDocument().getDocumentSettings();
            boolean prepared = prepareNode(field);
            if (prepared) {
               section.markDone(node);
            }

            // The cached result is cleared whether or not preparation reported a change.
            node.frame.fieldResult = null;
         }

         if (TextUtils2.isStructuredType(node.frame.getFieldType())) {
            // ReflowTask inserts a node for each field it meets in range 1, each placed after the
            // one before it.
            LayoutEngine2.ReflowTask reflow = new LayoutEngine2.ReflowTask(node);
            reflow.walk(node.frame.getRange(1));
            section.markDone(node);
         }

         finishNode(node, section);
         return node.flagsA;
      }
   }

   /**
    * The flags a field node's layout left: the areas markArea set (area 0 gives 2, area 1 gives 1),
    * as layoutNode and runOnce return them once the node is laid out.
    */
   public static int fieldFlags(LayoutNode12 node) {
      return node.flagsA;
   }

   /**
    * Searches the subtree depth-first for a node whose count, the pass processLevels gave it, is
    * 2. A visited node yields false without looking at its children.
    */
   public static boolean hasPendingChild(LayoutNode12 node) {
      if (node.visited) {
         return false;
      } else {
         TreeNode4.NodeIterator children = new TreeNode4.NodeIterator(node);

         while (children.hasNext()) {
            LayoutNode12 child = (LayoutNode12) children.next();
            if (child.count == 2) {
               return true;
            }

            if (hasPendingChild(child)) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Walks up from the node. At each nested ancestor it builds the field instructions if there is
    * no code evaluator yet, then asks the ancestor's frame to apply the owner of the node one
    * level below. The first non-zero result is returned; 0 means every nested ancestor returned 0,
    * or there was none.
    */
   public static int findNextPass(LayoutNode12 node) throws Exception {
      LayoutNode12 child = node;
      for (LayoutNode12 parent = node.getParentNode(); parent != null; parent = parent.getParentNode()) {
         if (parent.frame.isNested()) {
            FieldInstruction2 field = parent.frame;
            boolean built = false;
            if (field.codeEvaluator != null) {
               built = true;
            }

            if (!built) {
               parent.frame.buildInstructions();
            }

            // child is the ancestor's direct descendant on the path, which is the starting node
            // only at the first level.
            int result = parent.frame.apply((Flushable) child.owner);
            if (result != 0) {
               return result;
            }
         }

         child = parent;
      }

      return 0;
   }

   /**
    * Lays out one field in a fresh engine bound to its main document: it inserts a root node, runs
    * passes 0 to 3, finishes, and returns the root's flagsA. It returns 0 when no node was
    * inserted. The root is released even if a pass throws.
    */
   public static int runOnce(FieldInstruction2 field, ExpressionEvaluator evaluator) throws Exception {
      LayoutEngine2 engine = new LayoutEngine2(field.state.startNode.requireMainDocument(), evaluator, (ShapeFilter) null);
      engine.collecting = true;
      LayoutNode12 root = LayoutNode12.insertNode(field, false, engine, (LayoutNode12) null, true);
      if (root != null) {
         root.needsLayout = true;
      }

      engine.startRoot(root);
      if (root == null) {
         if (root != null) {
            root.release();
         }

         return 0;
      } else {
         int result;
         try {
            engine.runPasses(0, 3);
            engine.finishAll();
            // flagsA is read before the finally block releases the root.
            result = root.flagsA;
         } finally {
            root.release();
         }

         return result;
      }
   }

   /**
    * ApplyTask inserts a root for every field matched from start. The four passes and finishAll
    * then run once for all of those roots together.
    */
   public static void runForNode(Node2 start, LayoutEngine2 engine) throws Exception {
      LayoutEngine2.ApplyTask task = new LayoutEngine2.ApplyTask(engine);
      task.visit(start);
      engine.runPasses(0, 3);
      engine.finishAll();
   }

   /**
    * Marks the node handled, then applies changes. It does this for the whole subtree when the
    * node is topmost and its extent changed; otherwise it applies only local changes, and only
    * when the result text equals the empty string. It may then remove or defer the enclosing
    * paragraph. A node without a parent finishes its subtree and is unlinked.
    */
   public static void finishNode(LayoutNode12 node, LayoutEngine2 engine) throws Exception {
      node.handled = true;
      Paragraph paragraph = null;
      // Only a field that starts and ends in the same paragraph can have that paragraph removed.
      if (node.frame.state.startNode.getParagraph() == node.frame.state.endNode.getParagraph()) {
         paragraph = node.frame.state.startNode.getParagraph();
      }

      boolean changesApplied;
      if (node == node.findTopmost() && node.extentChanged()) {
         applyChildren(node);
         changesApplied = true;
      } else {
         changesApplied = StringUtils2.equalsNullSafe(node.frame.getResultText(), "") && applyLocalChanges(node);
      }

      // the paragraph may go if it holds no content besides punctuation-only text runs
      boolean removeParagraph = false;
      // Bit 8 of flagsB asks for the removal check, and bit 16 lets runs of spaces and the listed
      // punctuation count as empty; non-text children never keep the paragraph.
      if (paragraph != null && (node.flagsB & 8) != 0) {
         boolean ignorePunctuation = (node.flagsB & 16) != 0;
         boolean onlyIgnorable = true;

         for (Node2 child = paragraph.firstChild; child != null; child = child.nextSibling) {
            if (!NodeUtil.isTextNode(child)) {
               continue;
            }

            // Only nodes of type 21 get the punctuation check; with bit 16 clear, or for any other
            // text node, the first text child ends the scan.
            if (ignorePunctuation && child.getNodeType() == 21) {
               String text = child.getText();

               int index;
               for (index = 0; index < text.length(); ++index) {
                  char ch = text.charAt(index);
                  if (!StringUtil.isSpaceChar(ch) && ch != '!' && ch != ',' && ch != '.' && ch != '?' && ch != 161 && ch != 191 && ch != ':' && ch != ';') {
                     break;
                  }
               }

               // Example: for " ?!" every character passes, index reaches 3, which is the length,
               // and the run is ignored; for "a." the loop breaks at index 0 and the paragraph
               // stays.
               if (index == text.length()) {
                  continue;
               }
            }

            onlyIgnorable = false;
            break;
         }

         // Even an empty paragraph is removed only when Checks.isSectionStart accepts it.
         removeParagraph = onlyIgnorable && Checks.isSectionStart(paragraph);
      }

      boolean detach = true;
      if (removeParagraph) {
         ShapeFilter filter = engine.context;
         // A paragraph with shapes is not removed now. It is queued in the filter for finishAll,
         // and the node chain stays attached.
         if (filter.hasShape(paragraph)) {
            ByteUtil.appendItem(filter.elements, paragraph);
            detach = false;
         } else {
            paragraph.remove();
         }

         if (detach) {
            node.detachChain();
         }
      }

      // applyLocalChanges tests bit 1 of flagsB, so clearing it makes later calls for this node
      // return false without changing anything.
      if (changesApplied) {
         node.flagsB = 0;
      }

      if (!node.hasParentNode()) {
         finishChildren(node);
         TreeNode4.unlink(node);
      }

   }

   /**
    * Rebuilds the field's result and returns whether the field changed. Nodes that
    * UniqueNameFilter picks between the separator and the end are saved and put back after the
    * result task runs. For type 13, name matches in that span are recorded with their indexes and
    * reinserted afterwards. With bit 2 of the root's flagsB set, no task runs, and the field is
    * updated only when the separator's previous sibling is not the end node.
    */
   public static boolean prepareNode(FieldInstruction2 field) throws Exception {
      ArrayList nodes;
      if (!field.hasRange()) {
         nodes = new ArrayList();
      } else {
         DocRange range = field.state;
         ElementRange elements = new ElementRange(range.separatorNode, true, range.endNode, true);
         UniqueNameFilter filter = new UniqueNameFilter(elements);
         nodes = filter.run();
      }

      NodeSelection selection = field.getTreeRoot().listeners;
      // Cleared on every call so that entries recorded for an earlier field are not reinserted
      // here.
      selection.nodes = null;
      if (field.getFieldType() == 13) {
         DocRange range = field.state;
         ElementRange elements = new ElementRange(range.separatorNode, true, range.endNode, true);
         NodeSelection.NameMatchCounter counter = new NodeSelection.NameMatchCounter(elements, selection.names);
         ArrayList collected = counter.run();
         int count = collected.size();
         NodeSelection.NodeIndex[] entries = new NodeSelection.NodeIndex[count];

         for (int i = 0; i < count; ++i) {
            Node2 collectedNode = (Node2) collected.get(i);
            int index = counter.matches.get(i);
            entries[i] = new NodeSelection.NodeIndex(collectedNode, index);
         }

         selection.nodes = entries;
      }

      OpenDocumentTask task;
      // A code evaluator error produces a task built from that error instead of the normal result.
      if (field.getCodeEvaluator().error != null) {
         task = new OpenDocumentTask(field, field.getCodeEvaluator().error);
      } else {
         task = (OpenDocumentTask) field.buildResult();
      }

      if ((field.rootNode.flagsB & 2) != 0) {
         if (field.hasRange()) {
            DocRange range = field.state;
            if (range.separatorNode.previousSibling != range.endNode) {
               field.updateField(1);
               return true;
            }
         }

         return false;
      } else if (task == null) {
         return false;
      } else {
         task.execute();
         // Saved nodes go back into the end node's parent, next to the end node, in the order the
         // filter returned them.
         Iterator iterator = nodes.iterator();

         while (iterator.hasNext()) {
            Node2 restored = (Node2) iterator.next();
            field.state.endNode.getParentNode().insertChild(restored, field.state.endNode, false);
         }

         NodeSelection.NodeIndex[] entries = selection.nodes;
         if (entries != null && entries.length != 0) {
            // The result is ensured so that the separator exists before the paragraph containing
            // it is taken as the first target.
            field.ensureResult(false);
            Paragraph first = (Paragraph) field.state.separatorNode.findAncestor(8);

            // Entries are put back last to first. Each entry moves on up to index paragraphs, as
            // NodeSelection counts them, and stops at the last paragraph. In the starting paragraph
            // it goes before the separator. finishAll removes every placed node through
            // changeMarks.
            for (int i = selection.nodes.length - 1; i >= 0; --i) {
               NodeSelection.NodeIndex entry = selection.nodes[i];
               int steps = entry.index;
               Paragraph target = first;

               // Example: with index 2 and paragraphs P1 and P2 following the first one, the entry
               // lands in P2; if only P1 follows, it stops in P1.
               for (int step = 0; step < steps && target.getNextSkippingEmpty() != null; ++step) {
                  target = (Paragraph) target.getNextSkippingEmpty();
               }

               Node2 entryNode = entry.node;
               target.insertChild(entryNode, target == first ? field.state.separatorNode : null, true);
               ByteUtil.appendItem(selection.nodeList, entryNode);
            }
         }

         DocRange range = field.state;
         // The markers lose their dirty flag, so a limited engine gives this field pass 1 the next
         // time processLevels meets it.
         range.startNode.dirty = false;
         range.endNode.dirty = false;
         ContentNode separator = range.separatorNode;
         if (separator != null) {
            separator.dirty = false;
         }

         return true;
      }
   }

   /**
    * Records a laid-out node: marks the engine dirty when no evaluator was given, marks area 1 on
    * the node, and flushes the owner of a non-SDT node that has a parent.
    */
   public final void markDone(LayoutNode12 node) {
      if (!this.hasSource) {
         this.dirty = true;
      }

      node.markArea(1);
      if (node.hasParentNode() && !TextUtils2.isSdtField(node.frame)) {
         ((Flushable) node.owner).flush();
      }

   }

   /**
    * True when the node or any of its descendants has a hidden field type; the depth-first search
    * stops at the first hit.
    */
   public final boolean hasNestedChange(LayoutNode12 node) {
      if (TextUtils2.isHiddenType(node.frame.getFieldType())) {
         return true;
      } else {
         if (node.hasLeftChild()) {
            TreeNode4.NodeIterator children = new TreeNode4.NodeIterator(node);

            while (children.hasNext()) {
               LayoutNode12 child = (LayoutNode12) children.next();
               if (this.hasNestedChange(child)) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Looks up a named reference and returns its start and end as a BookmarkRange. It returns null
    * when the entry, its start or its end is missing. The first call builds the index by letting a
    * ReferenceCollector visit the document.
    */
   public final BookmarkRange findStyle(String name) throws Exception {
      ReferenceIndex index = this.cache;
      if (index.cache == null) {
         index.cache = new StringDictionary<>(false);
         ReferenceIndex.ReferenceCollector collector = new ReferenceIndex.ReferenceCollector(index);
         index.owner.accept(collector);
         // append this index to the end of the document's reference list
         NodeList5 references = index.owner.changeTracker;
         NodeList5.Node added = new NodeList5.Node(index);
         NodeList5.Node last = references.head;
         if (last != null) {
            while (last.next != null) {
               last = last.next;
            }

            last.next = added;
         } else {
            references.head = added;
         }
      }

      ReferenceIndex.Entry entry = index.getOrCreateEntry(name, false);
      if (entry != null && entry.startNode != null) {
         NamedField image = entry.endNode;
         if (image != null) {
            return new BookmarkRange(entry.startNode, image);
         }
      }

      return null;
   }

   /**
    * A null filter is replaced by a new ShapeFilter. A new DocumentContext4 is made when there is
    * no evaluator or the evaluator's context is null. A non-null evaluator must be a
    * ShapeMatcherBase, or the cast throws ClassCastException.
    */
   public LayoutEngine2(Document document, ExpressionEvaluator evaluator, ShapeFilter filter) {
      this.listeners = new NodeSelection();
      this.currentPass = 0;
      DocumentContext4 state;
      this.host = document;
      this.cache = new ReferenceIndex(document);
      if (filter == null) {
         filter = new ShapeFilter();
      }

      this.context = filter;
      this.enabled = true;
      this.source = evaluator;
      this.hasSource = evaluator != null;
      this.scheduler = new ListenerGroup();
      if (evaluator == null || (state = ((ShapeMatcherBase) evaluator).context) == null) {
         state = new DocumentContext4(document);
      }

      this.pageState = state;
      this.delegate = new ReferenceResolver(this, state.tableState);
   }

   /**
    * Without a given evaluator, a ShapeSource is created on demand for fields without a
    * separator, once layout is built or for nested types. A successful match replaces layoutNode.
    */
   public final void layoutOrDefer(LayoutNode12 node) throws Exception {
      boolean matched = false;
      if (!this.hasSource && this.source == null && !node.frame.hasSeparator() && (this.host.isLayoutBuilt() || TextUtils2.isNestedType(node.frame.getFieldType()))) {
         DocumentLayout layout = this.host.getLayout();
         DocumentContext4 state = this.pageState;
         this.source = new ShapeSource(layout.document, state);
      }

      // With an evaluator given, only nodes with a parent, root nodes or structured types try a
      // match; without one, every node does.
      if (this.source != null && (!this.hasSource || node.hasParentNode() || node.isRoot || TextUtils2.isStructuredType(node.frame.getFieldType()))) {
         ShapeMatcherBase matcher = (ShapeMatcherBase) this.source;
         FieldInstruction2 field = node.frame;
         boolean topLevel = !node.hasParentNode();
         // Only top-level nodes or structured types are matched, and only when the matcher's
         // isMatchable equals whether the field has a separator.
         if ((topLevel || TextUtils2.isStructuredType(field.getFieldType())) && matcher.isMatchable() == field.hasSeparator()) {
            EnclosingField enclosing = matcher.createMatcher(field.state.startNode);
            if (enclosing != null) {
               enclosing.applyFieldRange(field, matcher, topLevel);
               matched = true;
            }
         }

         if (matched) {
            if (!this.hasSource) {
               this.dirty = true;
            }

            return;
         }
      }

      // Normal layout runs when no source exists, the node is excluded, or createMatcher returned
      // null.
      layoutNode(node);
   }

   /**
    * Ends the collecting phase. A root that needs keeping queues a FlushOnce task for pass 3,
    * which enqueueTask drops if a task of the same type is already queued there.
    */
   public final void startRoot(LayoutNode12 root) throws Exception {
      this.collecting = false;
      if (root != null) {
         if (root.needsKeep()) {
            this.enqueueTask(new FlushOnce(this.host, !this.pendingFlag), 3);
         }

      }
   }

   /**
    * Handles the direct children of parent and returns whether every one finished; a parent with
    * no children counts as finished. Unvisited children are first descended into; nested ones are
    * processed twice, with index 0 and then index 1. A child becomes visited once its subtree is
    * done and no nested ancestor blocks it. Each child then gets a pass: 0 lays it out now, 1 and
    * 3 count as done without layout, and 2 defers it.
    */
   public final boolean processLevels(TreeNode4 parent) throws Exception {
      if (!parent.hasLeftChild()) {
         return true;
      }

      boolean finished;
      boolean allDone;
      do {
         TreeNode4.NodeIterator children = new TreeNode4.NodeIterator(parent);
         finished = false;
         allDone = true;

         while (children.hasNext()) {
            LayoutNode12 child = (LayoutNode12) children.next();
            if (!child.isDetached && !child.handled) {
               if (!child.visited) {
                  boolean blocked = findNextPass(child) != 0;
                  if (!blocked && child.frame.isNested()) {
                     child.index = 0;
                     this.processLevels(child);
                     child.index = 1;
                  }

                  if (this.processLevels(child) && !blocked) {
                     int resultType = child.frame.getResultType();
                     // position keeps the highest result type seen and is compared with
                     // currentPass below.
                     if (child.position < resultType) {
                        child.position = resultType;
                     }

                     child.visited = true;
                  }
               }

               LayoutEngine2 section = child.getSection();
               int pass = findNextPass(child);
               // A limited engine gives 1 to a child whose start node is not dirty. Otherwise a 2
               // or 3 from findNextPass stands unless the child is locked. A child positioned past
               // currentPass gets 2, and a locked one gets 0. An unlocked child gets 2 if it needs
               // keeping or has a pending child, keeps a 1, gets 2 if unvisited, and 0 otherwise.
               // Example: an unlocked, visited child at position 0, in pass 0, with findNextPass 0
               // and nothing pending, gets 0 and is laid out.
               if (!this.limited || child.frame.state.startNode.dirty) {
                  if (child.isLocked || pass != 3 && pass != 2) {
                     if (child.position <= this.currentPass) {
                        if (!child.isLocked) {
                           if (child.needsKeep() || hasPendingChild(child)) {
                              pass = 2;
                           } else if (pass == 1) {
                              pass = 1;
                           } else if (!child.visited) {
                              pass = 2;
                           } else {
                              pass = 0;
                           }
                        } else {
                           pass = 0;
                        }
                     } else {
                        pass = 2;
                     }
                  }
               } else {
                  pass = 1;
               }

               // count stores the chosen pass so that hasPendingChild can find deferred nodes with
               // pass 2.
               child.count = pass;
               boolean done;
               if (pass == 0) {
                  try {
                     this.layoutOrDefer(child);
                  } finally {
                     // Listeners are told the pass even when layout throws.
                     section.scheduler.notifyListeners(child, pass);
                  }

                  done = true;
               } else if (pass == 1 || pass == 3) {
                  section.scheduler.notifyListeners(child, pass);
                  done = true;
               } else if (pass == 2) {
                  section.scheduler.notifyListeners(child, pass);
                  done = false;
               } else {
                  // Any other pass value throws IllegalArgumentException after the listeners have
                  // been told.
                  try {
                     throw new IllegalArgumentException();
                  } finally {
                     section.scheduler.notifyListeners(child, pass);
                  }
               }

               if (!done) {
                  allDone = false;
               }
            }
         }

         // The engine itself is never cast to LayoutNode12, so it skips this check.
         if (parent != this) {
            LayoutNode12 parentNode = (LayoutNode12) parent;
            if (parentNode.frame.codeEvaluator == null) {
               // field code is not built yet: build it and go over the children again
               parentNode.frame.buildInstructions();
               continue;
            }
         }

         finished = true;
      } while (!finished);

      // allDone reflects only the last round over the children.
      return allDone;
   }

   /**
    * Runs passes from pass to lastPass in order, skipping pass 1 when no listener is registered.
    * Each pass sets currentPass, calls flushLevel on every listener, loads the tasks queued for
    * that pass, then processes the tree from this engine. Example: runPasses(0, 3) with an empty
    * scheduler runs passes 0, 2 and 3.
    */
   public final void runPasses(int pass, int lastPass) throws Exception {
      for (; pass <= lastPass; ++pass) {
         if (pass != 1 || !this.scheduler.isEmpty()) {
            this.currentPass = pass;
            ListenerGroup group = this.scheduler;
            if (!group.isEmpty()) {
               for (SdtCallback listener : group.listeners) {
                  listener.flushLevel(pass);
               }
            }

            ObjectBuffer table = this.pageState.listState;
            ArrayList tasks = (ArrayList) table.items[this.currentPass];
            if (tasks != null) {
               for (Lazy task : (ArrayList<Lazy>) tasks) {
                  task.load();
               }
            }

            this.processLevels(this);
         }
      }
   }

   /**
    * Queues a task for a pass at most once per task type, and a duplicate type is dropped
    * silently. The list for each pass is created on first use, and a task queued for the current
    * pass is also loaded at once.
    */
   public final void enqueueTask(Lazy task, int pass) throws Exception {
      ObjectBuffer table = this.pageState.listState;
      ArrayList tasks = (ArrayList) table.items[pass];
      if (tasks != null) {
         Iterator iterator = tasks.iterator();

         while (iterator.hasNext()) {
            if (task.getType() == ((Lazy) iterator.next()).getType()) {
               return;
            }
         }
      } else {
         tasks = new ArrayList();
         table.items[pass] = tasks;
      }

      tasks.add(task);
      if (pass == this.currentPass) {
         task.load();
      }

   }

   /**
    * Resolves every queued field body and empties the queue; a null or empty queue is left as is.
    */
   public final void flushPending() throws Exception {
      if (this.pendingNodes != null && this.pendingNodes.size() != 0) {
         for (FieldInstruction2 field : this.pendingNodes) {
            DocumentSupport.resolveFieldBody(field);
         }

         this.pendingNodes.clear();
      }
   }

   /**
    * Cleanup after the passes: it removes the nodes prepareNode placed and the paragraphs
    * finishNode deferred, skipping any without a parent, and resolves pending fields. It unlinks
    * the reference index and flushes the layout when something changed and layout is built.
    */
   public final void finishAll() throws Exception {
      NodeSelection selection = this.listeners;
      Iterator iterator = selection.nodeList.iterator();

      while (iterator.hasNext()) {
         Node2 mark = (Node2) iterator.next();
         if (mark.getParentNode() != null) {
            mark.remove();
         }
      }

      iterator = this.context.elements.iterator();

      while (iterator.hasNext()) {
         Node2 element = (Node2) iterator.next();
         if (element.getParentNode() != null) {
            element.remove();
         }
      }

      this.flushPending();
      if (this.enabled) {
         ReferenceIndex index = this.cache;
         if (index.cache != null) {
            // unlink this index from the document's reference list
            NodeList5 references = index.owner.changeTracker;
            NodeList5.Node current = references.head;
            NodeList5.Node previous = null;

            while (current != null) {
               if (!RuntimeHelpers.isSameRef(current.value, index)) {
                  previous = current;
                  current = current.next;
                  continue;
               }

               if (current == references.head) {
                  references.head = current.next;
               } else {
                  previous.next = current.next;
               }

               // The removed link is cut off from the rest of the list.
               current.next = null;
               break;
            }

            // Clearing the cache makes findStyle rebuild and relink the index on its next call.
            index.cache = null;
         }
      }

      if (this.dirty && this.host.isLayoutBuilt()) {
         this.host.getLayout().layoutContext.flushLayout();
      }

   }

   /**
    * Visitor used by runForNode: for each matched, incomplete field it inserts a top-level node in
    * the engine, marks it for layout and starts it.
    */
   public static final class ApplyTask extends ElementVisitor6 {
      public LayoutEngine2 engine;

      public ApplyTask(LayoutEngine2 engine) {
         super(null);
         this.engine = engine;
      }

      @Override
      public final void onMatch() throws Exception {
         if (!this.isComplete()) {
            LayoutEngine2 engine = this.engine;
            FieldInstruction2 field = this.currentField();
            engine.collecting = true;
            LayoutNode12 root = LayoutNode12.insertNode(field, false, engine, (LayoutNode12) null, true);
            if (root != null) {
               root.needsLayout = true;
            }

            engine.startRoot(root);
         }
      }
   }

   /**
    * Gathers the start node of each matched, incomplete field into collected, in visit order.
    */
   public static final class CollectTask extends ElementVisitor6 {
      public ArrayList<TextLine> collected = new ArrayList<>();

      /**
       * The byte argument is ignored.
       */
      public CollectTask(byte unused) {
         super(null);
      }

      public CollectTask() {
         super(null);
      }

      @Override
      public final void onMatch() {
         if (!this.isComplete()) {
            ByteUtil.appendItem(this.collected, this.currentField().state.startNode);
         }
      }
   }

   /**
    * Used by layoutNode on a structured field's range: each matched field gets a node inserted
    * next to the current one under the same parent, sharing its owner. That new node becomes the
    * anchor for the next insert.
    */
   public static final class ReflowTask extends ElementVisitor6 {
      public LayoutNode12 node;

      public ReflowTask(LayoutNode12 node) {
         super(null);
         this.node = node;
      }

      @Override
      public final void onMatch() throws Exception {
         if (!this.isComplete()) {
            LayoutEngine2 engine = this.node.getSection();
            LayoutNode12 original = this.node;
            FieldInstruction2 field = this.currentField();
            engine.collecting = true;
            LayoutNode12 inserted = LayoutNode12.insertNode(field, true, original.parent, original, true);
            if (inserted != null) {
               inserted.owner = original.owner;
               inserted.needsLayout = true;
               LayoutNode12 previous = inserted;

               for (LayoutNode12 ancestor = inserted.getParentNode(); ancestor != null; ancestor = ancestor.getParentNode()) {
                  // Each ancestor, up to the top, gets propagateKeep with the node just below it.
                  ancestor.propagateKeep(previous);
                  previous = ancestor;
               }
            }

            engine.startRoot(inserted);
            if (inserted != null) {
               // The new node takes flagsB from the current anchor through markFlags.
               inserted.markFlags(this.node.flagsB);
               this.node = inserted;
            }
         }
      }
   }
}
