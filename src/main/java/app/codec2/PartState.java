package app.codec2;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The fonts (keyed by the name the pages use) and images of a XAML fixed save, and where each is
 * written: through the resource callback first, else into the output folder.
 */
public final class PartState {
    public StringKeyMap<ResolverBase> parts;
    public ArrayList<LinkEntry> entries = new ArrayList<>();
    public Names names = new Names();
    public Acceptor callback;
    public String outputFolder;

    public PartState(StringKeyMap<ResolverBase> parts, Acceptor callback, String outputFolder) {
        this.parts = parts;
        this.callback = callback;
        this.outputFolder = outputFolder;
    }

    /** Gives each part name its file name. */
    public static final class Names {
        public PartName nameFor(String name) {
            return new PartName(name);
        }
    }

    /**
     * The callback may rename the file or give a stream of its own; without a stream the file goes
     * into the output folder, which is created when missing.
     */
    public OutputStream openOutput(PartName part) throws Exception {
        ShapeMath args = new ShapeMath(part.fileName, part.name);
        if (this.callback != null) {
            this.callback.accept(args);
        }
        if (args.stream != null) {
            part.binary = args.writeDirect;
            return args.stream;
        }
        part.binary = false;
        if (!StringUtil.isNotEmpty(this.outputFolder)) {
            throw new IllegalStateException("Resource file(s) cannot be written to disk. When saving the document to a stream a resource folder should be specified or custom streams should be provided via the resource saving callback.");
        }
        if (!DirectoryUtil.exists(this.outputFolder)) {
            DirectoryUtil.create(this.outputFolder);
        }
        return new FileOutputStream(PathUtils.combinePath(this.outputFolder, args.path));
    }
}
