/*
 * Builds a merge field's result. If the tree root's delegate has no source node registered for
 * this field, a placeholder text is returned. Otherwise the field is committed and a
 * ContentProcessor over that source becomes the result.
 */
package app.layout;

public class MergeTag extends FieldInstruction2 {

    @Override
    public final ContextTask buildResult() throws Exception {
        AbstractValueNode source = this.getTreeRoot().delegate.itemList.get(this);        
        if(source == null) {
            return NodeUtil.createTextResult(this, "\u00abMerge Sequence #\u00bb");
        } else {
            NodeUtil.commitField(this, null, false);
            ContentProcessor exec = new ContentProcessor(this, source);
            return exec;
        }
    }
}
