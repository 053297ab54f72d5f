/*
 * Arranges a node's children whose source type is 1 into a grid and fits that grid into the node's
 * available area. Each child is paired with the sibling built from its source's parent element.
 * matches collects the children as Node records and picks a row and column count from the
 * alignment in the shared ShapeAttributes owner. It measures grids through layoutNodes and wraps
 * the chosen one in a Candidate whose ratio is the shrink needed to fit, then sizes the parent and
 * moves each child to its cell. When that ratio is below one, it pushes the scale into the
 * children through Node.apply; propagateLinks and isSkipped let property 30 be rewritten from
 * linked values.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.wmf.math.ValueConverter;

public class SpreadConstraint extends ConnectorBase {

   /**
    * For each column-formula link whose source resolves and is ready, derives a target as the
    * source's effective value times the node's cost limit for that link. With a scalable reference
    * type and a negative limit, a nonzero source attribute replaces the effective value: attribute
    * 10 for object type 61, attribute 11 for any other type. The value is written only when the
    * target matches the source's base value times the limit, the op type is 2, the node already
    * holds roughly that value, and isSkipped accepts the object type. The result starts true and
    * turns false once a written value reads back exactly equal to the target; a null constraint
    * set leaves it true.
    */
   @Override
   public boolean propagateLinks(SkillNode __node) {
      boolean __result = true;
      if (__node.constraints != null) {
         for (ChartRecord __link : __node.constraints.columnFormulas) {
            SkillNode __source = __link.resolveFirst(__node);
            if (__source != null && ConnectorBase.isReady(__source)) {
               double __sourceValue = __node.getCostLimit(__link);
               double __targetValue = __source.getEffectiveValue(__link.getRefType()) * __sourceValue;
               if (LayoutMath.isScalable(__link.getRefType()) && __sourceValue < 0.0) {
                  int __prop = __link.getObjectType() == 61 ? 10 : 11;
                  double __current = __source.state.getAttribute(__prop);
                  if (__current != 0.0) {
                     __targetValue = __current * __sourceValue;
                  }
               }
               if (MathUtil.isApproxEqual(__targetValue, __source.getBaseValue(__link.getRefType()) * __sourceValue)) {
                  double __modifyValue = __node.getValue(__link.getObjectType());
                  if (__link.getOpType() == 2 && MathUtil.isApproxEqual(__targetValue, __modifyValue) && this.isSkipped(__link.getObjectType())) {
                     __node.setValue(__link.getObjectType(), __targetValue);
                     __result &= __node.getValue(__link.getObjectType()) != __targetValue;
                  }
               }
            }
         }
      }
      return __result;
   }

   /**
    * Returns the first entry of peerList, in list order, whose source is the same object as the
    * parent element of willpower's source. Returns null when that source's type is not 1, when it
    * has no parent, or when no entry matches. The finally block disposes of the enumerator even
    * when the search returns early.
    */
   public final SkillNode findPeer(SkillNode __willpower, ResizableArray<SkillNode> __peerList) {
      if (__willpower.source.getType() == 1) {
         TreeNode3 __parent = __willpower.source.getParentElement();
         if (__parent != null) {
            ResizableArray.ListEnumerator<SkillNode> __enum = __peerList.iterator();
            try {
               while (__enum.hasNext()) {
                  SkillNode item = __enum.next();
                  if (item.source == __parent) {
                     return item;
                  }
               }
            } finally {
               ObjectConverter.disposeIfInstance(__enum, Callback.class);
            }
         }
      }
      return null;
   }

   /**
    * Writes posX and posY for every node on a grid of at most rows by cols cells and returns the
    * grid's width and height. The list must hold at least one node, since the first node's sizes
    * seed the stagger step. vsep is added after every line but the last. hsep times the first
    * node's size plus its neighbor size gives the per-line stagger, and it is forced to zero when
    * the owner is centered. At the end, all positions are shifted so the smallest x and y become
    * zero.
    */
   public final Size layoutNodes(ResizableArray<SpreadConstraint.Node> __list, int __rows, int __cols, double __vsep, double __hsep) {
      if (((ShapeAttributes) this.owner3).centered) {
         __hsep = 0.0;
      }
      if (((ShapeAttributes) this.owner3).rowMajor) {
         // lay the nodes out row by row
         double __firstWidth = __list.getAt(0).scaledWidth();
         // Per-row stagger step: a first width of 40, a neighbor width of 10 and hsep of 0.5 give
         // a step of 25.
         double __step = (__list.getAt(0).scaledNeighborWidth() + __firstWidth) * __hsep;
         int __justify = ((ShapeAttributes) this.owner3).justify;
         // justify 0 or 2 runs the first row toward increasing x. justify 0 or 1 stacks rows
         // toward increasing y; otherwise each next row is placed above the previous one.
         boolean __down = __justify == 0 || __justify == 2;
         boolean __include = __justify == 0 || __justify == 1;
         int __index = 0;
         double __cy = 0.0;
         int __r = 0;
         // lx and ly start at the largest double so that the first placed node sets the minima
         // used for the final shift to the origin.
         double __lx = Double.MAX_VALUE;
         double __cx = 0.0;
         double __extra = 0.0;
         double __ly = Double.MAX_VALUE;
         double __ty = 0.0;
         double __tx = 0.0;
         while (__r < __rows && __index < __list.size) {
            // __odd is true on even row indices. When sameDirection is off, rows with an odd index
            // run opposite to the first row, which gives a serpentine order.
            boolean __odd = (__r % 2 == 0);
            boolean __toRight = !((ShapeAttributes) this.owner3).sameDirection && !__odd ? !__down : __down;
            int __c = 0;
            double __length = 0.0;
            double __width = 0.0;
            int __lastIndex;
            // Places up to cols nodes of this row at the running cursor, summing the row length in
            // __length and keeping the tallest node as the row height in __width.
            for (__lastIndex = __index; __c < __cols && __lastIndex < __list.size; ++__lastIndex, ++__c) {
               // Each cell spans the node's width plus its neighbor's width, except in the last
               // column, which adds no neighbor gap.
               double __span = __list.getAt(__lastIndex).scaledWidth() + (__c < __cols - 1 ? __list.getAt(__lastIndex).scaledNeighborWidth() : 0.0);
               __length += __span;
               __width = Calculations.maxDouble(__width, __list.getAt(__lastIndex).scaledHeight());
               __list.getAt(__lastIndex).posX = __cx;
               __list.getAt(__lastIndex).posY = __cy;
               if (__cx < __lx) {
                  __lx = __cx;
               }
               if (__cy < __ly) {
                  __ly = __cy;
               }
               if (__toRight) {
                  __cx += __span;
               }
               else {
                  // Running leftward, the cursor steps back by this node's neighbor gap and by the
                  // next node's width, so the next node ends one neighbor gap before this node
                  // begins.
                  if (__c < __cols - 1) {
                     __cx -= __list.getAt(__lastIndex).scaledNeighborWidth();
                  }
                  if (__lastIndex + 1 < __list.size) {
                     __cx -= __list.getAt(__lastIndex + 1).scaledWidth();
                  }
               }
            }
            // A second pass over the same row aligns each node within the row height. endOffset 3
            // aligns it to the bottom, 2 centers it, and other values leave it at the top; for
            // example, a row height of 30 and a node height of 20 give an offset of 10 or 5.
            for (int __k = 0; __k < __cols && __index < __list.size; ++__index, ++__k) {
               int __offset = ((ShapeAttributes) this.owner3).endOffset;
               double __below = __offset == 3 ? __width - __list.getAt(__index).scaledHeight() : __offset == 2 ? (__width - __list.getAt(__index).scaledHeight()) / 2.0 : 0.0;
               __list.getAt(__index).posY = __list.getAt(__index).posY + __below;
            }
            // The gap is added after every row except the last, and the padded height counts
            // toward the total height ty.
            if (__r != __rows - 1) {
               __width += __vsep;
            }
            if (__include) {
               __cy += __width;
            }
            else {
               // When stacking upward, the cursor rises by the gap and by the tallest node of the
               // next row, which starts at lastIndex, so that row sits directly above this one.
               if (__r != __rows - 1) {
                  __cy -= __vsep;
               }
               double __diff = 0.0;
               for (int __k = 0, __j = __lastIndex; __k < __cols && __j < __list.size; ++__j, ++__k) {
                  if (__list.getAt(__j).scaledHeight() > __diff) {
                     __diff = __list.getAt(__j).scaledHeight();
                  }
               }
               __cy -= __diff;
            }
            __ty += __width;
            // The widest row, including accumulated stagger, becomes the returned width; tx takes
            // the new maximum only at the end of the row.
            double __rowWidth = __length + __extra;
            if (!(__rowWidth > __tx)) {
               __rowWidth = __tx;
            }
            // With sameDirection, the cursor returns to the row's start. Otherwise it steps by the
            // next node's width, so the reversed next row begins flush with the end of this row.
            if (((ShapeAttributes) this.owner3).sameDirection) {
               __cx -= __toRight ? __length : -__length;
            }
            else if (__lastIndex < __list.size) {
               double __sign = __toRight ? 1 : -1;
               __cx -= __list.getAt(__lastIndex).scaledWidth() * __sign;
            }
            // Centering shifts the cursor by a value that ValueConverter.diffProductQuotient
            // derives from this row's length, the next row's summed length (__above), the
            // direction sign and 2.0. The value is negated for serpentine rows.
            if (((ShapeAttributes) this.owner3).centered) {
               int __count2 = Calculations.minInt(__cols, __list.size - __lastIndex);
               int __k = 0;
               __index = __lastIndex;
               double __above = 0.0;
               for (; __k < __count2 && __lastIndex < __list.size; ++__lastIndex, ++__k) {
                  __above = __list.getAt(__lastIndex).scaledWidth() + (__k < __count2 - 1 ? __list.getAt(__lastIndex).scaledNeighborWidth() : 0.0) + __above;
               }
               double __below = ValueConverter.diffProductQuotient(__length, __above, __toRight ? 1 : -1, 2.0);
               if (!((ShapeAttributes) this.owner3).sameDirection) {
                  __below = -__below;
               }
               __cx += __below;
            }
            else {
               __index = __lastIndex;
               double __below = __toRight ? __step : -__step;
               if (!((ShapeAttributes) this.owner3).sameDirection) {
                  __below = -__below;
               }
               __cx += __below;
               if (((ShapeAttributes) this.owner3).sameDirection) {
                  __extra += __step;
               }
               else {
                  __extra = __step;
               }
            }
            ++__r;
            __tx = __rowWidth;
         }
         // Shifts every node by the minima so the layout's corner sits at zero. The enumerator is
         // disposed even if the loop throws.
         ResizableArray.ListEnumerator<SpreadConstraint.Node> __enum = __list.iterator();
         try {
            while (__enum.hasNext()) {
               SpreadConstraint.Node item = __enum.next();
               item.posX -= __lx;
               item.posY -= __ly;
            }
         } finally {
            ObjectConverter.disposeIfInstance(__enum, Callback.class);
         }
         return new Size(__tx, __ty);
      }
      // lay the nodes out column by column
      int __index = 0;
      // This branch mirrors the row branch with the axes swapped. Here justify 0 or 2 makes
      // columns advance toward increasing x, and justify 0 or 1 runs the first column toward
      // increasing y.
      double __diff = __list.getAt(0).scaledHeight();
      double __step = (__list.getAt(0).scaledNeighborHeight() + __diff) * __hsep;
      int __justify = ((ShapeAttributes) this.owner3).justify;
      boolean __include = __justify == 0 || __justify == 2;
      boolean __down = __justify == 0 || __justify == 1;
      double __ty = 0.0;
      double __lx = Double.MAX_VALUE;
      double __cy = 0.0;
      double __extra = 0.0;
      double __ly = Double.MAX_VALUE;
      double __cx = 0.0;
      double __tx = 0.0;
      int __lastIndex;
      for (int __c2 = 0; __c2 < __cols && __index < __list.size; ++__c2, __index = __lastIndex) {
         boolean __odd = (__c2 % 2 == 0);
         boolean __toRight = !((ShapeAttributes) this.owner3).sameDirection && !__odd ? !__down : __down;
         __lastIndex = __index;
         double __length = 0.0;
         double __width = 0.0;
         int __d = 0;
         // Fills one column with up to rows nodes, summing heights plus neighbor heights into
         // __length and keeping the widest node as the column width.
         for (; __d < __rows && __lastIndex < __list.size; ++__lastIndex, ++__d) {
            double __depth = __list.getAt(__lastIndex).scaledHeight() + (__d < __rows - 1 ? __list.getAt(__lastIndex).scaledNeighborHeight() : 0.0);
            __length += __depth;
            __width = Calculations.maxDouble(__width, __list.getAt(__lastIndex).scaledWidth());
            __list.getAt(__lastIndex).posX = __cx;
            __list.getAt(__lastIndex).posY = __cy;
            if (__cx < __lx) {
               __lx = __cx;
            }
            if (__cy < __ly) {
               __ly = __cy;
            }
            if (__toRight) {
               __cy += __depth;
            }
            else {
               if (__d < __rows - 1) {
                  __cy -= __list.getAt(__lastIndex).scaledNeighborHeight();
               }
               if (__lastIndex + 1 < __list.size) {
                  __cy -= __list.getAt(__lastIndex + 1).scaledHeight();
               }
            }
         }
         // startOffset 3 right-aligns each node in its column, 2 centers it, and other values
         // leave it at the left edge.
         for (int __r = 0; __r < __rows && __index < __list.size; ++__index, ++__r) {
            int __offset = ((ShapeAttributes) this.owner3).startOffset;
            double __below = __offset == 3 ? __width - __list.getAt(__index).scaledWidth() : __offset == 2 ? (__width - __list.getAt(__index).scaledWidth()) / 2.0 : 0.0;
            __list.getAt(__index).posX = __list.getAt(__index).posX + __below;
         }
         if (__c2 != __cols - 1) {
            __width += __vsep;
         }
         if (__include) {
            __cx += __width;
         }
         else {
            // When stacking leftward, the cursor moves back by the gap and by the widest node of
            // the next column, so that column sits left of this one.
            if (__c2 != __cols - 1) {
               __cx -= __vsep;
            }
            double __widest = 0.0;
            for (int __r = 0, __j = __lastIndex; __r < __rows && __j < __list.size; ++__j, ++__r) {
               if (__list.getAt(__j).scaledWidth() > __widest) {
                  __widest = __list.getAt(__j).scaledWidth();
               }
            }
            __cx -= __widest;
         }
         __tx += __width;
         // Width sums the padded column widths, while height is the tallest column including
         // accumulated stagger.
         double __columnHeight = __length + __extra;
         if (__columnHeight > __ty) {
            __ty = __columnHeight;
         }
         if (((ShapeAttributes) this.owner3).sameDirection) {
            __cy -= __toRight ? __length : -__length;
         }
         else if (__lastIndex < __list.size) {
            double __sign = __toRight ? 1 : -1;
            __cy -= __list.getAt(__lastIndex).scaledHeight() * __sign;
         }
         // Uses the same centering rule as for rows, based on the next column's summed heights.
         // __index catches up with __lastIndex in the outer loop update.
         if (((ShapeAttributes) this.owner3).centered) {
            int __count2 = Calculations.minInt(__rows, __list.size - __lastIndex);
            double __above = 0.0;
            int __r = 0;
            for (int __j = __lastIndex; __r < __count2 && __j < __list.size; ++__j, ++__r) {
               __above = __list.getAt(__j).scaledHeight() + (__r < __count2 - 1 ? __list.getAt(__j).scaledNeighborHeight() : 0.0) + __above;
            }
            double __below = ValueConverter.diffProductQuotient(__length, __above, __toRight ? 1 : -1, 2.0);
            if (!((ShapeAttributes) this.owner3).sameDirection) {
               __below = -__below;
            }
            __cy += __below;
         }
         else {
            double __below = __toRight ? __step : -__step;
            if (!((ShapeAttributes) this.owner3).sameDirection) {
               __below = -__below;
            }
            __cy += __below;
            if (((ShapeAttributes) this.owner3).sameDirection) {
               __extra += __step;
            }
            else {
               __extra = __step;
            }
         }
      }
      ResizableArray.ListEnumerator<SpreadConstraint.Node> __enum = __list.iterator();
      try {
         while (__enum.hasNext()) {
            SpreadConstraint.Node item = __enum.next();
            item.posX -= __lx;
            item.posY -= __ly;
         }
      } finally {
         ObjectConverter.disposeIfInstance(__enum, Callback.class);
      }
      return new Size(__tx, __ty);
   }

   /**
    * Lays the nodes out once and returns a Candidate holding the grid, a separate copy of the
    * measured size, and a ratio equal to the smaller of the height and width fits, capped at 1.
    * For example, a grid 200 wide and 100 high in a 100 by 100 area gives 0.5.
    */
   public final Candidate chooseCandidate(ResizableArray<SpreadConstraint.Node> __nodes, int __rows, int __cols, double __vsep, double __hsep, Size __max) {
      Size size = layoutNodes(__nodes, __rows, __cols, __vsep, __hsep).copy();
      double scale = Calculations.minDouble(1.0, Calculations.minDouble(__max.height / size.height, __max.width / size.width));
      return new Candidate(__rows, __cols, scale, size.copy());
   }

   /**
    * Returns true when there is nothing to arrange or the chosen grid fits at full scale. Returns
    * false after shrinking the children.
    */
   @Override
   public boolean matches(SkillNode __n) {
      // Only children whose source type is 1 take part. Each is paired with the child built from
      // its source's parent element, and that pairing may be null.
      ResizableArray<SpreadConstraint.Node> nodes = new ResizableArray<>();
      ResizableArray.ListEnumerator<SkillNode> __enum = __n.children.iterator();
      try {
         while (__enum.hasNext()) {
            SkillNode item = __enum.next();
            if (item.source.getType() == 1) {
               nodes.appendItem(new SpreadConstraint.Node(findPeer(item, __n.children), item));
            }
         }
      } finally {
         ObjectConverter.disposeIfInstance(__enum, Callback.class);
      }
      if (nodes.size != 0) {
         // Value 30 is passed to layoutNodes as the line gap, and values 61 and 15 act as the
         // width and height limits. The extent along the line direction loses values 3 and 14 and
         // is kept at no less than 1.
         double __scale = __n.getValue(30);
         double __mh = __n.getValue(61);
         double __mv = __n.getValue(15);
         if (((ShapeAttributes) this.owner3).rowMajor) {
            __mh = Calculations.maxDouble(1.0, __n.getValue(61) - __n.getValue(3) - __n.getValue(14));
         }
         else {
            __mv = Calculations.maxDouble(1.0, __n.getValue(15) - __n.getValue(3) - __n.getValue(14));
         }
         Candidate selected;
         switch (((ShapeAttributes) this.owner3).alignment) {
            // Grows the grid one line at a time until it holds every node, widening the line
            // direction first. Row-major with 5 nodes goes 1×1, 1×2, 2×2, 2×3 (rows×cols);
            // column-major goes 1×1, 2×1, 2×2, 3×2.
            case 1: {
               double __vsep = __n.getValue(0);
               int __r = 1;
               int __c = 1;
               while (__r * __c < nodes.size) {
                  if (((ShapeAttributes) this.owner3).rowMajor ? __c <= __r : __r > __c) {
                     ++__c;
                  }
                  else {
                     ++__r;
                  }
               }
               Size result = new Size();
               result.height = __mv;
               result.width = __mh;
               selected = chooseCandidate(nodes, __r, __c, __scale, __vsep, result);
               break;
            }
            case 2: {
               double __vsep = __n.getValue(0);
               // The gap setting fixes the number of nodes per line, at least 1, and the line
               // count is the rounded-up quotient. For example, 7 nodes with a gap of 3 give 3
               // lines of up to 3, with the last line holding one node.
               int __perLine = Calculations.maxInt(1, ((ShapeAttributes) this.owner3).gap);
               int __count = Calculations.minInt(__perLine, nodes.size);
               int __lines = ObjectConverter.toInt32(Calculations.ceilDouble((double) nodes.size / __perLine), 14);
               int __r = ((ShapeAttributes) this.owner3).rowMajor ? __lines : __count;
               int __c = !((ShapeAttributes) this.owner3).rowMajor ? __lines : __count;
               Size result = new Size();
               result.height = __mv;
               result.width = __mh;
               selected = chooseCandidate(nodes, __r, __c, __scale, __vsep, result);
               break;
            }
            default: {
               // shrink the nodes until the grid fits into the available area
               double __vsep = __n.getValue(0);
               int __remaining = nodes.size;
               double __factor = 1.0;
               int __r = 1;
               int __c = 1;
               while (__remaining > 0) {
                  __remaining = nodes.size - 1;
                  __r = 1;
                  __c = 1;
                  // At factor 1 the scales are left as they are, since every Node starts at 1.
                  if (__factor != 1.0) {
                     ResizableArray.ListEnumerator<SpreadConstraint.Node> __items = nodes.iterator();
                     try {
                        while (__items.hasNext()) {
                           __items.next().scale = __factor;
                        }
                     } finally {
                        Callback.class.isInstance(__items);
                     }
                  }
                  // The line gap is scaled by the same factor as the nodes.
                  double __hsep = __scale * __factor;
                  Size size = layoutNodes(nodes, 1, 1, __hsep, __vsep).copy();
                  if (((ShapeAttributes) this.owner3).rowMajor) {
                     // Row-major adds columns while the width fits, then adds rows, each accepted
                     // row covering __c more nodes. Example: 5 nodes 10 wide, no neighbors or
                     // stagger, a width limit of 25 and ample height. That gives 2 columns, since
                     // a third would be 30 wide, then rows 2 and 3, leaving __remaining at -1 and
                     // a grid of 3 rows and 2 columns.
                     while (__remaining > 0 && size.width <= __mh) {
                        int __next = __c + 1;
                        Size __trial = layoutNodes(nodes, 1, __next, __hsep, __vsep);
                        size.height = __trial.height;
                        // A rejected trial still overwrites size, so the width that failed ends
                        // the loop.
                        if ((size.width = __trial.width) <= __mh) {
                           --__remaining;
                           __c = __next;
                        }
                     }
                     while (__remaining > 0 && size.height <= __mv) {
                        int __next = __r + 1;
                        Size __trial = layoutNodes(nodes, __next, __c, __hsep, __vsep);
                        double __a = size.height = __trial.height;
                        size.width = __trial.width;
                        if (__a <= __mv) {
                           __remaining -= __c;
                           __r = __next;
                        }
                     }
                  }
                  else {
                     while (__remaining > 0 && size.height <= __mv) {
                        int __next = __r + 1;
                        Size __trial = layoutNodes(nodes, __next, 1, __hsep, __vsep);
                        double __a = size.height = __trial.height;
                        size.width = __trial.width;
                        if (__a <= __mv) {
                           --__remaining;
                           __r = __next;
                        }
                     }
                     while (__remaining > 0 && size.width <= __mh) {
                        int __next = __c + 1;
                        Size __trial = layoutNodes(nodes, __r, __next, __hsep, __vsep);
                        size.height = __trial.height;
                        if ((size.width = __trial.width) <= __mh) {
                           __remaining -= __r;
                           __c = __next;
                        }
                     }
                  }
                  // If the grid still cannot hold every node, the factor is multiplied by the
                  // better of the fits for one more column or one more row, and the pass repeats
                  // at that smaller scale.
                  if (__remaining > 0) {
                     Size __wider = layoutNodes(nodes, __r, __c + 1, __hsep, __vsep).copy();
                     Size __taller = layoutNodes(nodes, __r + 1, __c, __hsep, __vsep).copy();
                     __factor = Calculations.maxDouble(Calculations.minDouble(__mv / __taller.height, __mh / __taller.width),
                           Calculations.minDouble(__mv / __wider.height, __mh / __wider.width)) * __factor;
                  }
               }
               // Scales go back to 1 so the final candidate is measured at full size, with its
               // ratio carrying the shrink.
               ResizableArray.ListEnumerator<SpreadConstraint.Node> __items = nodes.iterator();
               try {
                  while (__items.hasNext()) {
                     __items.next().scale = 1.0;
                  }
               } finally {
                  Callback.class.isInstance(__items);
               }
               Size result = new Size();
               result.height = __mv;
               result.width = __mh;
               selected = chooseCandidate(nodes, __r, __c, __scale, __vsep, result);
               break;
            }
         }
         // The parent takes the grid size multiplied by the ratio.
         double __ratio = selected.ratio;
         Size size = selected.size;
         double __height = size.height;
         double __width = size.width;
         __n.state.setWidth(__width * __ratio);
         ElementLayout state = __n.state;
         state.height = __height * __ratio;
         state.updateLabel();
         // Available extents use the same limits as above: the extent along the line direction
         // loses values 3 and 14 and is floored at 1.
         if (((ShapeAttributes) this.owner3).rowMajor) {
            __n.state.availableWidth = Calculations.maxDouble(1.0, __n.getValue(61) - __n.getValue(3) - __n.getValue(14));
            __n.state.availableHeight = __n.getValue(15);
         }
         else {
            __n.state.availableWidth = __n.getValue(61);
            __n.state.availableHeight = Calculations.maxDouble(1.0, __n.getValue(15) - __n.getValue(3) - __n.getValue(14));
         }
         ShapeAttributes __settings = (ShapeAttributes) this.owner3;
         ConnectorBase.centerShape(__n, __settings.index, __settings.kind);
         // Each child is translated by the difference between its cell position and the top-left
         // of its current bounds, so it lands at posX and posY.
         ResizableArray.ListEnumerator<SpreadConstraint.Node> __placed = nodes.iterator();
         try {
            while (__placed.hasNext()) {
               SpreadConstraint.Node item = __placed.next();
               ElementLayout __state = item.owner.state;
               double __x = item.posX;
               double __y = item.posY;
               Rect2 __origin = __state.getBounds();
               __state.translate(__x - __origin.left, __y - __origin.top);
            }
         } finally {
            Callback.class.isInstance(__placed);
         }
         // When isBelowOne accepts the ratio, property 30 is distributed by it, every child is
         // rescaled through Node.apply, the node is refreshed and false is returned.
         if (ConnectorBase.isBelowOne(__ratio)) {
            __n.distribute(__ratio, 30);
            ResizableArray.ListEnumerator<SpreadConstraint.Node> __scaled = nodes.iterator();
            try {
               while (__scaled.hasNext()) {
                  SpreadConstraint.Node item = __scaled.next();
                  item.scale = __ratio;
                  item.apply();
               }
            } finally {
               Callback.class.isInstance(__scaled);
            }
            __n.refresh();
            return false;
         }
      }
      return true;
   }

   /**
    * Distributes a correction only onto property 30, the same property that isSkipped singles out.
    */
   @Override
   public void adjust(SkillNode __n, double __diff) {
      __n.distribute(__diff, 30);
   }

   /**
    * Only property 30 qualifies, which restricts the writes in propagateLinks to that property.
    */
   @Override
   public boolean isSkipped(int __prop) {
      return __prop == 30;
   }

   /**
    * Cell record for one child. It holds the unscaled world sizes of the child and its optional
    * peer, a scale factor used by the scaled getters, and the position written by layoutNodes.
    * Without a peer, the neighbor sizes stay 0.0, so the cell adds no gap.
    */
   public static class Node {

      public double posX;
      public double posY;
      public SkillNode owner;
      public SkillNode neighbor;
      public double width;
      public double height;
      public double neighborWidth;
      public double neighborHeight;
      public double scale;

      /**
       * The peer is the first argument and the child the second. Sizes are read once here and do
       * not follow later changes to either state.
       */
      public Node(SkillNode __neighbor, SkillNode __owner) {
         this.owner = __owner;
         this.neighbor = __neighbor;
         this.width = __owner.state.getWorldWidth();
         this.height = __owner.state.getWorldHeight();
         if (__neighbor != null) {
            this.neighborWidth = __neighbor.state.getWorldWidth();
            this.neighborHeight = __neighbor.state.getWorldHeight();
         }
         this.scale = 1.0;
      }

      /**
       * Pushes this cell's scale into the child's properties. With a nonzero attribute 12,
       * MathUtil.scaleToSize gives a target size from the preferred size. Its ratios to the
       * preferred width and height, times scale, are distributed on 61 and 15, and also on 32 and
       * 18 when the width ratio is below one; attributes 10 and 11 then get the scaled width and
       * height. Otherwise the scale goes to 61 and 15 directly, and the peer, if any, is scaled on
       * 61 and 15 as well.
       */
      public final void apply() {
         double __d = this.owner.state.getAttribute(12);
         SkillNode __n = this.owner;
         if (__d != 0.0) {
            Size size = MathUtil.scaleToSize(__d, __n.state.getPreferredWidth(), this.owner.state.getPreferredHeight()).copy();
            double __hscale = size.width / this.owner.state.getPreferredWidth() * this.scale;
            double __vscale = size.height / this.owner.state.getPreferredHeight() * this.scale;
            this.owner.distribute(__vscale, 15);
            this.owner.distribute(__hscale, 61);
            if (ConnectorBase.isBelowOne(size.width / this.owner.state.getPreferredWidth())) {
               this.owner.distribute(__hscale, 32);
               this.owner.distribute(__hscale, 18);
            }
            this.owner.state.putAttribute(11, this.height * __vscale);
            this.owner.state.putAttribute(10, this.width * __hscale);
         }
         else {
            __n.distributeAll(this.scale, 61, 15);
            this.owner.state.putAttribute(11, this.scaledHeight());
            this.owner.state.putAttribute(10, this.scaledWidth());
         }
         SkillNode __p = this.neighbor;
         if (__p != null) {
            __p.distributeAll(this.scale, 61, 15);
         }
      }

      /**
       * These scaled sizes feed every measurement in layoutNodes, so changing scale changes the
       * measured grid.
       */
      public final double scaledWidth() {
         return this.width * this.scale;
      }

      public final double scaledHeight() {
         return this.height * this.scale;
      }

      public final double scaledNeighborWidth() {
         return this.neighborWidth * this.scale;
      }

      public final double scaledNeighborHeight() {
         return this.neighborHeight * this.scale;
      }
   }

   /**
    * One measured grid option: its rows, columns and unscaled size, plus the ratio needed to fit.
    * The constructor copies the size values into a new Size, so later changes to the caller's
    * object leave the Candidate unchanged.
    */
   public static class Candidate extends BaseValue {

      public Size size;
      public int rows;
      public int cols;
      public double ratio;

      public Candidate(int __r, int __c, double __a, Size __size) {
         Size __copy = new Size();
         this.size = __copy;
         this.rows = __r;
         this.cols = __c;
         this.ratio = __a;
         __copy.height = __size.height;
         __copy.width = __size.width;
      }

      /**
       * clone and copyValue both build an empty Candidate and fill it through copyTo.
       */
      @Override
      public Object clone() {
         SpreadConstraint.Candidate __o = new SpreadConstraint.Candidate();
         this.copyTo(__o);
         return __o;
      }

      /**
       * Compares rows, columns, the ratio by exact double equality, and the sizes through
       * Calculations.objectsEqual.
       */
      @Override
      public boolean equals(Object __obj) {
         if (Calculations.referenceEquals(null, __obj)) {
            return false;
         }
         else if (Calculations.referenceEquals(this, __obj)) {
            return true;
         }
         else if (!(__obj instanceof SpreadConstraint.Candidate)) {
            return false;
         }
         else {
            SpreadConstraint.Candidate __temp = (SpreadConstraint.Candidate)__obj;
            return __temp.rows == this.rows && __temp.cols == this.cols && __temp.ratio == this.ratio && Calculations.objectsEqual(__temp.size, this.size);
         }
      }

      @Override
      public Object copyValue() {
         SpreadConstraint.Candidate __o = new SpreadConstraint.Candidate();
         this.copyTo(__o);
         return __o;
      }

      public Candidate() {
         this.size = new Size();
      }

      /**
       * Copies the size values into the destination's existing Size instead of sharing the
       * reference. This needs a non-null destination size, which both constructors provide.
       */
      public void copyTo(SpreadConstraint.Candidate __dest) {
         __dest.rows = this.rows;
         __dest.cols = this.cols;
         __dest.ratio = this.ratio;
         this.size.copyTo(__dest.size);
      }
   }
}
