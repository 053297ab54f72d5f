package newcom.aiyinyue.format.files.filelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.formatsfactory.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import newcom.aiyinyue.format.common.dialog.PrivacyDialog;

@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {

    @Before
    public void makeFolders() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "Music/Live").mkdirs());
        assertTrue(new File(storage, "Music/song.mp3").createNewFile());
        assertTrue(new File(storage, "notes.txt").createNewFile());
    }

    @Test
    public void firstLaunchShowsThePrivacyTips() {
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        assertEquals(activity.getString(R.string.privacy_tips), tips.getText().toString());
    }

    @Test
    public void enterShowsTheFilesOfTheStartFolder() {
        FileListActivity activity = launchAndEnter();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Music/", "notes.txt"), shownNames(activity));
    }

    @Test
    public void secondLaunchGoesStraightToTheList() {
        launchAndEnter();

        FileListActivity second = Robolectric.buildActivity(FileListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(Arrays.asList("Music/", "notes.txt"), shownNames(second));
    }

    @Test
    public void exitFinishesTheActivity() {
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromASubfolderReturnsToItsParent() {
        FileListActivity activity = launchAndEnter();
        RecyclerView recycler = activity.fileListFragment.mRecyclerView;
        recycler.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Live/", "song.mp3"), shownNames(activity));
        assertEquals(2, activity.fileListFragment.mBreadcrumbLayout.itemsLayout.getChildCount());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("Music/", "notes.txt"), shownNames(activity));
        assertFalse(activity.isFinishing());
    }

    private static FileListActivity launchAndEnter() {
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> shownNames(FileListActivity activity) {
        RecyclerView recycler = activity.fileListFragment.mRecyclerView;
        List<String> names = new ArrayList<>();
        for (int index = 0; index < recycler.getChildCount(); index++) {
            names.add(((TextView) recycler.getChildAt(index).findViewById(android.R.id.text1))
                    .getText().toString());
        }
        return names;
    }
}
