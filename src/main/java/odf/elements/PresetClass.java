/*
 * Registers with EnumBase the preset-class names NotDefined, and pcCustom through pcMediaCall,
 * with values 0 to 7 as an Integer-backed plain enum. names is reset to null after each addition.
 */
package odf.elements;

import app.text.EnumBase;

public final class PresetClass extends EnumBase {
    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(PresetClass.class, Integer.class) {{
            nameValues.put("NotDefined", 0L);
            names = null;
            nameValues.put("pcCustom", 1L);
            names = null;
            nameValues.put("pcEntrance", 2L);
            names = null;
            nameValues.put("pcExit", 3L);
            names = null;
            nameValues.put("pcEmphasis", 4L);
            names = null;
            nameValues.put("pcMotionPath", 5L);
            names = null;
            nameValues.put("pcOleAction", 6L);
            names = null;
            nameValues.put("pcMediaCall", 7L);
            names = null;
        }});
    }
}
