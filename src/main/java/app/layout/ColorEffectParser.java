/*
 * Turns a measured border's size type into one or two graphic states, renders the source brush
 * through an image renderer for each state, and joins the outputs into one brush. The base state
 * always takes the border pattern, offset and width. Some size types change its style and scale.
 * Others push a second state whose colour comes from createColor, a lighter form of the border
 * colour.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.Color2;
import app.codec2.ReverseStack;
import java.util.Stack;

public final class ColorEffectParser extends RenderContextBase {
   public MeasuredBorder settings;

   public ColorEffectParser(MeasuredBorder settings, RenderContext context) {
      super(context);
      this.settings = settings;
   }

   @Override
   public final Brush applyEffects(Brush source) throws Exception {
      GraphicState base = new GraphicState();
      base.pattern = this.settings.borderSpec;
      base.offset = this.settings.dimension;
      base.originX = this.settings.widthValue;
      // Every state pushed onto this stack is popped and rendered in the loop below, so the extra
      // state pushed in cases 4, 8 and 9 is rendered alongside the base.
      Stack states = new ReverseStack();
      states.push(base);
      GraphicState extra;
      // Size types 5, 11, 15, 16 and any unlisted value leave the base state with only its
      // pattern, offset and width.
      switch(this.settings.sizeType) {
      case 1:
         base.style = 8;
         base.scaleX = 1.25D;
         base.scaleY = 1.25D;
         break;
      case 2:
      case 13:
         base.style = 7;
         base.start = CircularTime.fromMinutes(40.89D);
         base.scaleY = 0.5D;
         break;
      case 3:
      case 14:
         base.style = 7;
         base.start = CircularTime.fromMinutes(-40.89D);
         base.scaleY = 0.5D;
         break;
      case 4:
         extra = new GraphicState();
         states.push(extra);
         extra.pattern = this.createColor();
         extra.offset = this.settings.dimension;
         // The lighter copy in case 4 is twice as wide as the base.
         extra.originX = this.settings.widthValue * 2.0D;
         break;
      case 5:
      case 11:
      case 15:
      case 16:
      default:
         break;
      case 6:
      case 17:
         base.style = 7;
         base.start = CircularTime.fromMinutes(40.89D);
         base.scaleY = -0.5D;
         break;
      case 7:
      case 18:
         base.style = 7;
         base.start = CircularTime.fromMinutes(-40.89D);
         base.scaleY = -0.5D;
         break;
      case 8:
      case 9:
         extra = new GraphicState();
         states.push(extra);
         extra.pattern = this.createColor();
         // The extra state's offset adds 180 to the dimension's angle before rebuilding it, so an
         // angle of 30 becomes 210.
         extra.offset = CircularTime.fromMinutes(this.settings.dimension.getAngle() + 180.0D);
         extra.originX = this.settings.widthValue;
         break;
      case 10:
         base.style = 7;
         base.scaleY = 0.5D;
         break;
      case 12:
         base.style = 7;
         base.scaleY = -1.0D;
         break;
      case 19:
         base.style = 0;
         base.scaleX = 0.75D;
         base.scaleY = 0.75D;
      }

      Brush combined = new Brush();

      while(states.size() > 0) {
         GraphicState state = (GraphicState)states.pop();
         ImageRenderer renderer = new ImageRenderer(state, this.context);
         Brush result = renderer.applyEffects(source);
         combined.append(result);
      }

      return combined;
   }

   public final FillTransform createColor() throws Exception {
      // Lighter variant of the border colour
      Color2 color = this.settings.borderSpec.resolveColor(this.context.getPlatform(), null);
      // Each channel is raised by 102 and capped at 255, so red 200 gives 255 and red 50 gives
      // 152. The value is then scaled to 0..1, which turns 152 into about 0.596.
      int red = Math.min(255, color.red() + 102);
      int green = Math.min(255, color.green() + 102);
      int blue = Math.min(255, color.blue() + 102);
      RgbColor rgb = new RgbColor();
      rgb.red = (double)red / 255.0D;
      rgb.green = (double)green / 255.0D;
      rgb.blue = (double)blue / 255.0D;

      // The border spec's transforms are carried over by adding each one's parent to the new
      // colour's transform list.
      for(LayoutNode8 transform : this.settings.borderSpec.getTransforms()) {
         rgb.getTransforms().add(transform.getParent());
      }

      return rgb;
   }
}
