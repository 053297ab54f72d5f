/*
 * Name table holding the level keywords none, major and minor.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LevelValues
{
    public static final NameTable2 LEVELS;
    
    static {
        LEVELS = new NameTable2(1, new String[] { "none", "major", "minor" });
    }
}
