/*
 * Synced style value made of a header string holder, twelve per-level ColorFormat3 holders and a
 * FillFormatRef extension. onLocalChanged fills them from a ThemeColorScheme, copyFrom copies
 * another instance's values into this instance's own holders, and isEqualTo compares the levels.
 * The SyncedValue overrides assignFrom and isEquivalent cast their argument and delegate to these
 * methods.
 */
package app.chart2;

import app.text.StringUtils;

public class ParagraphStyles extends SyncedValue {
    public FillFormatRef extension;
    public ValueHolder6<String> header = new ValueHolder6<>();
    public ValueHolder6<ColorFormat3>[] levelProps;

    public ParagraphStyles() {
        this.header = new ValueHolder6<>(null);
        // All twelve slots are filled twice; each ends up holding a holder built from a null
        // value.
        this.levelProps = new ValueHolder6[12];
        int i = 0;
        int i2 = 0;
        while (true) {
            ValueHolder6<ColorFormat3>[] levels = this.levelProps;
            if (i2 >= levels.length) {
                break;
            }
            levels[i2] = new ValueHolder6<>();
            i2++;
        }
        this.extension = new FillFormatRef();
        while (i <= 11) {
            this.levelProps[i] = new ValueHolder6<>((ColorFormat3) null);
            i++;
        }
    }

    /**
     * A null source is ignored; only holder values are copied, so this instance keeps its own
     * holder objects.
     */
    public void copyFrom(ParagraphStyles paragraphStyles) {
        if (paragraphStyles == null) {
            return;
        }
        ValueHolder6<String> headerHolder = this.header;
        ValueHolder6<String> copy = paragraphStyles.header.copy();
        if (headerHolder == null) {
            // Throwing null raises a NullPointerException when this instance's holder is missing.
            throw null;
        }
        headerHolder.value = copy.value;
        for (int i = 0; i <= 11; i++) {
            ValueHolder6<ColorFormat3> level = this.levelProps[i];
            ValueHolder6<ColorFormat3> copy2 = paragraphStyles.levelProps[i].copy();
            if (level == null) {
                throw null;
            }
            level.value = copy2.value;
        }
        this.extension.copyFrom(paragraphStyles.extension);
    }

    public app.drawing3.Color2 getLevelProps(byte b) {
        // The byte is read unsigned, so -1 becomes 255; any index from 12 to 255 returns the
        // preset color instead of a level's color.
        int i = (b & 255) + 0;
        return (i < 0 || i >= this.levelProps.length) ? app.drawing3.Color2.getPreset35() : this.levelProps[i].value.getColorValue();
    }

    /**
     * Only the twelve levels are compared; the header and extension do not affect the result, and
     * a null argument gives false.
     */
    public boolean isEqualTo(ParagraphStyles paragraphStyles) {
        if (paragraphStyles == null) {
            return false;
        }
        for (int i = 0; i <= 11; i++) {
            if (!this.levelProps[i].equalsValue(paragraphStyles.levelProps[i].copy())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onLocalChanged(Object obj) {
        // The argument must be a ThemeColorScheme with at least twelve colors.
        ThemeColorScheme themeColorScheme = (ThemeColorScheme) obj;
        ValueHolder6<String> headerHolder = this.header;
        // The first argument tells the holder whether the name is non-empty.
        headerHolder.setIfChanged(!StringUtils.isNullOrEmpty(themeColorScheme.name), themeColorScheme, themeColorScheme.name);
        for (int i = 0; i <= 11; i++) {
            ValueHolder6<ColorFormat3> level = this.levelProps[i];
            // A level's flag is true only when its color's style type is not -1.
            level.setIfChanged(themeColorScheme.colors[i].getStyleType() != -1, themeColorScheme, themeColorScheme.colors[i]);
        }
        this.extension.copyFrom(themeColorScheme.extras);
    }

    @Override
    public void assignFrom(SyncedValue syncedValue) {
        copyFrom((ParagraphStyles) syncedValue);
    }

    @Override
    public void dispose(StyleHost styleHost) {
    }

    @Override
    public boolean isEquivalent(SyncedValue syncedValue) {
        return isEqualTo((ParagraphStyles) syncedValue);
    }

    @Override
    public void render(StyleHost styleHost, StylePair stylePair) {
    }
}
