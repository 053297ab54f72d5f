package app.layout;

import app.codec2.ChartXmlWriter;

/**
 * A node that carries a name.
 */
public class NamedField extends Node2 implements CountHolder, Named {
    /**
     * Both constructors start this at 2. It is read and written only through the deprecated
     * getCount and setCount.
     */
    public int value;
    public String name = "";

    /**
     * Creates a new instance of <code>NamedField</code> owned by the
     * specified document.
     */
    public NamedField(Document2 doc) {
        super(doc);
        value = 2;
    }

    /**
     * Creates a new instance of <code>NamedField</code> owned by the
     * specified document.
     */
    public NamedField(Document2 ownerDoc, String name) {
        super(ownerDoc);
        ChartXmlWriter.checkNotNull(name, "name");
        this.name = name;
        value = 2;
    }

    @Deprecated
    @Override
    public int getCount() {
        return value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String value) {
        // Goes through updateName so a null name is rejected here too.
        updateName(value);
    }

    /**
     * Asks the visitor object to visit the current node.
     */
    @Override
    public boolean accept(Visitor visitor) throws Exception {
        // The visitor's result decides, through isContinueAction, whether traversal goes on.
        return isContinueAction(visitor.visitNamedField(this));
    }

    public final void updateName(String newValue) {
        ChartXmlWriter.checkNotNull(newValue, "name");
        name = newValue;
    }

    @Deprecated
    @Override
    public void setCount(int value) {
        this.value = value;
    }

    @Override
    public int getNodeType() {
        return 10;
    }
}
