package newcom.aiyinyue.format.files.filelist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.leinardi.android.speeddial.SpeedDialView;
import com.telnevan.formatsfactory.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.convert.ClipEditor;
import newcom.aiyinyue.format.files.ui.PersistentBarLayout;
import newcom.aiyinyue.format.files.ui.PersistentDrawerLayout;
import newcom.aiyinyue.format.files.ui.ToolbarActionMode;

/**
 * The file list: the folders and files of the current folder, starting at the external storage.
 * A click on a folder opens it, a click on a file offers to convert it, and the breadcrumb shows
 * the path.
 */
public class FileListFragment extends Fragment implements FileNavigator.Listener,
        BreadcrumbLayout.Listener {
    @Nullable
    public DrawerLayout mDrawerLayout;
    @Nullable
    public PersistentDrawerLayout mPersistentDrawerLayout;
    public PersistentBarLayout mPersistentBarLayout;
    public ViewGroup mBottomBarLayout;
    public Toolbar mBottomToolbar;
    public AppBarLayout mAppBarLayout;
    public Toolbar mToolbar;
    public Toolbar mOverlayToolbar;
    public BreadcrumbLayout mBreadcrumbLayout;
    public ViewGroup mContentLayout;
    public ProgressBar mProgress;
    public TextView mErrorText;
    public View mEmptyView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    public SpeedDialView mSpeedDialView;

    public FileNavigator mNavigator;
    public ToolbarActionMode mActionMode;
    public final FileListAdapter mAdapter = new FileListAdapter(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.file_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        new FileListFragment_ViewBinding(this, view);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.setSupportActionBar(mToolbar);
        if (mDrawerLayout != null) {
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, mDrawerLayout,
                    mToolbar, R.string.file_list_drawer_open, R.string.file_list_drawer_close);
            mDrawerLayout.addDrawerListener(toggle);
            toggle.syncState();
        }
        view.findViewById(R.id.file_list_drawer_upgrade).setOnClickListener(upgradeView ->
                startActivity(new Intent().setClassName(activity,
                        "newcom.aiyinyue.format.files.upgrade.UpgradeActivity")));
        mActionMode = new ToolbarActionMode(mOverlayToolbar);
        mBreadcrumbLayout.listener = this;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onDirectoryChanged(mNavigator.currentDirectory);
            mSwipeRefreshLayout.setRefreshing(false);
        });
        mNavigator = new FileNavigator(Environment.getExternalStorageDirectory(), this);
        onDirectoryChanged(mNavigator.currentDirectory);
    }

    /** Lists the folder, folders first, each group by name, and shows its path. */
    @Override
    public void onDirectoryChanged(File directory) {
        File[] files = directory.listFiles();
        mErrorText.setVisibility(files == null ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(files != null && files.length == 0 ? View.VISIBLE : View.GONE);
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, (file1, file2) -> file1.isDirectory() != file2.isDirectory()
                ? (file1.isDirectory() ? -1 : 1)
                : file1.getName().compareToIgnoreCase(file2.getName()));
        mAdapter.files = list;
        mAdapter.notifyDataSetChanged();

        List<File> path = new ArrayList<>();
        for (File folder = directory; !folder.equals(mNavigator.startDirectory);
                folder = folder.getParentFile()) {
            path.add(0, folder);
        }
        path.add(0, mNavigator.startDirectory);
        mBreadcrumbLayout.setItems(path);
    }

    @Override
    public void onItemClicked(File directory) {
        mNavigator.navigateTo(directory);
    }

    public void onFileClicked(File file) {
        if (file.isDirectory()) {
            mNavigator.navigateTo(file);
        } else {
            ClipEditor.DEFAULT.showConvertDialog(getActivity(), file);
        }
    }

    /** The rows of the list: one name a row, a folder's with a slash after it. */
    public static class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {
        public final FileListFragment fragment;
        public List<File> files = new ArrayList<>();

        public FileListAdapter(FileListFragment fragment) {
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            File file = files.get(position);
            holder.text.setText(file.isDirectory() ? file.getName() + "/" : file.getName());
            holder.itemView.setOnClickListener(view -> fragment.onFileClicked(file));
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView text;

            public ViewHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
