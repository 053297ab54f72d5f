package newcom.aiyinyue.format.common.listener;

import android.util.Log;

import com.appodeal.ads.utils.PermissionsHelper;

import newcom.aiyinyue.format.files.filelist.FileListActivity;

/**
 * The answers to the file list's permission request for the ads: each goes to the log under the
 * activity's tag.
 */
public class PermissionCallback implements PermissionsHelper.AppodealPermissionCallbacks {
    public final FileListActivity activity;

    public PermissionCallback(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void writeExternalStorageResponse(int result) {
        Log.d(activity.logTag, "write external storage: " + result);
    }

    @Override
    public void accessCoarseLocationResponse(int result) {
        Log.d(activity.logTag, "access coarse location: " + result);
    }
}
