/*
 * Serves fragment pages from two parallel public lists that callers fill before attaching the
 * adapter. tabs supplies a factory for each page and titles the label at the same index, so both
 * lists must have the same length.
 */
package newcom.aiyinyue.format.files.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    @NonNull
    public final List<FragmentProvider> tabs = new ArrayList<>();
    @NonNull
    public final List<CharSequence> titles = new ArrayList<>();

    public TabFragmentPagerAdapter(@NonNull Fragment fragment) {
        // Uses the host fragment's child manager, so the pages belong to that fragment.
        super(fragment.getChildFragmentManager());
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Creates a fresh fragment from the provider; FragmentPagerAdapter calls this only when no
        // fragment exists yet for that position.
        return tabs.get(position).createFragment();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public interface FragmentProvider {
        @NonNull
        Fragment createFragment();
    }
}
