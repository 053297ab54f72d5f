/*
 * Holds a document's parts binding, settings, flags, theme and title as public fields, with no
 * logic of its own.
 */
package app.layout;

public final class DocumentParts extends ItemHolder {
    public Binding parts;
    public DrawState settings;
    public EffectProperties flags;
    public PropertyBag5 theme;
    public String title;

    public DocumentParts() {
    }
}
