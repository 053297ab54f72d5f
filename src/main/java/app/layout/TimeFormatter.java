package app.layout;

import app.codec2.DateTime;
import app.codec2.DateTimes;
import app.codec2.NumberFormats;

/**
 * A time field. Its display name is the current culture's time pattern with tt replaced by am/pm.
 * Its result is a DateField built from the main document's stored time. That time is set to now on
 * first use while it still equals MinValue, so later time fields in the same document reuse the
 * same instant.
 */
public class TimeFormatter extends FieldInstruction2 {
    public TimeFormatter() {
    }

    @Override
    public final String getDisplayName2() {
        String timeFormat = NumberFormats.currentCulture().timePattern;
        String timeFormatHtml = timeFormat.replace("tt", "am/pm");
        return (timeFormatHtml);
    }

    @Override
    public final ContextTask buildResult() {
        Object formatString = DateField.datePattern;
        Document owner = state.startNode.getMainDocument();
        if(DateTime.isEqual(owner.emptyDate, DateTime.MinValue)) {
            owner.emptyDate = DateTimes.now();
        }
        DateTime time = owner.emptyDate;
        DateField field = new DateField(time);
        return new ContentProcessor(this, field);
    }
}
