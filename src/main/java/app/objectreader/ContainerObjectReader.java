/*
 * Replaces the first record in the match array with a SetCompositingQualityRecord built from it;
 * no payload bytes are read, so the buffer position stays where it was.
 */
package app.objectreader;

import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.MetafileRecord;
import emf.plus.records.SetCompositingQualityRecord;

public class ContainerObjectReader extends Matcher2 {

    @Override
    public boolean matches(MetafileRecord[] match, ByteStream buffer) {
        MetafileRecord r = match[0];
        SetCompositingQualityRecord r2 = new SetCompositingQualityRecord(r);
        match[0] = r2;
        return true;
    }
}
