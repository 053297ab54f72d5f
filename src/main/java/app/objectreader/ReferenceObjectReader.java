/*
 * Replaces the first record in the match array with a RestoreStackRecord whose stackIndex is the
 * long value Calculations.readStreamLong takes from the payload buffer, and always reports
 * success.
 */
package app.objectreader;

import app.helpers.Calculations;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.MetafileRecord;
import emf.plus.records.RestoreStackRecord;

public class ReferenceObjectReader extends Matcher2 {

    @Override
    public boolean matches(MetafileRecord[] match, ByteStream buffer) {
        MetafileRecord metafileRecord = match[0];
        RestoreStackRecord restoreStackRecord = new RestoreStackRecord(metafileRecord);
        restoreStackRecord.stackIndex = Calculations.readStreamLong(buffer);
        match[0] = restoreStackRecord;
        return true;
    }
}
