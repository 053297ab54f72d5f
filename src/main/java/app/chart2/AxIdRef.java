/*
 * A layout node that turns data elements into SkillNodes and links their layouts. For each
 * element, update looks up a chart part by the element's text and this node's name, creating one
 * if none exists. It wraps that part in a SkillNode under the nearest connector, sets up the
 * node's shape, and lays out the child layout nodes beneath it. reset then moves the layouts of
 * the nodes in children3, either under an ancestor named by the source's moveWith or under nodes
 * with the same first entry text. commitAll calls retryApply on those nodes for this node and
 * every AxIdRef below it. findProperty looks up a keyed layout variable on the node's ancestors,
 * then on the layout nodes above this one.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.Stack2;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StyleGuid;
import app.text.StringUtils;
import odf.elements.DiagramPoint;
import odf.elements.LayoutElement;
import odf.elements.NumericPointElement;
import odf.elements.PointElement2;

public class AxIdRef extends LayoutNode2 {
   /**
    * SkillNodes that reset moves and links and that commitAll finishes with retryApply.
    */
   public ResizableArray<SkillNode> children3 = new ResizableArray<>();

   public AxIdRef() {
   }

   /**
    * Depth-first, in pre-order: a node is added before its descendants. A node qualifies only if
    * it has at least one entry, the first one's text equals text, its layout is active
    * and node.rules is a StepController.
    */
   public static void collectMatching(SkillNode node, String text, ResizableArray<SkillNode> result) {
      ResizableArray<TreeNode3> elements = node.entries;
      if (elements.size > 0 && StringUtils.equalsNullSafe(elements.getAt(0).getText(), text) && node.layout.active && ObjectConverter.isInstanceOfType(node.rules, StepController.class)) {
         result.appendItem(node);
      }

      // Recursion goes into every child whether or not this node matched, so a match below a node
      // that does not match is still found.
      ResizableArray.ListEnumerator<SkillNode> iterator = node.children.enumerator();

      try {
         while(iterator.hasNext()) {
            collectMatching(iterator.next(), text, result);
         }
      } finally {
         // The iterator is disposed only when it is a Callback.
         if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
            iterator.dispose();
         }

      }

   }

   /**
    * Works in two passes per level: first it pushes every direct AxIdRef child, then it recurses
    * into every child, AxIdRef or not. Take a root with AxIdRef children A and B, where A has an
    * AxIdRef child C: the pushes are A, B, C.
    */
   public static void collectNodesInto(LayoutNode2 root, Stack2<AxIdRef> stack) {
      ObjectIterator<LayoutNode2> children = root.getChildren().objectIterator();
      ResizableArray.ListEnumerator<LayoutNode2> childIterator = (ResizableArray.ListEnumerator<LayoutNode2>) children;

      try {
         while(childIterator.hasNext()) {
            AxIdRef ref = ObjectConverter.castOrNull(childIterator.next(), AxIdRef.class);
            if (ref != null) {
               stack.push(ref);
            }
         }
      } finally {
         if (ObjectConverter.isIteratorOf(children, Callback.class)) {
            children.dispose();
         }

      }

      // The first iterator is used up, so a new one is opened for the recursive pass.
      ObjectIterator<LayoutNode2> nested = root.getChildren().objectIterator();
      ResizableArray.ListEnumerator<LayoutNode2> nestedIterator = (ResizableArray.ListEnumerator<LayoutNode2>) nested;

      try {
         while(nestedIterator.hasNext()) {
            collectNodesInto(nestedIterator.next(), stack);
         }
      } finally {
         if (Callback.class.isInstance(nested)) {
            nested.dispose();
         }

      }

   }

   @Override
   public void reset() {
      ResizableArray.ListEnumerator<SkillNode> iterator = this.children3.enumerator();

      try {
         while(iterator.hasNext()) {
            SkillNode node = iterator.next();
            // The move below runs only when the source names a moveWith target.
            if (!StringUtils.isNullOrEmpty(((odf.elements.LayoutNode2)this.source).moveWith)) {
               SkillNode candidate = (SkillNode) node.getParent();
               ResizableArray<SkillNode> siblings = null;
               boolean advance;
               // When getParent() gives nothing but the parent field is set, the walk goes on from
               // the first of that parent's children instead of stopping.
               if (candidate == null && node.parent != null) {
                  siblings = ((SkillNode)node.parent).children;
                  advance = false;
               } else {
                  advance = true;
               }

               // walk the chain of nodes, wrapping to the first sibling, until a node of the target layout is found
               while(true) {
                  if (!advance) {
                     candidate = siblings.getAt(0);
                     advance = true;
                     continue;
                  }

                  // Reaching node itself ends the search, which stops the wrap back to the
                  // siblings from going round again onto the start node.
                  if (candidate == null || candidate == node) {
                     break;
                  }

                  // A match joins both sides: node's point goes into the candidate's settings, and
                  // node's layout is added to the candidate's layout children with its parent
                  // pointer set to match, so the layout tree stays consistent in both directions.
                  if (StringUtils.equalsNullSafe(candidate.tree.getName(), ((odf.elements.LayoutNode2)this.source).moveWith)) {
                     candidate.point.getSettings().addItem(node.point);
                     ElementLayout targetLayout = candidate.layout;
                     ElementLayout layout = node.layout;
                     targetLayout.children.appendItem(layout);
                     layout.parent = targetLayout;
                     break;
                  }

                  candidate = (SkillNode) candidate.getParent();
                  if (candidate == null && node.parent != null) {
                     siblings = ((SkillNode)node.parent).children;
                     advance = false;
                  } else {
                     advance = true;
                  }
               }
            }

            // Every active StepController node in the whole tree whose first entry text equals
            // this node's first entry text gets its layout adopted under this node's layout.
            if (node.entries.size > 0) {
               ResizableArray<SkillNode> matches = new ResizableArray<>();
               collectMatching(node.getRoot(), node.entries.getAt(0).getText(), matches);
               ResizableArray.ListEnumerator<SkillNode> matchIterator = matches.enumerator();

               try {
                  while(matchIterator.hasNext()) {
                     SkillNode match = matchIterator.next();
                     if (match != node) {
                        ElementLayout layout = node.layout;
                        ElementLayout matchLayout = match.layout;
                        // A layout is skipped if it is already a child, or if this node's layout
                        // already hangs under it. If A adopts B first, then when B comes up its
                        // layout parent is A's layout, so B does not adopt A and no two-node cycle
                        // forms.
                        if (!layout.children.containsItem(matchLayout) && node.layout.parent != match.layout) {
                           node.point.getSettings().addItem(match.point);
                           ElementLayout targetLayout = node.layout;
                           ElementLayout childLayout = match.layout;
                           targetLayout.children.appendItem(childLayout);
                           childLayout.parent = targetLayout;
                        }
                     }
                  }
               } finally {
                  Callback.class.isInstance(matchIterator);
               }
            }
         }
      } finally {
         if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
            iterator.dispose();
         }

      }

   }

   @Override
   public String getName() {
      return ((odf.elements.LayoutNode2)this.source).name;
   }

   @Override
   public void layout(SkillNode parentNode, TreeNode3 element) {
      update(parentNode, element);
   }

   /**
    * Called through layout. If no connector is found below, the new node is attached nowhere and
    * the child layout nodes are not visited.
    */
   public void update(SkillNode parentNode, TreeNode3 element) {
      SmartArtShapeLayout collection = this.owner.owner;
      String text = element.getText();
      String name = this.getName();
      // Reuses the part whose assocId equals the element text and whose presName equals this
      // node's name, so laying out the same element again finds the same part.
      ResizableArray.ListEnumerator<ChartPart> iterator = collection.nodeFactory.items.enumerator();
      ChartPart chart = null;

      try {
         while(iterator.hasNext()) {
            ChartPart candidate = iterator.next();
            if (StringUtils.equalsNullSafe(candidate.getSettings().assocId, text) && StringUtils.equalsNullSafe(candidate.getSettings().presName, name)) {
               chart = candidate;
               break;
            }
         }
      } finally {
         ObjectConverter.isIteratorOf(iterator, Callback.class);
      }

      // A new part gets a point with its three sub-parts created, and a model id made of an
      // upper-case GUID in braces. It also takes its presName and style label from this node's
      // source.
      if (chart == null) {
         SlideDocument document = this.owner.owner.getTable();
         NoOpSink sink = NoOpSink.INSTANCE;
         MediaCache presentationContext = new MediaCache(document, sink);
         PointElement2 point = new PointElement2();
         point.prSetFactory.create();
         point.spPrFactory.create();
         point.textFactory.create();
         SmartArtShapeLayout owner = this.owner.owner;
         chart = new ChartPart(point, owner, presentationContext);
         String id = StringUtils.concatStrings("{", StringUtils.toUpper(StyleGuid.newGuid().toString()), "}");
         PointElement2 chartContext = chart.context;
         chartContext.modelId = id;
         chartContext.type = 4;
         chart.getSettings().presName = this.getName();
         chart.getSettings().styleLabel = ((odf.elements.LayoutNode2)this.source).styleLabel;
      }

      // Set for a reused part as well as a new one, so the lookup above finds it next time.
      chart.getSettings().assocId = element.getText();
      Class connectorType = ConnectorBase.class;
      SkillNode node = new SkillNode(parentNode, chart, this, element);
      // The node is built first because findDescendant takes it as an argument.
      ConnectorBase connector = (ConnectorBase)this.findDescendant(connectorType, element, node);
      if (connector != null) {
         boolean skip;
         // Skipping starts only for an enabled connector, an element of type 6, and an element
         // that is the last of its parent's children or has no parent.
         if (connector.isEnabled() && element.getType() == 6) {
            TreeNode3 parentElement = (TreeNode3)element.parent;
            boolean isLast;
            if (parentElement != null) {
               ResizableArray siblings = parentElement.children;
               int count = siblings.size;
               isLast = count != 0 && siblings.getAt(count - 1) == element;
            } else {
               isLast = true;
            }

            skip = isLast;
         } else {
            skip = false;
         }

         if (skip) {
            NestedNode record = this.findAncestor(NestedNode.class);
            if (record != null) {
               AxisSetParser parser = record.wrapper;
               ResizableArray flags = parser.flags;
               int flagCount = flags.size;
               // If the enclosing NestedNode's parser has a last flag that is false, the skip is
               // cancelled. If there are no flags or the last one is true, the skip is cancelled
               // only when the last descendant value is 12.
               if (flagCount <= 0 || (Boolean)flags.getAt(flagCount - 1)) {
                  ResizableArray descendants = parser.descendants;
                  int count = descendants.size;
                  if (count > 0 && (Integer)descendants.getAt(count - 1) == 12) {
                     skip = false;
                  }
               } else {
                  skip = false;
               }
            }
         }

         if (!skip) {
            // The node is attached three ways: into its parent's children, into the connector's
            // children, and with the connector as its rules.
            if (parentNode != null) {
               parentNode.children.appendItem(node);
            }

            connector.getChildren2().appendItem(node);
            node.rules = connector;
            ConnectionShape shapeList = this.findDescendant(ConnectionShape.class, element, node);
            // Shape settings are applied only when the shape list gives a connector type other
            // than -1 or is marked as a connection.
            if (shapeList != null && (shapeList.connectorType != -1 || shapeList.isConnection)) {
               ElementLayout layout = node.layout;
               SmartArtShapeLayout shapeOwner = this.owner.owner;
               odf.elements.Blip shapeSource = (odf.elements.Blip)shapeList.source;
               layout.style = shapeSource.blipRelId;
               // Java's % keeps the sign, so negative results are moved into 0 to 360: -90 becomes
               // 270, and 450 becomes 90.
               double rotation = shapeSource.rotation % 360.0;
               layout.rotation = rotation;
               if (rotation < 0.0) {
                  layout.rotation = rotation + 360.0;
               }

               layout.active = !((odf.elements.Blip)shapeList.source).hideGeom;
               // The shape is built only once. The model's preset wins over shapeList's, and a
               // shape type without a preset ("conn" or an unknown name)
               // with no model preset leaves the geometry unset.
               if (layout.shape == null) {
                  (layout.shape = new LinkedShape2(shapeOwner, layout)).getStyleNode().name = layout.model.getText();
                  // A depth other than -1 on the model's data source is taken as the preset.
                  if (layout.model.point.document.dataSource.state.depth != -1) {
                     LinkedShape2 shape = layout.shape;
                     int preset = layout.model.point.document.dataSource.state.depth;
                     shape.dataSource.setType(preset);
                     if (layout.shape.getCount() == 8) {
                        // The cached preset (ComponentCache) is shared by every shape of that
                        // preset, so this shape takes its own copy whose first path is not filled.
                        GuideEvaluator preset8 = layout.shape.dataSource.state.parent;
                        // Cloning the array is shallow, so putting a new path in slot 0 leaves the
                        // shared cached array unchanged while the other paths stay shared.
                        SvgPath[] presetPaths = preset8.connections.clone();
                        SvgPath firstPath = presetPaths[0];
                        presetPaths[0] = new SvgPath(firstPath.verbTypes, firstPath.coords, firstPath.width, firstPath.height, (byte) 0, firstPath.visible, firstPath.closed);
                        GuideEvaluator ownPreset = new GuideEvaluator(preset8.pathPoints, preset8.formulaDefs, preset8.paths, preset8.handles, presetPaths, null, null);
                        ownPreset.textRects = preset8.textRects;
                        ownPreset.textRectsAlt = preset8.textRectsAlt;
                        layout.shape.dataSource.state.parent = ownPreset;
                     }
                  } else if (shapeList.connectorType > 0) {
                     LinkedShape2 shape = layout.shape;
                     int preset = shapeList.connectorType;
                     shape.dataSource.setType(preset);
                     if (shapeList.getConnectionPoints() != null) {
                        GuideEvaluator guides = layout.shape.dataSource.state.parent;
                        GuideFormula[] entries = guides.formulaDefs;
                        int valueCount = guides.pathPoints.length;
                        LookupMap angleFlags = new LookupMap<>();

                        // mark which adjustment values are angles
                        for (GuideFormula entry : entries) {
                           if (entry.operation == 11) {
                              long formula = entry.secondArg;
                              int index = (int)(formula - 27273042316901L);
                              if (index > valueCount) {
                                 index = (int)(-27273042329612L - formula - 1L);
                                 if (entries.length > index && index > 0) {
                                    index = (int)(entries[index].firstArg - 27273042316901L);
                                 }
                              }

                              boolean isAngle = entry.name != null && entry.name.toLowerCase().endsWith("ang");
                              angleFlags.put(index, isAngle);
                           }
                        }

                        for (NumericPointElement value : shapeList.getConnectionPoints()) {
                           // Point indexes start at 1, so idx 1 addresses adjustment 0. Points
                           // outside the shape's adjustment count are ignored.
                           int index = (int)value.idx - 1;
                           if (layout.shape.getSlideCollection().size() > index) {
                              // An angle is stored in degrees, with a negative one moved up by
                              // 360, so -45 becomes 315. Any other value is scaled by 100000 and
                              // rounded, so 0.25 becomes 25000.
                              if (angleFlags.containsKey(index) && (Boolean)angleFlags.get(index)) {
                                 TimeValue adjustment = layout.shape.dataSource.state.pathPoints[index];
                                 double angle = value.value;
                                 if (angle < 0.0) {
                                    angle += 360.0;
                                 }

                                 float degrees = (float)angle;
                                 adjustment.setMinutes(degrees);
                              } else {
                                 ((SlideCollection)layout.shape.getSlideCollection()).getSlide(index).setTimestamp(ObjectConverter.round(value.value * 100000.0, 14));
                              }
                           }
                        }
                     }
                  }

                  // Applies the normalised rotation to the newly built shape.
                  layout.setRotation(layout.rotation);
               }

               // The node's entries come from the link's renderer when there is a link. Otherwise,
               // for a StepController connector, they come from a "self" axis selection, and if
               // neither applies the node gets no entries.
               Link link = this.findDescendant(Link.class, element, node);
               ResizableArray<TreeNode3> targets;
               if (link != null) {
                  targets = element.selectNodesFrom(link.renderer, connector.isEnabled());
               } else if (ObjectConverter.isInstanceOfType(connector, StepController.class)) {
                  DiagramPoint self = new DiagramPoint();
                  self.axis = "self";
                  targets = element.selectNodes(new AxisSetParser(self), connector.isEnabled(), 0, true);
               } else {
                  targets = null;
               }

               if (targets != null) {
                  ResizableArray.ListEnumerator<TreeNode3> targetIterator = targets.enumerator();

                  try {
                     while(targetIterator.hasNext()) {
                        TreeNode3 target = targetIterator.next();
                        // reset and collectMatching later read the first of these entries as the
                        // node's match text.
                        node.entries.appendItem(target);
                     }
                  } finally {
                     ObjectConverter.isIteratorOf(targetIterator, Callback.class);
                  }
               }
            }

            // Each child layout node gets the new node as its parent, so the subtree is built
            // beneath it.
            ObjectIterator<LayoutNode2> children = this.getChildren().objectIterator();
            ResizableArray.ListEnumerator<LayoutNode2> childIterator = (ResizableArray.ListEnumerator<LayoutNode2>) children;

            try {
               while(childIterator.hasNext()) {
                  childIterator.next().layout(node, element);
               }
            } finally {
               ObjectConverter.isIteratorOf(children, Callback.class);
            }

         }
      }
   }

   /**
    * this is pushed before collectNodesInto fills the rest, so it is popped last. With AxIdRef
    * children A and B, and C under A, the stack is this, A, B, C, and nodes are finished in the
    * order C, B, A, this.
    */
   public final void commitAll() {
      Stack2<AxIdRef> stack = new Stack2<>();
      stack.push(this);
      collectNodesInto(this, stack);

      while(stack.size != 0) {
         ResizableArray.ListEnumerator<SkillNode> iterator = stack.pop().children3.enumerator();

         try {
            while(iterator.hasNext()) {
               iterator.next().retryApply();
            }
         } finally {
            if (Callback.class.isInstance(iterator)) {
               iterator.dispose();
            }

         }
      }

   }

   /**
    * The first non-null value wins. The node's own layout variables are checked first, then each
    * SkillNode ancestor's through the parent field. When key is not 0, the layout nodes from this
    * one upward are then checked, and null is returned if nothing matches.
    */
   public final String findProperty(int key, SkillNode node) {
      String value = PropertyFormatter.formatProperty(node.point.getSettings().layoutVars, key);
      if (value != null) {
         return value;
      }

      while(true) {
         node = (SkillNode)node.parent;
         if (node != null) {
            String parentValue = PropertyFormatter.formatProperty(node.point.getSettings().layoutVars, key);
            if (parentValue != null) {
               return parentValue;
            }

            continue;
         }

         String result = null;
         if (key != 0) {
            // At each AxIdRef on the way up, only its first PropertyFormatter child is asked. If
            // that child gives null, the search goes on to the next ancestor rather than to any
            // other formatter at the same level.
            for(LayoutNode2 current = this; current != null; current = current.parent) {
               AxIdRef ref = ObjectConverter.castOrNull(current, AxIdRef.class);
               if (ref != null) {
                  ObjectIterator<LayoutNode2> children = ref.getChildren().objectIterator();
                  ResizableArray.ListEnumerator<LayoutNode2> childIterator = (ResizableArray.ListEnumerator<LayoutNode2>) children;
                  PropertyFormatter formatter = null;

                  try {
                     while(childIterator.hasNext()) {
                        formatter = ObjectConverter.castOrNull(childIterator.next(), PropertyFormatter.class);
                        if (formatter != null) {
                           break;
                        }
                     }
                  } finally {
                     Callback.class.isInstance(children);
                  }

                  if (formatter != null) {
                     String formatted = PropertyFormatter.formatProperty((LayoutElement)formatter.source, key);
                     if (formatted != null) {
                        return formatted;
                     }
                  }
               }
            }
         }

         return result;
      }
   }

   /** findProperty, under the name ChooseNode uses. */
   public final String findStringProperty(int key, SkillNode node) {
      return findProperty(key, node);
   }

   /** findProperty, under the name PointArrangement uses. */
   public final String getText(int key, SkillNode node) {
      return findProperty(key, node);
   }

   /** commitAll, under the name ShapeTreeBuilder uses after each layout pass. */
   public final void disposeNodes() {
      commitAll();
   }

   /** collectDescendants, under the name ChartLayout uses. */
   public static void collect(LayoutNode2 root, ResizableArray<AxIdRef> result) {
      collectDescendants(root, result);
   }

   /**
    * Pre-order across all levels: each AxIdRef child is added, then its subtree is searched before
    * the next sibling. With children A and B, and C under A, the result is A, C, B, unlike the
    * sibling-first order of collectNodesInto.
    */
   public static void collectDescendants(LayoutNode2 root, ResizableArray<AxIdRef> result) {
      ObjectIterator<LayoutNode2> children = root.getChildren().objectIterator();
      ResizableArray.ListEnumerator<LayoutNode2> childIterator = (ResizableArray.ListEnumerator<LayoutNode2>) children;

      try {
         while(childIterator.hasNext()) {
            LayoutNode2 child = childIterator.next();
            AxIdRef ref = ObjectConverter.castOrNull(child, AxIdRef.class);
            if (ref != null) {
               result.appendItem(ref);
            }

            collectDescendants(child, result);
         }
      } finally {
         if (ObjectConverter.isIteratorOf(children, Callback.class)) {
            children.dispose();
         }

      }
   }
}
