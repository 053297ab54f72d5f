/*
 * Hands out audio and video file numbers by pre-incrementing the workbook's shared counter, so a
 * counter at 0 yields 1, then 2, and each call uses up one number.
 */
package app.chart2;

import app.contenttype.DocumentLoader;

public class NextAudioVideoNumberProvider extends DocumentLoader.ParseContext {
   public final MediaCache2 workbook;

   public NextAudioVideoNumberProvider(MediaCache2 workbook) {
      this.workbook = workbook;
   }

   @Override
   public int getCount() {
      return ++this.workbook.audioVideoFileNumber;
   }

   @Override
   public String getText() {
      return "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextAudioVideoFileNumber()";
   }
}
