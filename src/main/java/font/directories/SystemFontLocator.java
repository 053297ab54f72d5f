/*
 * Finds folders that hold system fonts, choosing the method by the platform code from EndianUtil.
 * Windows yields the Fonts folder under WINDIR. Unix reads dir entries from up to three fontconfig
 * files through readFontConfigDirs, then falls back to the static Unix list and after that the Mac
 * list. Platform code 2 returns the Mac list directly. A lazily created shared instance is handed
 * out through getInstance, and read and lookup errors on Unix are logged at debug level and
 * skipped rather than thrown.
 */
package font.directories;

import app.chart2.ArrayUtil;
import app.collections2.ResizableArray;
import app.io2.Path2;
import app.util2.EndianUtil;
import app.text.collation.Tagged;
import app.logging.DebugLog;
import app.text.Callback;
import app.text.PlatformPaths;
import app.text.StringUtils;
import app.text.SystemArray;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlNode;
import com.aspose.slides.exceptions.InvalidOperationException;
import java.util.Iterator;

/**
 * Represents a locator of system font directories.
 */
public class SystemFontLocator implements Tagged {
    /**
     * Public and mutable, so whatever is assigned here is what getInstance hands out.
     */
    public static Tagged instance;

    /**
     * Gets instance.
     *
     * @return Font directory locator.
     */
    public static Tagged getInstance() {
        // The object is created on the first call, and later calls return that same object.
        if (instance == null) {
            instance = new SystemFontLocator();
        }
        return instance;
    }

    /**
     * Returns one path for Windows, the collected list for Unix and the shared Mac array for
     * platform 2; any other platform code throws InvalidOperationException.
     */
    public final String[] getFontDirectories() {
        switch (EndianUtil.getPlatformType()) {
            case 0: {
                // Windows: fonts folder under WINDIR
                String path;
                try {
                    path = Path2.combine(
                            PlatformPaths.queryEnv("WINDIR"),
                            "Fonts"
                    );
                } catch (SecurityException ex) {
                    // If reading WINDIR is denied, the result still holds one element,
                    // StringUtils.EMPTY, in place of a path.
                    path = StringUtils.EMPTY;
                }
                return new String[]{path};
            }

            case 1: {
                // Unix: directories from fontconfig files, else well-known font folders
                String[] fontConfigs = new String[]
                        {
                                "/etc/fonts/fonts.conf",
                                Path2.combine(PlatformPaths.getFolderCommand(5), ".fonts.conf"),
                                Path2.combine(PlatformPaths.getFolderCommand(5),
                                        ".config/fontconfig/fonts.conf")
                        };

                ResizableArray<String> list = new ResizableArray<String>();

                // Each config path is handled on its own: a missing file is skipped and a read or
                // parse failure is logged, so one bad file does not stop the others.
                for (String path : fontConfigs) {
                    try {
                        if (ArrayUtil.fileExists(path)) {
                            list.addRange(SystemArray.asGenericList(readFontConfigDirs(path)));
                        }
                    } catch (RuntimeException ex) {
                        DebugLog.debug(StringUtils.format("Error occurs on reading file: '{0}'.{1}", path, ex.getMessage()));
                    }

                    // These fallback checks run on every pass of the loop, so they add folders
                    // only while nothing has been collected yet; once the list holds any
                    // directory, later passes only append config entries.
                    if (list.size == 0) {
                        for (String dir : unixFontDirs) {
                            try {
                                // Only folders that exist at lookup time are kept.
                                if (ArrayUtil.directoryExists(dir)) {
                                    list.appendItem(dir);
                                }
                            } catch (RuntimeException ex) {
                                DebugLog.debug(StringUtils.format(
                                        "Error occurs in FontsSubsystem.readFontConfigurationFiles.\r\nDirectory: {0}\r\nMessage: {1}",
                                        dir, ex.getMessage()));
                            }
                        }
                    }

                    // Mac folders are tried only when no config entry and no Unix folder was
                    // found.
                    if (list.size == 0) {
                        for (String dir : macFontDirs) {
                            try {
                                if (ArrayUtil.directoryExists(dir)) {
                                    list.appendItem(dir);
                                }
                            } catch (RuntimeException ex) {
                                DebugLog.debug(StringUtils.format(
                                        "Error occurs in FontsSubsystem.readFontConfigurationFiles.\r\nDirectory: {0}\r\nMessage: {1}",
                                        dir, ex.getMessage()));
                            }
                        }
                    }
                }

                // The result can be empty if no config yielded directories and no fallback folder
                // exists.
                return list.toArray(new String[0]);
            }

            case 2:
                // Returns the shared static array itself, so a caller that writes into it changes
                // what later calls see.
                return macFontDirs;

            default:
                throw new InvalidOperationException("Unknown operating system.");
        }
    }

    /**
     * Built once at class initialization, so the combined entry from getFolderCommand(5) is
     * computed only at that moment.
     */
    public static String[] unixFontDirs = new String[]
            {
                    "/system/fonts",
                    "/usr/share/fonts",
                    Path2.combine(PlatformPaths.getFolderCommand(5), ".fonts"),
                    "/usr/local/share/fonts",
                    "/usr/X11R6/lib/X11/fonts",
                    "/usr/openwin/lib/X11/fonts",
                    "/opt/kde3/share/fonts",
                    "/usr/share/X11/fonts",
                    "/run/current-system/sw/share/X11-fonts"
            };

    public static String[] macFontDirs = new String[]
            {
                    Path2.combine(PlatformPaths.getFolderCommand(5), "Library/Fonts/"),
                    "/Library/Fonts/",
                    "/Network/Library/Fonts/",
                    "/System/Library/Fonts/",
                    "/System Folder/Fonts/"
            };

    /**
     * Loads the XML file and collects the text of each dir element directly under the root, in
     * document order. Exceptions from load propagate to the caller.
     */
    public final String[] readFontConfigDirs(String path) {
        ResizableArray<String> list = new ResizableArray<String>();
        XmlDocument document = new XmlDocument(null, null);
        document.load(path);

        Iterator iterator = document.selectNodes("/*/dir").javaIterator();
        try {
            while (iterator.hasNext()) {
                XmlNode xmlNode = (XmlNode) iterator.next();
                String s = xmlNode.getText();
                // A leading "~/" refers to the home folder
                if (StringUtils.startsWith(s, "~")) {
                    // Drops the first two characters before combining, so "~/.fonts" becomes
                    // ".fonts" joined to the folder from getFolderCommand(5).
                    s = Path2.combine(PlatformPaths.getFolderCommand(5), StringUtils.remove(s, 0, 2));
                }

                list.appendItem(s);
            }
        } finally {
            // Disposes the iterator when it supports Callback, even if reading a node threw.
            if (iterator instanceof Callback) {
                ((Callback) iterator).dispose();
            }
        }

        return list.toArray(new String[0]);
    }
}
