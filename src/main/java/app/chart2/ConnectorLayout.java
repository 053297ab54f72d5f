/*
 * Lays out a connector shape that joins two other shapes in a tree of SkillNode objects. onLayout
 * first resolves the start and end shapes with findConnectedShapes, which tries a named lookup and
 * then positional fallbacks. It then picks the shortest route among the configured connection-site
 * pairs and may shrink that route to a requested length. Next it builds geometry for one of three
 * variants: a straight line (0), an elbow path with up to two bends (1), or an arc around the
 * container's pin point (2 and 3). Finally it writes the bounds back into node.state and shifts
 * them by the node's offsets. All options are read from owner3 cast to ConnectorOptions, and every
 * dimension comes from numbered values and flags on the node.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import globalization.CultureInfo;
import odf.elements.ChildEntry;
import odf.elements.CustomGeometryElement;
import odf.elements.Path2D;
import odf.elements.PathList;
import odf.elements.PointListElement2;
import odf.elements.PointListElement3;
import odf.elements.ShapeProperties2;
import odf.elements.StyleEntry;

public class ConnectorLayout extends ConnectorBase {
   /**
    * Returns a two-element array with the start shape at index 0 and the end shape at index 1, and
    * either may be null. Each end is resolved in stages, and a later stage runs only while the
    * result is still null.
    */
   public final ElementLayout[] findConnectedShapes(SkillNode node) {
      ElementLayout endShape = null;
      ElementLayout startShape;
      // The named start lookup runs only for a non-empty startName. Without one, the start comes
      // from the type-5 rule below or from the sibling walk.
      if (!StringUtils.isNullOrEmpty(((ConnectorOptions) this.owner3).startName)) {
         String startName = ((ConnectorOptions) this.owner3).startName;
         // The anchor is passed to findNode as a hint on the first try and on the ancestor walk.
         // The type-6 walk passes null instead.
         TreeNode3 anchor = node.source.resolveAnchor();
         SkillNode found = node.findNode(startName, anchor);
         if (found == null) {
            // For a source of type 6, the search follows the parentNode() chain one link at a time
            // and stops at the first match or when the chain ends.
            if (node.source.getType() == 6) {
               SkillNode sibling = node;
               do {
                  sibling = sibling.parentNode();
                  if (sibling == null) {
                     break;
                  }
                  found = sibling.findNode(startName, null);
               } while (found == null);
            } else {
               // For other source types, the search climbs the parent links. Each ancestor gets
               // its own findNode call with the same anchor.
               TreeNode ancestor = node.parent;
               while (ancestor != null) {
                  SkillNode current = (SkillNode) ancestor;
                  found = current.findNode(startName, anchor);
                  if (found != null) {
                     break;
                  }
                  ancestor = current.parent;
               }

               if (found == null) {
                  // fall back to a child of an ancestor that has the same name and level
                  int level = anchor.getDepth();
                  // The label lets a match leave both loops at once. The loop stops once a
                  // container's depth falls below level - 1; with level 3, only containers of
                  // depth 2 or more are searched.
                  search:
                  for (SkillNode container = (SkillNode) node.parent; container != null && level - 1 <= container.source.getDepth(); container = (SkillNode) container.parent) {
                     ResizableArray.ListEnumerator<SkillNode> children = container.children.enumerator();
                     try {
                        while (children.hasNext()) {
                           SkillNode child = children.next();
                           // A match needs both a null-safe name equality and a child whose source
                           // depth equals the anchor's depth. A same-named child at another depth
                           // is skipped.
                           if (StringUtils.equalsNullSafe(child.tree.getName(), startName) && level == child.source.getDepth()) {
                              found = child;
                              break search;
                           }
                        }
                     } finally {
                        Callback.class.isInstance(children);
                     }
                  }
               }
            }
         }

         if (found != null) {
            startShape = found.state;
         } else {
            startShape = null;
         }
      } else {
         startShape = null;
      }

      // This rule applies only to type-5 sources that still have no start. When the parent
      // definition has type 3, the start is the root itself; otherwise it is the root descendant
      // named by the parent definition's text.
      if (startShape == null && node.source.getType() == 5) {
         TreeNode3 parentDefinition = (TreeNode3) node.source.parent;
         startShape = (parentDefinition.getType() == 3 ? node.getRoot() : node.getRoot().findByName(((TreeNode3) node.source.parent).getText())).state;
      }

      // This is the last start fallback. It walks the parentNode() chain from node and wraps to
      // the parent's last child when the chain ends. The first node whose source is the anchor and
      // that has entries wins.
      if (startShape == null) {
         TreeNode3 anchor = node.source.resolveAnchor();
         SkillNode sibling = node.parentNode();
         if (sibling == null) {
            SkillNode parent = (SkillNode) node.parent;
            if (parent != null) {
               // Without this wrap, the walk would stop at the end of the chain instead of cycling
               // through the siblings. The walk also ends when it returns to node, so a full cycle
               // with no match leaves the start null.
               sibling = parent.children.getAt(parent.children.size - 1);
            }
         }

         while (sibling != null && sibling != node) {
            if (sibling.source == anchor && sibling.entries.size > 0) {
               startShape = sibling.state;
               break;
            }

            sibling = sibling.parentNode();
            if (sibling == null) {
               SkillNode parent = (SkillNode) node.parent;
               if (parent != null) {
                  sibling = parent.children.getAt(parent.children.size - 1);
               }
            }
         }
      }

      // The end lookup mirrors the start lookup, with two differences. The hint is the source's
      // next sibling, and the walk goes forward with getNextNode, wrapping to the parent's first
      // child.
      if (!StringUtils.isNullOrEmpty(((ConnectorOptions) this.owner3).endName)) {
         String endName = ((ConnectorOptions) this.owner3).endName;
         TreeNode3 oppositeAnchor = node.source.findNextSibling();
         SkillNode found = node.findNode(endName, oppositeAnchor);
         if (found == null) {
            SkillNode sibling = node.getNextNode();
            if (sibling == null) {
               SkillNode parent = (SkillNode) node.parent;
               if (parent != null) {
                  sibling = parent.children.getAt(0);
               }
            }
            while (true) {
               // When the forward walk comes back to node or runs out, one root-wide findNode with
               // the opposite anchor decides. That result may still be null.
               if (sibling == null || sibling == node) {
                  found = node.getRoot().findNode(endName, oppositeAnchor);
                  break;
               }

               found = sibling.findNode(endName, null);
               if (found != null) {
                  break;
               }

               sibling = sibling.getNextNode();
               if (sibling == null) {
                  SkillNode parent = (SkillNode) node.parent;
                  if (parent != null) {
                     sibling = parent.children.getAt(0);
                  }
               }
            }
         }

         if (found != null) {
            endShape = found.state;
         }
      }

      // The end fallback takes the first following node, wrapping to the first child, whose
      // subtree holds a text holder as found depth-first by findTextHolder.
      if (endShape == null) {
         SkillNode sibling = node.getNextNode();
         if (sibling == null) {
            SkillNode parent = (SkillNode) node.parent;
            if (parent != null) {
               sibling = parent.children.getAt(0);
            }
         }

         while (sibling != null && sibling != node) {
            SkillNode holder = this.findTextHolder(sibling);
            if (holder != null) {
               endShape = holder.state;
               break;
            }

            sibling = sibling.getNextNode();
            if (sibling == null) {
               SkillNode parent = (SkillNode) node.parent;
               if (parent != null) {
                  sibling = parent.children.getAt(0);
               }
            }
         }
      }

      // The caller treats a null in either slot as "no connector".
      return new ElementLayout[]{startShape, endShape};
   }

   /**
    * Collects the points where a circle crosses the edges of rect. Each edge is clipped in both
    * directions, so one edge can add up to two points, and the same point may appear twice.
    */
   public final ResizableArray<PointValue> findArcIntersections(PointValue center, double radius, Rect2 rect) {
      ResizableArray<PointValue> intersections = new ResizableArray<>();
      PointValue[] corners = rect.getCorners();
      PointValue previous = corners[0].copy();

      // The loop runs to corners.length inclusive. The final pass pairs the last corner with
      // corners[0] to close the outline.
      for (int i = 1; i <= corners.length; ++i) {
         PointValue current = (i < corners.length ? corners[i] : corners[0]).copy();
         PointValue hit = new PointValue();
         // The one-element array is the out-parameter that clipSegmentToCircle fills. hit is then
         // overwritten with whatever it wrote.
         PointValue[] result = new PointValue[]{hit};
         boolean found = ChartRenderer.clipSegmentToCircle(center.copy(), radius, previous.copy(), current.copy(), result);
         PointValue forwardHit = result[0];
         hit.x = forwardHit.x;
         hit.y = forwardHit.y;
         if (found) {
            intersections.appendItem(hit.copy());
         }

         // The holder is reset to hit, which now holds the forward result, before the reverse call
         // writes into it.
         result[0] = hit;
         boolean foundReverse = ChartRenderer.clipSegmentToCircle(center.copy(), radius, current.copy(), previous.copy(), result);
         PointValue reverseHit = result[0];
         hit.x = reverseHit.x;
         hit.y = reverseHit.y;
         if (foundReverse) {
            intersections.appendItem(hit.copy());
         }

         // previous is updated in place so that the next edge starts where this one ended.
         previous.x = current.x;
         previous.y = current.y;
      }

      return intersections;
   }

   /**
    * Attributes 6 and 7 give the pin's x and y. A value of exactly 0.0 means unset and takes the
    * bounds centre; with bounds centre (5,10), attribute 6 = 3 and attribute 7 = 0, the pin is
    * (3,10).
    */
   public final PointValue getPinPoint(ElementLayout element) {
      Rect2 bounds = element.getBounds().duplicate();
      double attributeX = element.getAttribute(6);
      double pinX = attributeX == 0.0 ? bounds.getCenter().x : attributeX;
      double attributeY = element.getAttribute(7);
      double pinY = attributeY == 0.0 ? bounds.getCenter().y : attributeY;
      return new PointValue(pinX, pinY);
   }

   /**
    * Type 0 aims at calcPoint and returns the nearest point on the shape. Types 1 to 3 lie on the
    * getBottomY edge (centre, min x, max x), 4 is the centre, 5 and 6 are the min and max x at
    * centre height, and 7 to 9 lie on the min-y edge. Any other value yields a default PointValue.
    */
   public final PointValue getConnectionSite(ElementLayout shapeLayout, int connectionType, PointValue calcPoint) {
      Rect2 boundsRect = shapeLayout.getBounds().duplicate();

      switch (connectionType) {
         case 0: {
            LinkedShape2 view = shapeLayout.view;
            PointValue site;
            if (view != null && view.getCount() == 35) {
               // elliptic shape: project the target onto the inscribed circle
               Rect2 ellipse = boundsRect.duplicate();
               PointValue target = calcPoint.copy();
               // The radius is half the smaller side. A 40x20 shape centred at (20,10) gives
               // radius 10, so a target at (50,10) has delta (30,0), unit vector (1,0) and site
               // (30,10).
               double radius = ValueConverter.minDouble(ellipse.getWidth(), ellipse.getHeight()) / 2.0;
               PointValue center = ellipse.getCenter().copy();
               double dx = target.x - center.x;
               double dy = target.y - center.y;
               Vector2D delta = new Vector2D();
               delta.dx = dx;
               delta.dy = dy;
               Vector2D offset;
               // A target at the centre, within 1e-6, gets a zero offset, so the site is the
               // centre and a zero vector is never normalized.
               if (delta.copyVector().length() <= 1e-06) {
                  offset = new Vector2D();
               } else {
                  Vector2D unit = delta.normalized();
                  offset = new Vector2D(unit.dx * radius, unit.dy * radius);
               }

               Vector2D result = offset.copyVector();
               site = new PointValue(center.x + result.dx, center.y + result.dy);
            } else {
               // Shapes without a view, or whose view count is not 35, use the nearest point on
               // their bounds rectangle.
               site = ChartRenderer.getNearestPoint(boundsRect.duplicate(), calcPoint.copy());
            }

            return site;
         }
         case 1:
            return new PointValue(boundsRect.getCenter().x, boundsRect.getBottomY());
         case 2:
            return new PointValue(boundsRect.getMinX(), boundsRect.getBottomY());
         case 3:
            return new PointValue(boundsRect.getMaxX(), boundsRect.getBottomY());
         case 4:
            return boundsRect.getCenter();
         case 5:
            return new PointValue(boundsRect.getMinX(), boundsRect.getCenter().y);
         case 6:
            return new PointValue(boundsRect.getMaxX(), boundsRect.getCenter().y);
         case 7:
            return new PointValue(boundsRect.getCenter().x, boundsRect.getMinY());
         case 8:
            return new PointValue(boundsRect.getMinX(), boundsRect.getMinY());
         case 9:
            return new PointValue(boundsRect.getMaxX(), boundsRect.getMinY());
         default:
            return new PointValue();
      }
   }

   /**
    * Tries every pair from startSites and endSites. Each route is a Rect2 read as a segment from
    * (left,top) to (right,bottom), and the route with the smallest diagonal is kept. If either
    * site list is empty, the initial rectangle is returned as is.
    */
   public final Rect2 computeRouteBounds(SkillNode node, ElementLayout startShape, ElementLayout endShape) {
      Rect2 best = new Rect2(0.0, 0.0, Double.MAX_VALUE, Double.MAX_VALUE);
      for (int startSite : ((ConnectorOptions) this.owner3).startSites) {
         for (int endSite : ((ConnectorOptions) this.owner3).endSites) {
            Rect2 route;
            // Site 10 at both ends selects the arc route. Any other pair, including 10 at only one
            // end, goes through getConnectionSite.
            if (startSite == 10 && endSite == 10) {
               // both ends lie on a circle around the container's pin point
               ElementLayout container = this.findContainerShape(startShape.owner).state;
               Rect2 containerBounds = container.getBounds().duplicate();
               PointValue pin = this.getPinPoint(container).copy();
               // The circle's diameter is value 12 when flag 12 is set; otherwise it is the
               // container's diagonal.
               double diameter = node.getFlag(12) ? node.getValue(12) : containerBounds.getDiagonal();
               Rect2 startBounds = startShape.getBounds().duplicate();
               Rect2 endBounds = endShape.getBounds().duplicate();
               PointValue pinForStart = pin.copy();
               PointValue startCenter = startBounds.getCenter().copy();
               double startAngle = new Rect2(pinForStart.x, pinForStart.y, startCenter.x, startCenter.y).getAngle();
               PointValue pinForEnd = pin.copy();
               PointValue endCenter = endBounds.getCenter().copy();
               // The sweep is the angle from the start direction to the end direction, wrapped
               // into [0,360). A start at 300 and an end at 30 give -270 + 360 = 90.
               double sweep = new Rect2(pinForEnd.x, pinForEnd.y, endCenter.x, endCenter.y).getAngle() - startAngle;
               if (sweep < 0.0) {
                  sweep += 360.0;
               }

               // Adding rotation makes the start direction read as 0. With a start at 300 the
               // rotation is 60, so a hit at 330 reads as (330 + 60) % 360 = 30, which lies inside
               // a sweep of 90.
               double rotation = 360.0 - startAngle;
               double sweepAngle = sweep % 360.0;
               double radius = ValueConverter.absDouble(diameter) / 2.0;
               ResizableArray<PointValue> startHits = this.findArcIntersections(pin.copy(), radius, startBounds.duplicate());
               ResizableArray<PointValue> endHits = this.findArcIntersections(pin.copy(), radius, endBounds.duplicate());
               // The defaults are both centres (site 4). They are kept when no arc hit falls
               // inside the sweep.
               PointValue from = this.getConnectionSite(startShape, 4, endBounds.getCenter().copy()).copy();
               PointValue to = this.getConnectionSite(endShape, 4, startBounds.getCenter().copy()).copy();
               // Arc hits replace the center sites only when neither shape has a position offset
               // (SkillNode.originOffset, the custLinFact pair); otherwise the route runs center to
               // center.
               if (startShape.owner.originOffset.dx == 0 && startShape.owner.originOffset.dy == 0
                       && endShape.owner.originOffset.dx == 0 && endShape.owner.originOffset.dy == 0) {
                  ResizableArray.ListEnumerator<PointValue> startIterator = startHits.enumerator();
                  try {
                     while (startIterator.hasNext()) {
                        PointValue hit = startIterator.next();
                        PointValue origin = pin.copy();
                        PointValue target = hit.copy();
                        double angle = (new Rect2(origin.x, origin.y, target.x, target.y).getAngle() + rotation) % 360.0;
                        // The first hit in list order whose relative angle lies in [0, sweep],
                        // with a small tolerance, replaces the default.
                        if (sweepAngle - angle > -1.0E-5F && angle >= -1.0E-5F) {
                           from.x = hit.x;
                           from.y = hit.y;
                           break;
                        }
                     }
                  } finally {
                     Callback.class.isInstance(startIterator);
                  }

                  ResizableArray.ListEnumerator<PointValue> endIterator = endHits.enumerator();
                  try {
                     while (endIterator.hasNext()) {
                        PointValue hit = endIterator.next();
                        PointValue origin = pin.copy();
                        PointValue target = hit.copy();
                        double angle = (new Rect2(origin.x, origin.y, target.x, target.y).getAngle() + rotation) % 360.0;
                        if (sweepAngle - angle > -1.0E-5F && angle >= -1.0E-5F) {
                           to.x = hit.x;
                           to.y = hit.y;
                           break;
                        }
                     }
                  } finally {
                     Callback.class.isInstance(endIterator);
                  }
               }

               route = new Rect2(from.x, from.y, to.x, to.y);
            } else {
               // The start site is aimed at the end shape's centre and is only used to aim the end
               // site below.
               PointValue startSitePoint = this.getConnectionSite(startShape, startSite, endShape.getBounds().getCenter().copy()).copy();
               // from is aimed at the end's site, which in turn is aimed at the start's centre.
               // This two-step aim lets both sites face each other.
               PointValue from = this.getConnectionSite(startShape, startSite, this.getConnectionSite(endShape, endSite, startShape.getBounds().getCenter().copy()).copy().copy()).copy();
               PointValue to = this.getConnectionSite(endShape, endSite, startSitePoint.copy()).copy();
               route = new Rect2(from.x, from.y, to.x, to.y);
            }

            Rect2 candidate = route.duplicate();
            double candidateLength = candidate.getDiagonal();
            double bestLength = best.getDiagonal();
            // The strict comparison means ties keep the earlier pair in the order of the site
            // lists.
            if (candidateLength < bestLength) {
               candidate.copyTo(best);
            }
         }
      }

      return best;
   }

   /**
    * Searches depth-first, checking the node before its children. A node qualifies when its rules
    * is a StepController and it has at least one entry. Returns null if no node in the subtree
    * qualifies.
    */
   public final SkillNode findTextHolder(SkillNode skillNode) {
      if (ObjectConverter.isInstanceOfType(skillNode.rules, StepController.class) && skillNode.entries.size > 0) {
         return skillNode;
      }

      ResizableArray.ListEnumerator<SkillNode> children = skillNode.children.enumerator();
      try {
         while (children.hasNext()) {
            SkillNode holder = this.findTextHolder(children.next());
            if (holder != null) {
               return holder;
            }
         }

         return null;
      } finally {
         // The enumerator is disposed only when it is a Callback, and this runs on both the found
         // and the not-found paths.
         if (Callback.class.isInstance(children)) {
            children.dispose();
         }
      }
   }

   /**
    * Returns the nearest proper ancestor whose rules is an ArcLabelPlacer, or the root when none
    * exists. The node passed in is never checked itself.
    */
   public final SkillNode findContainerShape(SkillNode skillNode) {
      TreeNode ancestor = skillNode.parent;
      while (true) {
         SkillNode current = (SkillNode) ancestor;
         if (current == null) {
            return skillNode.getRoot();
         }

         if (ObjectConverter.isInstanceOfType(current.rules, ArcLabelPlacer.class)) {
            return current;
         }

         ancestor = current.parent;
      }
   }

   @Override
   public boolean matches(SkillNode node) {
      // Width comes from value 61 and height from value 15. The label is refreshed after both are
      // set, and the method always reports a match.
      node.state.setWidth(node.getValue(61));
      ElementLayout state = node.state;
      state.height = node.getValue(15);
      state.updateLabel();
      return true;
   }

   @Override
   public boolean isEnabled() {
      // Only mode 1 enables this layout. onLayout still has separate branches for other modes in
      // its variant code.
      return ((ConnectorOptions) this.owner3).mode == 1;
   }

   @Override
   public void onLayout(SkillNode node) {
      ElementLayout[] shapes = this.findConnectedShapes(node);
      ElementLayout startShape = shapes[0];
      ElementLayout endShape = shapes[1];
      // With either end missing, the node is left untouched.
      if (startShape != null && endShape != null) {
         Rect2 route = this.computeRouteBounds(node, startShape, endShape).duplicate();
         double length = node.getValue(7);
         // Value 7 is the requested length. When it is zero or not shorter than the route, the
         // route is kept and its length is written back to value 7, which the head-length fallback
         // below reads.
         if (length != 0.0 && length < route.getDiagonal()) {
            // shrink the route around its center to the requested length
            PointValue center = route.getCenter().copy();
            double left = route.left;
            double centerX = center.x;
            double top = route.top;
            double centerY = center.y;
            double rightOffset = route.right - centerX;
            double bottomOffset = route.bottom - centerY;
            double halfDiagonal = route.getDiagonal() / 2.0;
            double halfLength = length / 2.0;
            double originX = center.x;
            double originY = center.y;
            // Each end's offset from the centre is scaled by halfLength / halfDiagonal. The route
            // (0,0)-(60,80) has diagonal 100 and centre (30,40); a length of 50 gives a factor of
            // 25/50 = 0.5 and the route (15,20)-(45,60).
            route = new Rect2((left - centerX) / halfDiagonal * halfLength + originX, (top - centerY) / halfDiagonal * halfLength + originY, rightOffset / halfDiagonal * halfLength + originX,
                    bottomOffset / halfDiagonal * halfLength + originY);
         } else {
            node.setValue(7, route.getDiagonal());
         }

         // applyLinks runs now with value 7 settled, and runs again after value 31 is written.
         this.applyLinks(node);
         ElementLayout state = node.state;
         // Rotation is reset to 0 before the geometry is built. Only variant 0 applies a new
         // rotation afterwards.
         state.rotate(0.0);
         state.updateLabel();
         // The view frame's two alignment codes go back to unset (-1) before the route is laid.
         state.view.getBounds().hAlign = -1;
         state.view.getBounds().vAlign = -1;
         Rect2 routeBounds = route.duplicate();
         Rect2 layoutRect = routeBounds.duplicate();
         LayoutBounds layout = new LayoutBounds(layoutRect);
         // The start and end trims come from values 3 and 14 when flagged, or else 22% and 25% of
         // the route length; a route of 100 gives trims of 22 and 25.
         double startOffset;
         if (node.getFlag(3)) {
            startOffset = node.getValue(3);
         } else {
            startOffset = routeBounds.getDiagonal() * 0.22;
         }

         double endOffset;
         if (node.getFlag(14)) {
            endOffset = node.getValue(14);
         } else {
            endOffset = routeBounds.getDiagonal() * 0.25;
         }

         double halfLineWidth;
         // Value 31 is read as a full width and halved, with 0.3 times value 15 as the default.
         // The half width is then stored back into value 31.
         if (node.getFlag(31)) {
            halfLineWidth = node.getValue(31) / 2.0;
         } else {
            halfLineWidth = node.getValue(15) * 0.3;
         }

         // In LayoutBounds, width holds the half line width, height the head half-width, scale the
         // head length, changed and fixed the start and end arrows, and startX and startY the
         // start and end trims.
         layout.width = halfLineWidth;
         node.setValue(31, halfLineWidth);
         this.applyLinks(node);
         if (node.getFlag(16)) {
            double headHalfWidth = ValueConverter.maxDouble(layout.width, node.getValue(16) / 2.0);
            layout.height = headHalfWidth;
            if (((ConnectorOptions) this.owner3).variant == 3) {
               // For variant 3 the head reaches twice the head half-width less the line half-width
               // on one side. A head half-width of 6 and a line half-width of 2 give 10.
               layout.height = headHalfWidth - layout.width + headHalfWidth;
            }
         } else {
            // Without flag 16, the head half-width is half of value 15 for variant 0 and three
            // quarters otherwise, and at least the line half-width.
            layout.height = ValueConverter.maxDouble(layout.width, node.getValue(15) * (((ConnectorOptions) this.owner3).variant == 0 ? 0.5 : 0.75));
         }

         double headLength;
         if (node.getFlag(62)) {
            headLength = node.getValue(62);
         } else {
            // available is never below zero: with value 7 at 100 and trims 22 and 25 it is max(0,
            // 53) = 53. Unless variant is 3, size is capped at available, and a zero size
            // falls back to available.
            double available = ValueConverter.maxDouble(0.0, node.getValue(7) - startOffset - endOffset);
            double size = node.getValue(15);
            if (((ConnectorOptions) this.owner3).variant != 3) {
               size = ValueConverter.minDouble(available, size);
            }

            // With available 53 and value 15 at 10, size is min(53,10) = 10 and the head length is
            // 5. With value 15 at 0 the head length is 26.5.
            headLength = 0.5 * (size != 0.0 ? size : available);
         }

         layout.scale = headLength;
         ConnectorOptions options = (ConnectorOptions) this.owner3;
         layout.changed = options.startArrow;
         layout.fixed = options.endArrow;
         layout.startX = startOffset;
         layout.startY = endOffset;
         // The view's count is captured before any variant changes the mode, and it is restored
         // after the variant code unless it is -1.
         int preset = node.state.view.getCount();
         Rect2 shapeBounds = new Rect2();
         int variant = ((ConnectorOptions) this.owner3).variant;
         if (variant == 0) {
            Rect2 lineBounds = new Rect2();
            if (((ConnectorOptions) this.owner3).mode == 1) {
               LinkedShape2 view = node.state.view;
               double width = layout.bounds.getDiagonal() - layout.startX - layout.startY;
               double height = layout.height * 2.0;
               // The arrow flags pick the mode: both arrows give 51, end only gives 44, start only
               // gives 45, and neither gives 5. In the no-arrow case the height uses the line
               // width instead of the head width.
               if (layout.changed && layout.fixed) {
                  view.dataSource.setMode(51);
               } else if (!layout.changed && layout.fixed) {
                  view.dataSource.setMode(44);
               } else if (!layout.changed || layout.fixed) {
                  view.dataSource.setMode(5);
                  height = layout.width * 2.0;
               } else {
                  view.dataSource.setMode(45);
               }

               // Adjust values are written only when the count is not 5. The first is the
               // line-to-head width ratio times 100000 (2/6 gives about 33333); the second is the
               // head length over the larger of body width and height.
               if (view.getCount() != 5) {
                  view.dataSource.state.pathPoints[0].setTicks(ObjectConverter.toInt64(layout.width / layout.height * 100000.0, 14));
                  view.dataSource.state.pathPoints[1].setTicks(ObjectConverter.toInt64(layout.scale / ValueConverter.maxDouble(width, height) * 100000.0, 14));
               }

               // The body width is the route length minus both trims. The origin point comes from
               // TextBounds and depends on the layout's fields set above.
               PointValue origin = TextBounds.computeOriginPoint(layout).copy();
               new Rect2(origin, width, height).copyTo(lineBounds);
            } else {
               // Outside mode 1 the connector is a plain line (mode 1) of zero height. Its length
               // is measured between layout.start and layout.end, minus both trims.
               node.state.view.dataSource.setMode(1);
               PointValue startPoint = layout.start.copy();
               PointValue endPoint = layout.end.copy();
               double width = new Rect2(startPoint.x, startPoint.y, endPoint.x, endPoint.y).getDiagonal() - layout.startX - layout.startY;
               PointValue origin = TextBounds.computeOriginPoint(layout).copy();
               new Rect2(origin, width, 0.0).copyTo(lineBounds);
               if (((ConnectorOptions) this.owner3).startArrow) {
                  // An alignment code of 5 on alignX marks the start arrow, and on alignY the end
                  // arrow.
                  node.state.alignX = 5;
               }

               if (((ConnectorOptions) this.owner3).endArrow) {
                  node.state.alignY = 5;
               }
            }

            ElementLayout current = node.state;
            // The rotation is the route's angle plus the node's angleOffset, normalized. It is
            // applied before the rotated line's bounds are copied.
            current.rotate(MathUtil.normalizeAngle(layout.bounds.getAngle() + node.state.angleOffset));
            current.updateLabel();
            lineBounds.copyTo(shapeBounds);
         } else if (variant == 1) {
            // elbow connector: route with up to two bends between the shapes' edges
            Rect2 layoutBounds = layout.bounds.duplicate();
            Rect2 segment = layoutBounds.duplicate();
            int adjustment = ((ConnectorOptions) this.owner3).adjustment;
            Rect2 startBounds = startShape.getBounds().duplicate();
            Rect2 endBounds = endShape.getBounds().duplicate();
            // Each crossing carries a unit direction (dx, dy) where the route's end point meets
            // that shape's bounds.
            ResizableArray startCrossings = startBounds.getEdgeCrossings(segment.left, segment.top);
            ResizableArray endCrossings = endBounds.getEdgeCrossings(segment.right, segment.bottom);
            boolean found = false;
            byte endDy = 0;
            byte startDy = 0;
            byte endDx = 0;
            boolean twoBends = false;
            byte startDx = 0;

            for (int i = 0; i < startCrossings.size && !found; ++i) {
               EdgeSegment startCrossing = ((EdgeSegment) startCrossings.getAt(i)).copy();

               for (int j = 0; j < endCrossings.size; ++j) {
                  EdgeSegment endCrossing = ((EdgeSegment) endCrossings.getAt(j)).copy();
                  byte crossingDx = startCrossing.dx;
                  int sumX = endCrossing.dx + crossingDx;
                  int sumY = startCrossing.dy + endCrossing.dy;
                  // The first pass looks for a two-bend path. The start and end directions must be
                  // opposite, and the start direction must point toward the end shape's origin
                  // along the same axis.
                  if (sumX == 0 && sumY == 0
                          && (crossingDx == 1 && startShape.originX < endShape.originX
                          || startCrossing.dx == -1 && startShape.originX > endShape.originX
                          || startCrossing.dy == 1 && startShape.originY < endShape.originY
                          || startCrossing.dy == -1 && startShape.originY > endShape.originY)) {
                     startDx = startCrossing.dx;
                     startDy = startCrossing.dy;
                     endDx = endCrossing.dx;
                     endDy = endCrossing.dy;
                     found = true;
                     twoBends = true;
                     break;
                  }
               }
            }

            if (!found) {
               for (int i = 0; i < startCrossings.size && !found; ++i) {
                  EdgeSegment startCrossing = ((EdgeSegment) startCrossings.getAt(i)).copy();

                  for (int j = 0; j < endCrossings.size; ++j) {
                     EdgeSegment endCrossing = ((EdgeSegment) endCrossings.getAt(j)).copy();
                     // The second pass looks for a one-bend path. The x direction at the greater-x
                     // end minus the one at the lesser-x end must be -1, and the same must hold
                     // for y. For start (0,0) with direction (1,0) and end (10,10) with direction
                     // (0,-1), this gives 0 - 1 and -1 - 0, so the bend is at (10,0).
                     byte dxAtGreaterX = segment.left > segment.right ? startCrossing.dx : endCrossing.dx;
                     byte dxAtLesserX = segment.left < segment.right ? startCrossing.dx : endCrossing.dx;
                     byte dyAtGreaterY = segment.top > segment.bottom ? startCrossing.dy : endCrossing.dy;
                     byte dyAtLesserY = segment.top < segment.bottom ? startCrossing.dy : endCrossing.dy;
                     if (dxAtGreaterX - dxAtLesserX == -1 && dyAtGreaterY - dyAtLesserY == -1) {
                        startDx = startCrossing.dx;
                        startDy = startCrossing.dy;
                        endDx = endCrossing.dx;
                        endDy = endCrossing.dy;
                        found = true;
                        break;
                     }
                  }
               }
            }

            // The path has two points when no pair matched (a straight line), three for one bend
            // and four for two bends.
            ResizableArray<PointValue> points = new ResizableArray<>(4);
            points.appendItem(new PointValue(segment.left, segment.top));
            if (found) {
               PointValue bend;
               if (twoBends) {
                  // Both bends default to halfway. For (0,0)-(100,40) with start direction (1,0)
                  // and end direction (-1,0), this gives (50,0) and (50,40). Adjustment 1 measures
                  // value 4 from the start, and adjustment 2 measures it from the end.
                  Size startSize = new Size(segment.getWidth() / 2.0, segment.getHeight() / 2.0);
                  Size endSize = new Size(segment.getWidth() / 2.0, segment.getHeight() / 2.0);
                  double bendOffset = node.getValue(4);
                  if (adjustment == 1) {
                     startSize = new Size(bendOffset, bendOffset);
                     endSize = new Size(segment.getWidth() - bendOffset, segment.getHeight() - bendOffset);
                  } else if (adjustment == 2) {
                     startSize = new Size(segment.getWidth() - bendOffset, segment.getHeight() - bendOffset);
                     endSize = new Size(bendOffset, bendOffset);
                  }

                  points.appendItem(new PointValue(startSize.width * startDx + segment.left, startSize.height * startDy + segment.top));
                  bend = new PointValue(endSize.width * endDx + segment.right, endSize.height * endDy + segment.bottom);
               } else {
                  bend = new PointValue(segment.getWidth() * startDx + segment.left, segment.getHeight() * startDy + segment.top);
               }

               points.appendItem(bend);
            }

            points.appendItem(new PointValue(segment.right, segment.bottom));
            PointValue[] path = points.toArray(new PointValue[0]);
            double startTrim = layout.startX;
            double endTrim = layout.startY;
            Rect2 firstSegment = new Rect2(path[0].x, path[0].y, path[1].x, path[1].y);
            Vector2D firstDirection = firstSegment.getUnitDirection().copyVector();
            // Each end moves along its segment's direction by the smaller of its trim and that
            // segment's length.
            double firstX = path[0].x - ValueConverter.minDouble(startTrim, firstSegment.getDiagonal()) * firstDirection.dx;
            double firstY = path[0].y - ValueConverter.minDouble(startTrim, firstSegment.getDiagonal()) * firstDirection.dy;
            path[0] = new PointValue(firstX, firstY);
            int lastIndex = path.length - 1;
            int beforeLastIndex = lastIndex - 1;
            // The last segment runs from the final point back to the one before it, so the end
            // trim uses the same formula as the start trim.
            Rect2 lastSegment = new Rect2(path[lastIndex].x, path[lastIndex].y, path[beforeLastIndex].x, path[beforeLastIndex].y);
            Vector2D lastDirection = lastSegment.getUnitDirection().copyVector();
            double lastX = path[lastIndex].x - ValueConverter.minDouble(endTrim, lastSegment.getDiagonal()) * lastDirection.dx;
            double lastY = path[lastIndex].y - ValueConverter.minDouble(endTrim, lastSegment.getDiagonal()) * lastDirection.dy;
            path[lastIndex] = new PointValue(lastX, lastY);
            // As in the straight variant, alignment code 5 marks whichever ends carry arrows.
            if (((ConnectorOptions) this.owner3).startArrow) {
               node.state.alignX = 5;
            }

            if (((ConnectorOptions) this.owner3).endArrow) {
               node.state.alignY = 5;
            }

            LinkedShape2 view = node.state.view;
            // Path coordinates are made relative to the route's min corner. They are then
            // multiplied by 12700 (EMUs per point in DrawingML) and written as integer strings in
            // the invariant culture.
            double left = layoutBounds.getMinX();
            double top = layoutBounds.getMinY();
            CustomGeometryElement geometry = new CustomGeometryElement();
            PathList pathList = geometry.pathList;
            Path2D newPath = new Path2D();
            pathList.paths.appendItem(newPath);
            // This is the path just appended. The first command is a moveTo, and every further
            // point becomes an lnTo.
            Path2D firstPath = geometry.pathList.paths.toArray(new Path2D[0])[0];
            double moveX = path[0].x - left;
            double moveY = path[0].y - top;
            PointListElement3 moveTo = new PointListElement3();
            moveTo.pointData.xValue = String.valueOf(ValueConverter.toInt64(Calculations.multiply(moveX, 12700.0, 14), CultureInfo.INVARIANT));
            moveTo.pointData.yValue = String.valueOf(ValueConverter.toInt64(Calculations.multiply(moveY, 12700.0, 14), CultureInfo.INVARIANT));
            StyleEntry moveEntry = new StyleEntry("moveTo", moveTo);
            firstPath.commands.appendItem(moveEntry);

            for (int i = 1; i < path.length; ++i) {
               double lineX = path[i].x - left;
               double lineY = path[i].y - top;
               PointListElement2 lineTo = new PointListElement2();
               lineTo.points.xValue = String.valueOf(ValueConverter.toInt64(Calculations.multiply(lineX, 12700.0, 14), CultureInfo.INVARIANT));
               lineTo.points.yValue = String.valueOf(ValueConverter.toInt64(Calculations.multiply(lineY, 12700.0, 14), CultureInfo.INVARIANT));
               StyleEntry lineEntry = new StyleEntry("lnTo", lineTo);
               firstPath.commands.appendItem(lineEntry);
            }

            ShapeProperties2 properties = new ShapeProperties2();
            properties.geometry = new ChildEntry("custGeom", geometry);
            // The custom geometry is read into the view. The shape bounds span all the trimmed
            // path points.
            ShapeGeometryConverter.readGeometry(view, properties);
            Rect2 lineBounds = MathUtils.boundsOf(path);
            lineBounds.copyTo(shapeBounds);
         } else if (variant == 2 || variant == 3) {
            // curved connector along an arc around the container's pin point
            PointValue pin = this.getPinPoint(this.findContainerShape(startShape.owner).state).copy().copy();
            double diameter = node.getFlag(12) ? node.getValue(12) : layout.bounds.getDiagonal();
            Rect2 arcBounds = layout.bounds.duplicate();
            double startTrim = layout.startX;
            double endTrim = layout.startY;
            boolean inner = ((ConnectorOptions) this.owner3).variant == 3;
            PointValue center = pin.copy();
            ArcGeometry arc = new ArcGeometry(diameter, arcBounds, startTrim, endTrim, inner, center);
            Rect2 lineBounds = new Rect2();
            // In mode 0 the arc is preset 89 with the start angle and sweep in the first two path
            // points. Its bounds are the square of side diameter at the arc's x and y.
            if (((ConnectorOptions) this.owner3).mode == 0) {
               LinkedShape2 view = node.state.view;
               ArcGeometry arcCopy = arc.copy();
               view.dataSource.setMode(89);
               TimeValue firstEntry = view.dataSource.state.pathPoints[0];
               float startAngle = (float) arcCopy.startAngle;
               firstEntry.setMinutes(startAngle);
               TimeValue secondEntry = view.dataSource.state.pathPoints[1];
               float endAngle = (float) arcCopy.sweepAngle;
               secondEntry.setMinutes(endAngle);
               PointValue corner = new PointValue(arcCopy.x, arcCopy.y);
               double width = arcCopy.getDiameter();
               double height = arcCopy.getDiameter();
               new Rect2(corner, width, height).copyTo(lineBounds);
               // A clockwise arc runs the other way, so the start and end arrows swap between
               // alignX and alignY.
               if (arc.clockwise ? ((ConnectorOptions) this.owner3).endArrow : ((ConnectorOptions) this.owner3).startArrow) {
                  node.state.alignX = 5;
               }

               if (arc.clockwise ? ((ConnectorOptions) this.owner3).startArrow : ((ConnectorOptions) this.owner3).endArrow) {
                  node.state.alignY = 5;
               }
            } else {
               LinkedShape2 view = node.state.view;
               ArcGeometry arcCopy = arc.copy();
               ArcGeometry result = arcCopy.copy();
               ArcGeometry headArc;
               // End arrow only: a clockwise arc uses writeLeftArc and a counter-clockwise one
               // uses writeRightArc. The start-only branch further down uses the opposite pairing.
               if (!layout.changed && layout.fixed) {
                  if (arcCopy.clockwise) {
                     headArc = arcCopy.copy();
                     TextBounds.writeLeftArc(view, headArc, layout);
                  } else {
                     headArc = arcCopy.copy();
                     TextBounds.writeRightArc(view, headArc, layout);
                  }

                  headArc.copyTo(result);
               } else if (!layout.changed || layout.fixed) {
                  // This branch is reached when both arrows or neither are set. Only the
                  // both-arrows case acts here; the no-arrow case is handled after this block.
                  if (layout.changed && layout.fixed) {
                     ArcGeometry bothHeads = arcCopy.copy();
                     view.dataSource.setMode(67);
                     // The arc angle covered by the head length is taken off both ends. The start
                     // moves forward by it, the sweep value is reduced by it, and the radius grows
                     // by the head half-width.
                     double angleShift = bothHeads.arcAngleFor(layout.scale);
                     double shiftedEnd = MathUtil.normalizeAngle(bothHeads.sweepAngle - angleShift);
                     double shiftedStart = MathUtil.normalizeAngle(bothHeads.startAngle + angleShift);
                     bothHeads.withRadius(bothHeads.radius + layout.height).copyTo(bothHeads);
                     double thickness = layout.width * 2.0;
                     double radius = bothHeads.radius;
                     double headRatio = layout.height / radius;
                     // The five values are: thickness over radius times 50000, the head angle, the
                     // shifted sweep, the shifted start, and the head half-width over radius times
                     // 50000. A half width of 2 on radius 100 gives 4 / 100 × 50000 = 2000.
                     view.dataSource.state.pathPoints[0].setTicks(ObjectConverter.toInt64(thickness / radius * 50000.0, 14));
                     view.dataSource.state.pathPoints[1].setMinutes((float) angleShift);
                     view.dataSource.state.pathPoints[2].setMinutes((float) shiftedEnd);
                     view.dataSource.state.pathPoints[3].setMinutes((float) shiftedStart);
                     view.dataSource.state.pathPoints[4].setTicks(ObjectConverter.toInt64(headRatio * 50000.0, 14));
                     bothHeads.copyTo(result);
                  }
               } else {
                  if (!arcCopy.clockwise) {
                     headArc = arcCopy.copy();
                     TextBounds.writeLeftArc(view, headArc, layout);
                  } else {
                     headArc = arcCopy.copy();
                     TextBounds.writeRightArc(view, headArc, layout);
                  }

                  headArc.copyTo(result);
               }

               if (!layout.changed && !layout.fixed) {
                  view.dataSource.setMode(41);
                  TimeValue firstEntry = view.dataSource.state.pathPoints[0];
                  float startAngle = (float) arcCopy.startAngle;
                  firstEntry.setMinutes(startAngle);
                  TimeValue secondEntry = view.dataSource.state.pathPoints[1];
                  float endAngle = (float) arcCopy.sweepAngle;
                  secondEntry.setMinutes(endAngle);
                  // The thickness ratio uses 50000 here as well. The radius is grown by the line
                  // half-width so that the bounds cover the outer edge of the stroke.
                  view.dataSource.state.pathPoints[2].setTicks(ObjectConverter.toInt64(layout.width * 2.0 / arcCopy.radius * 50000.0, 14));
                  arcCopy.withRadius(arcCopy.radius + layout.width).copyTo(result);
               }

               // The bounds are the square of the resulting arc's diameter at its x and y.
               PointValue corner = new PointValue(result.x, result.y);
               double width = result.getDiameter();
               double height = result.getDiameter();
               new Rect2(corner, width, height).copyTo(lineBounds);
            }

            lineBounds.copyTo(shapeBounds);
         }

         // This restores the count captured before the variant code, overriding any mode a variant
         // set, unless the captured count was -1.
         if (preset != -1) {
            state.view.dataSource.setMode(preset);
         }

         double left = shapeBounds.getMinX();
         // setX and setY use the state's width and height before the new bounds are applied, so
         // they must run before setWidth and before height is assigned.
         state.setX((state.width - state.getWorldWidth()) / 2.0 + left);
         double top = shapeBounds.getMinY();
         state.setY((state.height - state.getWorldHeight()) / 2.0 + top);
         state.setWidth(shapeBounds.getWidth());
         state.height = shapeBounds.getHeight();
         state.updateLabel();
         Vector2D originOffset = node.originOffset;
         Vector2D extentOffset = node.extentOffset;
         double offsetFactorX = originOffset.dx + extentOffset.dx;
         double offsetFactorY = originOffset.dy + extentOffset.dy;
         // The origin and extent offsets are fractions of the new size. A summed factor of 0.1 on
         // width 50 moves the shape and its children by 5.
         double offsetX = offsetFactorX * state.width;
         double offsetY = offsetFactorY * state.height;
         state.translate(offsetX, offsetY);
         state.translateChildren(offsetX, offsetY);
      }
   }

   @Override
   public boolean isMovable() {
      // Connectors are placed only by onLayout and report that they cannot be moved.
      return false;
   }

   @Override
   public Vector2D computeSize(SkillNode node) {
      // The connector reports a default Vector2D as its size; its real extent is set in onLayout.
      return new Vector2D();
   }
}
