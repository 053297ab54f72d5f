/*
 * Fallback converter for records that have no dedicated handler: rendering draws nothing and only
 * logs a warning naming the record's type, formatted through the EmfPlusRecordType enum.
 */
package app.emf.player.unknown;

import app.graphics.enums.EmfPlusRecordType;
import graphics.metafile.BaseRecord;
import app.logging.DebugLog;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class UnknownRecordPlayer extends ShapeConverter
{

	@Override
	public void render(BaseRecord recordBase, RenderContext context) {
		DebugLog.warn(StringUtils.concatStrings("EmfPlusUnknownPlayer for record:", EnumFormatter.formatEnum(EmfPlusRecordType.class, recordBase.type)));
	}
}
