package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.Guid;
import app.codec2.TextCodec;
import app.codec2.NameTable;
import app.codec2.StorageDirectory;

/**
 * An embedded control whose class id is matched against known ids and whose remaining data is read as text.
 */
public class OleEmbeddedObject extends NameHolder {
    /**
     * The class ids of the known control types.
     */
    public static final NameTable knownClassIds = new NameTable(
            "5512d122-5cc6-11cf-8d67-00aa00bdce1d",
            "5512d118-5cc6-11cf-8d67-00aa00bdce1d",
            "5512d110-5cc6-11cf-8d67-00aa00bdce1d",
            "5512d11c-5cc6-11cf-8d67-00aa00bdce1d",
            "5512d11a-5cc6-11cf-8d67-00aa00bdce1d"
    );

    /**
     * The control's data as text.
     */
    public String data;
    /**
     * The index of the matched class id plus one, or 0 if none matched.
     */
    public int objectType = 2;

    /**
     * Creates an object with the given name and data.
     */
    public OleEmbeddedObject(String name, String d) {
        super(name);

        data = d;
    }

    /**
     * Always returns {@code true}.
     */
    @Override
    public boolean isExtended() {
        return true;
    }

    /**
     * Reads the object from the given storage.
     *
     * @param storage
     *            The storage containing the object data.
     * @throws Exception
     *             If an unexpected error occurs.
     */
    public OleEmbeddedObject(StorageDirectory storage) throws Exception {
        super(storage);

        var oleIn = new BinaryReader2(storage.getStream("\u0003OCXDATA"));
        var id = new Guid(oleIn.readBytes(16)).toString();

        var idId = knownClassIds.indexOf(id);

        switch (idId) {
            case 0: {
                objectType = 1;

                break;
            }
            case 1: {
                objectType = 2;

                break;
            }
            case 2: {
                objectType = 3;

                break;
            }
            case 3: {
                objectType = 4;

                break;
            }
            case 4: {
                objectType = 5;

                break;
            }
            default: {
                objectType = 0;
            }
        }

        var remaining = oleIn.readBytes((int) (oleIn.source.getLength() - oleIn.source.getPosition()));

        data = TextCodec.getUnicode().decodeOrNull(remaining);
    }
}
