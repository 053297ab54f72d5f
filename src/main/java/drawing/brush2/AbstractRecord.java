/*
 * Base record whose size and createInstance both throw NotSupportedException, so a subclass that
 * gets measured or instantiated has to override them.
 */
package drawing.brush2;

import com.aspose.slides.exceptions.NotSupportedException;

import app.drawing3.FloatPoint;

public class AbstractRecord extends ObjectRecord {
   @Override
   public int size() {
      throw new NotSupportedException("Should be overrided in inheritors");
   }

   public FloatPoint createInstance() {
      throw new NotSupportedException("Should be overrided in inheritors");
   }
}
