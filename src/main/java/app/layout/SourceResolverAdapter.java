/*
 * Adapts a Gate to font lookup: open hands the name, language, the record's configuration and the
 * registry to this adapter's own FontResolver2 and returns what it finds.
 */
package app.layout;

import app.codec2.FontFace;
import app.codec2.FontRegistry;
import app.codec2.FontResolver2;

public class SourceResolverAdapter extends Gate {
   public FontResolver2 resolver = new FontResolver2();

   public SourceResolverAdapter(Object owner) {
      super(owner);
   }

   @Override
   public final FontFace open(String name, int lang, FileRecord field, FontRegistry registry) {
      return this.resolver.findFont(name, lang, field.toConfig(), registry);
   }
}
