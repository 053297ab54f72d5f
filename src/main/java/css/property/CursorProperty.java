/*
 * Declares the keyword table for cursor. It holds seventeen names, from auto through progress,
 * each mapped to its shared CssConstants keyword object. It also gives the property name and kind
 * 90.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.TextValueParser;

public class CursorProperty extends TextValueParser {

    public CursorProperty() {
    }

    public static StringCache<BaseElement> cursors;

    static {

        // The table is filled once at class load and shared by every instance. Each of the eight
        // directional resize names is a separate key, with no pattern matching.
        cursors = new StringCache<>();
        cursors.put("auto", CssConstants.autoKeyword);
        cursors.put("crosshair", CssConstants.crosshairKeyword);
        cursors.put("default", CssConstants.defaultKeyword);
        cursors.put("pointer", CssConstants.pointerKeyword);
        cursors.put("move", CssConstants.moveKeyword);
        cursors.put("e-resize", CssConstants.eResizeKeyword);
        cursors.put("ne-resize", CssConstants.neResizeKeyword);
        cursors.put("nw-resize", CssConstants.nwResizeKeyword);
        cursors.put("n-resize", CssConstants.nResizeKeyword);
        cursors.put("se-resize", CssConstants.seResizeKeyword);
        cursors.put("sw-resize", CssConstants.swResizeKeyword);
        cursors.put("s-resize", CssConstants.sResizeKeyword);
        cursors.put("w-resize", CssConstants.wResizeKeyword);
        cursors.put("text", CssConstants.textKeyword);
        cursors.put("wait", CssConstants.waitKeyword);
        cursors.put("help", CssConstants.helpKeyword);
        cursors.put("progress", CssConstants.progressKeyword);

    }

    @Override
    public String getName() {
        return "cursor";
    }

    @Override
    public int getKind() {
        return 90;
    }

    /**
     * The shared static table itself is returned, so a change made through it is seen by every
     * user of this class.
     */
    @Override
    public StringCache<BaseElement> getNamedValues() {
        return cursors;
    }

}
