package font.opentype.layout;

import java.util.HashMap;

/**
 * The glyph names a font wrapper has been asked for; each name is stored as its own key and value.
 */
public class NameWriter {
   public HashMap<String, String> map = new HashMap<String, String>();
}
