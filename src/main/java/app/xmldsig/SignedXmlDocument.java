/*
 * Serializes or hashes its children in document order and builds its nodes through factory
 * overrides that pass this document and the strict flag. writeTo and updateDigest run the same
 * loop, one writing text and the other feeding a digest, and tag each child with its position
 * relative to the document element. The constructor marks the document detached and stores both
 * flags; createElement is the only factory that also receives the comments flag.
 */
package app.xmldsig;

import app.crypto.md5.HashAlgorithmBase;
import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.util.refs.ArrayUtil;
import xml.namespace.writer.AttributeNode;
import xml.namespace.writer.AttributeNsNode;
import xml.namespace.writer.CdataNode;
import xml.namespace.writer.FragmentNode;
import xml.namespace.writer.GroupElement;
import xml.namespace.writer.MoveRangeStart;
import xml.namespace.writer.StreamUtils;
import xml.namespace.writer.Vector2D;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;

import java.util.Iterator;

public class SignedXmlDocument extends XmlDocument implements ChartArea
{
    /**
     * Passed only to elements built by createElement.
     */
    public boolean comments;
    public boolean strict;

    /**
     * The argument order is strict then comments, the reverse of the field declarations.
     */
    public SignedXmlDocument(boolean strict, boolean comments)
    {
        super(null, null);
        detached = true;
        this.comments = comments;
        this.strict = strict;
    }

    @Override
    public final void writeTo(TextBuilder writer, int position, NamespaceContext namespaces)
    {
        Iterator iterator = getChildren().getEnumerator();
        // Position 0 applies to nodes before the document element, 1 to the element and 2 to
        // anything after it; a leading comment, the root and a trailing processing instruction get
        // 0, 1 and 2.
        int childPosition = 0;
        try
        {
            while (iterator.hasNext())
            {
                XmlNode node = (XmlNode) iterator.next();
                // Type 1 is the DOM element node type; every other child is written with the
                // current position.
                if (node.getNodeType() == 1)
                {
                    ArrayUtil.writeNode(node, writer, 1, namespaces);

                    // Nodes after the document element use position 2
                    childPosition = 2;
                } else
                {
                    ArrayUtil.writeNode(node, writer, childPosition, namespaces);
                }
            }
        } finally
        {
            // Enumerators that implement Callback are disposed even if writing a node throws.
            if (ObjectConverter.isIteratorOf(iterator, Callback.class))
            {
                ((Callback) iterator).dispose();
            }
        }
    }

    @Override
    public final void updateDigest(HashAlgorithmBase digest, int position, NamespaceContext namespaces)
    {
        // Mirrors writeTo step for step, so the hashed bytes follow the same positions as the
        // written output.
        Iterator iterator = getChildren().getEnumerator();
        int childPosition = 0;
        try
        {
            while (iterator.hasNext())
            {
                XmlNode node = (XmlNode) iterator.next();
                if (node.getNodeType() == 1)
                {
                    ArrayUtil.hashNode(node, digest, 1, namespaces);

                    // Nodes after the document element use position 2
                    childPosition = 2;
                } else
                {
                    ArrayUtil.hashNode(node, digest, childPosition, namespaces);
                }
            }
        } finally
        {
            if (ObjectConverter.isIteratorOf(iterator, Callback.class))
            {
                ((Callback) iterator).dispose();
            }
        }
    }

    /**
     * Each factory override returns this package's node class for its kind, passing this document
     * and strict so created nodes carry the document's mode.
     */
    @Override
    public StreamUtils createNamespaceNode(String prefix, String localName, String namespaceUri)
    {
        return new PartName(prefix, localName, namespaceUri, this, strict);
    }

    @Override
    public Vector2D createElement(String name)
    {
        return new ElementNodeImpl(name, this, strict, comments);
    }

    @Override
    public AttributeNode createAttributeNode(String value)
    {
        return new CellCommentsValues(value, this, strict);
    }

    @Override
    public XmlElement createElementNs(String prefix, String localName, String namespaceUri)
    {
        return new BookmarkEndNode(prefix, localName, namespaceUri, this, strict);
    }

    @Override
    public MoveRangeStart createComment(String comment)
    {
        return new PaletteEntry(comment, this, strict);
    }

    @Override
    public AttributeNsNode createAttributeNs(String qualifiedName, String value)
    {
        return new TextElement(qualifiedName, value, this, strict);
    }

    @Override
    public CdataNode createCdataSection(String text)
    {
        return new AxisValues(text, this, strict);
    }

    @Override
    public GroupElement createProcessingInstruction(String data)
    {
        return new ProcessingInstructionImpl(data, this, strict);
    }

    @Override
    public FragmentNode createDocumentFragment(String text)
    {
        return new ViewerLayer(text, this, strict);
    }

    @Override
    public final void setSecure(boolean secure)
    {
    }
}
