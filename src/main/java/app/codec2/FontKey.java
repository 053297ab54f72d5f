package app.codec2;

/**
 * A font family with the bold (1) and italic (2) flags of a text run: the key under which the
 * fixed-page HTML output hands out one CSS class per font.
 */
public final class FontKey {
    public final String family;
    public final int flags;

    public FontKey(String family, int flags) {
        this.family = family;
        this.flags = flags;
    }

    public boolean isBold() {
        return (this.flags & 1) != 0;
    }

    public boolean isItalic() {
        return (this.flags & 2) != 0;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FontKey)) {
            return false;
        }
        FontKey key = (FontKey) other;
        return this.flags == key.flags && (this.family == null ? key.family == null : this.family.equals(key.family));
    }

    @Override
    public int hashCode() {
        return (this.family == null ? 0 : this.family.hashCode()) * 31 + this.flags;
    }
}
