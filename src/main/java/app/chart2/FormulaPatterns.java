/*
 * Holds regular expressions, each paired with a numeric id, for formula tokens and for cell
 * references in R1C1 and A1 notation.
 */
package app.chart2;

import app.collections2.IndexedItemList;
import app.text.SystemArray;
import app.registry.ObjectConverter;
import app.registry.Provider2;

public class FormulaPatterns
{
    public static final IndexedItemList<IndexedString> tokenPatterns;
    public static final IndexedItemList<IndexedString> rcPatterns;
    public static final IndexedItemList<IndexedString> a1Patterns;

    static {
        // Booleans match in any letter case. Numbers can look like 42, .5 or 1.2e-3. In quoted
        // strings a doubled quote stands for one quote. Id 21 matches an upper-case function name
        // with its opening parenthesis, with an optional _xlfn. prefix.
        tokenPatterns = SystemArray.asGenericList(new IndexedString[] { new IndexedString(2, "[Ff][Aa][Ll][Ss][Ee]|[Tt][Rr][Uu][Ee]"), new IndexedString(3, "\\d*\\.?\\d+([eE][-+]?\\d+)?"), new IndexedString(4, "\"([^\"]|\"\")*\""), new IndexedString(6, "\\+"), new IndexedString(7, "\\-"), new IndexedString(8, "\\*"), new IndexedString(9, "\\/"), new IndexedString(10, "\\^"), new IndexedString(11, "\\%"), new IndexedString(12, "\\:"), new IndexedString(13, "\\="), new IndexedString(14, "\\<\\>"), new IndexedString(15, "\\<"), new IndexedString(16, "\\<\\="), new IndexedString(17, "\\>"), new IndexedString(18, "\\>\\="), new IndexedString(19, "\\("), new IndexedString(20, "\\)"), new IndexedString(21, "(_xlfn\\.)?[A-Z]+\\("), new IndexedString(22, "\\,") });
        // Ids 23 to 25 are shared with a1Patterns: a cell such as R2C3 or R[-1]C[1], a whole row,
        // and a whole column.
        rcPatterns = SystemArray.asGenericList(new IndexedString[] { new IndexedString(23, "R(\\d+|\\[-?\\d*\\])?\\s*C(\\d+|\\[-?\\d*\\])?"), new IndexedString(24, "R(\\d+|\\[-?\\d*\\])?"), new IndexedString(25, "C(\\d+|\\[-?\\d*\\])?") });
        // The A1 forms are a cell such as $B$3, a row range such as 1:5 and a column range such as
        // A:C, each with optional $ markers.
        a1Patterns = SystemArray.asGenericList(new IndexedString[] { new IndexedString(23, "\\$?[a-zA-Z]+\\$?\\d+"), new IndexedString(24, "\\$?\\d+:\\$?\\d+"), new IndexedString(25, "\\$?[a-zA-Z]+:\\$?[a-zA-Z]+") });
        // Registers a provider that returns a new IndexedString for that class.
        ObjectConverter.registerFactory(IndexedString.class, new Provider2() {
            @Override
            public Object get() {
                return new IndexedString();
            }
        });
    }
}
