package xml.namespace.writer;

import java.util.HashMap;

/**
 * A leaf node holding text: text (3), CDATA (4), processing instruction (7), comment (8),
 * whitespace (13) or significant whitespace (14).
 */
public class XmlCharacterNode extends XmlNode {
    public final int nodeType;
    /** The target of a processing instruction; null for the other kinds. */
    public final String target;
    public String data;

    public XmlCharacterNode(int nodeType, String target, String data, XmlDocument ownerDocument) {
        super(ownerDocument);
        this.nodeType = nodeType;
        this.target = target;
        this.data = data == null ? "" : data;
    }

    @Override
    public int getNodeType() {
        return nodeType;
    }

    @Override
    public String getName() {
        switch (nodeType) {
            case 4: return "#cdata-section";
            case 7: return target;
            case 8: return "#comment";
            case 13: return "#whitespace";
            case 14: return "#significant-whitespace";
            default: return "#text";
        }
    }

    @Override
    public String getValue() {
        return data;
    }

    @Override
    public void setValue(String value) {
        data = value == null ? "" : value;
    }

    @Override
    public String getInnerText() {
        return data;
    }

    @Override
    public void setInnerText(String text) {
        setValue(text);
    }

    @Override
    public XmlNode cloneNode(boolean deep) {
        return new XmlCharacterNode(nodeType, target, data, ownerDocument);
    }

    @Override
    void write(StringBuilder sb, HashMap<String, String> scope) {
        switch (nodeType) {
            case 4: sb.append("<![CDATA[").append(data).append("]]>"); break;
            case 7: sb.append("<?").append(target).append(data.isEmpty() ? "" : " " + data).append("?>"); break;
            case 8: sb.append("<!--").append(data).append("-->"); break;
            default: sb.append(escape(data, false));
        }
    }
}
