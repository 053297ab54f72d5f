package app.codec2;

import app.compound.storage.DirectoryNode;
import app.compound.storage.SectorStream;
import app.compound.storage.TreeNode;
import app.io2.MemoryStream;
import app.text.StyleGuid;

/**
 * An OLE compound file held as a tree of storages and streams (StorageDirectory); reading and
 * writing the sector format is done by app.compound.storage.CompoundFile.
 */
public class CompoundFile {
    public StorageDirectory root;

    public CompoundFile(StorageDirectory root) {
        this.root = root;
    }

    /** An empty file whose root storage has the class id. */
    public CompoundFile(Guid classId) {
        this(new StorageDirectory(new StyleGuid(classId.toByteArray())));
    }

    /** Reads the compound file from the stream's position to its end. */
    public CompoundFile(ByteStream2 stream) throws Exception {
        app.compound.storage.CompoundFile file = new app.compound.storage.CompoundFile(new MemoryStream(StreamUtil.readAll(stream)));
        this.root = toStorage(file.directory.root);
    }

    public StorageDirectory getRoot() {
        return root;
    }

    public StorageDirectory getRootStorage() {
        return root;
    }

    /** Whether the root storage has a child (storage or stream) of that name. */
    public boolean contains(String name) {
        return root.get(name) != null;
    }

    public void save(ByteStream2 output) throws Exception {
        app.compound.storage.CompoundFile file = new app.compound.storage.CompoundFile();
        toNode(root, file.directory.root);
        MemoryStream buffer = new MemoryStream();
        file.save(buffer);
        byte[] bytes = buffer.toArray();
        output.write(bytes, 0, bytes.length);
    }

    static StorageDirectory toStorage(DirectoryNode node) {
        StorageDirectory storage = new StorageDirectory(node.hash == null ? StyleGuid.DEFAULT : new StyleGuid(node.hash));
        for (int i = 0; i < node.children.size; i++) {
            TreeNode child = node.children.getAt(i);
            if (child instanceof DirectoryNode) {
                storage.addStorage(child.name, toStorage((DirectoryNode) child));
            } else if (child instanceof SectorStream) {
                storage.addStream(child.name, new ByteBuffer2(((SectorStream) child).toArray(), true));
            }
        }
        return storage;
    }

    static void toNode(StorageDirectory storage, DirectoryNode node) throws Exception {
        node.hash = storage.root.toByteArray();
        for (int i = 0; i < storage.size; i++) {
            String name = (String) storage.keyAt(i);
            Object value = storage.valueAt(i);
            if (value instanceof StorageDirectory) {
                DirectoryNode child = new DirectoryNode(name);
                toNode((StorageDirectory) value, child);
                node.addChild(child);
            } else {
                SectorStream child = new SectorStream(name);
                child.append(StreamUtil.toByteArray((ByteBuffer2) value));
                node.addChild(child);
            }
        }
    }
}
