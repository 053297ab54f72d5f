/*
 * Adapts a MediaCache2 to ParseContext. getText returns the string
 * PresentationCalculations.appendIdentityHash builds from the context and a fixed label. getCount
 * returns the context's nextImageNumber() result.
 */
package app.chart2;

import app.contenttype.DocumentLoader.ParseContext;
import app.helpers.Calculations;

public final class ImageNameSource extends ParseContext {
   public final MediaCache2 context;

   public ImageNameSource(MediaCache2 context) {
      this.context = context;
   }

   @Override
   public String getText() {
      StringBuilder builder = new StringBuilder();
      return PresentationCalculations.appendIdentityHash(this.context, builder, "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextImageFileNumber()");
   }

   @Override
   public int getCount() {
      return this.context.nextImageNumber();
   }
}
