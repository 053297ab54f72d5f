/*
 * Holds two GUIDs as shared static fields; guidSecond is assigned in the static initializer when
 * the class loads.
 */
package app.layout;

import app.codec2.Guid;

public abstract class ComGuids {
    public static Guid guidFirst = new Guid("00000303-0000-0000-C000-000000000046");
    public static Guid guidSecond;

    static {
        new Guid("00000304-0000-0000-C000-000000000046");
        guidSecond = new Guid("79EAC9E0-BAF9-11CE-8C82-00AA004BA90B");
    }
}
