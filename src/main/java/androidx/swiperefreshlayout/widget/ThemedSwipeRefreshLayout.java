/*
 * Themes the refresh spinner from theme attributes and sizes the layout to wrap its content child.
 * The package matches SwipeRefreshLayout so its package-private mCircleView is reachable, and init
 * runs after the base constructor has created that view.
 */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.umeng.umcrash.R;

import app.ui.widget.theme.color.util.BorderFormat;

public class ThemedSwipeRefreshLayout extends SwipeRefreshLayout
{

    public ThemedSwipeRefreshLayout(@NonNull Context context)
    {
        super( context );
        init();
    }

    public ThemedSwipeRefreshLayout(@NonNull Context context , @Nullable AttributeSet attrs)
    {
        super( context , attrs );
        init();
    }

    private void init()
    {
        // The cast needs the circle background to be a ShapeDrawable; it takes
        // colorBackgroundFloating and the arrow takes colorAccent, each resolved through
        // BorderFormat.resolveColor.
        Context context = getContext();
        ((ShapeDrawable) mCircleView.getBackground()).getPaint()
                .setColor( BorderFormat.resolveColor( R.attr.colorBackgroundFloating , 0 , context ) );
        setColorSchemeColors( BorderFormat.resolveColor( R.attr.colorAccent , 0 , context ) );
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildView();
        if (child != null)
        {
            // A 300×200 child with 8 px padding per side gives 316×216; with no content child the
            // size from the base class stands.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Set measured dimensions
            setMeasuredDimension(
                    child.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(),
                    child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
        }
    }

    @Nullable
    private View getChildView()
    {
        for (int idx=0; idx < getChildCount(); idx++)
        {
            View child = getChildAt(idx);
            // The first child that is not the spinner circle wins; null when there is none.
            if (!child.equals( mCircleView )) { return child; }
        }
        return null;
    }

}
