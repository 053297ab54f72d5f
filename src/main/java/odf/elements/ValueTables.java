package odf.elements;

import app.media.chunks.NameTable2;

/**
 * This class only holds static name tables and has no instance state.
 */
public class ValueTables {
   /** The names "centered" and "match", numbered from 1. */
   public static final NameTable2 values = new NameTable2(1, new String[] {"centered", "match"});
}
