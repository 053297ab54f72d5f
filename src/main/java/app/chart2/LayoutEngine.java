/*
 * Lays out a node's children. resolveSpan turns one axis's attribute values into a size and a
 * leading offset, and placeNode applies it to both axes. applyConstraints pushes constraint
 * records into target values through a cache of value ranges that lives only for one call. matches
 * drives the full pass: it applies constraints and sizes each child in turn, sizes the node to its
 * children's bounds, and positions unattached children by alignment and attached ones relative to
 * their root. It then tries several target sizes in turn to shrink the children, and the owner3
 * settings, read as TextSettings, switch scaling between uniform and per-axis.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class LayoutEngine extends ConnectorBase {
   // Resolves the span along one axis from the given attribute keys; the leading offset is written to spanRef[0].
   public static double resolveSpan(
      SkillNode skillNode, double d, int i, int j, int k, int k2, int l, int l2, int m, int n, double[] spanRef
   ) {
      // The offset starts at zero, so any branch that does not write it returns a leading offset
      // of 0.
      spanRef[0] = 0.0;
      // Key i holds an explicit size, so the size is |v(i)+v(j)| and the offset comes from the
      // first edge key present: leading (k), trailing (l) or center (m).
      if (skillNode.baseValues.containsKey(i)) {
         double opposite = skillNode.getValue(j);
         d = ValueConverter.absDouble(skillNode.getValue(i) + opposite);
         // Because && binds tighter than ||, a non-zero k2 value alone also selects the
         // leading-edge case, even when k has no base value.
         if (skillNode.baseValues.containsKey(k) && skillNode.getValue(k) != 0.0 || skillNode.getValue(k2) != 0.0) {
            spanRef[0] = spanRef[0] + skillNode.getValue(k) + skillNode.getValue(k2);
         } else if (skillNode.baseValues.containsKey(l) && skillNode.getValue(l) != 0.0) {
            // The offset is the trailing edge minus the size: a size of 100 and v(l)+v(l2)=300
            // give an offset of 200.
            spanRef[0] = spanRef[0] + skillNode.getValue(l) + skillNode.getValue(l2) - d;
         } else if (skillNode.baseValues.containsKey(m) && skillNode.getValue(m) != 0.0) {
            // The offset is the center minus half the size: a size of 100 and v(m)+v(n)=250 give
            // an offset of 200.
            spanRef[0] = spanRef[0] + skillNode.getValue(m) + skillNode.getValue(n) - d / 2.0;
         }
      } else if (skillNode.baseValues.containsKey(k) && skillNode.getValue(k) != 0.0 || skillNode.getValue(k2) != 0.0) {
         if (skillNode.baseValues.containsKey(l) && skillNode.getValue(l) != 0.0) {
            d = ValueConverter.absDouble(skillNode.getValue(l) + skillNode.getValue(l2) - (skillNode.getValue(k) + skillNode.getValue(k2)));
         } else if (skillNode.baseValues.containsKey(m) && skillNode.getValue(m) != 0.0) {
            // For example, a leading edge of 50 and a center of 150 give a size of |(150-50)*2| =
            // 200.
            d = ValueConverter.absDouble((skillNode.getValue(m) + skillNode.getValue(n) - (skillNode.getValue(k) + skillNode.getValue(k2))) * 2.0);
         } else {
            d = ValueConverter.absDouble(d - (skillNode.getValue(k) + skillNode.getValue(k2)) + skillNode.getValue(l2));
         }

         spanRef[0] = skillNode.getValue(k) + skillNode.getValue(k2);
      } else if (skillNode.baseValues.containsKey(l) && skillNode.getValue(l) != 0.0) {
         // With a trailing edge and a center, the size is twice the center-to-trailing distance
         // and the offset mirrors the trailing edge across the center: trailing 300 and center 200
         // give size 200 and offset |400-300| = 100.
         if (skillNode.baseValues.containsKey(m) && skillNode.getValue(m) != 0.0) {
            d = ValueConverter.absDouble(
               (skillNode.getValue(m) + skillNode.getValue(n) - (skillNode.getValue(l) + skillNode.getValue(l2))) * 2.0
            );
            spanRef[0] = ValueConverter.absDouble(
               (skillNode.getValue(m) + skillNode.getValue(n)) * 2.0 - (skillNode.getValue(l) + skillNode.getValue(l2))
            );
         } else {
            // With a trailing edge alone, its absolute value becomes the size and the offset stays
            // 0.
            d = ValueConverter.absDouble(skillNode.getValue(l) + skillNode.getValue(l2));
         }
      } else if (skillNode.baseValues.containsKey(m) && skillNode.getValue(m) != 0.0) {
         // A center alone gives a zero size, with the offset at the center value.
         spanRef[0] = skillNode.getValue(m);
         d = 0.0;
      } else {
         // When no key is set, the incoming d is stored as key i's base value and returned
         // unchanged, so a later call takes the explicit-size branch.
         skillNode.setBaseValue(i, d);
      }

      return d;
   }

   public static Rect2 boundsExcluding(SkillNode parent, SkillNode exclude) {
      // A parent without children yields an empty Rect2.
      if (parent.children.size == 0) {
         return new Rect2();
      } else {
         // Pass one finds the smallest attribute 0 and 1 values among the kept children as the
         // corner, and pass two measures the farthest extent from that corner.
         double left = Double.MAX_VALUE;
         double top = Double.MAX_VALUE;

         for (SkillNode skillNode : parent.children) {
            if (skillNode != exclude) {
               left = ValueConverter.minDouble(left, skillNode.state.getAttribute(0));
               top = ValueConverter.minDouble(top, skillNode.state.getAttribute(1));
            }
         }

         // If a sentinel survives the loop, every child was the excluded one, so an empty
         // rectangle is returned.
         if (left == Double.MAX_VALUE || top == Double.MAX_VALUE) {
            return new Rect2();
         } else {
            double extentX = 0.0;
            double extentY = 0.0;

            for (SkillNode skillNode : parent.children) {
               if (skillNode != exclude) {
                  ElementLayout layout = skillNode.state;
                  // Each child counts at the larger of its preferred and actual size, so a
                  // collapsed layout cannot shrink the bounds.
                  double childWidth = ValueConverter.maxDouble(layout.getPreferredWidth(), layout.width);
                  double childHeight = ValueConverter.maxDouble(layout.getPreferredHeight(), layout.height);
                  extentX = ValueConverter.maxDouble(extentX, layout.getAttribute(0) - left + childWidth);
                  extentY = ValueConverter.maxDouble(extentY, layout.getAttribute(1) - top + childHeight);
               }
            }

            // For example, children at (10,20) sized 30x40 and at (50,5) sized 10x10 give corner
            // (10,5), extents 50 and 55, and the rectangle (10,5)-(60,60).
            return new Rect2(left, top, left + extentX, extentY + top);
         }
      }
   }

   /**
    * Resolves the width, then the height, from fixed key sets and writes each axis's leading
    * offset into state attributes 0 and 1; the incoming size serves only as the fallback d.
    */
   public static Size placeNode(SkillNode skillNode, Size sizeIn) {
      double[] spanRef = new double[]{0.0};
      double width = resolveSpan(skillNode, sizeIn.width, 61, 63, 18, 20, 24, 26, 8, 9, spanRef);
      skillNode.state.setAttribute(0, spanRef[0]);
      spanRef[0] = 0.0;
      double height = resolveSpan(skillNode, sizeIn.height, 15, 17, 32, 34, 1, 6, 10, 11, spanRef);
      skillNode.state.setAttribute(1, spanRef[0]);
      return new Size(width, height);
   }

   /**
    * Shifts the node's attribute 0/1 position to center its world size: by half the gap to the
    * layout size for fixed rules (which can be negative), by half the gap to the preferred size
    * clamped at zero for movable rules, and not at all otherwise.
    */
   public static Vector2D centerOffset(SkillNode skillNode) {
      ElementLayout layout = skillNode.state;
      double offsetX = 0.0;
      double offsetY = 0.0;
      if (skillNode.rules.isFixed()) {
         offsetX = (layout.width - layout.getWorldWidth()) / 2.0;
         offsetY = (layout.height - layout.getWorldHeight()) / 2.0;
      } else if (skillNode.rules.isMovable()) {
         offsetX = ValueConverter.maxDouble(0.0, (layout.getPreferredWidth() - layout.getWorldWidth()) / 2.0);
         offsetY = ValueConverter.maxDouble(0.0, (layout.getPreferredHeight() - layout.getWorldHeight()) / 2.0);
      }

      return new Vector2D(layout.getAttribute(0) + offsetX, layout.getAttribute(1) + offsetY);
   }

   /**
    * Places each child in the node's current size. When isBelowOne accepts a child's fit ratio,
    * the child's size keys are capped and it is placed again; constraints are applied as base
    * values before the loop and after each child, so later children see earlier results.
    */
   public final void layoutChildren(SkillNode skillNode) {
      Size available = getCurrentSize(skillNode);
      available = available.copy();
      this.applyConstraints(skillNode, true, null);

      for (SkillNode child : skillNode.children) {
         Size request = available.copy();
         Size placed = placeNode(child, request).copy();
         child.state.setWidth(placed.width);
         child.state.height = placed.height;
         child.state.updateLabel();
         // For example, available 200x100 and placed 400x50 give ratios 0.5 and 2, so the ratio is
         // 0.5; a zero placed size gives an infinite or NaN ratio under IEEE division.
         double widthRatio = available.width / placed.width;
         double heightRatio = available.height / placed.height;
         double ratio = ValueConverter.minDouble(widthRatio, heightRatio);
         // BarLayout children that lack size base values take the placed size as their value.
         if (!child.hasBaseValue(61) && ObjectConverter.isInstanceOfType(child.rules, BarLayout.class)) {
            child.setValue(61, placed.width);
         }

         if (!child.hasBaseValue(15) && ObjectConverter.isInstanceOfType(child.rules, BarLayout.class)) {
            child.setValue(15, placed.height);
         }

         if (ConnectorBase.isBelowOne(ratio)) {
            // Movable children shrink both axes by the common ratio, children of a root node
            // shrink each axis only by its own ratio, and any other child keeps its caps and is
            // simply placed again.
            if (child.rules.isMovable()) {
               if (child.hasBaseValue(61)) {
                  child.setCap(61, child.getBaseValue(61) * ratio);
               }

               if (child.hasBaseValue(15)) {
                  child.setCap(15, child.getBaseValue(15) * ratio);
               }
            } else if (skillNode.parent == null) {
               if (child.hasBaseValue(61) && ConnectorBase.isBelowOne(widthRatio)) {
                  child.setCap(61, child.getBaseValue(61) * widthRatio);
               }

               if (child.hasBaseValue(15) && ConnectorBase.isBelowOne(heightRatio)) {
                  child.setCap(15, child.getBaseValue(15) * heightRatio);
               }
            }

            // The second placement replaces the child's recorded size with the capped result.
            Size retryRequest = available.copy();
            Size replaced = placeNode(child, retryRequest);
            placed.height = replaced.height;
            double newWidth = placed.width = replaced.width;
            child.state.setWidth(newWidth);
            child.state.height = placed.height;
            child.state.updateLabel();
         }

         this.applyConstraints(skillNode, true, null);
      }
   }

   /**
    * Only records whose getRefForType() is 1 can have their length replaced by spread spacing or a
    * relative scale factor; every other record uses the caster's value at the record's ref type.
    */
   public final double edgeLength(SkillNode caster, SkillNode target, ChartRecord record) {
      if (record.getRefForType() == 1) {
         SkillNode skillNode = (SkillNode)caster.parent;
         int objectType = record.getObjectType();
         // Under a SpreadConstraint parent, types 32 and 18 use the caster's spacing attribute (10
         // for ref 61, otherwise 11) when that attribute is non-zero and dropping the target from
         // the caster's child bounds makes them narrower (type 18) or shorter (otherwise).
         if (LayoutMath.isScalable(record.getRefType()) && (objectType == 32 || objectType == 18) && skillNode != null && ObjectConverter.isInstanceOfType(skillNode.rules, SpreadConstraint.class)) {
            int attribute = record.getRefType() == 61 ? 10 : 11;
            double spacing = caster.state.getAttribute(attribute);
            Rect2 withoutTarget = boundsExcluding(caster, target).duplicate();
            Rect2 all = boundsExcluding(caster, null).duplicate();
            boolean shrinks = objectType == 18 ? withoutTarget.getWidth() < all.getWidth() : withoutTarget.getHeight() < all.getHeight();
            if (spacing != 0.0 && shrinks) {
               return spacing;
            }
         } else if (LayoutMath.isScalable(record.getRefType()) && skillNode != null && ObjectConverter.isInstanceOfType(skillNode.rules, RelativeLayout.class)) {
            // Attributes 13 and 14 hold the per-axis scales that matches stores under a
            // RelativeLayout parent; a zero factor falls through to the plain value.
            int scaleAttribute = record.getRefType() == 61 ? 13 : 14;
            double factor = caster.state.getAttribute(scaleAttribute);
            if (factor != 0.0) {
               return caster.getValue(record.getRefType()) * factor;
            }
         }

         return caster.getValue(record.getRefType());
      } else {
         return caster.getValue(record.getRefType());
      }
   }

   /**
    * Climbs from the state's parent layout through its ancestors while both the current root's
    * node and the next ancestor have fixed rules, and returns the highest such layout; it returns
    * null when the state has no parent.
    */
   public final ElementLayout rootOf(ElementLayout state) {
      ElementLayout root = state.parent;
      if (root != null) {
         SkillNode skillNode = root.node;

         while (true) {
            skillNode = (SkillNode)skillNode.parent;
            if (!root.node.rules.isFixed() || skillNode == null || !skillNode.rules.isFixed()) {
               break;
            }

            root = skillNode.state;
         }
      }

      return root;
   }

   /**
    * Applies each parent constraint record from its resolved source to every resolved target,
    * combining records that aim at the same target and property through cached ValueRange entries.
    * With withOffsets the results become base values; otherwise they become values and a settled
    * flag is tracked. Returns true when there are no constraints.
    */
   public final boolean applyConstraints(SkillNode parent, boolean withOffsets, ResizableArray<SkillNode> skipped) {
      boolean allSettled = true;
      if (parent.constraints == null) {
         return true;
      } else {
         // The cache is local, so ranges start fresh on every call and bounds from earlier calls
         // are not kept.
         GlyphCache2<SkillNode> cache = new GlyphCache2<>();

         for (ChartRecord chartRecord : parent.constraints.cellFormulas) {
            SkillNode skillNode = chartRecord.resolveFirst(parent);
            if (skillNode != null) {
               for (SkillNode target : chartRecord.resolveRefRange(parent)) {
                  // Targets in the skipped list are left alone only for scalable object types;
                  // other types still apply to them.
                  if (skipped == null || !skipped.containsItem(target) || !LayoutMath.isScalable(chartRecord.getObjectType())) {
                     double costLimit = skillNode.getCostLimit(chartRecord);
                     double length = this.edgeLength(skillNode, target, chartRecord) * costLimit;
                     // A zero length is ignored.
                     if (length != 0.0) {
                        double current = target.getValue(chartRecord.getObjectType());
                        ValueRange valueRange = cache.getOrCreate(target, chartRecord.getObjectType());
                        boolean changed = MathUtil.differs(current, length);
                        if (changed) {
                           // Ops 0 to 2 set the best value, 3 sets a lower bound and 4 an upper
                           // bound; any other op code leaves the range as it was.
                           switch (chartRecord.getOpType()) {
                              case 0:
                              case 1:
                                 valueRange.updateBest(length);
                                 break;
                              case 2:
                                 valueRange.updateBest(length);
                                 // a record that targets its own source also pulls the source's reference value back
                                 if (target == skillNode) {
                                    ValueRange sourceRange = cache.getOrCreate(skillNode, chartRecord.getRefType());
                                    // For example, a costLimit of 2 and a source ref best of 100
                                    // give a threshold of 200, so a target best of 150 lowers the
                                    // source to 75.
                                    if (MathUtil.differs(valueRange.best, sourceRange.best * costLimit) && valueRange.best < sourceRange.best * costLimit) {
                                       sourceRange.updateBest(valueRange.best / costLimit);
                                       if (withOffsets) {
                                          skillNode.setBaseValue(chartRecord.getRefType(), sourceRange.best);
                                       } else {
                                          skillNode.setValue(chartRecord.getRefType(), sourceRange.best);
                                       }
                                    }
                                 }
                                 break;
                              case 3:
                                 valueRange.setLower(length);
                                 break;
                              case 4:
                                 valueRange.setUpper(length);
                           }
                        }

                        // A write happens only when the range's best differs from the current
                        // value; in base-value mode, continue skips the settle check.
                        if (MathUtil.differs(current, valueRange.best)) {
                           if (withOffsets) {
                              target.setBaseValue(chartRecord.getObjectType(), valueRange.best);
                              continue;
                           }

                           target.setValue(chartRecord.getObjectType(), valueRange.best);
                           if (target.rules.isSkipped(chartRecord.getObjectType())) {
                              // allSettled is cleared when the stored value now equals the
                              // computed length, but only for types the rules mark as skipped and
                              // for object types 35 to 60.
                              allSettled &= target.getValue(chartRecord.getObjectType()) != length;
                           } else {
                              int objectType = chartRecord.getObjectType();
                              if (objectType >= 35 && objectType <= 60) {
                                 allSettled &= target.getValue(chartRecord.getObjectType()) != length;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         return allSettled;
      }
   }

   /**
    * Places the node in the requested size and records it as the available size. It then fills
    * missing size values (fixed rules) or shrinks axes that exceed the placed size, and on any
    * change it flushes, refreshes and retries the node.
    */
   public final void updateSize(SkillNode skillNode, Size m) {
      Size request = m.copy();
      Size placed = placeNode(skillNode, request).copy();
      skillNode.state.availableHeight = placed.height;
      skillNode.state.availableWidth = placed.width;
      boolean changed = false;
      if (skillNode.rules.isFixed()) {
         if (!skillNode.hasBaseValue(61)) {
            skillNode.setValue(61, placed.width);
         }

         if (!skillNode.hasBaseValue(15)) {
            skillNode.setValue(15, placed.height);
         }

         // A fixed node counts as changed when its state size differs from the placed size.
         changed = skillNode.state.height != placed.height || skillNode.state.width != placed.width;
      } else {
         double currentWidth = ValueConverter.maxDouble(skillNode.state.getPreferredWidth(), skillNode.state.getWorldWidth());
         double currentHeight = ValueConverter.maxDouble(skillNode.state.getPreferredHeight(), skillNode.state.getHeight());
         // A zero current size yields a ratio of 1.0, so nothing is scaled and no division by zero
         // occurs; a placed width of 150 against a current 300 gives 0.5.
         double widthRatio = currentWidth != 0.0 ? placed.width / currentWidth : 1.0;
         double heightRatio = currentHeight != 0.0 ? placed.height / currentHeight : 1.0;
         if (ConnectorBase.isBelowOne(widthRatio)) {
            skillNode.scaleAxis(widthRatio, 61);
            changed = true;
         }

         if (ConnectorBase.isBelowOne(heightRatio)) {
            skillNode.scaleAxis(heightRatio, 15);
            changed = true;
         }
      }

      if (changed) {
         skillNode.flushValues();
         skillNode.refresh();
         skillNode.retryApply();
      }
   }

   /**
    * Uses the node's own 61 and 15 values, falling back to the root's when a value is 0, and
    * reshapes them with scaleToRatio when owner3 has a non-zero size; the cast throws
    * ClassCastException if owner3 is another type.
    */
   public final Size getCurrentSize(SkillNode skillNode) {
      double width = skillNode.getValue(61);
      if (width == 0.0) {
         width = skillNode.getRoot().getValue(61);
      }

      double height = skillNode.getValue(15);
      if (height == 0.0) {
         height = skillNode.getRoot().getValue(15);
      }

      double ratio = ((TextSettings)owner3).size;
      return ratio != 0.0 ? MathUtil.scaleToRatio(ratio, width, height) : new Size(width, height);
   }

   /**
    * Runs the full layout pass for the node and returns true only when no scaling call changed the
    * children; each phase reads what the previous one wrote, so the order of steps matters.
    */
   @Override
   public boolean matches(SkillNode skillNode) {
      Size available = getCurrentSize(skillNode).copy();
      ResizableArray<SkillNode> placedChildren = new ResizableArray<>();

      // Each child is sized after constraints are applied as plain values, with already-sized
      // children passed as skipped so that scalable constraints do not resize them again.
      for (SkillNode child : skillNode.children) {
         this.applyConstraints(skillNode, false, placedChildren);
         this.updateSize(child, available.copy());
         placedChildren.appendItem(child);
      }

      // The node takes the combined bounds of all its children as its content and layout size.
      Rect2 content = boundsExcluding(skillNode, null).duplicate();
      skillNode.state.contentWidth = content.getWidth();
      skillNode.state.contentHeight = content.getHeight();
      skillNode.state.setWidth(content.getWidth());
      skillNode.state.height = content.getHeight();
      skillNode.state.updateLabel();

      // Attributes 8 and 9 store each child's offset from its root layout before any child moves;
      // the attached-child pass scales these offsets later.
      for (SkillNode child : skillNode.children) {
         ElementLayout root = rootOf(child.state);
         if (root != null) {
            double rootX = root.getAttribute(0);
            double rootY = root.getAttribute(1);
            ElementLayout layout = child.state;
            double x = layout.getAttribute(0);
            double y = layout.getAttribute(1);
            layout.setAttribute(8, x - rootX);
            layout.setAttribute(9, y - rootY);
         }
      }

      for (SkillNode child : skillNode.children) {
         ElementLayout layout = child.state;
         boolean attached = layout.attached && layout.parent != null;
         // Each unattached child moves to its centered position, or keeps its origin on an axis
         // when it is movable with alignment 0 and has no edge base values there, and is then
         // shifted by its alignment offset.
         if (!attached) {
            layout.availableWidth = ValueConverter.maxDouble(layout.getWidth(), skillNode.state.width);
            layout.availableHeight = ValueConverter.maxDouble(layout.getHeight(), skillNode.state.height);
            int verticalAlign = child.rules.owner3.kind;
            int horizontalAlign = child.rules.owner3.index;
            Vector2D center = centerOffset(child).copyVector();
            double targetX = center.dx;
            double targetY = center.dy;
            if (child.rules.isMovable()) {
               if (horizontalAlign == 0 && !child.hasBaseValue(18) && !child.hasBaseValue(24)) {
                  targetX = layout.originX;
               }

               if (verticalAlign == 0 && !child.hasBaseValue(32) && !child.hasBaseValue(1)) {
                  targetY = layout.originY;
               }
            }

            Vector2D offset = layout.getParentOffset().copyVector();
            // translate moves relative to the current position, so the current parent offset is
            // subtracted to land exactly on the target.
            layout.translate(targetX - offset.dx, targetY - offset.dy);
            offset = ConnectorBase.computeOffset(child, horizontalAlign, verticalAlign).copyVector();
            layout.translate(offset.dx, offset.dy);
         }
      }

      for (SkillNode child : skillNode.children) {
         ElementLayout layout = child.state;
         boolean attached = layout.attached && layout.parent != null;
         // Each attached child follows its root: its stored offsets, scaled by the root node's
         // sizeScale, are added to the root's parent offset.
         if (attached) {
            ElementLayout childLayout = child.state;
            ElementLayout root = rootOf(childLayout);
            Vector2D rootScale = root.node.sizeScale.copyVector();
            double dx = childLayout.getAttribute(8) * rootScale.dx;
            double dy = childLayout.getAttribute(9) * rootScale.dy;
            Vector2D rootOffset = root.getParentOffset().copyVector();
            double targetX = rootOffset.dx + dx;
            double targetY = rootOffset.dy + dy;
            Vector2D offset = childLayout.getParentOffset().copyVector();
            childLayout.translate(targetX - offset.dx, targetY - offset.dy);
         }
      }

      skillNode.state.computeLabelSize();
      ConnectorBase.centerShape(skillNode, ((TextSettings)owner3).index, ((TextSettings)owner3).kind);
      // Scaling is tried first against the cap size, then against the current size under a
      // SpreadConstraint parent, then against the value size under a RelativeLayout parent; the
      // first call that scales ends the chain.
      double capWidth = skillNode.getCap(61);
      double capHeight = skillNode.getCap(15);
      Size capSize = new Size(capWidth, capHeight);
      if (!this.scaleChildren(skillNode, capSize)) {
         SkillNode spreadParent = (SkillNode)skillNode.parent;
         if (spreadParent == null
            || !ObjectConverter.isInstanceOfType(spreadParent.rules, SpreadConstraint.class)
            || !this.scaleChildren(skillNode, available.copy())) {
            SkillNode relativeParent = (SkillNode)skillNode.parent;
            if (relativeParent == null || !ObjectConverter.isInstanceOfType(relativeParent.rules, RelativeLayout.class)) {
               return true;
            }

            double valueWidth = skillNode.getValue(61);
            double valueHeight = skillNode.getValue(15);
            Size valueSize = new Size(valueWidth, valueHeight);
            if (!this.scaleChildren(skillNode, valueSize)) {
               return true;
            }

            // The accepted per-axis scales are kept in attributes 13 and 14, which edgeLength
            // reads as factors for this node.
            double widthScale = valueWidth / skillNode.state.getPreferredWidth();
            double heightScale = valueHeight / skillNode.state.getPreferredHeight();
            if (ConnectorBase.isBelowOne(widthScale)) {
               skillNode.state.setAttribute(13, widthScale);
            }

            if (ConnectorBase.isBelowOne(heightScale)) {
               skillNode.state.setAttribute(14, heightScale);
            }
         } else {
            // Under a SpreadConstraint parent, after scaling to the current size succeeds, the
            // owner3 size is recorded in attribute 12.
            skillNode.state.setAttribute(12, ((TextSettings)owner3).size);
         }
      }

      // Reached only after a successful scaling call, so the values are flushed and false is
      // returned.
      skillNode.flushValues();
      return false;
   }

   /**
    * With a non-zero owner3 size, every child is scaled uniformly by the smaller ratio. Otherwise
    * only the width is scaled when its ratio is accepted, and the height only when the width's
    * ratio is not; preferred 200x100 and size 100x80 give 0.5 and 0.8, so uniform mode applies 0.5
    * and per-axis mode scales only the width by 0.5.
    */
   @Override
   public boolean scaleChildren(SkillNode skillNode, Size sizeIn) {
      double widthRatio = sizeIn.width / skillNode.state.getPreferredWidth();
      double heightRatio = sizeIn.height / skillNode.state.getPreferredHeight();
      if (((TextSettings)owner3).size != 0.0) {
         double ratio = ValueConverter.minDouble(widthRatio, heightRatio);
         if (ConnectorBase.isBelowOne(ratio)) {
            for (SkillNode child : skillNode.children) {
               child.distributeAll(ratio, 61, 15, 18, 32);
            }

            return true;
         }
      } else {
         if (ConnectorBase.isBelowOne(widthRatio)) {
            for (SkillNode child : skillNode.children) {
               child.scaleAxis(widthRatio, 61);
            }

            return true;
         }

         if (ConnectorBase.isBelowOne(heightRatio)) {
            for (SkillNode child : skillNode.children) {
               child.scaleAxis(heightRatio, 15);
            }

            return true;
         }
      }

      return false;
   }

   /**
    * Applies the constraints as plain values with no skip list and reports whether they settled.
    */
   @Override
   public boolean propagateAllLinks(SkillNode parent) {
      return this.applyConstraints(parent, false, null);
   }
}
