/*
 * Resolves a font face from a file record through a registry, caching for each font config the
 * alias name that the registry's fallback strategies produced.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FontConfig;
import app.codec2.FontFace;
import app.codec2.FontRegistry;
import app.codec2.NameStrategy;
import java.util.HashMap;

public class CachedFontResolver extends Gate {
    public CachedFontResolver(final Object n) {
        super(n);
    }
    
    @Override
    public final FontFace open(final String s, final int n, final FileRecord fileRecord, final FontRegistry fontRegistry) {
        String nameAlias = null;
        final HashMap<FontConfig, String> nameAliases;
        // With no record there is nothing to resolve, so null is returned before the registry is
        // touched.
        if (fileRecord == null) {
            return null;
        }
        final FontConfig config = fileRecord.toConfig();
        if (!fontRegistry.nameAliases.containsKey(config)) {
            nameAliases = fontRegistry.nameAliases;
            // Strategies are tried in order; the first candidate the registry can find at index 0
            // wins, otherwise the alias stays null.
            for (final NameStrategy nameStrategy : fontRegistry.fallbacks) {
                final String candidate = nameStrategy.resolveName(config, fontRegistry.loadFaces());
                if (fontRegistry.findFontWithFallback(candidate, 0) != null) {
                    nameAlias = candidate;
                    break;
                }
            }
            ByteUtil.put(nameAliases, config, nameAlias);
        }
        // The cached alias is looked up again, this time with the requested index n.
        return fontRegistry.findFontWithFallback(fontRegistry.nameAliases.get(config), n);
    }
}
