/*
 * Builds a drawing element for a part: a Brush root holding a rectangle shape and, when there is a
 * shape tree, a wrapper for the tree's owner node. Before the wrapper is made, walkShape visits
 * that node and its group children, and applyStyle pushes run properties into the font-data items
 * of each snapshot. defaultStyle builds one base property set from the part stream's formula
 * engine on first use and keeps it in style.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.CompositeElement;
import app.codec2.PathNode;
import app.codec2.StringUtil;

public final class ShapeBuilder implements ElementFactory {
   public GatedTextElement shapeTree;
   public DocumentContext drawState;
   public TokenMarker context;
   public ShapeProperties2 style;

   public ShapeBuilder(GatedTextElement shapeTree) {
      this.shapeTree = shapeTree;
   }

   @Override
   public final PathNode create(DocumentPart part) throws Exception {
      // context and drawState are set first because defaultStyle and applyStyle read them; the
      // context must be a SheetContext2 whose formula engine is a DocumentState.
      this.context = part.stream;
      this.drawState = new DocumentContext(part, this.shapeTree);
      CompositeElement root = new Brush();
      root.addChild(app.codec2.UnplacedHelpers.createRectangleShape(this.drawState));
      if(this.shapeTree != null) {
         this.walkShape(this.shapeTree.documentModel.owner);
         PathNode wrapper = app.codec2.UnplacedHelpers.createWrapper(this.shapeTree.documentModel.owner).create(part);
         root.addChild(wrapper);
      }

      return root;
   }

   /**
    * DmlShape nodes are styled with their own geometry and modelId; GroupShape2 nodes get a fresh
    * cache and no element, then their children are walked. Other content is ignored.
    */
   public final void walkShape(ShapeNode node) throws Exception {
      if(node != null) {
         DmlShape shape;
         if((shape = node.container instanceof DmlShape ? (DmlShape)node.container : null) != null) {
            this.applyStyle(shape.transform3, shape.geometry, shape.modelId);
         } else {
            GroupShape2 group;
            if((group = node.container instanceof GroupShape2 ? (GroupShape2)node.container : null) != null) {
               this.applyStyle(group.fill, new PropertyBag5(), (AbstractElement)null);
               NodeList4 children = node.getChildren();
               ElementIterator iterator = new ElementIterator(children);

               while(iterator.hasNext()) {
                  ShapeNode child = (ShapeNode)iterator.next();
                  this.walkShape(child);
               }
            }
         }
      }
   }

   /**
    * A null snapshot is ignored. A fresh property set inheriting from the default is made only
    * when the cache has table properties or an element is given; otherwise every item inherits
    * from the shared default itself. Fill comes from the first small-font entry of the style set
    * labelled by the element's slot 2, else from the table properties' parent.
    */
   public final void applyStyle(StateSnapshot snapshot, PropertyBag5 cache, AbstractElement element) throws Exception {
      if(snapshot != null) {
         ShapeProperties2 properties;
         if(cache != null && cache.getTableProps() != null || element != null) {
            properties = new ShapeProperties2();
            properties.inheritFrom(this.defaultStyle());
            FillTransform fill = null;
            boolean found = false;
            if(element != null) {
               String name = (String)findChildValue(this.drawState.tableState.shape.findPoint(element), 2);
               // The name alignImgPlace1 is looked up under revTx instead.
               if("alignImgPlace1".equals(name)) {
                  name = "revTx";
               }

               StyleSet4 styleSet;
               if((styleSet = this.shapeTree.layout.findLabel(name)) != null && styleSet.smallFont != null && styleSet.smallFont.entries != null && styleSet.smallFont.entries.length != 0) {
                  fill = styleSet.smallFont.entries[0];
                  found = true;
               }

               if(!found && cache != null && cache.getTableProps() != null) {
                  name = (String)findChildValue(this.drawState.tableState.shape.getDocumentPoint(), 5);
                  // Either of the two pyramid layouts named in slot 5 gets no fill.
                  if(!"urn:microsoft.com/office/officeart/2005/8/layout/pyramid1".equals(name) && !"urn:microsoft.com/office/officeart/2005/8/layout/pyramid3".equals(name)) {
                     fill = cache.getTableProps().parent;
                  } else {
                     fill = null;
                  }
               }
            }

            if(fill != null) {
               properties.setProperty(19, new ModelNode(fill));
            }
         } else {
            properties = this.defaultStyle();
         }

         for(Element entry : snapshot.getFontData().getItems()) {
            entry.getParagraphProperties().getRunProperties().inheritFrom(properties);
         }

      }
   }

   /**
    * Built once and cached. Property 22 gets a new Font2, the stroke label takes the engine's font
    * name for 131073 with a fixed fallback when that is empty, and property 19 takes the engine's
    * border 12.
    */
   public final ShapeProperties2 defaultStyle() throws Exception {
      if(this.style == null) {
         this.style = new ShapeProperties2();
         this.style.setProperty(22, new Font2());
         this.style.getStroke().label = ((DocumentState)((SheetContext2)this.context).getFormulaEngine()).getFontNameForChar(131073);
         if(!StringUtil.isNotEmpty(this.style.getStroke().getLabel())) {
            this.style.getStroke().label = "Calibri";
         }

         this.style.setProperty(19, new ModelNode(((DocumentState)((SheetContext2)this.context).getFormulaEngine()).getBorderFor(12)));
      }

      return this.style;
   }

   /**
    * Returns null when the bag or its frame is missing.
    */
   public static Object findChildValue(PropertyBag3 bag, int index) {
      return bag != null && bag.frame != null ? bag.frame.settings.slots.get(index) : null;
   }
}
