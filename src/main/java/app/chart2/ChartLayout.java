/*
 * Orders a set of ChartRecord children and applies their weights to registered SkillNodes. layout
 * registers a node and points its constraints at this layout. reset rebuilds the child order:
 * source-kind 21 records come first, then scope 1, then scopes 2 and 3 grouped by axis name, then
 * any records still unplaced. It drops mode-4 records that repeat a mode-3 record and takes four
 * filtered snapshots of the children. Finally it runs applyToTargets on every registered node.
 * computeWeight works out one record's value, following matching sibling records when it needs to,
 * and applyToTargets writes that value into each target node's base values.
 */
package app.chart2;

import app.collections2.IEnumerable;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;

public class ChartLayout extends LayoutNode2 {
   /**
    * Holds the nodes passed to layout, in the order they arrived, so that the last step of reset
    * can process them again.
    */
   public ResizableArray<SkillNode> formulaCache;
   /**
    * The four snapshot arrays are rebuilt on every reset. pendingFormulas is taken before the
    * children are rebuilt, and the other three are taken after.
    */
   public ChartRecord[] rowFormulas;
   public ChartRecord[] columnFormulas;
   public ChartRecord[] cellFormulas;
   public ChartRecord[] pendingFormulas;

   public ChartLayout() {
      this.formulaCache = new ResizableArray();
   }

   // Appends the records grouped by their key: the empty key first, then in the order of the given axes.
   public static void appendGroupsByAxis(IEnumerable<ChartRecord> records, IEnumerable<AxIdRef> axes, ResizableArray<ChartRecord> target) {
      // Records whose key is neither empty nor any axis name are left out here; reset's pass over
      // unplaced records adds them at the end.
      LookupMap groups = new LookupMap();
      ObjectIterator<ChartRecord> recordIterator = ObjectIterator.of(records.getEnumerator());

      try {
         while (recordIterator.hasNext()) {
            ChartRecord record = recordIterator.next();
            ResizableArray group;
            // Creates a group the first time a key is seen; later records with that key go into
            // the same group in iteration order.
            if (!groups.containsKey(record.getGroupKey())) {
               group = new ResizableArray();
               groups.addItem(record.getGroupKey(), group);
            } else {
               group = (ResizableArray) groups.getItem(record.getGroupKey());
            }

            group.appendItem(record);
         }
      } finally {
         if (ObjectConverter.isInstanceOf(recordIterator, Disposable.class)) {
            recordIterator.dispose();
         }
      }

      // The empty-key group is removed once it has been appended, so an axis that is also named
      // with the empty string cannot append it a second time.
      if (groups.containsKey(StringUtils.Empty)) {
         appendGroups((IEnumerable) groups.getItem(StringUtils.Empty), target);
         groups.removeItem(StringUtils.Empty);
      }

      ObjectIterator<AxIdRef> axisIterator = ObjectIterator.of(axes.getEnumerator());

      try {
         while (axisIterator.hasNext()) {
            AxIdRef axis = axisIterator.next();
            // Removing each group after appending it matters because the axis list joins the
            // ancestor's names with the owner's, and a name in both lists would otherwise append
            // its group twice.
            if (groups.containsKey(axis.getName())) {
               appendGroups((IEnumerable) groups.getItem(axis.getName()), target);
               groups.removeItem(axis.getName());
            }
         }
      } finally {
         if (Disposable.class.isInstance(axisIterator)) {
            axisIterator.dispose();
         }
      }
   }

   @Override
   public void reset() {
      // ordered is the new child order and begins with the source-kind 21 records in their current
      // order. Every other record goes to remaining for grouping by scope.
      ResizableArray ordered = new ResizableArray();
      ResizableArray remaining = new ResizableArray();
      ObjectIterator<LayoutNode2> childIterator = this.getChildren().objectIterator();
      ResizableArray.ListEnumerator<LayoutNode2> childItems = (ResizableArray.ListEnumerator<LayoutNode2>) childIterator;

      try {
         while (childItems.hasNext()) {
            ChartRecord record = (ChartRecord) childItems.next();
            if (record.getSourceKind() == 21) {
               ordered.appendItem(record);
            } else {
               remaining.appendItem(record);
            }
         }
      } finally {
         ObjectConverter.isInstanceOf(childIterator, Disposable.class);
      }

      // Only scopes 1, 2 and 3 are placed below. Records with any other scope are placed later by
      // the pass over unplaced records.
      LookupMap scopes = new LookupMap();
      ObjectIterator remainingIterator = ((IEnumerable) remaining).objectIterator();
      ResizableArray.ListEnumerator remainingItems = (ResizableArray.ListEnumerator) remainingIterator;

      try {
         while (remainingItems.hasNext()) {
            ChartRecord record = (ChartRecord) remainingItems.next();
            ResizableArray scopeGroup;
            if (!scopes.containsKey(record.getScope())) {
               scopeGroup = new ResizableArray();
               scopes.addItem(record.getScope(), scopeGroup);
            } else {
               scopeGroup = (ResizableArray) scopes.getItem(record.getScope());
            }

            scopeGroup.appendItem(record);
         }
      } finally {
         ObjectConverter.isInstanceOf(remainingIterator, Disposable.class);
      }

      // Scope 1 records are not grouped by axis; appendGroups puts those with source scope 1 first
      // and sorts each part.
      if (scopes.containsKey(1)) {
         ResizableArray firstScope = (ResizableArray) scopes.getItem(1);
         appendGroups((IEnumerable) scopes.getItem(1), ordered);
      }

      // reset needs an AxIdRef ancestor and an owner root node, and it throws NullPointerException
      // when either one is absent.
      AxIdRef axis = this.findAncestor(AxIdRef.class);
      if (axis == null) {
         throw new NullPointerException();
      }

      // Axis names collected from the ancestor come first, then those of the tree root. Groups
      // for the ancestor's axes are therefore placed ahead of the owner's.
      ResizableArray axes = new ResizableArray();
      AxIdRef.collect(axis, axes);
      AxIdRef ownerAxis = this.owner.rootNode;
      if (ownerAxis == null) {
         throw new NullPointerException();
      }

      ResizableArray<AxIdRef> ownerAxes = new ResizableArray();
      AxIdRef.collect(ownerAxis, ownerAxes);
      axes.addRange(ownerAxes);
      // All scope 2 groups are placed ahead of all scope 3 groups, and each scope follows the axis
      // order built above.
      if (scopes.containsKey(2)) {
         appendGroupsByAxis((IEnumerable) scopes.getItem(2), axes, ordered);
      }

      if (scopes.containsKey(3)) {
         appendGroupsByAxis((IEnumerable) scopes.getItem(3), axes, ordered);
      }

      // Records that were not placed by any group keep their place after the grouped ones.
      if (ordered.size < this.getChildren().items.size) {
         ObjectIterator<LayoutNode2> extraIterator = this.getChildren().objectIterator();
         ResizableArray.ListEnumerator<LayoutNode2> extraItems = (ResizableArray.ListEnumerator<LayoutNode2>) extraIterator;

         try {
            while (extraItems.hasNext()) {
               ChartRecord record = (ChartRecord) extraItems.next();
               if (!ordered.containsItem(record)) {
                  ordered.appendItem(record);
               }
            }
         } finally {
            Disposable.class.isInstance(extraIterator);
         }
      }

      // This snapshot is taken from the old child order, so it can hold mode-4 records that the
      // rebuild below drops.
      this.pendingFormulas = this.collectMatching(new EqualizersPredicate(this)).toArray(new ChartRecord[0]);
      // The child list is cleared and filled again from ordered, which keeps the same ChartRecord
      // instances.
      this.getChildren().items.clear();
      ResizableArray.ListEnumerator orderedItems = ordered.getEnumerator();

      try {
         while (orderedItems.hasNext()) {
            ChartRecord record = (ChartRecord) orderedItems.next();
            NodeCollection2 children;
            if (record.getMode() == 4) {
               // Skip the record when an equivalent mode-3 record is already present.
               boolean duplicate;
               ResizableArray.ListEnumerator candidates = ordered.getEnumerator();

               try {
                  duplicate = false;
                  while (candidates.hasNext()) {
                     ChartRecord candidate = (ChartRecord) candidates.next();
                     // The check runs over the whole ordered list, including records that have not
                     // been appended yet. A mode-3 record only counts when its target kind is a
                     // value code and it matches the mode-4 record on group key, scope, target
                     // kind, source key, source kind and flag. Mode-3 records are never dropped
                     // themselves.
                     if (candidate != record && candidate.getMode() == 3 && LayoutMath.isValueCode(candidate.getTargetKind())
                           && StringUtils.areEqual(candidate.getGroupKey(), record.getGroupKey()) && candidate.getScope() == record.getScope()
                           && candidate.getTargetKind() == record.getTargetKind() && StringUtils.areEqual(candidate.getSourceKey(), record.getSourceKey())
                           && candidate.getSourceKind() == record.getSourceKind() && candidate.getFlag() == record.getFlag()) {
                        duplicate = true;
                        break;
                     }
                  }
               } finally {
                  Disposable.class.isInstance(candidates);
               }

               if (duplicate) {
                  continue;
               }

               children = this.getChildren();
            } else {
               children = this.getChildren();
            }

            children.items.appendItem(record);
         }
      } finally {
         Disposable.class.isInstance(orderedItems);
      }

      // These three arrays come from the rebuilt order, so they no longer hold the dropped mode-4
      // duplicates.
      this.cellFormulas = this.collectMatching(new ForChildrenPredicate(this)).toArray(new ChartRecord[0]);
      this.columnFormulas = this.collectMatching(new ForSelfFromChildrenPredicate(this)).toArray(new ChartRecord[0]);
      this.rowFormulas = this.collectMatching(new SelfConstraintPredicate(this)).toArray(new ChartRecord[0]);
      // Each registered node gets its weights again under the new order. When its rules are a
      // LayoutEngine, that engine places the node's children again under them.
      ResizableArray.ListEnumerator<SkillNode> nodes = this.formulaCache.getEnumerator();

      try {
         while (nodes.hasNext()) {
            SkillNode node = nodes.next();
            this.applyToTargets(node);
            LayoutEngine engine = ObjectConverter.asType(node.rules, LayoutEngine.class);
            if (engine != null) {
               engine.layoutChildren(node);
            }
         }
      } finally {
         if (Disposable.class.isInstance(nodes)) {
            nodes.dispose();
         }
      }
   }

   @Override
   public void layout(SkillNode node, TreeNode3 parent) {
      // There is no duplicate check, so a node registered twice is processed twice in reset.
      // Setting node.constraints lets computeWeight find this node's records.
      this.formulaCache.appendItem(node);
      node.constraints = this;
   }

   /**
    * There are three ways to get the weight. A source-kind 21 record returns its constant. A
    * record with source scope 1 reads the node's own value (scope 1) or its inherited value for
    * the source kind and multiplies that by the node's cost limit. In every other case the weight
    * comes from a matching sibling record or an inherited value.
    */
   public final double computeWeight(ChartRecord record, SkillNode node) {
      double weight;
      if (record.getSourceKind() == 21) {
         weight = record.getConstant();
      } else if (record.getSourceScope() == 1) {
         int kind = record.getSourceKind();
         int scope = record.getScope();
         double limit = node.getCostLimit(record);
         weight = (scope == 1 ? node.getValue(kind) : node.getInheritedValue(kind)) * limit;
      } else {
         ChartRecord source = null;
         // constraints is set by layout, so the siblings searched are the children of the layout
         // that last registered this node.
         LayoutNode2 layout = node.constraints;
         if (layout != null) {
            ObjectIterator<LayoutNode2> siblingIterator = layout.getChildren().objectIterator();
            ResizableArray.ListEnumerator<LayoutNode2> siblings = (ResizableArray.ListEnumerator<LayoutNode2>) siblingIterator;

            try {
               while (siblings.hasNext()) {
                  ChartRecord sibling = (ChartRecord) siblings.next();
                  // A sibling is the source when its target kind equals this record's source kind,
                  // its scope equals the source scope, its group key equals the source key and its
                  // flag equals the source flag. The sibling must also have mode 1 or 2. The first
                  // sibling that matches is used.
                  if (sibling == record || sibling.getTargetKind() != record.getSourceKind() || sibling.getScope() != record.getSourceScope()
                        || !StringUtils.areEqual(sibling.getGroupKey(), record.getSourceKey()) || sibling.getFlag() != record.getSourceFlag()) {
                     continue;
                  }

                  if (sibling.getMode() != 2 && sibling.getMode() != 1) {
                     continue;
                  }

                  source = sibling;
                  break;
               }
            } finally {
               ObjectConverter.isInstanceOf(siblingIterator, Disposable.class);
            }
         }

         // The sibling's weight is worked out recursively and then scaled by this record's cost
         // limit. For example, a kind-21 source with constant 3 and a limit of 2 gives 6. The
         // chain stops at a kind-21 source, a source-scope-1 source or a record with no match.
         if (source != null) {
            double sourceWeight = this.computeWeight(source, node);
            weight = node.getCostLimit(record) * sourceWeight;
         } else if (LayoutMath.isValueCode(record.getSourceKind())) {
            int kind = record.getSourceKind();
            double limit = node.getCostLimit(record);
            weight = node.getInheritedValue(kind) * limit;
         } else {
            weight = 0.0;
         }
      }

      return weight;
   }

   /**
    * Records are applied in child order, so the order that reset builds decides which record wins
    * when several records write the same target kind.
    */
   public final void applyToTargets(SkillNode node) {
      ObjectIterator<LayoutNode2> childIterator = this.getChildren().objectIterator();
      ResizableArray.ListEnumerator<LayoutNode2> childItems = (ResizableArray.ListEnumerator<LayoutNode2>) childIterator;

      try {
         while (childItems.hasNext()) {
            ChartRecord record = (ChartRecord) childItems.next();
            ResizableArray targets = record.getTargets(node);
            // Records with no targets are skipped. So are kind-21 records whose constant is 0,
            // unless they have mode 1. Records whose target kind is a value code are skipped
            // unless they have mode 1 or 2.
            if (targets.size > 0 && (record.getSourceKind() != 21 || record.getConstant() != 0.0 || record.getMode() == 1)
                  && !(LayoutMath.isValueCode(record.getTargetKind()) && record.getMode() != 1 && record.getMode() != 2)) {
               // The weight is worked out once per record and then shared by all of its targets.
               double weight = this.computeWeight(record, node);
               ResizableArray.ListEnumerator targetItems = targets.getEnumerator();

               try {
                  while (targetItems.hasNext()) {
                     SkillNode target = (SkillNode) targetItems.next();
                     double current = target.getBaseValue(record.getTargetKind());
                     // A zero base value is always overwritten. A nonzero value is kept when it
                     // already equals the weight, or when the record has scope 1. For example,
                     // with a current value of 2 and a weight of 5, scope 2 writes 5 while scope 1
                     // keeps 2.
                     if (current != 0.0 && (current == weight || record.getScope() == 1)) {
                        continue;
                     }

                     target.setBaseValue(record.getTargetKind(), weight);
                  }
               } finally {
                  if (ObjectConverter.isInstanceOf(targetItems, Disposable.class)) {
                     targetItems.dispose();
                  }
               }
            }
         }
      } finally {
         if (ObjectConverter.isInstanceOf(childIterator, Disposable.class)) {
            childIterator.dispose();
         }
      }
   }

   // Appends the records of source scope 1 first, then the rest, each part sorted.
   public static void appendGroups(IEnumerable<ChartRecord> records, ResizableArray<ChartRecord> target) {
      ResizableArray<ChartRecord> primary = new ResizableArray();
      ResizableArray<ChartRecord> secondary = new ResizableArray();
      ObjectIterator<ChartRecord> recordIterator = ObjectIterator.of(records.getEnumerator());

      try {
         while (recordIterator.hasNext()) {
            ChartRecord record = recordIterator.next();
            if (record.getSourceScope() == 1) {
               primary.appendItem(record);
            } else {
               secondary.appendItem(record);
            }
         }
      } finally {
         if (ObjectConverter.isInstanceOf(recordIterator, Disposable.class)) {
            recordIterator.dispose();
         }
      }

      // Each part is sorted on its own, so the ordering that sort2 applies never moves a
      // source-scope-1 record behind another record.
      primary.sort2();
      secondary.sort2();
      target.addRange(primary);
      target.addRange(secondary);
   }

   /**
    * Returns a new list of the children that the filter accepts, in the current child order, and
    * leaves the children unchanged.
    */
   public final ResizableArray<ChartRecord> collectMatching(Filter filter) {
      ResizableArray<ChartRecord> matches = new ResizableArray();
      ObjectIterator<LayoutNode2> childIterator = this.getChildren().objectIterator();
      ResizableArray.ListEnumerator<LayoutNode2> childItems = (ResizableArray.ListEnumerator<LayoutNode2>) childIterator;

      try {
         while (childItems.hasNext()) {
            ChartRecord record = (ChartRecord) childItems.next();
            if (filter.accepts(record)) {
               matches.appendItem(record);
            }
         }
      } finally {
         ObjectConverter.isInstanceOf(childIterator, Disposable.class);
      }

      return matches;
   }

   /**
    * Base for the record predicates used by reset. The EqualizersPredicate argument of the
    * constructor is not stored.
    */
   public abstract static class Filter extends MemberInfoBase {
      public Filter(EqualizersPredicate marker) {
      }

      public abstract boolean accepts(ChartRecord record);
   }
}
