package newcom.aiyinyue.format.files.subscription;

import newcom.aiyinyue.format.files.upgrade.UpgradeActivity;

/**
 * Selects the product that was tapped: the purchase button buys it, and the list highlights it.
 */
public class SubscriptionSelectionListener implements UpgradeActivity.SubscriptionAdapter.ItemClickListener {
    public final UpgradeActivity activity;
    public final UpgradeActivity.SubscriptionAdapter adapter;

    public SubscriptionSelectionListener(UpgradeActivity activity, UpgradeActivity.SubscriptionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        activity.selectedIndex = position;
        adapter.highlightedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
