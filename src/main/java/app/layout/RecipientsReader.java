/*
 * Reads a recipients part. It opens the part named by the current element's id attribute, stops if
 * that reader's namespace is not the expected one, and hands each recipientData child to the base
 * parser while skipping all others. The reader pushed by openPart is popped in finally, so this
 * also happens on the early return or on an exception.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;

/** Imports a recipient list */
public final class RecipientsReader extends MailMergeParser
{
    public static final NameTable recipientDataKey = new NameTable("recipientData");

    @Override
    public final void parseDataSource(AbstractDocumentBuilder me, StyleSettings t) throws Exception
    {
        DocxContext context = (DocxContext) me;
        context.openPart(context.currentReader.getAttribute("id", null));
        try
        {
            FontDescriptor2 reader = context.currentReader;

            if(!StringUtils2.equalsNullSafe(reader.getNamespaceUri(), Namespaces.uriFor(1, context.parseState.isLevelTwo())))
            {
                // unexpected namespace
                return;
            }

            while(reader.moveToNextChild("recipients", 0))
            {
                if(recipientDataKey.indexOf(reader.getLocalName()) != 0)
                {
                    reader.skip();
                    continue;
                }

                super.parseDataSource(context, t);
            }
        }
        finally
        {
            context.popReader();
        }
    }
}
