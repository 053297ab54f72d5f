/*
 * Turns a shape's path settings into a Bitmap2 that holds path geometry, an optional stroke shader
 * and an optional fill drawn with an effect. render drives the work: emitPaths sizes the Shape4
 * and splits the settings' items into paths, then the shader is built when visible, then
 * renderWithEffect draws the fill. Both the shader and the fill are made against the target's
 * buffer moved to the origin, and each restores the ElementState fields it changed in a finally
 * block.
 */
package app.layout;


import app.codec2.Bitmap2;
import app.codec2.ByteSource;
import app.codec2.FloatRect;
import app.codec2.GraphicsObject;
import app.codec2.PathBuilder;
import java.util.Iterator;

public final class DmlPathRenderer {
   public LayoutSettings settings;

   public DmlPathRenderer(LayoutSettings settings) {
      this.settings = settings;
   }

   /**
    * Returns null when the settings are hidden and order is 4, when neither a stroke nor a fill
    * results, or when any exception is thrown in the body.
    */
   public static Bitmap2 render(LayoutSettings settings, Marker2 marker) throws Exception {
      DmlPathRenderer pathRenderer = new DmlPathRenderer(settings);
      if (pathRenderer.settings.visible || pathRenderer.settings.order != 4) {
         try {
            Bitmap2 result = new Bitmap2();
            pathRenderer.emitPaths(marker, result);
            if (pathRenderer.settings.visible) {
               Shape4 renderer = (Shape4)marker;
               ByteSource source;
               if (renderer.target == null) {
                  source = renderer.buildShader();
               } else {
                  FloatRect buffer = renderer.target.buffer;
                  // The shader is built against a rect of the same size at the origin; the finally
                  // block puts the original rect back even if buildShader throws.
                  renderer.target.buffer = new FloatRect(0.0F, 0.0F, buffer.width, buffer.height);

                  try {
                     source = renderer.buildShader();
                  } finally {
                     renderer.target.buffer = buffer;
                  }
               }

               result.stroke = source;
            }

            GraphicsObject graphics = pathRenderer.renderWithEffect(marker, result);
            result.fill = graphics;
            // A clipped fill is dropped whenever a stroke shader exists, so the result then
            // carries only the stroke.
            if (result.stroke != null && graphics != null && graphics.isClipped()) {
               result.fill = null;
            }

            if (result.stroke != null || result.fill != null) {
               return result;
            }
         } catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append("DmlPath.Render() Exception:");
            message.append(e.getMessage());
         }
      }

      return null;
   }

   /**
    * order picks the effect: 0 and 1 shade by 0.4 and 0.6, 2 and 3 tint by 0.6 and 0.8, 4 draws
    * nothing, 5 draws with a null effect, and any other value throws IllegalArgumentException.
    */
   public final GraphicsObject renderWithEffect(Marker2 marker, Bitmap2 layoutBox) throws Exception {
      ColorEffect effect = null;
      switch(this.settings.order) {
      case 0:
         effect = new ShadeFilter(0.4D);
         break;
      case 1:
         effect = new ShadeFilter(0.6D);
         break;
      case 2:
         effect = new TintTransform(0.6D);
         break;
      case 3:
         effect = new TintTransform(0.8D);
         break;
      case 4:
         return null;
      case 5:
         break;
      default:
         throw new IllegalArgumentException();
      }

      // Temporarily swaps the render state to draw with the effect, then restores it.
      Shape4 renderer = (Shape4)marker;
      ElementState state = renderer.target;
      LayoutNode8 savedContext = state.pageContext;
      Bitmap2 savedBox = state.layoutBox;
      FloatRect savedBuffer = state.buffer;

      try {
         state.pageContext = effect;
         state.layoutBox = layoutBox;
         state.buffer = new FloatRect(0.0F, 0.0F, savedBuffer.width, savedBuffer.height);
         return renderer.context.createRenderObject(renderer.target);
      } finally {
         ElementState current = renderer.target;
         current.pageContext = savedContext;
         current.layoutBox = savedBox;
         current.buffer = savedBuffer;
      }
   }

   /**
    * A spacing or weight of -1 stands for the shape's own width or height, and each scale is the
    * shape size over that value; width 200 with spacing 50 gives scaleX 4, and a non-positive
    * value gives 0 instead of a division.
    */
   public final void emitPaths(Marker2 marker, Bitmap2 result) {
      double spacing = this.settings.spacing;
      double weight = this.settings.weight;
      Shape4 renderer = (Shape4)marker;
      double value = spacing;
      if (spacing == -1.0D) {
         value = renderer.width;
      }

      renderer.offsetY = value;
      value = weight;
      if (weight == -1.0D) {
         value = renderer.height;
      }

      renderer.offsetX = value;
      value = renderer.offsetY;
      if (value > 0.0D) {
         renderer.scaleX = renderer.width / value;
      } else {
         renderer.scaleX = 0.0D;
      }

      value = renderer.offsetX;
      if (value > 0.0D) {
         renderer.scaleY = renderer.height / value;
      } else {
         renderer.scaleY = 0.0D;
      }

      renderer.fallbackValue = 0L;
      PathBuilder path = null;
      // A PathBuilder is created lazily and each item appends to it; a CloseEmitter, or a MoveToOp
      // after which the path is non-empty, ends the current path.
      Iterator<PropertyApplier> iterator = this.settings.items.iterator();

      while(iterator.hasNext()) {
         PropertyApplier applier = iterator.next();
         if (path == null) {
            path = new PathBuilder();
         }

         applier.applyRun(marker, path);
         boolean closesPath = applier instanceof CloseEmitter;
         if (applier instanceof MoveToOp) {
            closesPath |= path.size() > 0;
         }

         if (closesPath) {
            // Empty paths are never added, and a path still open after the last item is flushed
            // below.
            if (path.size() > 0) {
               result.addPath(path);
            }

            path = null;
         }
      }

      if (path != null && path.size() > 0) {
         result.addPath(path);
      }

   }
}
