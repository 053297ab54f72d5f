package app.layout;

/**
 * Geometry entry of type 1.
 */
public final class TypeOneNode extends GeomEntry {

    //#region Overrides

    @Override
    public final int key() {
        // Marks this entry as type 1 when children are filtered by type id.
        return 1;
    }

    //#endregion
}
