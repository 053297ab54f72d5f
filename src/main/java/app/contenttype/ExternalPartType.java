/*
 * Abstract base for part types whose isStoredInPackage is false, which makes save write them
 * uncompressed.
 */
package app.contenttype;

public abstract class ExternalPartType extends PartTypeBase {
    @Override
    public boolean isStoredInPackage() {
        return false;
    }
}
