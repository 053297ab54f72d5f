package app.codec2;

/**
 * Where one part of a XAML fixed save goes: the name the document refers to it by and the file
 * name it is saved under. binary is set when the resource callback gave a stream of its own that
 * stays open after writing, as it belongs to the caller.
 */
public final class PartName {
    public String name;
    public String fileName;
    public boolean binary;

    public PartName(String name) {
        this.name = name;
        this.fileName = PathUtils.getFileName(name);
    }
}
