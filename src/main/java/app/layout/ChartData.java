package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class ChartData extends ItemHolder {

    /**
     * Title.
     */
    public String title;

    /**
     * Subtitle.
     */
    public String subtitle;

    /**
     * Axis series.
     */
    public KeyValuePair2[] axes;

    /**
     * Series.
     */
    public KeyValuePair2[] series;

    /**
     * Labels.
     */
    public StyleSet4[] labels;

    /**
     * Markers.
     */
    public TextSpan[] markers;

    /**
     * Returns the first of {@link #labels} whose label matches {@code label}, or null.
     */
    public final StyleSet4 findLabel(String label) {

        // A null or empty label never matches, so labels is not scanned.
        if (StringUtil.isNotEmpty(label)) {
            // The first match wins. Labels must be non-null here, and each entry is dereferenced.
            for (StyleSet4 x : labels) {
                if (StringUtils2.equalsNullSafe(x.label, label)) {
                    return x;
                }
            }
        }

        return null;
    }

}
