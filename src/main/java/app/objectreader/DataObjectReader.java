/*
 * Rebuilds the first record of the match array as a BeginContainerNoParamsRecord and stores, as
 * its stackIndex, the long value that Calculations.readStreamLong takes from the payload buffer.
 * The matcher always reports success.
 */
package app.objectreader;

import app.helpers.Calculations;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.BeginContainerNoParamsRecord;
import emf.plus.records.MetafileRecord;

public class DataObjectReader extends Matcher2 {
    @Override
    public boolean matches(MetafileRecord[] match, ByteStream buffer) {
        MetafileRecord metafileRecord = match[0];
        BeginContainerNoParamsRecord beginContainerNoParamsRecord = new BeginContainerNoParamsRecord(metafileRecord);
        long readStreamLong = Calculations.readStreamLong(buffer);
        beginContainerNoParamsRecord.stackIndex = readStreamLong;
        match[0] = beginContainerNoParamsRecord;
        return true;
    }
}
