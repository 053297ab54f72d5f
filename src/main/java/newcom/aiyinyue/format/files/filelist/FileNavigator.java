package newcom.aiyinyue.format.files.filelist;

import java.io.File;

/**
 * The folder the file list shows, below the start folder, and the moves between folders.
 */
public class FileNavigator {
    public interface Listener {
        void onDirectoryChanged(File directory);
    }

    public final File startDirectory;
    public final Listener listener;
    public File currentDirectory;

    public FileNavigator(File startDirectory, Listener listener) {
        this.startDirectory = startDirectory;
        this.listener = listener;
        currentDirectory = startDirectory;
    }

    public void navigateTo(File directory) {
        currentDirectory = directory;
        listener.onDirectoryChanged(directory);
    }

    /**
     * Goes up one folder, or straight to the start folder when toStart is true. Returns false at
     * the start folder, where there is nothing to go back to.
     */
    public boolean navigateBack(boolean toStart) {
        if (currentDirectory.equals(startDirectory)) {
            return false;
        }
        navigateTo(toStart ? startDirectory : currentDirectory.getParentFile());
        return true;
    }
}
