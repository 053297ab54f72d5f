package newcom.aiyinyue.format.files.subscription;

import android.view.View;

import newcom.aiyinyue.format.files.upgrade.UpgradeActivity;

/**
 * A tap on a row of the upgrade screen's product list: hands the row's position to the adapter's
 * listener.
 */
public class SubscriptionItemClickListener implements View.OnClickListener {
    public final UpgradeActivity.SubscriptionAdapter adapter;
    public final int position;

    public SubscriptionItemClickListener(UpgradeActivity.SubscriptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
