/*
 * Reads an animation node element's attributes and its param children from an XmlReader into
 * public fields, and writes them back out through an OoxmlRelationshipWriter. readContent first
 * walks the attributes, matching each name against PARAM_ATTRS by position. It then loops over the
 * child nodes, turning each param element into an AnimationElement appended to Params and skipping
 * every other element. writeContent emits the attributes, leaving out the node type and preset
 * class at their defaults and most null strings, then writes the param children in list order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AnimationNode extends ElementBase {

    /**
     * Position of the node-type value in AnimationNodeTypes rather than the text; writeContent
     * turns it back into a name with nameOf.
     */
    public int m__NodeType;
    public int PresetClass;
    public String PresetId;
    public String PresetSubType;
    public String MasterElement;
    public String GroupId;
    public String AnimId;
    public String AnimCommand;
    public String SmilBegin;
    public String SmilEnd;
    public String TargetElement;
    public String SubItem;
    /**
     * Param children in document order; readContent only appends, so the list must already exist
     * before reading.
     */
    public ResizableArray<AnimationElement> Params;

    public static final int NodeType_default = AnimationNodeTypes.indexOf("default");

    /**
     * setDefaults must run first: readContent appends to Params, which would otherwise still be
     * null, and attributes missing from the element keep the default node type and preset class.
     */
    public AnimationNode(XmlReader xmlreader1) {

        this.setDefaults();
        this.readContent(xmlreader1);
    }

    public static final int PresetClass_custom = AnimationPresetClass.indexOf("custom");

    /**
     * Shared by both attribute passes and the child loop. Position 0 is the param child name and
     * positions 1 to 12 are the attribute names the case labels expect, so reordering the list
     * changes which field each attribute fills.
     */
    public static final AttributeNames PARAM_ATTRS = new AttributeNames("param", "presentation:node-type", "presentation:preset-id", "presentation:preset-sub-type", "presentation:preset-class", "presentation:master-element", "presentation:group-id", "anim:id", "anim:command", "smil:begin", "smil:end", "smil:targetElement", "anim:sub-item");

    @Override
    public void readContent(XmlReader xmlreader1) {

        // Element name captured before the attribute walk moves the reader; it is used later to
        // recognise this element's own closing node.
        String s = xmlreader1.getLocalName();
        boolean flag = false;
        int j;
        do {
            if (!xmlreader1.moveToNextAttribute()) {
                break;
            }
            if ("xmlns".equals(xmlreader1.getAttributePrefix()))
                continue;
            j = (PARAM_ATTRS.indexOf(xmlreader1.getAttributeName()));
            // Assumes a match. The default branch clears the flag for an unknown name, and also
            // for position 0, because "param" is a child name rather than an attribute.
            flag = true;
            switch (j) {
            case 1:
                this.m__NodeType = (AnimationNodeTypes.indexOf(xmlreader1.getValue()));
                break;
            case 2:
                this.PresetId = (xmlreader1.getValue());
                break;
            case 3:
                this.PresetSubType = (xmlreader1.getValue());
                break;
            case 4:
                this.PresetClass = (AnimationPresetClass.indexOf(xmlreader1.getValue()));
                break;
            case 5:
                this.MasterElement = (xmlreader1.getValue());
                break;
            case 6:
                this.GroupId = (xmlreader1.getValue());
                break;
            case 7:
                this.AnimId = (xmlreader1.getValue());
                break;
            case 8:
                this.AnimCommand = (xmlreader1.getValue());
                break;
            case 9:
                this.SmilBegin = (xmlreader1.getValue());
                break;
            case 10:
                this.SmilEnd = (xmlreader1.getValue());
                break;
            case 11:
                this.TargetElement = (xmlreader1.getValue());
                break;
            case 12:
                this.SubItem = (xmlreader1.getValue());
                break;
            default:
                flag = false;
                break;
            }
            if (!flag) {
                // Second chance for an unmatched attribute: the key from getReference is looked up
                // in the same table and fills the same fields, and a miss here leaves the
                // attribute ignored.
                j = (PARAM_ATTRS.indexOf(getReference(xmlreader1)));
                switch (j) {
                case 1:
                    this.m__NodeType = (AnimationNodeTypes.indexOf(xmlreader1.getValue()));
                    break;
                case 2:
                    this.PresetId = (xmlreader1.getValue());
                    break;
                case 3:
                    this.PresetSubType = (xmlreader1.getValue());
                    break;
                case 4:
                    this.PresetClass = (AnimationPresetClass.indexOf(xmlreader1.getValue()));
                    break;
                case 5:
                    this.MasterElement = (xmlreader1.getValue());
                    break;
                case 6:
                    this.GroupId = (xmlreader1.getValue());
                    break;
                case 7:
                    this.AnimId = (xmlreader1.getValue());
                    break;
                case 8:
                    this.AnimCommand = (xmlreader1.getValue());
                    break;
                case 9:
                    this.SmilBegin = (xmlreader1.getValue());
                    break;
                case 10:
                    this.SmilEnd = (xmlreader1.getValue());
                    break;
                case 11:
                    this.TargetElement = (xmlreader1.getValue());
                    break;
                case 12:
                    this.SubItem = (xmlreader1.getValue());
                    break;
                }
            }
        }
        while (true);
        // moveToContent repositions the reader off the last attribute before the empty check; a
        // self-closing element has no children, so Params stays empty.
        xmlreader1.moveToContent();
        if (xmlreader1.isEmptyElement())
        {
            return;
        }
        // flag marks that the previous child was skipped
        flag = false;
        for(;;) {
            // After a skip, when the reader is not at the end, the || short-circuits, so
            // hasNextNode is not called and the node skip left the reader on is examined directly.
            // Otherwise hasNextNode advances, and a false result ends the loop.
            if (flag && !xmlreader1.isEof() || xmlreader1.hasNextNode()) {
                // A node of type 15 carrying this element's local name ends the loop; nodes whose
                // type isn't 1 are passed over with flag cleared.
                if (xmlreader1.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlreader1.getLocalName(), s)) {
                    break;
                }
                if (xmlreader1.getNodeType() != 1) {
                	flag = false;
                    continue;
                }
                // Each param child is parsed by the AnimationElement constructor and appended, and
                // flag stays false so the next pass advances with hasNextNode.
                if (PARAM_ATTRS.indexOf(xmlreader1.getLocalName()) == 0) {
                    AnimationElement _AnimationElement = new AnimationElement(xmlreader1);
                    Params.appendItem(_AnimationElement);
                    flag = false;
                    continue;
                }
            }
            else
            {
                break;
            }
            // Any other element child is skipped whole and flag is set, so the following pass
            // looks at the node skip landed on.
            xmlreader1.skip();
            flag = true;
        }
    }

    @Override
    public void writeContent(String s, OoxmlRelationshipWriter ooxmlrelationshipwriter1, String s1) {

        ooxmlrelationshipwriter1.writeStartElement(s, s1, null);
        // The node type is omitted while it equals the default that setDefaults assigns, and
        // preset-class below is omitted for custom.
        if (this.m__NodeType != AnimationNode.NodeType_default) {
            ooxmlrelationshipwriter1.writeAttribute("presentation:node-type", AnimationNodeTypes.nameOf(this.m__NodeType));
        }
        if (this.PresetId != null) {
            ooxmlrelationshipwriter1.writeAttribute("presentation:preset-id", this.PresetId);
        }
        if (this.PresetSubType != null) {
            ooxmlrelationshipwriter1.writeAttribute("presentation:preset-sub-type", this.PresetSubType);
        }
        if (this.PresetClass != AnimationNode.PresetClass_custom) {
            ooxmlrelationshipwriter1.writeAttribute("presentation:preset-class", AnimationPresetClass.nameOf(this.PresetClass));
        }
        if (this.MasterElement != null) {
            ooxmlrelationshipwriter1.writeAttribute("presentation:master-element", this.MasterElement);
        }
        if (this.GroupId != null) {
            ooxmlrelationshipwriter1.writeAttribute("presentation:group-id", this.GroupId);
        }
        if (this.AnimId != null) {
            ooxmlrelationshipwriter1.writeAttribute("anim:id", this.AnimId);
        }
        ooxmlrelationshipwriter1.writeAttribute("anim:command", this.AnimCommand);
        if (this.SmilBegin != null) {
            ooxmlrelationshipwriter1.writeAttribute("smil:begin", this.SmilBegin);
        }
        if (this.SmilEnd != null) {
            ooxmlrelationshipwriter1.writeAttribute("smil:end", this.SmilEnd);
        }
        if (this.TargetElement != null) {
            ooxmlrelationshipwriter1.writeAttribute("smil:targetElement", this.TargetElement);
        }
        if (this.SubItem != null) {
            ooxmlrelationshipwriter1.writeAttribute("anim:sub-item", this.SubItem);
        }
        // Each param is written as anim:param, in the order it was read or appended.
        ResizableArray.ListEnumerator<AnimationElement> listenumerator1 = Params.iterator();
        try {
            while (listenumerator1.hasNext()) {
                listenumerator1.next().writeContent("anim", ooxmlrelationshipwriter1, "param");
            }
        } finally {
            Callback.class.isInstance(listenumerator1);
        }
        ooxmlrelationshipwriter1.writeEndElement(false);
    }

    public AnimationNode() {

        this.initialize();
    }

    @Override
    public void setDefaults() {

        this.m__NodeType = AnimationNode.NodeType_default;
        this.PresetClass = AnimationNode.PresetClass_custom;
        this.Params = new ResizableArray<AnimationElement>();
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }
}
