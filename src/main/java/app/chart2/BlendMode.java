/*
 * Registers BlendMode with the shared enum registry when the class loads. It maps the five names
 * Darken, Lighten, Multiply, Overlay and Screen, in that order, to the Integer-typed values 0 to
 * 4.
 */
package app.chart2;

import app.text.EnumBase;

public final class BlendMode extends EnumBase {
    static {
        register(new PlainEnumInfo(BlendMode.class, Integer.class) {
            {
                nameValues.put("Darken", 0L);
                names = null;
                nameValues.put("Lighten", 1L);
                names = null;
                nameValues.put("Multiply", 2L);
                names = null;
                nameValues.put("Overlay", 3L);
                names = null;
                nameValues.put("Screen", 4L);
                names = null;
            }
        });
    }
}
