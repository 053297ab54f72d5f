package app.layout;

import app.codec2.DateTime;
import app.codec2.DateTimes;
import app.codec2.NameTable;

	public class TitlePageEscapeClassifier extends FieldInstruction2 implements NameLookup
	{
	    public static Resolver defaultFactory = new FieldFactory();

		public static final NameTable escapePattern = new NameTable("\\h", "\\s", "\\u");

	    public static final class FieldFactory implements Resolver
	    {
	        /**
	         * The registry argument is not read.
	         */
	        @Override
	        public final AbstractValueNode resolve(Document document, TextLookup registry)
	        {
	            // The factory and buildResult both build a DateField from the document's
	            // creation date converted to local time.
	            return new DateField(DateTimes.toLocal(document.customProperties.getCreateTime()));
	        }
	    }

	    @Override
	    public final ContextTask buildResult()
	    {
	        Document header = this.state.startNode.getMainDocument();

	        DateTime time = DateTimes.toLocal(header.customProperties.getCreateTime());

	        DateField field = new DateField(time);

	        return new ContentProcessor(this, field);
	    }

	    @Override
	    @Deprecated
	    public int lookupId(String text)
	    {
	        // Match results 0, 1 and 2 all give id 1, and any other result gives 0.
	        switch (escapePattern.match(text))
	        {
	            case 0:
	            case 2:
	            case 1:
	                return 1;
	            default:
	                return 0;
	        }
	    }
	}
