/*
 * Registers window states with EnumBase through PlainEnumInfo as Integer values: Minimized 0,
 * Restored 1, Maximized 2.
 */
package ppt.records;

import app.text.EnumBase;

/**
 * Window state enumeration
 */
public final class WindowState extends EnumBase {

    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(WindowState.class, Integer.class) {
            { nameValues.put("Minimized", 0L	); names=null;
            nameValues.put("Restored", 1L	); names=null;
            nameValues.put("Maximized", 2L	); names=null;
        }});
    }
}
