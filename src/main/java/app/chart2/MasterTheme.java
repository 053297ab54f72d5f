/*
 * Theme made of a name, a font scheme and a format scheme. Both scheme listeners clear
 * cachedVersion when their part changes, and setName does the same after bumping revision.
 * getVersion rebuilds the cached sum only when it is zero, so readers get a number that changes
 * whenever any part changes.
 */
package app.chart2;

public class MasterTheme extends AbstractCompositeShape implements NamedElement {
    public String themeName;
    /**
     * Registered on the font scheme in the constructor; firing it forces the next getVersion to
     * recompute.
     */
    public final RenderAction masterListener = new RenderAction() {
        @Override
        public void run() {
            MasterTheme.this.cachedVersion = 0;
        }

        @Override
        public String getKey() {
            return "Aspose.Slides.Theme.MasterTheme.OnMasterThemeChanged()";
        }
    };
    public GradientHolder colorScheme = new GradientHolder();
    /**
     * Starts at 1 and increases on each rename.
     */
    public long revision = 1;
    public long cachedVersion = 0;
    /**
     * Same reset as masterListener, registered on the format scheme.
     */
    public final RefreshAction themeListener = new RefreshAction() {
        @Override
        public void execute() {
            MasterTheme.this.cachedVersion = 0;
        }

        @Override
        public String getText() {
            return "Aspose.Slides.Theme.MasterTheme.OnMasterThemeChanged()";
        }
    };
    public ThemeBaseStyles fontScheme = new ThemeBaseStyles(this);
    public ColorSchemeCollection formatScheme = new ColorSchemeCollection(this);

    // Sums the 32-bit versions of this theme and its parts; zero means not yet computed.
    @Override
    public long getVersion() {
        // Each addition is masked to 32 bits, so the sum wraps modulo 2^32. For example, revision
        // 1, font scheme version 5 and format sum 2 give 8. The font scheme's own version is
        // cached the same way and rebuilt only when it is 0.
        if ((this.cachedVersion & 0xffffffffL) == 0L) {
            long j = this.revision & 0xffffffffL;
            ThemeBaseStyles themeBaseStyles = this.fontScheme;
            if ((themeBaseStyles.version & 0xffffffffL) == 0L) {
                themeBaseStyles.version = ((themeBaseStyles.fontStyles.getVersion() & 0xffffffffL) + (themeBaseStyles.colorStyles.getHash() & 0xffffffffL) & 0xffffffffL) + (themeBaseStyles.effectStyles.computeHash() & 0xffffffffL) & 0xffffffffL;
            }
            this.cachedVersion = (j + (themeBaseStyles.version & 0xffffffffL) & 0xffffffffL) + (this.formatScheme.computeSum() & 0xffffffffL) & 0xffffffffL;
        }
        return this.cachedVersion;
    }

    @Override
    public final ColorSchemeCollection getParentShape() {
        return this.formatScheme;
    }

    @Override
    public ValueMarker getNumberFormat() {
        return this.fontScheme.fontStyles;
    }

    @Override
    public ByteStream getBorderStyle() {
        return this.fontScheme.effectStyles;
    }

    /**
     * A rename changes the version because revision increases and the cache is cleared.
     */
    @Override
    public final void setName(String str) {
        this.themeName = str;
        this.revision++;
        this.cachedVersion = 0;
    }

    @Override
    public final String getName() {
        return this.themeName;
    }

    /**
     * Hooks the listeners so that later scheme changes invalidate cachedVersion.
     */
    public MasterTheme(ParentProvider parentProvider) {
        super(parentProvider);
        this.fontScheme.listeners.add(this.masterListener);
        this.formatScheme.listeners.add(this.themeListener);
    }

    @Override
    public Marker16 getFillStyle() {
        return this.fontScheme.colorStyles;
    }
}
