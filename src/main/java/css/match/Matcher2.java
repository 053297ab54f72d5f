/*
 * Abstract test of whether an array of records and a byte stream match.
 */
package css.match;

import emf.plus.records.MetafileRecord;
import app.io2.ByteStream;

public abstract class Matcher2 {
    public abstract boolean matches(MetafileRecord[] records, ByteStream stream);
}
