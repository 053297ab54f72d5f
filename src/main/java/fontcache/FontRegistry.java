/*
 * Builds, once at class load, a culture-ordered map from each system font family name to a family
 * of four unit-size faces, styles 0 through 3, taken from the host's SystemFontLoader. An
 * exception thrown here surfaces as ExceptionInInitializerError on first use of the class.
 */
package fontcache;

import f.g.b.yf0.font.AbstractFont;
import f.g.b.yf0.font.FontFamily;
import app.render.canvas.SystemFontLoader;
import app.text.StringComparer;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;
import render.api.RenderHost;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class FontRegistry {
    public static Map<String, FontFamily> fonts;

    static {
        Map<String, FontFamily> f = ((SystemFontLoader) RenderHost.getFonts()).families;

        TreeMap<String, FontFamily> r = new TreeMap<String, FontFamily>(StringComparer.culture);
        Iterator names = f.keySet().iterator();
        while (names.hasNext()) {
            String key = (String) names.next();
            r.put(key, new FontFamily(key));

            AbstractFont[] vv = new AbstractFont[4];

            AbstractFont main = null;
            int FontStyleRegular = 0, FontStyleBoldItalic = 3;

            for (int i = FontStyleRegular; i <= FontStyleBoldItalic; i = i + 1) {
                FontFamily ff = ((SystemFontLoader) RenderHost.getFonts()).families.get(key);
                if (ff == null)
                    throw new ArgumentException(StringUtils.format("Font {} not found", key));

                AbstractFont ft1 = ff.findFont(i, false);
                if (ft1 == null)
                    throw new ArgumentException(StringUtils.format("Font {} not found", key));

                // Style i is both looked up and applied as flags, so slot i holds style i.
                AbstractFont f1 = ft1.deriveSizeAndFlags(1.0F, i);
                vv[i] = f1;
            }
            // The first face whose name equals the family name becomes the base, and faces with
            // another name are rebuilt from it with deriveFlags; if none matches, the faces are
            // kept as found.
            for (int i = FontStyleRegular; i <= FontStyleBoldItalic; i = i + 1) {
                if (key.equals(vv[i].name)) {
                    main = vv[i];
                    break;
                }
            }
            if (main != null) {
                for (int i = FontStyleRegular; i <= FontStyleBoldItalic; i = i + 1) {
                    if (!key.equals(vv[i].name))
                        vv[i] = main.deriveFlags(i);

                }
            }

            for (int i = FontStyleRegular; i <= FontStyleBoldItalic; i = i + 1) {
                r.get(key).addFont(vv[i]);
            }
        }
        fonts = r;
    }

}
