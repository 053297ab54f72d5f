package app.layout;

import app.codec2.Color2;

/**
 * A frame or frameset of a web-layout document. The size is {@code scale} in the unit
 * {@code level} (1 points or pixels, 2 percent, 3 relative share); a frameset holds its frames in
 * {@code counter} and lays them out by {@code step} (0 rows, 1 columns). The border is
 * {@code priority} (0 none, 1 flat, 2 raised), {@code order} (its width in twentieths of a point)
 * and {@code style} (its colour). A frame has a name (label), a title ({@code alias}), a source
 * ({@code link}, or its bytes in {@code payload}), scrolling {@code start} (0 auto, 1 yes, 2 no),
 * margins {@code width} and {@code height} in pixels, the no-resize flag {@code locked} and the
 * linked-to-file flag {@code hidden}.
 */
public final class Annotation2 {
    public int level;
    public int scale;
    public int step;
    public int priority;
    public int order;
    public Color2 style;
    public ItemList16 counter = new ItemList16();
    public int start;
    public boolean locked;
    public boolean hidden;
    public int width;
    public int height;
    public String alias;
    public String link;
    public byte[] payload;
    private String label;

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        label = value;
    }

    public final void setName(String value) {
        setLabel(value);
    }

    public final String getLink() {
        return link;
    }

    public final String getReference() {
        return getLink();
    }

    public final byte[] getPayload() {
        return payload;
    }

    /** True for a frameset: it holds frames. */
    public final boolean hasEntries() {
        return counter.getCount() > 0;
    }

    /** A new source makes the bytes read for the old one stale. */
    public final void resetSource() {
        payload = null;
    }

    public final void clearSource() {
        resetSource();
    }

    public final void markDirty() {
        resetSource();
    }
}
