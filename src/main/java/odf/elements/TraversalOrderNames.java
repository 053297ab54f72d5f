/*
 * Maps traversal order names to integer codes; parseTraversalOrder returns the table's index for a
 * listed name and 0 for any other input.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TraversalOrderNames
{

  public static final NameTable2 names = new NameTable2(1,
    new String[]
    {
      "downThenOver", //NOI18N
      "overThenDown"}); //NOI18N

    public static int parseTraversalOrder(String value)
    {

        if (names.containsName(value)) {
            return names.indexOf(value);
        } else {
            return 0;
        }
    }
}
