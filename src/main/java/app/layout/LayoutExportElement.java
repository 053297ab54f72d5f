/*
 * Base settings for export formats built from page layout: a read-only save format carrying an
 * offset and limit, a quality value, a page mode and an output stream. The stream can be set
 * through a keyed call to equals.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.NameTable;

public abstract class LayoutExportElement extends BaseSaveFormat {
   public static final NameTable SET_LAYOUT_EXPORT_STREAM_KEY = new NameTable("set_LayoutExportStream");
   public int index;
   /**
    * Together with offset this bounds the exported range; Integer.MAX_VALUE leaves it unbounded.
    */
   public int limit = Integer.MAX_VALUE;
   public int offset = 0;
   public ByteStream2 stream;
   public BorderOptions buffer = new BorderOptions();
   public int quality = 95;
   /** The page mode the layout is built in for this format (Document copies it into RenderOptions.pageMode; the fixed-HTML export accepts 0 and 1). */
   public int pageMode = 0;

   public LayoutExportElement() {
      this.readOnly = true;
   }

   @Override
   public boolean equals(Object other) {
      Object[] args = (Object[])(Object[].class.isInstance(other)?other:null);
      // Only an Object[] whose first element matches the key name and that has a second element
      // sets the stream. A second element that is not a ByteStream2 sets the stream to null. The
      // base equality result is returned either way.
      if(args != null && args.length > 0 && SET_LAYOUT_EXPORT_STREAM_KEY.compare((String)(String.class.isInstance(args[0])?args[0]:null)) == 0 && args.length > 1) {
         this.stream = (ByteStream2)(ByteStream2.class.isInstance(args[1])?args[1]:null);
      }

      return super.equals(other);
   }

   @Override
   public final boolean isSupported() {
      return false;
   }

   public boolean canExportNested() {
      return false;
   }

   public boolean canSkipEmpty() {
      return false;
   }

    public boolean isEnabled() {
        return enabled;
    }
}
