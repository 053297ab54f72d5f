/*
 * Finds each view that a FileListFragment uses inside its inflated layout and stores it into the
 * fragment's fields, through the Butter Knife Utils helpers. All lookups run once, in the
 * constructor, against the same source view, so the layout must already be inflated. A required
 * lookup throws when its id is absent or the view has the wrong type. The two drawer lookups
 * instead leave their fields null in layouts that lack those views.
 */
package newcom.aiyinyue.format.files.filelist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.telnevan.formatsfactory.R;
import com.google.android.material.appbar.AppBarLayout;
import com.leinardi.android.speeddial.SpeedDialView;

import butterknife.internal.Utils;

import newcom.aiyinyue.format.files.ui.PersistentBarLayout;
import newcom.aiyinyue.format.files.ui.PersistentDrawerLayout;

public class FileListFragment_ViewBinding implements Unbinder {
  @UiThread
  public FileListFragment_ViewBinding(FileListFragment target, View source) {
    // The plain drawer is optional. When the layout has no view with this id, the field is set to
    // null instead of throwing, so the fragment has to check it before use.
    target.mDrawerLayout = Utils.findOptionalViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    View view;
    // Looked up directly rather than through a required lookup, so a missing persistent drawer
    // leaves the field null. castView then only checks the type of a view that was found.
    view = source.findViewById(R.id.persistent_drawer);
    target.mPersistentDrawerLayout = Utils.castView(view, R.id.persistent_drawer, "field 'mPersistentDrawerLayout'", PersistentDrawerLayout.class);
    target.mPersistentBarLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'mPersistentBarLayout'", PersistentBarLayout.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBarLayout'", ViewGroup.class);
    target.mBottomToolbar = Utils.findRequiredViewAsType(source, R.id.bottom_toolbar, "field 'mBottomToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mOverlayToolbar = Utils.findRequiredViewAsType(source, R.id.overlay_toolbar, "field 'mOverlayToolbar'", Toolbar.class);
    target.mBreadcrumbLayout = Utils.findRequiredViewAsType(source, R.id.breadcrumb, "field 'mBreadcrumbLayout'", BreadcrumbLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, com.umeng.umcrash.R.id.content, "field 'mContentLayout'", ViewGroup.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error, "field 'mErrorText'", TextView.class);
    // Stored as a plain View, so any view type under this id is accepted.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSpeedDialView = Utils.findRequiredViewAsType(source, R.id.speed_dial, "field 'mSpeedDialView'", SpeedDialView.class);
  }

  @Override
  public void unbind() {
  }
}
