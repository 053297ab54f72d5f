package app.codec2;

import java.io.File;
import java.util.ArrayList;

/**
 * The font files (.ttf, .ttc, .otf) in the font folders of the system the program runs on, and in
 * their subfolders. The folders are searched when first asked.
 */
public final class SystemFontFolders implements NamedEntries {
    public ArrayList<FontSource> files;

    public static String[] getFolders() throws Exception {
        switch (PlatformUtil.getPlatform()) {
            case 0:
                return new String[] { FontLoader.getWindowsFontDir() };
            case 2:
                return FontLoader.getMacFontDirs();
            case 3:
                return FontLoader.getAndroidFontDirs();
            default:
                return FontLoader.getLinuxFontDirs();
        }
    }

    @Override
    public final Iterable<FontSource> entries() {
        if (this.files == null) {
            ArrayList<FontSource> found = new ArrayList<FontSource>();
            try {
                for (String folder : getFolders()) {
                    if (StringUtil.isNotEmpty(folder)) {
                        addFiles(new File(folder), found);
                    }
                }
            } catch (Exception e) {
                // a folder that can't be listed adds no files
            }
            this.files = found;
        }
        return this.files;
    }

    @Override
    public final int count() {
        ArrayList<FontSource> list = (ArrayList<FontSource>) entries();
        return list.size();
    }

    public static void addFiles(File folder, ArrayList<FontSource> found) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                addFiles(child, found);
            } else if (name.endsWith(".ttf") || name.endsWith(".ttc") || name.endsWith(".otf")) {
                found.add(new FileFontSource(child.getPath()));
            }
        }
    }
}
