package app.convert;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Path and file helpers of the converters. Paths are plain strings with '/' separators.
 */
public class FileUtils {
    // Folder under external storage that receives every converted file
    public static final String OUTPUT_FOLDER = "Converted";

    // "/a/b/song.mp3" gives "song"
    public static String getBaseName(String path) {
        String name = getParentName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    // "/a/b/song.MP3" gives "mp3"; no extension gives ""
    public static String getExtension(String path) {
        String name = getParentName(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    // The name after the last '/': "/a/b/song.mp3" gives "song.mp3"
    public static String getParentName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // The folder part, ending in '/': "/a/b/song.mp3" gives "/a/b/"
    public static String getParentPath(String path) {
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    public static File getOutputDirectory(File root) {
        File dir = new File(root, OUTPUT_FOLDER);
        prepareDirectory(dir, true);
        return dir;
    }

    public static File getOutputDir(File root) {
        return getOutputDirectory(root);
    }

    public static File ensureOutputDir(File root) {
        return getOutputDirectory(root);
    }

    // A file name not yet taken in dir: "song.mp3", else "song(1).mp3", "song(2).mp3"...
    public static String getUniqueFileName(File dir, String name) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        String result = name;
        for (int i = 1; new File(dir, result).exists(); i++) {
            result = base + "(" + i + ")" + extension;
        }
        return result;
    }

    public static String getAvailableName(File dir, String name) {
        return getUniqueFileName(dir, name);
    }

    public static String uniqueFileName(File dir, String name) {
        return getUniqueFileName(dir, name);
    }

    // A folder name not yet taken in dir: "name", else "name(1)", "name(2)"...
    public static String uniqueName(File dir, String name) {
        String result = name;
        for (int i = 1; new File(dir, result).exists(); i++) {
            result = name + "(" + i + ")";
        }
        return result;
    }

    // Creates the folder itself when isDirectory, else the folder that will hold the file
    public static void prepareDirectory(File file, boolean isDirectory) {
        File dir = isDirectory ? file : file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileReady(String path) {
        return exists(path);
    }

    public static void copy(String source, String target) {
        prepareDirectory(new File(target), false);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // Copies the folder source with everything in it to the folder target
    public static void copyDirectory(String source, String target) {
        File[] files = new File(source).listFiles();
        prepareDirectory(new File(target), true);
        for (int i = 0; files != null && i < files.length; i++) {
            String to = new File(target, files[i].getName()).getAbsolutePath();
            if (files[i].isDirectory()) {
                copyDirectory(files[i].getAbsolutePath(), to);
            } else {
                copy(files[i].getAbsolutePath(), to);
            }
        }
    }
}
