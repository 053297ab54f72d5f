/*
 * Builds the drawing element for a shape's text body. The body frame stays pushed on part.buffer
 * while a Brush with an identity transform is filled with an optional background and one element
 * per child, and the result is passed to ShapePipeline.renderDefault. Visible children are also
 * recorded in the stream options' anchors map.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.CompositeElement;
import app.codec2.Matrix2;
import app.codec2.PathNode;
import app.codec2.FloatRect;

public class TextBodyBuilder implements ElementFactory {
   public ShapeNode shape;
   public DataNodeBase textBody;

   public TextBodyBuilder(ShapeNode shape) {
      this.shape = shape;
      this.textBody = (DataNodeBase)shape.container;
   }

   @Override
   public PathNode create(DocumentPart part) throws Exception {
      part.buffer.pushElement(this.textBody.getFrame());

      CompositeElement body;
      try {
         body = this.buildBody(part);
      } finally {
         part.buffer.pop();
      }

      return body;
   }

   public final CompositeElement buildBody(DocumentPart part) throws Exception {
      Brush body = new Brush();
      body.transform = new Matrix2();
      if(this.textBody.getShapeKind() == 10) {
         FillStyleBase fillStyle = this.textBody.getOptions();
         ShapeStyle2 fill = ((Canvas2)this.textBody).fill;
         // A background is drawn only for shape kind 10, and only when the fill type is not 6 or a
         // stroke style exists.
         if(fillStyle.getFillType() != 6 || fill != null) {
            FloatRect bounds;
            // Under a type 18 parent the frame rectangle is used; otherwise the shape's inset
            // bounds are converted to EMU floats.
            if(this.shape.getParentNode().getNodeType() == 18) {
               bounds = this.textBody.getFrame().getRect();
            } else {
               FloatRect inset = this.shape.computeInsetBounds();
               bounds = FloatRect.fromLTRB(FontUtils.toEmuFloat(inset.x), FontUtils.toEmuFloat(inset.y), FontUtils.toEmuFloat(inset.right()), FontUtils.toEmuFloat(inset.bottom()));
            }

            ElementState state = new ElementState(this.textBody, part.stream, new PropertyBag5());
            state.buffer = bounds;
            // Rotation and scales are read from the buffer top, which is the frame pushed by
            // create.
            state.scale = part.buffer.peek().rotation;
            state.scaleX = part.buffer.peek().scaleX;
            state.scaleY = part.buffer.peek().scaleY;
            Bitmap2 background = Bitmap2.fromRect(bounds);
            if(fillStyle.getFillType() != 6) {
               background.fill = fillStyle.render(state);
            } else {
               background.fill = null;
            }

            if(fill != null) {
               background.stroke = fill.buildStroke(state, false);
            } else {
               background.stroke = null;
            }

            body.addChild(background);
         }
      }

      NodeList4 children = this.shape.getChildren();
      ElementIterator iterator = new ElementIterator(children);

      while(iterator.hasNext()) {
         ShapeNode child;
         if(!(child = (ShapeNode)iterator.next()).getProps().isHidden()) {
            PathNode element = app.codec2.UnplacedHelpers.createWrapper(child).create(part);
            body.addChild(element);
            ((SheetContext2)part.stream).getOptions().anchors.put(child, element);
         } else {
            // A hidden child gets an empty Brush, so the body still holds one element per child
            // after the background.
            body.addChild(new Brush());
         }
      }

      return ShapePipeline.renderDefault(this.textBody.getFill3(), body, part.stream, null, this.textBody.hasInvisibleBounds());
   }
}
