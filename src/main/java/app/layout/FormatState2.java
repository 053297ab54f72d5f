package app.layout;

import app.codec2.TextCodec;

public class FormatState2 {
    public boolean flag;
    public int styleId = 0;
    public Visitor3 font;
    public String name;
    public String label;
    public TextCodec encoding;
    public boolean enabled = true;
    public MobiDocumentLoader formatInfo;
    public SharedCacheHolder borderInfo;
    public EmptyMarker shading;
    public int nestingLevel = 0;
    public boolean hidden;
    public boolean locked;
    public int level = 7;
    /** Keeps IMPORT and INCLUDEPICTURE fields as fields instead of turning them into pictures. */
    public boolean strictMode;
    /** Checks the picture data of loaded images and replaces data no image reader recognises (SlideDocument, ImageDataChecker); off by default. */
    public boolean validateImages;
    public LanguageSettings listInfo = new LanguageSettings();

    public FormatState2() {
    }

    public String getName() {
        return this.name;
    }

    public Visitor3 getFont() {
        return this.font;
    }

    /**
     * True only for a nesting level above zero.
     */
    public final boolean isNested() {
        return this.nestingLevel > 0;
    }

    public final boolean isReadOnly() {
        // Always false.
        return false;
    }

    public final boolean isSkipping() {
        return isReadOnly();
    }

    public final boolean isEmpty() {
        return isReadOnly();
    }

    public final boolean isSuppressed() {
        return isReadOnly();
    }

    public FormatState2 copy() {
        // The copy is shallow, so referenced objects such as font and formatInfo are shared with
        // the source.
        return new FormatState2(this);
    }

    public FormatState2(FormatState2 source) {
        // A null source leaves every default in place. shading is cleared rather than copied, and
        // listInfo is a new instance instead of the source's.
        if (source != null) {
            this.styleId = source.styleId;
            this.name = source.name;
            this.label = source.label;
            this.encoding = source.encoding;
            this.formatInfo = source.formatInfo;
            this.font = source.font;
            this.flag = source.flag;
            this.enabled = source.enabled;
            this.borderInfo = source.borderInfo;
            this.nestingLevel = source.nestingLevel;
            this.shading = null;
            this.hidden = source.hidden;
            this.locked = source.locked;
            this.level = source.level;
            this.strictMode = source.strictMode;
            this.validateImages = source.validateImages;
        }

    }

    /** Whether the readers skip table properties and grids (the callers skip tblPr and tblGrid when it holds): as isSkipping. */
    public boolean isEnabled() {
        return isReadOnly();
    }

    /** Whether the emulated Word version (level) is one before the kinds 3 and 4 StyleWriter3 sets the newer defaults for. */
    public final boolean isLegacyFormat() {
        return this.level < 3;
    }
}
