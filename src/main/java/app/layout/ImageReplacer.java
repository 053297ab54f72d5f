/*
 * Produces a ContentProcessor for the field from its first argument. When that argument is absent,
 * the main document's settings must exist or a NullPointerException is thrown.
 */
package app.layout;

import app.codec2.StringUtil;

/** 
 Builds its result from the optional first argument, cut to 255 characters.
*/
public class ImageReplacer extends FieldInstruction2
    {
    @Override
    public final ContextTask buildResult()
        {
        String bookmark = null;

        boolean b = getArguments().hasArgument(0);

        if (b)
            bookmark = getArguments().getArgument(0);
        else if (state.startNode.getMainDocument().getDocumentSettings() == null)
            throw new NullPointerException();

        return new ContentProcessor(this, StringUtil.truncate(bookmark, 255), true);
        }
    }
