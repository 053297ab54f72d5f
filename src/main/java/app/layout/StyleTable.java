/*
 * Stores up to 48 style records by id and resolves a missing id to the nearest lower id that has a
 * record. Both methods throw IllegalArgumentException for ids outside 1 to 48.
 */
package app.layout;

// Styles 1 to 48; a missing style falls back to the nearest lower one
public final class StyleTable {

    public StyleTable() {
        // 49 slots let ids index the array directly; slot 0 is never used.
        styles = new StyleRecord[49];
    }

    public StyleRecord getStyle(int index) {

        if (index > 0 && index <= 48) {
            StyleRecord candidate;

            // Scans down from index until a record is found: with only style 3 set, a request for
            // 5 checks 5 and 4 and returns 3. With nothing at or below index, the result is null.
            for (candidate = null; index > 0 && null == candidate; --index) {
                candidate = styles[index];
            }

            return candidate;
        }
        throw new IllegalArgumentException("Style must be in range between 1 and 48 inclusive.");
    }

    public void setStyle(int id, StyleRecord style) {
        if (id > 0 && id <= 48)
            styles[id] = style;
        else
            throw new IllegalArgumentException("Style must be in range between 1 and 48 inclusive.");
    }

    public StyleRecord[] styles;
}
