/*
 * Resolves a font record to a FontFace, trying the record's face name directly first. For certain
 * flagD values it then tries tables that map native-script CJK face names to Latin names. If both
 * fail, a cache keyed on flagE, the face name and the style is consulted; on a miss the code tries
 * Arial or Times New Roman depending on the low and high values PackedFlags gives for flagE. After
 * that come FontMatcher against both providers and a last Arial lookup. The name tables are filled
 * once at class initialization and shared by every call.
 */
package font.fallback;

import app.core.lib.FontMatcher;
import app.collections2.LookupMap;
import app.image.header.PackedFlags;
import app.wmf.math.ValueConverter;
import app.table.Record;
import font.tables2.EmptyFontTable;
import font.tables2.FontFace;
import font.tables2.FontManager;
import font.tables2.FontProvider2;
import app.text.Callback;

public class FontResolver {
    /**
     * Holds only faces found by the Arial, Times New Roman or FontMatcher steps; the final Arial
     * fallback is not stored, so it is looked up again on each call that reaches it.
     */
    public static final LookupMap<Integer, FontFace> fontCache = new LookupMap<>();
    public static LookupMap<String, String> japaneseFontNames;
    public static LookupMap<String, String> koreanFontNames;
    public static LookupMap<String, String> simplifiedChineseFontNames;
    public static LookupMap<String, String> traditionalChineseFontNames;

    static {
        // Keys are face names in their native script, values the Latin names tried against the
        // providers; findFontInFamily also scans every value when the mapped name is not found.
        LookupMap<String, String> lookupMap = new LookupMap<>();
        japaneseFontNames = lookupMap;
        lookupMap.addItem("ＭＳ Ｐゴシック", "MS PGothic");
        japaneseFontNames.addItem("ＭＳ Ｐ明朝", "MS PMincho");
        japaneseFontNames.addItem("ＭＳ ゴシック", "MS Gothic");
        japaneseFontNames.addItem("ＭＳ 明朝", "MS Mincho");
        LookupMap<String, String> lookupMap2 = new LookupMap<>();
        koreanFontNames = lookupMap2;
        lookupMap2.addItem("굴림체", "GulimChe");
        koreanFontNames.addItem("바탕체", "BatangChe");
        koreanFontNames.addItem("돋움체", "DotumChe");
        koreanFontNames.addItem("궁서체", "GungsuhChe");
        koreanFontNames.addItem("바탕", "Batang");
        koreanFontNames.addItem("굴림", "Gulim");
        koreanFontNames.addItem("돋움", "Dotum");
        koreanFontNames.addItem("궁서", "Gungsuh");
        koreanFontNames.addItem("휴먼아미체", "Ami R");
        koreanFontNames.addItem("HY목각파임B", "HYPMokGak-Bold");
        koreanFontNames.addItem("HY얕은샘물M", "HYShortSamul-Medium");
        koreanFontNames.addItem("HY엽서M", "HYPost-Medium");
        koreanFontNames.addItem("휴먼둥근헤드라인", "Headline R");
        koreanFontNames.addItem("휴먼편지체", "Pyunji R");
        koreanFontNames.addItem("HY견고딕", "HYGothic-Extra");
        koreanFontNames.addItem("HY신문명조", "HYSinMun-MyeongJo");
        koreanFontNames.addItem("HY견명조", "HYMyeongJo-Extra");
        koreanFontNames.addItem("HY타자M", "HYTaJa-Medium");
        koreanFontNames.addItem("휴먼각진헤드라인", "Headline Sans R");
        koreanFontNames.addItem("휴먼옛체", "Yet R");
        LookupMap<String, String> lookupMap3 = new LookupMap<>();
        simplifiedChineseFontNames = lookupMap3;
        lookupMap3.addItem("宋体", "SimSun");
        simplifiedChineseFontNames.addItem("黑体", "SimHei");
        simplifiedChineseFontNames.addItem("仿宋_GB2312", "FangSong_GB2312");
        simplifiedChineseFontNames.addItem("楷体_GB2312", "KaiTi_GB2312");
        simplifiedChineseFontNames.addItem("幼圆", "YouYuan");
        simplifiedChineseFontNames.addItem("华文宋体", "STSong");
        simplifiedChineseFontNames.addItem("华文中宋", "STZhongsong");
        simplifiedChineseFontNames.addItem("华文楷体", "STKaiti");
        simplifiedChineseFontNames.addItem("华文仿宋", "STFangsong");
        simplifiedChineseFontNames.addItem("华文细黑", "STXihei");
        simplifiedChineseFontNames.addItem("华文隶书", "STLiti");
        simplifiedChineseFontNames.addItem("华文行楷", "STXingkai");
        simplifiedChineseFontNames.addItem("华文新魏", "STXinwei");
        simplifiedChineseFontNames.addItem("华文琥珀", "STHupo");
        simplifiedChineseFontNames.addItem("华文彩云", "STCaiyun");
        simplifiedChineseFontNames.addItem("方正姚体简体", "FZYaoTi");
        simplifiedChineseFontNames.addItem("方正舒体简体", "FZShuTi");
        simplifiedChineseFontNames.addItem("新宋体", "NSimSun");
        simplifiedChineseFontNames.addItem("隶书", "LiSu");
        LookupMap<String, String> lookupMap4 = new LookupMap<>();
        traditionalChineseFontNames = lookupMap4;
        lookupMap4.addItem("新細明體", "PMingLiu");
        traditionalChineseFontNames.addItem("細明體", "MingLiu");
        traditionalChineseFontNames.addItem("華康儷粗黑", "DFLiHeiBold(P)");
        traditionalChineseFontNames.addItem("華康新儷粗黑", "DFLiHeiBold");
        traditionalChineseFontNames.addItem("標楷體", "DFKai-SB");
    }

    /**
     * Name-based steps run first and the cache is only consulted when they fail, so a record whose
     * name resolves never touches fontCache.
     */
    public static FontFace findFont(Record fontRecord) {
        String fontFamilyName = fontRecord.label;
        FontFace javaFont = null;
        // An empty label skips all name lookups and goes straight to the cache and fallbacks.
        if (!"".equals(fontFamilyName)) {
            int fontStyle = FontLoader.getFontFlags(fontRecord);
            javaFont = findSystemFont(fontFamilyName, fontStyle);
            if (javaFont == null) {
                // flagD -128 selects the Japanese table, -127 or -126 the Korean one, -122
                // simplified Chinese, -120 traditional Chinese; any other value tries no table.
                byte fontCharSet = fontRecord.flagD;
                if (fontCharSet == -128) {
                    javaFont = findFontInFamily(fontFamilyName, fontStyle, japaneseFontNames);
                } else if (fontCharSet != -127 && fontCharSet != -126) {
                    if (fontCharSet == -122) {
                        javaFont = findFontInFamily(fontFamilyName, fontStyle, simplifiedChineseFontNames);
                    } else if (fontCharSet == -120) {
                        javaFont = findFontInFamily(fontFamilyName, fontStyle, traditionalChineseFontNames);
                    }
                } else {
                    javaFont = findFontInFamily(fontFamilyName, fontStyle, koreanFontNames);
                }
            }
        }
        if (javaFont == null) {
            // cache key built from pitch/family byte, face name and style flags
            int key = ValueConverter.referenceEquals(fontRecord, null) ? 0 : ((((fontRecord.flagE & 0xff) * 397) ^ fontRecord.label.hashCode()) * 397) ^ FontLoader.getFontFlags(fontRecord);
            // flagE is masked to 0..255 before mixing, so a negative byte and its unsigned value
            // give the same key.
            if (fontCache.containsKey(key)) {
                javaFont = fontCache.getItem(key);
            } else {
                int style = FontLoader.getFontFlags(fontRecord);
                FontProvider2 manager = FontManager.instance;
                PackedFlags wordTypeFlags = new PackedFlags(fontRecord.flagE);
                byte low = wordTypeFlags.low;
                byte high = wordTypeFlags.high;
                // sans-serif or unspecified families fall back to Arial, serif ones to Times New Roman
                if ((low == 2 && (high == 0 || high == 2)) || (low == 0 && high == 0)) {
                    manager.ensureLoaded();
                    javaFont = manager.fonts.find("Arial", style, true);
                }
                if (javaFont == null) {
                    // This test never holds together with the Arial test above, since that one
                    // excludes high 1.
                    if ((low == 2 || low == 0) && high == 1) {
                        manager.ensureLoaded();
                        javaFont = manager.fonts.find("Times New Roman", style, true);
                    }
                }
                if (javaFont == null) {
                    // FontMatcher is tried against EmptyFontTable.empty first, then against
                    // FontManager.instance.
                    javaFont = FontMatcher.match(EmptyFontTable.empty, fontRecord);
                    if (javaFont == null) {
                        javaFont = FontMatcher.match(FontManager.instance, fontRecord);
                    }
                }
                if (javaFont != null) {
                    fontCache.addItem(key, javaFont);
                }
                // Mirrors findSystemFont for Arial but ends with findFont; the result may still be
                // null and is never cached.
                if (javaFont == null) {
                    int fontStyle2 = FontLoader.getFontFlags(fontRecord);
                    FontProvider2 loader = EmptyFontTable.empty;
                    loader.ensureLoaded();
                    javaFont = loader.fonts.lookup("Arial", fontStyle2, true);
                    if (javaFont == null) {
                        javaFont = FontManager.instance.findFont("Arial", fontStyle2, null);
                    }
                }
            }
        }
        return javaFont;
    }

    /**
     * Exact lookup in EmptyFontTable.empty first, then find in FontManager.instance; each provider
     * is loaded before its table is read. Returns null if neither has the name.
     */
    public static FontFace findSystemFont(String fontName, int fontStyle) {
        FontProvider2 loader = EmptyFontTable.empty;
        loader.ensureLoaded();
        FontFace javaFont = loader.fonts.lookup(fontName, fontStyle, true);
        if (javaFont == null) {
            FontProvider2 loader2 = FontManager.instance;
            loader2.ensureLoaded();
            javaFont = loader2.fonts.find(fontName, fontStyle, true);
        }
        return javaFont;
    }

    /**
     * Returns null at once when the name is not a key of the map; otherwise it tries the mapped
     * Latin name first.
     */
    public static FontFace findFontInFamily(String fontFamilyName, int fontStyle, LookupMap<String, String> fontNameMap) {
        FontFace javaFont = null;
        if (fontNameMap.containsKey(fontFamilyName)) {
            javaFont = findSystemFont(fontNameMap.getItem(fontFamilyName), fontStyle);
            if (javaFont == null) {
                // When the mapped name is not installed, every value of the same table is tried in
                // enumeration order and the first match wins, so the result can be a different
                // face of the same script.
                LookupMap.ValueCollection.Enumerator enumerator = new LookupMap.ValueCollection.Enumerator<>(fontNameMap);
                try {
                    while (enumerator.hasNext()) {
                        String name = (String) enumerator.next();
                        javaFont = findSystemFont(name, fontStyle);
                        if (javaFont != null) {
                            break;
                        }
                    }
                } finally {
                    // The enumerator is disposed only when it is a Callback instance.
                    if (Callback.class.isInstance(enumerator)) {
                        enumerator.dispose();
                    }
                }
            }
        }
        return javaFont;
    }
}
