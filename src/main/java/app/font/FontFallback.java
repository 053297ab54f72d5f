/*
 * Picks a FontInfo for a font-description Record by trying, in order, the record's own label, a
 * shared cache, the system font provider, the default font provider and finally a font named
 * Arial. Only provider results are stored in the cache, keyed by the record's hashCode, so repeat
 * lookups skip provider selection. The static block fills four public maps from localized font
 * names to English names.
 */
package app.font;

import app.collections2.LookupMap;
import app.fontmatch.FontFaceSelector;
import app.table.Record;
import font.face.DefaultFontProvider;
import font.face.FontFinder;
import font.face.FontInfo;
import font.face.SystemFontProvider;

public class FontFallback {
   /**
    * Shared by all callers and never cleared here; keys are Record.hashCode() alone, so two
    * records with equal hash codes share one cached FontInfo.
    */
   public static final LookupMap<Integer, FontInfo> fontCache = new LookupMap<>();
   // Localized font names mapped to their English names.
   public static LookupMap<String, String> japaneseFontNames = new LookupMap<>();
   public static LookupMap<String, String> koreanFontNames = new LookupMap<>();
   public static LookupMap<String, String> simplifiedChineseFontNames = new LookupMap<>();
   public static LookupMap<String, String> traditionalChineseFontNames = new LookupMap<>();

   /**
    * The result is null only when every step, including the final Arial lookup, yields null.
    */
   public static FontInfo resolveFont(Record record) {
      // An empty label skips the name lookup; a non-empty label that FontFinder cannot match falls
      // through with fontInfo null. Example: flagA set and top 700 request style 2|1 = 3.
      FontInfo fontInfo = !"".equals(record.label)?findFont(record.label, FontResolver.computeStyleFlags(record)):null;
      if(fontInfo == null) {
         // Computed only on this path, so records resolved by label never touch the cache.
         int hash = record.hashCode();
         if(fontCache.containsKey(Integer.valueOf(hash))) {
            fontInfo = fontCache.getValue(Integer.valueOf(hash));
         } else {
            // The system provider is tried first; the default provider is asked only when it finds
            // nothing.
            fontInfo = FontFaceSelector.selectFontFace(SystemFontProvider.instance, record);
            if(fontInfo == null) {
               fontInfo = FontFaceSelector.selectFontFace(DefaultFontProvider.instance, record);
            }

            if(fontInfo != null) {
               // The Arial fallback below is not cached, so a record no provider matches repeats
               // both provider searches on every call.
               fontCache.addEntry(Integer.valueOf(hash), fontInfo);
            }

            if(fontInfo == null) {
               // Uses the same style flags as the label lookup.
               fontInfo = FontFinder.instance.findFont("Arial", FontResolver.computeStyleFlags(record), null);
            }
         }
      }

      return fontInfo;
   }

   public static FontInfo findFont(String name, int style) {
      return FontFinder.instance.findFont(name, style, null);
   }

   static {
      japaneseFontNames.addEntry("ＭＳ Ｐゴシック", "MS PGothic");
      japaneseFontNames.addEntry("ＭＳ Ｐ明朝", "MS PMincho");
      japaneseFontNames.addEntry("ＭＳ ゴシック", "MS Gothic");
      japaneseFontNames.addEntry("ＭＳ 明朝", "MS Mincho");
      koreanFontNames.addEntry("굴림체", "GulimChe");
      koreanFontNames.addEntry("바탕체", "BatangChe");
      koreanFontNames.addEntry("돋움체", "DotumChe");
      koreanFontNames.addEntry("궁서체", "GungsuhChe");
      koreanFontNames.addEntry("바탕", "Batang");
      koreanFontNames.addEntry("굴림", "Gulim");
      koreanFontNames.addEntry("돋움", "Dotum");
      koreanFontNames.addEntry("궁서", "Gungsuh");
      koreanFontNames.addEntry("휴먼아미체", "Ami R");
      koreanFontNames.addEntry("HY목각파임B", "HYPMokGak-Bold");
      koreanFontNames.addEntry("HY얕은샘물M", "HYShortSamul-Medium");
      koreanFontNames.addEntry("HY엽서M", "HYPost-Medium");
      koreanFontNames.addEntry("휴먼둥근헤드라인", "Headline R");
      koreanFontNames.addEntry("휴먼편지체", "Pyunji R");
      koreanFontNames.addEntry("HY견고딕", "HYGothic-Extra");
      koreanFontNames.addEntry("HY신문명조", "HYSinMun-MyeongJo");
      koreanFontNames.addEntry("HY견명조", "HYMyeongJo-Extra");
      koreanFontNames.addEntry("HY타자M", "HYTaJa-Medium");
      koreanFontNames.addEntry("휴먼각진헤드라인", "Headline Sans R");
      koreanFontNames.addEntry("휴먼옛체", "Yet R");
      simplifiedChineseFontNames.addEntry("宋体", "SimSun");
      simplifiedChineseFontNames.addEntry("黑体", "SimHei");
      simplifiedChineseFontNames.addEntry("仿宋_GB2312", "FangSong_GB2312");
      simplifiedChineseFontNames.addEntry("楷体_GB2312", "KaiTi_GB2312");
      simplifiedChineseFontNames.addEntry("幼圆", "YouYuan");
      simplifiedChineseFontNames.addEntry("华文宋体", "STSong");
      simplifiedChineseFontNames.addEntry("华文中宋", "STZhongsong");
      simplifiedChineseFontNames.addEntry("华文楷体", "STKaiti");
      simplifiedChineseFontNames.addEntry("华文仿宋", "STFangsong");
      simplifiedChineseFontNames.addEntry("华文细黑", "STXihei");
      simplifiedChineseFontNames.addEntry("华文隶书", "STLiti");
      simplifiedChineseFontNames.addEntry("华文行楷", "STXingkai");
      simplifiedChineseFontNames.addEntry("华文新魏", "STXinwei");
      simplifiedChineseFontNames.addEntry("华文琥珀", "STHupo");
      simplifiedChineseFontNames.addEntry("华文彩云", "STCaiyun");
      simplifiedChineseFontNames.addEntry("方正姚体简体", "FZYaoTi");
      simplifiedChineseFontNames.addEntry("方正舒体简体", "FZShuTi");
      simplifiedChineseFontNames.addEntry("新宋体", "NSimSun");
      simplifiedChineseFontNames.addEntry("隶书", "LiSu");
      traditionalChineseFontNames.addEntry("新細明體", "PMingLiu");
      traditionalChineseFontNames.addEntry("細明體", "MingLiu");
      traditionalChineseFontNames.addEntry("華康儷粗黑", "DFLiHeiBold(P)");
      traditionalChineseFontNames.addEntry("華康新儷粗黑", "DFLiHeiBold");
      traditionalChineseFontNames.addEntry("標楷體", "DFKai-SB");
   }
}
