/*
 * Replaces the first record in the match array with a SaveStackRecord whose stackIndex is the long
 * value Calculations.readStreamLong takes from the payload buffer; success is always returned.
 */
package app.objectreader;

import app.helpers.Calculations;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.MetafileRecord;
import emf.plus.records.SaveStackRecord;

public class FooterObjectReader extends Matcher2 {

    @Override
    public boolean matches(MetafileRecord[] match, ByteStream buffer) {
        MetafileRecord metafileRecord = match[0];
        SaveStackRecord saveStackRecord = new SaveStackRecord(metafileRecord);
        saveStackRecord.stackIndex = Calculations.readStreamLong(buffer);
        match[0] = saveStackRecord;
        return true;
    }
}
