/*
 * Builds a field result from the field's first argument, truncated to 55 characters and passed to
 * a ContentProcessor.
 */
package app.layout;

import app.codec2.StringUtil;

public class NameRef extends FieldInstruction2 {

    @Override
    public final ContextTask buildResult() {
        String varName = null;
        // Without an argument varName stays null. A missing document then throws
        // NullPointerException; otherwise the null name goes on to truncate.
        if (getCodeEvaluator().hasArgument(0)) {
            varName = getCodeEvaluator().getArgument(0);
        } else if (this.getDocument() == null) {
            throw new NullPointerException();
        }
        varName = StringUtil.truncate(varName, 55);
        return new ContentProcessor(this, varName, true);
    }

}
