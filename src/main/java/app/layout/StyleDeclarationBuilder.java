package app.layout;

/**
 * Collects the declarations of one element's style attribute and hands them out as a
 * StyleProperties. The map is copied before a write once it has been frozen.
 */
public final class StyleDeclarationBuilder {
    public NamedItemMap declarations = new NamedItemMap();

    public final void ensureWritable() {
        if (this.declarations.frozen) {
            NamedItemMap copy = new NamedItemMap();
            copy.addAll(this.declarations);
            this.declarations = copy;
        }
    }

    /** A null declaration is skipped. */
    public final void addIfPresent(PositionedElement declaration) {
        if (declaration != null) {
            ensureWritable();
            this.declarations.add(declaration);
        }
    }

    public final void put(PositionedElement declaration) {
        ensureWritable();
        this.declarations.set(declaration.getName(), declaration);
    }

    public final void remove(String name) {
        ensureWritable();
        this.declarations.entries.remove(app.codec2.StringUtils2.toKey(name));
    }

    /** The declarations are frozen, so later writes go to a copy. */
    public final StyleProperties build() {
        this.declarations.frozen = true;
        return new StyleProperties(this.declarations);
    }
}
