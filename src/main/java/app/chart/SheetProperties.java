package app.chart;

/** The protection state of a sheet: what is protected, and the protection flags. */
public class SheetProperties {
    public boolean contentsProtected;
    public boolean objectsProtected;
    public boolean scenariosProtected;
    /** The low 16 bits hold the password hash; a sheet protected with a password isn't unprotected without it. */
    public int flags;

    public int getFlags() {
        return flags;
    }
}
