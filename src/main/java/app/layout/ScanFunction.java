/*
 * A date field instruction with a resolver form held in FACTORY. lookupId tells whether a name is
 * one of the escape codes in ESCAPE_PATTERN. buildResult wraps its date node in a
 * ContentProcessor.
 */
package app.layout;

import app.codec2.DateTime;
import app.codec2.DateTimes;
import app.codec2.NameTable;

public class ScanFunction extends FieldInstruction2 implements NameLookup
{
    public static final NameTable ESCAPE_PATTERN = new NameTable(
            "\\h", "\\s", "\\u");

    public static Resolver FACTORY = new FunctionFactory();

    @Override
    @Deprecated
    public int lookupId(String textTable)
    {
        int index = ESCAPE_PATTERN.indexOf(textTable);        
        return (index == 0 || index == 1 || index == 2)
                ? 1
                : 0;
    }       
    
    @Override
    public final ContextTask buildResult() 
    {
        Document doc = state.startNode.requireMainDocument();
        // The field and the factory both show the document's last-printed date in local time.
        DateTime current = DateTimes.toLocal(doc.customProperties.getLastPrinted());

        return new ContentProcessor(this, new DateField(current));
    }

    public static final class FunctionFactory implements Resolver 
    {
        @Override
        public final AbstractValueNode resolve(Document doc, TextLookup data)
        {
            DateTime current = DateTimes.toLocal(doc.customProperties.getLastPrinted());
            return new DateField(current);
        }
    }
}
