/*
 * Handles an EMF+ record that has no dedicated player: it draws nothing and only logs a warning
 * with the record's type, formatted through EmfPlusRecordType.
 */
package emf.plus.player;

import app.logging.DebugLog;
import app.text.EnumFormatter;
import app.text.StringUtils;
import f.g.b.yf0.enums.EmfPlusRecordType;
import emf.plus.records.MetafileRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class UnknownRecordPlayer extends ElementConverter {

    @Override
    public void render(MetafileRecord record, RenderContext context) {
        DebugLog.warn(StringUtils.concatStrings("EmfPlusUnknownPlayer for record:", EnumFormatter.formatEnum(EmfPlusRecordType.class, record.type)));
    }
}
