/*
 * Upgrade screen that shows an auto-scrolling carousel of five feature pages, a list of the cached
 * store products whose ids appear in productIds, and a terms line with clickable links. The Next
 * button calls startPurchase, which shows one spinner and starts an in-app or subscription flow
 * for productIds[selectedIndex]. The billing listener registered at the end of onCreate dismisses
 * that spinner on failure or success; on success it also marks the app purchased and finishes. The
 * listener is tied to this activity and removed in onDestroy.
 */
package newcom.aiyinyue.format.files.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.telnevan.formatsfactory.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tjbaobao.gitee.billing.GoogleBillingUtil;
import com.tjbaobao.gitee.billing.OnGoogleBillingListener;
import com.umeng.analytics.MobclickAgent;

import app.billing.Purchase;
import app.billing.SkuDetails;
import f.o.a.a.a.i.m_2;

import java.util.ArrayList;
import java.util.List;

import newcom.aiyinyue.format.files.PubgApplication;
import newcom.aiyinyue.format.files.privacyview.PrivacyPolicyActivity;
import newcom.aiyinyue.format.files.privacyview.TermsActivity;
import newcom.aiyinyue.format.files.subscription.SubscriptionItemClickListener;
import newcom.aiyinyue.format.files.subscription.SubscriptionItemDecoration;
import newcom.aiyinyue.format.files.subscription.SubscriptionSelectionListener;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

public class UpgradeActivity extends Activity {
    /**
     * Set at the end of onCreate; startPurchase and onDestroy both rely on it.
     */
    public GoogleBillingUtil billingUtil;
    public RecyclerView recyclerView;
    public ImageView closeButton;
    public AutoScrollViewPager pager;
    public Button nextButton;
    public TextView subDetailText;
    /**
     * Holds the spinner shown during a purchase. startPurchase creates one only while this is
     * null, and the billing callbacks set it back to null after dismissing a spinner that is
     * showing.
     */
    public KProgressHUD progressDialog = null;

    /**
     * Index into productIds; the default 1 selects the yearly id and also becomes the adapter's
     * initial highlighted position.
     */
    public int selectedIndex = 1;
    /**
     * Order matters: onCreate lists products in this order, and startPurchase treats index 2 as
     * the one-time product.
     */
    public String[] productIds = new String[]{"com.telnevan.formatsfactory.monthbuy","com.telnevan.formatsfactory.yearbuy","com.telnevan.formatsfactory.oncebuy"};

    public final void closeActivity() {
        finish();
    }

    public final void startPurchase() {
        // Only one spinner is created while a purchase is pending, so repeated taps do not stack
        // spinners.
        if (progressDialog == null){
            progressDialog = KProgressHUD.create(this);
            progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressDialog.show();
        }

        MobclickAgent.onEvent(UpgradeActivity.this, "upgradecheck");

        // The one-time product at index 2 is bought through the in-app flow; the monthly and
        // yearly ids go through the subscription flow.
        if (selectedIndex == 2){
            billingUtil.purchaseInApp(this, productIds[selectedIndex]);
        }else{
            billingUtil.purchaseSubs(this, productIds[selectedIndex]);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        // The layout extends behind a transparent status bar and the window is made fullscreen.
        // requestWindowFeature must run before setContentView, which is the order used here.
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiFlags);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.upgrade_activity);

        closeButton = (ImageView) findViewById(R.id.closeBtn);
        pager = (AutoScrollViewPager) findViewById(R.id.viewPager);
        recyclerView = (RecyclerView) findViewById(R.id.recy_list);
        closeButton = (ImageView) findViewById(R.id.closeBtn);
        nextButton = (Button) findViewById(R.id.nextBtn);
        subDetailText = (TextView)findViewById(R.id.subdetail);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPurchase();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        pager.setAdapter(new IntroPagerAdapter());
        // Keeps up to four pages on each side of the current one alive instead of rebuilding them
        // while the carousel scrolls.
        pager.setOffscreenPageLimit(4);
        // start auto scrolling
        pager.i = true;
        // Any pending message 0 is removed before a new one is posted with delay pager.c, so this
        // code leaves only one queued.
        long interval = pager.c;
        pager.n.removeMessages(0);
        pager.n.sendEmptyMessageDelayed(0, interval);
        pager.setScrollDurationFactor(2);
        pager.setSlideBorderMode( AutoScrollViewPager.c_2.CYCLE);

        // Builds the displayed list in productIds order, taking the first cached product whose id
        // matches; ids with no match are skipped, so the list can hold fewer than three entries.
        // For example, if the monthly product is missing, the yearly one lands at position 0 while
        // selectedIndex still names productIds[1].
        List<SkuDetails> skuDetails = new ArrayList<SkuDetails>();
        for(int i=0; i<3; i++) {
            String id = productIds[i];
            for(SkuDetails details : PubgApplication.billing.products){
                if (id.equals(details.getProductId())){
                    skuDetails.add(details);
                    break;
                }
            }
        }

        SubscriptionAdapter adapter = new SubscriptionAdapter(this, skuDetails);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SubscriptionItemDecoration(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter.listener = new SubscriptionSelectionListener(this, adapter);
        // Highlighting starts on selectedIndex, which is set before notifyDataSetChanged so the
        // first bind reads it.
        adapter.highlightedIndex = selectedIndex;
        adapter.notifyDataSetChanged();

        String termsText = getString(R.string.opt_terms);
        String privacyText = getString(R.string.opt_privacy);
        // The placeholders @TermofUse and @PrivacyPolicy are replaced with the localized link
        // labels, whose positions are then found with indexOf.
        String wholeString = getString(R.string.title_SubscriptionLines).replace("@TermofUse", termsText).replace("@PrivacyPolicy", privacyText);

        SpannableStringBuilder ssb = new SpannableStringBuilder(wholeString);
        // Spans cover only the first occurrence of each label. Each label must appear in the built
        // string, since a start of -1 would make setSpan throw.
        int start = wholeString.indexOf(termsText);
        int end = start + termsText.length();
        UnderlineSpan underlineSpan  = new UnderlineSpan();
        ssb.setSpan(underlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = wholeString.indexOf(privacyText);
        end = start + privacyText.length();
        underlineSpan  = new UnderlineSpan();
        ssb.setSpan(underlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Underline and click handling are separate spans laid over the same ranges.
        start = wholeString.indexOf(termsText);
        end = start + termsText.length();
        ClickableSpan clickSpan = new TermsSpan();
        ssb.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = wholeString.indexOf(privacyText);
        end = start + privacyText.length();
        ClickableSpan privacyClickSpan = new PrivacySpan();
        ssb.setSpan(privacyClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        subDetailText.setText(ssb);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // would not respond.
        subDetailText.setMovementMethod(LinkMovementMethod.getInstance());

        MobclickAgent.onEvent(this, "upgrade");

        // The listener is registered against this activity before build(this) runs, and onDestroy
        // passes the same activity to removeOnGoogleBillingListener.
        billingUtil = GoogleBillingUtil.getInstance()
                .addOnGoogleBillingListener(this, new OnGoogleBillingListener() {
                    @Override
                    public void onFail(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean isCancelled) {

                        KProgressHUD pd = progressDialog;
                        // The spinner is dismissed and the field cleared only when a spinner is
                        // showing; the failure message is shown either way.
                        if (null != pd) {
                            if (pd.isShowing()) {
                                pd.dismiss();
                                progressDialog = null;
                            }
                        }
                        m_2.U1(R.string.title_Upgradefailed, UpgradeActivity.this);
                    }

                    @Override
                    public boolean onPurchaseSuccess(@NonNull Purchase purchase, boolean isSuccess) {
                        KProgressHUD pd = progressDialog;
                        if (null != pd) {
                            if (pd.isShowing()) {
                                pd.dismiss();
                                progressDialog = null;
                            }
                        }

                        MobclickAgent.onEvent(UpgradeActivity.this, "upgradeSucess");
                        m_2.U1(R.string.title_Upgradesucess, UpgradeActivity.this);
                        // Success records the purchase on the application's billing object before
                        // finish closes the screen.
                        PubgApplication.billing.setPurchased(true);
                        finish();
                        return true;
                    }
                })
                .build(this);
    }

    @Override
    public void onDestroy() {
        // Removes the listener that onCreate registered for this activity.
        billingUtil.removeOnGoogleBillingListener(this);
        super.onDestroy();
    }

    public class TermsSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(UpgradeActivity.this, TermsActivity.class);
            startActivity(intent);
        }
    }

    public class PrivacySpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(UpgradeActivity.this, PrivacyPolicyActivity.class);
            startActivity(intent);
        }
    }

    public class IntroPagerAdapter extends PagerAdapter {
        /**
         * imageIds and titleIds are parallel arrays: page n shows imageIds[n] with titleIds[n].
         * getCount takes its size from imageIds, so titleIds needs at least as many entries.
         */
        public int[] imageIds = new int[]{R.drawable.u1, R.drawable.u2, R.drawable.u3, R.drawable.u4, R.drawable.u5};
        public int[] titleIds = new int[]{R.string.title_Upgradedes1, R.string.title_Upgradedes2, R.string.title_Upgradedes3, R.string.title_Upgradedes4, R.string.title_Upgradedes5};

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return imageIds.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent and then added to the container by hand. The view is
            // returned as the page key, which isViewFromObject compares by identity.
            View view = View.inflate(container.getContext(), R.layout.item_view_image_title, null);

            ImageView imageView;
            TextView title;

            imageView = (ImageView) view.findViewById(R.id.imgview);
            imageView.setImageDrawable(getDrawable(imageIds[position]));
            title = (TextView) view.findViewById(butterknife.R.id.text);
            title.setText(getString(titleIds[position]));

            container.addView(view);

            return view;
        }

        @Override
        public float getPageWidth(int position) {
                // Each page takes 40% of the pager width, so about two and a half pages show at
                // once.
                return 0.4f;
        }
    }

    /**
     * Caches the row's views once, so binding only sets text, visibility, background and tint.
     */
    public static class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView subtitleText;
        public ImageView checkImage;
        public ConstraintLayout background;

        public View divider;
        public View itemView;
        public SubscriptionViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            checkImage = (ImageView)itemView.findViewById(R.id.checkImageView);
            titleText = (TextView)itemView.findViewById(R.id.text1);
            background = (ConstraintLayout)itemView.findViewById(R.id.backview);

            divider = itemView.findViewById(R.id.line);
            subtitleText = (TextView)itemView.findViewById(butterknife.R.id.text2);
        }
    }
    /**
     * Binds the filtered product list as selectable rows. highlightedIndex is a position in
     * products, not in productIds, and listener is assigned by the activity after construction.
     */
    public static class SubscriptionAdapter extends RecyclerView.Adapter {
        public Context context;
        public List<SkuDetails> products;
        public LayoutInflater inflater;
        public ItemClickListener listener;
        public int highlightedIndex = 0;

        public SubscriptionAdapter(Context context, List<SkuDetails> products) {
            this.context = context;
            this.products = products;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each known product id picks its own title template, with %@ replaced by the store's
            // formatted price. The yearly row gets a detailed title and a subtitle only while it
            // is highlighted.
            SubscriptionViewHolder viewHolder = (SubscriptionViewHolder) holder;

            // Show product name and price
            SkuDetails product = products.get(position);
            String id = product.getProductId();

            if (id.equals("com.telnevan.formatsfactory.monthbuy")){
                String mainTitle = context.getString(R.string.title_Upgradedes1month).replace("%@", product.getPrice());

                viewHolder.titleText.setText(mainTitle);
                viewHolder.divider.setVisibility(View.INVISIBLE);
                viewHolder.subtitleText.setVisibility(View.INVISIBLE);
            }else if (id.equals("com.telnevan.formatsfactory.oncebuy")){
                String mainTitle = context.getString(R.string.title_Upgradedes1time).replace("%@", product.getPrice());

                viewHolder.titleText.setText(mainTitle);

                viewHolder.divider.setVisibility(View.INVISIBLE);
                viewHolder.subtitleText.setVisibility(View.INVISIBLE);
            }else if (id.equals("com.telnevan.formatsfactory.yearbuy")){
                if (position == highlightedIndex){
                    // price_amount_micros is the price in millionths of the currency unit. If no
                    // monthly product is listed, the monthly price falls back to half the yearly
                    // one.
                    long yearPrice = product.jsonObject.optLong("price_amount_micros");
                    long monthPrice = yearPrice / 2;
                    for(SkuDetails candidate : products) {
                        if(candidate.getProductId().equals("com.telnevan.formatsfactory.monthbuy")){
                            monthPrice = candidate.jsonObject.optLong("price_amount_micros");
                            break;
                        }
                    }

                    // Calculate the saved %age
                    String savePercent = (100 - (yearPrice * 100) / (monthPrice * 12)) + "%";
                    float x = yearPrice / 12.0f;

                    String mainTitle = context.getString(R.string.title_Upgradedes1yeardetail).replace("%d", savePercent);
                    // The monthly figure is the yearly micros divided by 12 and then by 1,000,000,
                    // printed with two decimals in the default locale; 60,000,000 micros gives
                    // 5.00.
                    mainTitle = mainTitle.replace("%@", String.format("%.2f", x / 1000000f));
                    viewHolder.titleText.setText(mainTitle);

                    String subTitle = context.getString(R.string.title_Upgradedes1yeartotal).replace("%@", product.getPrice());
                    viewHolder.subtitleText.setText(subTitle);

                    // Show Divider/SubTitle
                    viewHolder.divider.setVisibility(View.VISIBLE);
                    viewHolder.subtitleText.setVisibility(View.VISIBLE);
                }else{
                    String mainTitle = context.getString(R.string.title_Upgradedes1year).replace("%@", product.getPrice());

                    viewHolder.titleText.setText(mainTitle);

                    // Hide Divider for other items
                    viewHolder.divider.setVisibility(View.INVISIBLE);
                    viewHolder.subtitleText.setVisibility(View.INVISIBLE);
                }
            }

            // The highlighted row gets the upgrade_list_shape background and a colorUpRed check
            // tint. All other rows get the white shape and a gray tint, so each bind resets
            // recycled rows.
            if (position == highlightedIndex) {
                viewHolder.background.setBackground(context.getDrawable(R.drawable.upgrade_list_shape));
                viewHolder.checkImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorUpRed)));
            } else {
                viewHolder.background.setBackground(context.getDrawable(R.drawable.upgrade_list_shape_white));
                viewHolder.checkImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray)));
            }

            // Each bind installs a new click listener that carries this adapter and the row's
            // position.
            viewHolder.itemView.setOnClickListener(new SubscriptionItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout params but not attached; RecyclerView
            // attaches it itself.
            View rootView = inflater.inflate(R.layout.list_item_in_upgrade, parent, false);
            return new SubscriptionViewHolder(rootView);
        }

        public interface ItemClickListener {
            void onItemClick(int position);
        }
    }
}
