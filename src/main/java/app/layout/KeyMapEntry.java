package app.layout;

/**
 * One keyboard customization (wne:keymap): the key combination and the command it runs. The type
 * is 0 none, 1 mask, 2 acd, 3 fci, 4 macro, 5 wch, 6 wll.
 */
public final class KeyMapEntry {
    public int type;
    public int chmPrimary;
    public int chmSecondary;
    public int kcmPrimary;
    public int kcmSecondary;
    public int fciIndex;
    public int swArg;
    public String macroName;
    public int charCode;
    /** Position of the entry's acd in the manifest, or -1. */
    public int acdIndex = -1;
}
