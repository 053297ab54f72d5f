/*
 * Loads one anchor table per class from a list of 16-bit offsets relative to a base offset, and
 * rejects the list when its length differs from the class count. Each anchor is read through
 * Table2.load with the shared reader and appended in class order.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.text.StringUtils;
import com.aspose.slides.internal.fonts.FontTableFormatException;

public class AnchorList
{
   public ResizableArray<AnchorTable> anchors;
   
   public AnchorList(long baseOffset, int classCount, ResizableArray<Integer> anchorOffsets, FontDataReader reader)
   {
      anchors = new ResizableArray<AnchorTable>();
      
      if (classCount != anchorOffsets.size)
      {
         throw new FontTableFormatException(StringUtils.format(
            StringUtils.concatStrings(
               "array of anchor offsets has incorrect length = {0} ",
               "when ClassCount for this array = {1}"),
            Integer.valueOf(anchorOffsets.size), Integer.valueOf(classCount)));
      }
      
      for (int i = 0; i < classCount; i++)
      {
         // The offset is masked to 16 bits before the base is added, so an Integer holding a
         // sign-extended value still gives 0..65535; e.g. base 1000 plus offset 0x0010 places the
         // anchor at 1016.
         AnchorTable anchor = new AnchorTable(
            ((long)(anchorOffsets.getAt(i)) & 65535) + baseOffset);
         Table2.load(anchor, reader);
         anchors.appendItem(anchor);
      }
   }
   
}
