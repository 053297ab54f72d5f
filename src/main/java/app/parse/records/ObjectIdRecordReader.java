/*
 * Reads a value with Calculations.readStreamLong and keeps its low 32 bits as the fill mode of a
 * new PolygonFillModeRecord. That record replaces buffer[0].
 */
package app.parse.records;

import app.geometry.model.PolygonFillModeRecord;
import app.geometry.model.RecordHeader;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class ObjectIdRecordReader extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
		PolygonFillModeRecord record=new PolygonFillModeRecord(buffer[0]);
		{
	        long cy= Calculations.readStreamLong(rec) & 4294967295L;
	        record.fillMode = cy;
		}
        buffer[0]=record;
		return true;
	}
}
