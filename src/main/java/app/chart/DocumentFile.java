package app.chart;

import app.codec2.ByteBuffer2;
import app.compound.storage.CompoundFile;
import app.compound.storage.DirectoryNode;
import app.compound.storage.SectorStream;
import app.compound.storage.TreeNode;
import app.io2.ByteStream;
import app.io2.MemoryStream;

/**
 * An OLE compound file of a workbook (.xls, VBA project, encrypted package): its root storage as
 * a ConfigTree of sections and streams. The sector format is read and written by
 * app.compound.storage.CompoundFile. Callers name the root storage under several names; all are
 * the one tree.
 */
public class DocumentFile {
    public ConfigTree tree;
    public ConfigTree entries;
    public ConfigTree sortedEntries;
    public ConfigTree sections;
    public ConfigTree storage;
    public ConfigTree properties;

    public DocumentFile(ConfigTree root) {
        tree = entries = sortedEntries = sections = storage = properties = root;
    }

    /** A new, empty compound file. */
    public DocumentFile(StorageKind kind) {
        this(new ConfigTree());
    }

    /** Reads the compound file from the stream. */
    public DocumentFile(ByteStream input) {
        this(toTree(new CompoundFile(input).directory.root));
    }

    /** Reads the compound file held in the buffer. */
    public DocumentFile(ByteBuffer2 data) {
        this(new MemoryStream(data.toByteArray()));
    }

    public void writeTo(ByteStream output) {
        CompoundFile file = new CompoundFile();
        toNode(tree, file.directory.root);
        file.save(output);
    }

    public void writeTo(ByteBuffer2 output) {
        MemoryStream buffer = new MemoryStream();
        writeTo(buffer);
        byte[] bytes = buffer.toArray();
        output.write(bytes, 0, bytes.length);
    }

    static ConfigTree toTree(DirectoryNode node) {
        ConfigTree tree = new ConfigTree();
        tree.owner = node.hash;
        for (int i = 0; i < node.children.size; i++) {
            TreeNode child = node.children.getAt(i);
            if (child instanceof DirectoryNode) {
                tree.putSection(child.name, toTree((DirectoryNode) child));
            } else if (child instanceof SectorStream) {
                tree.putItem(child.name, new ByteBuffer2(((SectorStream) child).toArray(), true));
            }
        }
        return tree;
    }

    static void toNode(ConfigTree tree, DirectoryNode node) {
        node.hash = tree.owner;
        for (int i = 0; i < tree.size; i++) {
            String name = (String) tree.keyAt(i);
            Object value = tree.valueAt(i);
            if (value instanceof ConfigTree) {
                DirectoryNode child = new DirectoryNode(name);
                toNode((ConfigTree) value, child);
                node.addChild(child);
            } else if (value instanceof ByteBuffer2) {
                SectorStream child = new SectorStream(name);
                child.append(((ByteBuffer2) value).toByteArray());
                node.addChild(child);
            }
        }
    }
}
