package app.codec2;

/**
 * Downsampling of the images a document embeds: when enabled, images above offset pixels per inch
 * are brought down to limit pixels per inch.
 */
public final class SettingsGroup {
    public boolean enabled;
    public int limit;
    public int offset;
}
