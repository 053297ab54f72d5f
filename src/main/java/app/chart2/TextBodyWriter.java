/*
 * Moves chart text between a ChartSeriesProvider and its serialized elements. The write methods
 * add a "rich" body filled from the default series when it has paragraphs, then save the
 * renderer's text properties through TextStyleUtil. The read methods choose the content by its
 * element name, fill or create the default series, and then apply the text properties.
 * writeChartText and writeTextElement do the same work, and only readTextElement accepts "txData".
 */
package app.chart2;

import app.registry.AttributeNames;
import app.text.StringUtils;
import odf.elements.StringReference;
import odf.elements.TextBody2;
import odf.elements.TextElement4;

public class TextBodyWriter {
   /**
    * The indexOf position drives the read switches: 0 strRef, 1 rich, 2 txData, so reordering the
    * names changes the dispatch.
    */
   public static final AttributeNames elementNames = new AttributeNames("strRef", "rich", "txData");

   public static void writeChartText(ChartSeriesProvider provider, TextElement4.ContentBuilder chartTextFactory, TextBody2.TextBodyProvider textProperties, MediaCache2 context) {
      if (provider.getDefaultSeries() != null && provider.getDefaultSeries().getParagraphHolder().paragraphs.size != 0) {
         // The rich body is created only for a default series with paragraphs, and the text
         // properties are saved in every case.
         TextBody2 body = (TextBody2)chartTextFactory.build().contentFactory.create("rich").value;
         BodyPropertiesMapper.writeBodyProperties(provider.getDefaultSeries(), body, context);
      }

      TextStyleUtil.saveIfChangedFor(provider.getRenderer(), textProperties, context, provider);
   }

   public static void readChartText(ChartSeriesProvider provider, TextElement4 chartText, TextBody2 textProperties, MediaCache context) {
      // Nothing happens when both inputs are null. With only text properties, the content step is
      // skipped.
      if (chartText != null || textProperties != null) {
         if (chartText != null) {
            switch (elementNames.indexOf(chartText.content.name)) {
               case 0:
                  StringReference reference = (StringReference)chartText.content.value;
                  // Only the first cached point is read, and only when the cache and its point
                  // array exist, ptCount read as an unsigned 32-bit count is positive, and the
                  // array is non-empty.
                  if (reference != null && reference.strCache != null && reference.strCache.getPts() != null && (reference.strCache.ptCount.value & 0xffffffffL) > 0L && reference.strCache.getPts().length > 0) {
                     if (provider.getDefaultSeries() != null) {
                        provider.getDefaultSeries().setText(reference.strCache.getPts()[0].value);
                     } else {
                        provider.findSeries(reference.strCache.getPts()[0].value);
                     }
                  }
                  break;
               case 1:
                  TextBody2 body = (TextBody2)chartText.content.value;
                  if (provider.getDefaultSeries() == null) {
                     // findSeries must leave a default series, since the next line reads it. Its
                     // paragraphs are then cleared so that only the body's paragraphs are read in.
                     provider.findSeries("");
                     provider.getDefaultSeries().getParagraphHolder().clear();
                  }

                  BodyPropertiesMapper.readBodyProperties(provider.getDefaultSeries(), body, context);
                  break;
               // Here "txData" (index 2) also reaches the default case and throws.
               default:
                  throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", chartText.content.name, "\""));
            }
         }

         // Text properties are applied after the content, and also when only they are given.
         TextStyleUtil.applyTextProperties(provider.getRenderer(), textProperties, context);
      }
   }

   public static void writeTextElement(ChartSeriesProvider provider, TextElement4.ContentBuilder contentBuilder, TextBody2.TextBodyProvider textProperties, MediaCache2 context) {
      if (provider.getDefaultSeries() != null && provider.getDefaultSeries().getParagraphHolder().paragraphs.size != 0) {
         TextBody2 body = (TextBody2)contentBuilder.build().contentFactory.create("rich").value;
         BodyPropertiesMapper.writeBodyProperties(provider.getDefaultSeries(), body, context);
      }

      TextStyleUtil.saveIfChangedFor(provider.getRenderer(), textProperties, context, provider);
   }

   public static void readTextElement(ChartSeriesProvider provider, TextElement4 textElement, TextBody2 textProperties, MediaCache context) {
      if (textElement != null || textProperties != null) {
         if (textElement != null) {
            switch (elementNames.indexOf(textElement.content.name)) {
               case 0:
                  StringReference reference = (StringReference)textElement.content.value;
                  if (reference != null && reference.strCache != null && reference.strCache.getPts() != null && (reference.strCache.ptCount.value & 0xffffffffL) > 0L && reference.strCache.getPts().length > 0) {
                     if (provider.getDefaultSeries() != null) {
                        provider.getDefaultSeries().setText(reference.strCache.getPts()[0].value);
                     } else {
                        provider.findSeries(reference.strCache.getPts()[0].value);
                     }
                  }
                  break;
               case 1:
                  TextBody2 body = (TextBody2)textElement.content.value;
                  if (provider.getDefaultSeries() == null) {
                     provider.findSeries("");
                     provider.getDefaultSeries().getParagraphHolder().clear();
                  }

                  BodyPropertiesMapper.readBodyProperties(provider.getDefaultSeries(), body, context);
                  break;
               case 2:
                  // "txData" reads the text from the separate text properties
                  if (provider.getDefaultSeries() == null) {
                     provider.findSeries("");
                     provider.getDefaultSeries().getParagraphHolder().clear();
                  }

                  // Paragraphs come from textProperties here, not from the element's own value.
                  BodyPropertiesMapper.readBodyProperties(provider.getDefaultSeries(), textProperties, context);
                  break;
               default:
                  throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", textElement.content.name, "\""));
            }
         }

         TextStyleUtil.applyTextProperties(provider.getRenderer(), textProperties, context);
      }
   }

   public static boolean hasText(ChartSeriesProvider provider) {
      // True when either thing the writers emit exists: default-series paragraphs, or
      // text-property changes on the renderer.
      return provider.getDefaultSeries() != null && provider.getDefaultSeries().getParagraphHolder().paragraphs.size != 0 || TextStyleUtil.hasChanges(provider.getRenderer());
   }
}
