/*
 * Small working replacement for AutoScrollViewPager (pl.pzienowicz.autoscrollviewpager), which no
 * registry serves; only the members the app uses, under the names it uses. A ViewPager that, while
 * i is true, moves on one page every c milliseconds through its handler n (message 0); in CYCLE
 * mode it goes back to the first page after the last. The scroll duration factor stretches the
 * page-change animation.
 */
package pl.pzienowicz.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {

    /** Slide border mode: what auto-scrolling does at the last page. */
    public enum c_2 { NONE, CYCLE }

    /** Auto-scrolling is on. */
    public boolean i;
    /** Auto-scroll interval in milliseconds. */
    public long c = 1500;
    public c_2 slideBorderMode = c_2.NONE;
    public double scrollDurationFactor = 1.0;
    /** Moves on one page at message 0, then schedules the next while auto-scrolling is on. */
    public final Handler n = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                scrollOnce();
                if (i) {
                    sendEmptyMessageDelayed(0, c);
                }
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroller();
    }

    public void setScrollDurationFactor(double factor) {
        scrollDurationFactor = factor;
    }

    public void setSlideBorderMode(c_2 mode) {
        slideBorderMode = mode;
    }

    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < count) {
            setCurrentItem(next, true);
        } else if (slideBorderMode == c_2.CYCLE) {
            setCurrentItem(0, true);
        }
    }

    /** Puts a scroller into the ViewPager whose animations last scrollDurationFactor times longer. */
    public final void setScroller() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller.set(this, new DurationScroller(getContext(), (Interpolator) interpolator.get(null)));
        } catch (ReflectiveOperationException e) {
            // The ViewPager's own scroller stays, with its normal durations.
        }
    }

    public class DurationScroller extends Scroller {
        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
        }
    }
}
