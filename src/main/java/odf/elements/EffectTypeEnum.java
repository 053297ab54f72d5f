/*
 * Holds the shared name table of the five effect type names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class EffectTypeEnum {
    
    public static final NameTable2 effectTypes = 
            new NameTable2(1, new String[] { "none", "linear", "sigma", "any", "linear sigma" });

}
