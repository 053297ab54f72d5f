package app.chart2;

import app.text.EnumBase;

public final class BlendMode extends EnumBase {
    static {
        // Maps the names to codes 0 to 4. cache is cleared after every put, so it is never left
        // holding a partial table.
        register(new PlainEnumInfo(BlendMode.class, Integer.class) {
            {
                entries.put("Darken", 0L);
                cache = null;
                entries.put("Lighten", 1L);
                cache = null;
                entries.put("Multiply", 2L);
                cache = null;
                entries.put("Overlay", 3L);
                cache = null;
                entries.put("Screen", 4L);
                cache = null;
            }
        });
    }
}
