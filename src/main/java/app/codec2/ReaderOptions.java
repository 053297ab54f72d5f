package app.codec2;

public final class ReaderOptions extends SlideRef {
    public int depth;
    public SettingsGroup buffer;
    public boolean checked;
    public boolean interlaced;
    public float scale;
    public FontFactory owner;
    public Container engine;
    public boolean visible;
    public boolean sorted;
    public int quality;
    public boolean lossless;
    public int level;
    public boolean dirty;
    public int version;
    public boolean ready;
    public boolean closed;
    public int stride;
    public boolean strict;
    public PendingState pool;
    public int maxSize;
    public int mode;
    public boolean autoRotate;
    public int offset;
    public int minSize;
    public int conformanceLevel;
    public int pageMode;
    public boolean tagged;
    public boolean hasStructure;
    /** Writes every glyph offset of a TJ array, zero ones too. */
    public boolean fontsEnabled;
    public boolean openAction;
    public int openActionType;
    public float openActionZoom;
    public int exportMode;
    /** Fonts are written whole: no subset prefix in front of their names. */
    public boolean embedded;
    /** The standard Type 1 fonts stand in for faces that have one, instead of embedding them. */
    public boolean useNative;

    /**
     * Fields not set here keep Java defaults: false, 0 or null. The engine is built from the same
     * owner.
     */
    public ReaderOptions(FontFactory owner2) {
        this.owner = owner2;
        this.engine = new Container(owner2);
        this.mode = 3;
        this.scale = 0.0f;
        this.level = 0;
        this.minSize = 3;
        this.offset = 0;
        this.maxSize = 100;
        this.pool = new PendingState();
        this.buffer = new SettingsGroup();
        this.version = 1;
        this.checked = true;
        this.dirty = false;
        this.visible = false;
    }

    /**
     * True only for modes 1 and 2, so the default mode 3 gives false.
     */
    public final boolean isDoubleMode() {
        return this.mode == 1 || this.mode == 2;
    }
}
