/*
 * Supplies a default font for each of the six CSS system font keywords: caption, icon, menu,
 * message-box, small-caption and status-bar. Each keyword is stored in a string-keyed cache as a
 * ValueBox around a holder. That holder builds a Font in the generic sans-serif family at size
 * 11.0. All six entries are identical apart from their key.
 */
package app.css;

import app.drawing3.FontFamily;
import app.engine.core.html.drawing.Font;
import app.cache.codec.StringCache;
import app.text.model.ValueBox;
import app.text.model.ValueHolder;

public class SystemFontDefaults {

    public StringCache<ValueBox<Font>> defaults;

    public SystemFontDefaults() {
        this.defaults = new StringCache<>();
        // Each call to value() creates a new Font object rather than returning a shared one.
        this.defaults.put("caption", new ValueBox<Font>(new ValueHolder() {
            @Override
            public Object value() {
                return new Font(FontFamily.getGenericSansSerif().name, 11.0f);
            }
        }));
        this.defaults.put("icon", new ValueBox<Font>(new ValueHolder() {
            @Override
            public Object value() {
                return new Font(FontFamily.getGenericSansSerif().name, 11.0f);
            }
        }));
        this.defaults.put("menu", new ValueBox<Font>(new ValueHolder() {
            @Override
            public Object value() {
                return new Font(FontFamily.getGenericSansSerif().name, 11.0f);
            }
        }));
        this.defaults.put("message-box", new ValueBox<Font>(new ValueHolder() {
            @Override
            public Object value() {
                return new Font(FontFamily.getGenericSansSerif().name, 11.0f);
            }
        }));
        this.defaults.put("small-caption", new ValueBox<Font>(new ValueHolder() {
            @Override
            public Object value() {
                return new Font(FontFamily.getGenericSansSerif().name, 11.0f);
            }
        }));
        this.defaults.put("status-bar", new ValueBox<Font>(new ValueHolder() {
            @Override
            public Object value() {
                return new Font(FontFamily.getGenericSansSerif().name, 11.0f);
            }
        }));
    }

}
