/*
 * Holds one static map from integer key to font family, sized for three entries.
 */
package imaging.codec;

import app.drawing3.FontFamily;

import java.util.HashMap;

public class CodecCache {
    public static HashMap<Integer, FontFamily> codecs = new HashMap<Integer, FontFamily>(3);
}
