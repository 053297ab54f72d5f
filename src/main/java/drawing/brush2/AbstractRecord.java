package drawing.brush2;

import com.aspose.slides.internal.cm.do_;

import app.drawing3.FloatPoint;

/**
 * size and createInstance always throw here, so every subclass must override both before they can
 * be used.
 */
public class AbstractRecord extends ObjectRecord {
   @Override
   public int size() {
      new do_("Should be overrided in inheritors");
      throw null;
   }

   public FloatPoint createInstance() {
      new do_("Should be overrided in inheritors");
      throw null;
   }
}
