/*
 * Name table of three keywords: none, bestFitOnly and showAll.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ScopeValues {
    
    public static final NameTable2 VALUES = new NameTable2(1, new String[]{"none", "bestFitOnly", "showAll"});
}
