package app.engine.core.html.drawing;

/** A font of the style sheet engine: its family and its size in points. */
public final class Font {
    /** A font family: its name. */
    public static final class Family {
        public final String name;

        public Family(String name) {
            this.name = name;
        }
    }

    public final Family family;
    public final float size;

    public Font(String familyName, float size) {
        this.family = new Family(familyName);
        this.size = size;
    }

    public float getSize() {
        return size;
    }
}
