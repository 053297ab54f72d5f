/*
 * Document element with node type 13 that hands itself to a visitor's visitNameSet and turns the
 * reply into a continue-or-stop result.
 */
package app.layout;

import app.codec2.DateTime;

public final class NameSet extends ElementBase3 {
    public NameSet(Document2 owner, int index, String rangeName, String title, DateTime inputBegin, int len) {
        super(owner, index, rangeName, title, inputBegin, len);
    }

    @Override
    public final int getNodeType() {
        return 13;
    }

    @Override
    public final boolean accept(Visitor v) throws Exception {
        return Node2.isContinueAction(v.visitNameSet(this));
    }
}
