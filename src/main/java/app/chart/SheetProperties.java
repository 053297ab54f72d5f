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

    /** The actions the protected sheet still allows (a FEATHDR record's protection flags); null until one is read. */
    public SheetProtection protection;

    /** Reads the allowed actions from a FEATHDR payload: bytes 19 and 20, in the layout BitFlagRecord writes. */
    public void loadFrom(byte[] data) {
        int low = data.length > 19 ? data[19] & 0xFF : 0;
        int high = data.length > 20 ? data[20] & 0xFF : 0;
        SheetProtection allowed = new SheetProtection();
        allowed.editObjects = (low & 1) != 0;
        allowed.editScenarios = (low & 2) != 0;
        allowed.formatCells = (low & 4) != 0;
        allowed.formatColumns = (low & 8) != 0;
        allowed.formatRows = (low & 16) != 0;
        allowed.insertColumns = (low & 32) != 0;
        allowed.insertRows = (low & 64) != 0;
        allowed.insertHyperlinks = (low & 128) != 0;
        allowed.deleteColumns = (high & 1) != 0;
        allowed.deleteRows = (high & 2) != 0;
        allowed.selectLockedCells = (high & 4) != 0;
        allowed.sort = (high & 8) != 0;
        allowed.autoFilter = (high & 16) != 0;
        allowed.pivotTables = (high & 32) != 0;
        allowed.selectUnlockedCells = (high & 64) != 0;
        this.protection = allowed;
    }
}
