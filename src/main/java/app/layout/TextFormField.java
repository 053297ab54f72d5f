package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.FontUtils;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public class TextFormField extends CharacterNode {
    public StyleAttributes fieldData;
    public FieldInstruction2 cachedBookmark;

    public TextFormField(Document2 doc, StyleAttributes props, ChartDefaults2 res) {
        super(doc, '\u0001', res);
        this.fieldData = props;
    }

    public String getName() {
        return this.fieldData.getName();
    }

    public int getFlags() {
        return this.fieldData.getLevel();
    }

    public boolean isChecked() {
        if (this.fieldData.hasProperty(21010)) {
            return this.fieldData.isAutoUpdateFlag();
        }
        return this.fieldData.isProtectedFlag();
    }

    public double getFontSize() {
        return this.fieldData.getPriority() / 2.0;
    }

    public int getSelectedIndex() {
        if (this.fieldData.hasProperty(21070)){
            return this.fieldData.getSpacing();
        } else {
            return this.fieldData.getIndent();
        }
    }

    public final int getFieldTypeCode() {
        switch (getFieldType()) {
            case 70:
                return 0;
            case 71:
                return 1;
            case 83:
                return 2;
            default:
                throw new IllegalStateException("Unknown form field type.");
        }
    }

    public int getFieldType() {
        if (findBookmark() != null) {
            return findBookmark().getFieldType();
        }
        return 0;
    }

    public String getValueText() {
        int v = getFieldType();
        switch (v) {
            case 70: {
                if (findBookmark() == null){
                    return "";
                }
                String text = findBookmark().getResultText();
                if (StringUtils2.equalsNullSafe(text, blankMarker)){
                    return "";
                }
                return text;
            }
            case 71: {
                if (isChecked()) {
                    return "1";
                } else {
                    return "0";
                }
            }
            case 83: {
                return getSelectedOptionText();
            }
            default: {
                throw new IllegalStateException("Unknown form field type.");
            }
        }
    }

    public OptionList getOptions() {
        return this.fieldData.getOrCreateTableInfo();
    }

    public void setEnabled(boolean b) {
        this.fieldData.setDefaultOutline(!b);
    }

    public void setFontSize(double v) {
        this.fieldData.setPriority(FontUtils.roundToHalfInt(v));
    }

    public void setChecked(boolean v) {
        this.fieldData.setAttribute(21010, v);
    }

    public void setSelectedIndex(int v) {
        this.fieldData.setAttribute(21070, v);
    }

    public void setToggleState(boolean flag) {
        this.fieldData.setAttribute(21080, flag);
    }

    public void setFieldValue(String value) throws Exception {
        ChartXmlWriter.checkNotNull(value, "value");
        this.fieldData.setSubtitle(value);
        FieldInstruction2 fieldInstruction = findBookmark();
        NamedNode bookmarkStart = null;
        if (fieldInstruction != null){
            // The form field's bookmark start stands next to the field start mark: before it, else
            // right after it.
            bookmarkStart = ((fieldInstruction.state.startNode.previousSibling instanceof NamedNode) ? ((NamedNode)(fieldInstruction.state.startNode.previousSibling)) : null);
            if (bookmarkStart == null){
                bookmarkStart = ((fieldInstruction.state.startNode.nextSibling instanceof NamedNode) ? ((NamedNode)(fieldInstruction.state.startNode.nextSibling)) : null);
            }
        }
        if (bookmarkStart != null) {
            ChartXmlWriter.checkNotNull(bookmarkStart, "bookmarkStart");
            String name = this.fieldData.getName();
            ChartXmlWriter.checkNotNull(name, "value");
            // walk up to the topmost ancestor of the bookmark start
            Node2 node = bookmarkStart;
            if (node.getParentNode() == null){
                node = node.getDocument();
            } else {
                for (; node.getParentNode() != null; node = node.getParentNode()) {}
            }
            String bookmarkName = bookmarkStart.name;
            if (node == null) {
                throw new NullPointerException("node");
            } else {
                ScopeTracker tracker = new ScopeTracker(bookmarkName, false);
                tracker.pendingTarget = bookmarkStart;
                node.accept(tracker);
                NamedField field = tracker.lastEvent;
                if (field == null) {
                    throw new IllegalStateException(StringUtils2.format("Cannot find bookmark \'{0}\' in the document.", bookmarkName));
                } else {    
                    field.updateName(name);
                    bookmarkStart.setName2(name);
                }
            }
        }
    }

    public static String blankMarker = StringUtils2.repeat('\u2002', 5);

    static {
        new NameTable("uppercase", "lowercase", "first capital", "title case");
    }

    public final void selectOptionByValue(String value) {
        for (int i = 0; i < getOptions().getCount(); i++) {
            if (StringUtil.equalsIgnoreCase(getOptions().getItem(i), value)){
                setSelectedIndex(i);
                return;
            }
        }
    }

    public final String getSelectedOptionText(){
        int v = getSelectedIndex();
        return (v >= 0) && (v < getOptions().getCount()) ? getOptions().getItem(v) : "";
    }

    public final FieldInstruction2 findBookmark() {
        if (this.cachedBookmark == null) {
            SizedElement fieldNode = null;
            NodeCursor2 cursor = NodeCursor2.createAtStart(this);
            int depth = 0;
            // find the matching type-22 node, skipping nested type-24/type-22 pairs
            search:
            for (;;) {
                Node2 node = cursor.node;
                int type = node.getNodeType();
                switch (type) {
                    case 22: {
                        if (depth == 0) {
                            fieldNode = (TextLine)node;
                            break search;
                        } else {
                            --depth;
                            break;
                        }
                    }
                    case 24: {
                        ++depth;
                        break;
                    }
                }
                if (cursor.moveTo(null, false, true, true, false, false) == false)
                    break;
            }
            if (fieldNode != null) {
                this.cachedBookmark = fieldNode.getBounds();
            }
        }
        return this.cachedBookmark;
    }


    /* (non-Javadoc)
     * @see app.layout.CharacterNode#cloneNode(boolean, app.layout.PairConsumer)
     */
    @Override
    public final Node2 cloneNode(boolean deep, PairConsumer mappingTable)
    {
        TextFormField n = (TextFormField)super.cloneNode(deep, mappingTable);
        n.fieldData = (StyleAttributes)this.fieldData.copy();
        n.cachedBookmark = null;
        return n;
    }

    /* (non-Javadoc)
     * @see app.layout.Node2#getNodeType()
     */
    @Override
    public int getNodeType()
    {
        return 25;
    }

    @Override
    public boolean accept(Visitor vis) throws Exception
    {
        return Node2.isContinueAction(vis.visit(this));
    }

    public OptionList getDropDownItems() {
        return getOptions();
    }
}
