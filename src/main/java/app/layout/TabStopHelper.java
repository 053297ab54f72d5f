package app.layout;

import java.util.ArrayList;

/**
 * The tab stops a line of HTML text is aligned to, in points from the paragraph's text start, as
 * the HTML writer's tab handling reads them.
 */
public final class TabStopHelper {

    /** The widest page a document can have (22 inches), where default stops end. */
    public static final double MAX_EXTENT = 1584.0;

    private TabStopHelper() {
    }

    /**
     * The paragraph's own stops in order of position, without bar tabs (kind 4) and cleared stops
     * (kind 7), which align no text. With mode 1 the default stops follow them: every
     * defaultTabStop points after the last own stop, up to the widest page.
     */
    public static TwipValue[] getTabStops(TabStopList2 stops, double defaultTabStop, int mode) {
        ArrayList<TwipValue> result = new ArrayList<>();
        double last = 0.0;
        for (int i = 0; i < stops.tabStops.size; i++) {
            DrawingOptions stop = stops.getTabStop(i);
            if (stop.kind == 4 || stop.isDefaultKind()) {
                continue;
            }
            TwipValue value = new TwipValue(stop);
            result.add(value);
            last = Math.max(last, value.widthPoints);
        }
        if (mode == 1 && defaultTabStop > 0.0) {
            for (double position = (Math.floor(last / defaultTabStop) + 1) * defaultTabStop; position <= MAX_EXTENT; position += defaultTabStop) {
                result.add(new TwipValue(position));
            }
        }
        return result.toArray(new TwipValue[0]);
    }
}
