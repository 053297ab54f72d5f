package app.codec2;

import org.w3c.dom.Attr;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

/**
 * Writes a DOM node and everything under it to an XML sink: elements with their attributes
 * (namespace declarations included, as the DOM keeps them), text, CDATA sections, comments,
 * processing instructions, entity references and the document type. A document is copied
 * through its children. Sink errors become IllegalStateException with the original as cause.
 */
public final class TreeCopier {
    public final void copy(DocumentSink sink, Node node) {
        try {
            copyNode(sink, node);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("XMLStreamException: " + e.getMessage(), e);
        }
    }

    private void copyNode(DocumentSink sink, Node node) throws Exception {
        switch (node.getNodeType()) {
            case Node.ELEMENT_NODE: {
                sink.startElement(node.getNamespaceURI(), node.getLocalName(), node.getNodeName());
                NamedNodeMap attributes = node.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    Attr attribute = (Attr) attributes.item(i);
                    sink.writeAttribute(attribute.getName(), attribute.getValue());
                }
                for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                    copyNode(sink, child);
                }
                sink.closeElement();
                break;
            }
            case Node.TEXT_NODE:
                sink.writeString(node.getNodeValue());
                break;
            case Node.CDATA_SECTION_NODE:
                sink.writeCData(node.getNodeValue());
                break;
            case Node.COMMENT_NODE:
                sink.writeComment(node.getNodeValue());
                break;
            case Node.PROCESSING_INSTRUCTION_NODE: {
                ProcessingInstruction instruction = (ProcessingInstruction) node;
                sink.writeProcessingInstruction(instruction.getTarget(), instruction.getData());
                break;
            }
            case Node.ENTITY_REFERENCE_NODE:
                sink.writeEntity(node.getNodeName());
                break;
            case Node.DOCUMENT_TYPE_NODE: {
                DocumentType type = (DocumentType) node;
                sink.writeRecord(type.getName(), type.getSystemId(), type.getPublicId(), type.getInternalSubset());
                break;
            }
            case Node.DOCUMENT_NODE:
            case Node.DOCUMENT_FRAGMENT_NODE:
                for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                    copyNode(sink, child);
                }
                break;
            default:
                break;
        }
    }
}
