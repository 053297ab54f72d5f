package newcom.aiyinyue.format.files.filelist;

/**
 * Named by the rate bookkeeping in FileListActivity.onCreate, which touches only its class
 * object; it has no members.
 */
public final class SharedPreferencesEditorHolder {
}
