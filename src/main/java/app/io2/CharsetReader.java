package app.io2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.FileNotFoundException;
import com.aspose.slides.exceptions.IOException;

import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;

/**
 * Reads the text of a file or a stream, decoded as UTF-8 unless a byte order mark names UTF-16.
 */
public class CharsetReader extends TextReader {

    public CharsetReader(String path) {
        super(new MemoryStream(readFile(path)));
    }

    public CharsetReader(ByteStream stream) {
        super(stream);
    }

    private static byte[] readFile(String path) {
        if (path == null)
            throw new ArgumentNullException("path");
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (NoSuchFileException e) {
            throw new FileNotFoundException("Could not find file '" + path + "'.", path);
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
