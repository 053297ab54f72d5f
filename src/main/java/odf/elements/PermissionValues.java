/*
 * Lists seven permission names in a NameTable2. The class has no lookup helpers of its own.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PermissionValues {
    public static final NameTable2 VALUES = new NameTable2(1, new String[] { "none", "everyone", "administrators", "contributors", "editors", "owners", "current" });
}
