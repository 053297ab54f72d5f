/*
 * Builds a fixed lookup from language tags to a localized chart title, filled once when the class
 * loads; English, Japanese and Russian each appear both as a bare language and as regional tags.
 */
package app.layout;

import java.util.HashMap;

public final class ChartTitles {
   public static HashMap<String, String> titles;

   static {
      HashMap<String, String> map = new HashMap<>();
      // The map is published through titles before it is filled, so both names write into one map,
      // and a tag not listed here, such as another region, has no entry.
      titles = map;
      map.put("en", "Chart Title");
      titles.put("en-AU", "Chart Title");
      titles.put("en-BZ", "Chart Title");
      titles.put("en-CA", "Chart Title");
      titles.put("en-IN", "Chart Title");
      titles.put("en-IE", "Chart Title");
      titles.put("en-JM", "Chart Title");
      titles.put("en-MY", "Chart Title");
      titles.put("en-NZ", "Chart Title");
      titles.put("en-PH", "Chart Title");
      titles.put("en-SG", "Chart Title");
      titles.put("en-ZA", "Chart Title");
      titles.put("en-TT", "Chart Title");
      titles.put("en-GB", "Chart Title");
      titles.put("en-US", "Chart Title");
      titles.put("en-ZW", "Chart Title");
      titles.put("ja", "グラフ タイトル");
      titles.put("ja-JP", "グラフ タイトル");
      titles.put("ru", "Название диаграммы");
      titles.put("ru-RU", "Название диаграммы");
   }
}
