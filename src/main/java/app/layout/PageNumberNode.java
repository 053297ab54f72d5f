/*
 * Document node of type 12 with an index and a level that starts at 2; visitors reach it through
 * visitPageNumber, and Node2.isContinueAction on that result decides whether traversal goes on.
 * getIndex and setCount2 use index, getCount and setCount use level, and getCount6 always returns
 * -1.
 */
package app.layout;

public final class PageNumberNode extends Node2 implements IndexedSeries, CountHolder {
    public int index;
    public int level = 2;

    @Override
    @Deprecated
    public final void setCount2(int n) {
        index = n;
    }

    @Override
    @Deprecated
    public final int getCount6() {
        return -1;
    }

    @Override
    @Deprecated
    public final int getCount() {
        return level;
    }

    @Override
    @Deprecated
    public final int getIndex() {
        return index;
    }

    public PageNumberNode(Document2 document2) {
        super(document2);
    }

    @Override
    public final int getNodeType() {
        return 12;
    }

    @Override
    public final boolean accept(Visitor visitor) throws Exception {
        return Node2.isContinueAction(visitor.visitPageNumber(this));
    }

    /**
     * Does nothing; index changes only through setCount2 or the second constructor.
     */
    @Override
    @Deprecated
    public final void setIndex(int n) {
    }

    @Override
    @Deprecated
    public final void setCount(int n) {
        level = n;
    }

    public PageNumberNode(Document2 document2, int n) {
        super(document2);
        index = n;
    }
}
