package app.layout;

import app.codec2.FontFactory;
import app.codec2.StringDictionary;

/**
 * Keeps one CharAllowance per font name, built on first request and reused afterwards.
 */
public final class NamedObjectCache {

    public FontFactory owner;
    public StringDictionary<app.layout.CharAllowance> cache;

    public NamedObjectCache(FontFactory owner) {
        cache = new StringDictionary<app.layout.CharAllowance>(false);
        this.owner = owner;
    }

    public static int[] EMPTY_INTS = new int[0];

    /**
     * kind selects which descriptor text names the font. Values outside 0–3 fall back to the same
     * text as kind 0.
     */
    public final app.layout.CharAllowance lookup(int kind, app.layout.FontDescriptor descriptor) {
        String fontName;
        switch (kind) {
            case 0:
                fontName = descriptor.getFieldTextDefault();
                break;
            case 1:
                fontName = descriptor.getBodyText();
                break;

            case 2:
                fontName = descriptor.getFooterText();
                break;

            case 3:
                fontName = descriptor.getAltText();
                break;

            default:
                fontName = descriptor.getFieldTextDefault();
        }
        app.layout.CharAllowance result = cache.get(fontName);
        if (result == null) {
            result = new app.layout.CharAllowance(owner, fontName);
            // The new entry is stored so that later lookups with the same name return this
            // instance.
            cache.insert(fontName, result, true);
        }
        return result;
    }
}
