/*
 * Turns render-tree visitor events into calls on the shared FormXObjectWriter: path geometry goes
 * to its pattern writer, text, image and shape nodes are bracketed by processMarkedContent and
 * finishOperand, images may be downsampled before its font writer draws them, and each shape's
 * paint operator is written when the shape is left. visitSymbol stores the shape in
 * context.currentPathOp for leaveSymbol to read, so the two calls must pair with no other shape
 * between them.
 */
package f.g.a.mc.draw;

import app.layout.model.Bitmap2;
import app.layout.model.RasterImage;
import app.io2.MemoryStream;

public class RenderEventHandler extends ElementVisitor {
  public FormXObjectWriter context;
  public RenderOptions settings;

  public RenderEventHandler(FormXObjectWriter context, FontCache fontCache,
                            RenderOptions settings) {
    super(fontCache);
    
    this.context = context;
    this.settings = settings;
  }

  @Override
  public void visitBlock(EllipticalArc block) throws Exception {
    context.patternWriter.visitBlock(block);
  }

  @Override
  public void visitGroup(ContentNode block) throws Exception {
    context.patternWriter.visitGroup(block);
  }

  @Override
  public void visitImage(TiledNode block) throws Exception {
    context.processMarkedContent(block);
  }

  @Override
  public void visitTextLabel(TextLabel block) throws Exception {
    // Text is written between opening and finishing its marked content, in that order.
    context.processMarkedContent(block);
    context.xObjectWriter.showText(block);
    
    context.finishOperand(block);
  }

  @Override
  public void leaveImage(TiledNode block) throws Exception {
    context.finishOperand(block);
  }

  @Override
  public void visitSpan(ImageItem image) throws Exception {
    int type = image.getType();
    if (type != 0) {
      // Types 2 and 3 are rebuilt as a tiled node with no clip and visited through this handler
      // instead of being drawn as an image.
      if ((type == 2) || (type == 3)) {
        TiledNode block = ByteUtil.toTiledNode(image, owner, settings.closed);
        block.clip = null;
        block.visit(this);
        return;
      }
      // Any other type outside 0, 5, 6, 7, 66 and 67 is dropped; with assertions disabled this
      // happens silently.
      if ((type != 5) && (type != 6) && (type != 7) && (type != 66) && (type != 67)) {
        assert (false);
        return;
      }
    }

    // downscale images whose resolution exceeds the configured limit
    int resize = settings.index;
    if (resize > 0) {
      Bitmap2 bitmap = null;
      try {
        bitmap = new Bitmap2(new MemoryStream(image.getData()));
                    
        // Example: dimensions 144 wide over a 600-pixel bitmap give rwidth 2 and dx 300; with
        // index 150 the width is resampled to 300 pixels, but only when both dx and dy exceed the
        // limit.
        double rwidth = image.dimensions.x / 72.0;
        double rheight = image.dimensions.y / 72.0;
                    
        double dx = bitmap.getWidth() / rwidth;
        double dy = bitmap.getHeight() / rheight;

        // Set on the shared settings as soon as the bitmap decodes, whether or not resizing
        // follows.
        settings.mode = 5;
        if ((dx > resize) && (dy > resize)) {
          Bitmap2 fitted = new Bitmap2(bitmap, 
              (int)(rwidth * resize), (int) (rheight * resize));
          
          MemoryStream buf = new MemoryStream();
          try {
            // The resampled bitmap is re-encoded with the source bitmap's options and replaces
            // image.data.
            fitted.write(buf, bitmap.options);
            byte[] data = buf.toByteArray();
            image.data = data;
          }
          finally {
            buf.close();
          }
        }
      }
      catch (Exception skip) {
        // the image is kept at its original size
      }
    }

    // Type 0 passes the filters above but is not drawn here.
    if (image.getType() != 0) {
      try {
        // A cached object for this id is reused; type 5 bytes go to the writer undecoded; other
        // types are decoded and drawn as bitmaps.
        ImageXObject cached = (ImageXObject) context.document.getResources().imageCache.get(image.id);
        if (cached != null)
          context.fontWriter.drawCachedImage(cached, image.origin, image.dimensions);
        else if (image.getType() == 5)
          context.fontWriter.drawEncodedImage(image.getData(), image.origin, image.dimensions, image.id);
        else {
          Bitmap2 decoded = (Bitmap2) RasterImage.decode(new MemoryStream(image.getData()));
          // other pixel formats are converted before drawing
          if ((decoded.getPixelFormat() != 2498570) && (decoded.getPixelFormat() != 139273)) {
            Bitmap2 converted = new Bitmap2(decoded, decoded.getWidth(), decoded.getHeight());
            context.fontWriter.drawEntity(converted, image.origin, image.dimensions, image.id);
          }
          else
            context.fontWriter.drawEntity(decoded, image.origin, image.dimensions, image.id);
        }
      }
      catch (Exception skip) {
        // an image that cannot be read is left out
      }
    }
  }

  @Override
  public void visitSymbol(ShapeNode block) throws Exception {
    context.processMarkedContent(block);
    
    if (context.hasDrawableContent(block))
      context.fontWriter.setPaintColor(block.shape, false);
    if (block.stroke != null)
      context.fontWriter.applyGraphicsStyle(block.stroke);
    context.currentPathOp = block;
  }

  @Override
  public void leaveSymbol(ShapeNode block) throws Exception {
    StringBuilder buffer = new StringBuilder();
        
    assert (((context.currentPathOp.shape != null) || (context.currentPathOp.stroke != null)));
        
    // Fill plus stroke gives b or B, stroke alone s or S, a shading fill clips and paints with sh,
    // other fills f; lowercase when isFilled() is true, * when mode is 0, so a filled, stroked
    // mode-0 path writes b*.
    boolean anyFill = context.hasDrawableContent(context.currentPathOp);
    if (anyFill && (context.currentPathOp.stroke != null)) {
      buffer.append(context.currentPathOp.isFilled() ? "b" : "B"); 
      if (context.currentPathOp.mode == 0)
        buffer.append("*");
    }
    else if (!anyFill) {
      if (context.currentPathOp.stroke != null)
        buffer.append(context.currentPathOp.isFilled() ? "s" : "S"); 
    }
    else if (context.currentPathOp.shape instanceof ShadingPattern) {
      buffer.append(" W  n ");
            
      Vector2D ref = context.document.getResources().getShading(
          context.currentPathOp.shape);
                        
      // The shading is registered as a resource under its name before the sh operator refers to
      // it.
      context.resourceRegistry.addResource(ref, 5);
      buffer.append("/").append(ref.getName()).append(" sh ");
    }
    else {
      buffer.append("f");
      if (context.currentPathOp.mode == 0)
        buffer.append("*");
    }
        
    context.writeLine(ByteUtil.toText(buffer));
    context.finishOperand(block);
  }

  @Override
  public void visitLabel(PathBuilder block) throws Exception {
    context.patternWriter.firstSegment = true;
  }

  @Override
  public void leaveLabel(PathBuilder block) throws Exception {
    context.patternWriter.leaveLabel(block);
  }

  @Override
  public void visitFrame(PointList block) throws Exception {
    context.patternWriter.visitFrame(block);
  }

  @Override
  public void visitPath(RenderNode renderNode) throws Exception {
    // Double dispatch: the node calls back the visit method matching its own type.
    renderNode.visit(this);
  }
  
  
}
