/*
 * Wraps the first record of the match array in a SetClipPathRecord without reading from the
 * buffer, so the payload position is left unchanged.
 */
package app.objectreader;

import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.MetafileRecord;
import emf.plus.records.SetClipPathRecord;

public class CompositeObjectReader extends Matcher2 {
    @Override
    public boolean matches(MetafileRecord[] match, ByteStream buffer) {
        MetafileRecord metafileRecord = match[0];
        SetClipPathRecord setClipPathRecord = new SetClipPathRecord(metafileRecord);
        match[0] = setClipPathRecord;
        return true;
    }
}
