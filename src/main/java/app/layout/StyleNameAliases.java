package app.layout;

/**
 * The other name a style named in a table of contents switch is known by: the built-in style's own name when the
 * name given is another spelling of it (style names match without regard to case).
 */
public final class StyleNameAliases {
    private StyleNameAliases() {
    }

    /** The built-in name for name; null when name is no built-in style's name or is that name already. */
    public static String find(String name) {
        if (name == null) {
            return null;
        }
        int sti = StyleCollection3.getBuiltInId(name);
        if (sti == 4094) {
            return null;
        }
        String builtIn = StyleCollection3.getBuiltInName(sti, null);
        return builtIn == null || builtIn.equals(name) ? null : builtIn;
    }
}
