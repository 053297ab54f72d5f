package app.layout;

/**
 * Names a style read from a styles part (w:style) before it is registered in its collection.
 */
public final class StyleLinker {
    private StyleLinker() {
    }

    /**
     * Sets the name and the built-in identifier the name stands for. A custom style that is not
     * the default of its type, or one whose identifier another style of the collection already
     * holds, is a user style (4094). A style without an id (4095) gets the id of its built-in
     * identifier, or the next free one. updateIndex is handed to the setters: true only for a style
     * already in the collection.
     */
    public static void applyStyleRef(String name, StyleCollection3 styles, boolean custom, boolean isDefault,
            boolean updateIndex, Style style) {
        int identifier = custom && !isDefault ? 4094 : StyleCollection3.getBuiltInId(name);
        if (identifier != 4094 && styles.containsIdentifier(identifier)) {
            identifier = 4094;
        }
        style.setName(name, updateIndex);
        style.setOutlineLevel(identifier, updateIndex);
        if (style.styleId == 4095) {
            int istd = identifier != 4094 ? Codes.codeOrDefault(identifier) : 4095;
            style.setStyleId(istd != 4095 ? istd : styles.nextStyleId(), updateIndex);
        }
    }
}
