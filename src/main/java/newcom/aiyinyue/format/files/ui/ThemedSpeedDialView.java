/*
 * Speed-dial view that restyles each action item with theme colors before handing it to the
 * superclass, and keeps whether the dial was expanded across state saves. On save, the superclass
 * Bundle is unpacked and its superState is wrapped in a SavedState that carries one boolean. On
 * restore, that superState goes back to the superclass before the expanded flag is applied.
 */
package newcom.aiyinyue.format.files.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevan.formatsfactory.R;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import f.o.a.a.a.i.m_2;
import f.s.a.a.a;

import newcom.aiyinyue.format.files.util.ClassLoaderUtils;

public class ThemedSpeedDialView extends SpeedDialView {
    public ThemedSpeedDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    @Override
    public a a(@NonNull SpeedDialActionItem actionItem, int position, boolean expanded) {
        Context context = getContext();
        // Four colors are read from theme attributes, each passed with Color.TRANSPARENT as the
        // second argument.
        @ColorInt int contentColor = m_2.o0(R.attr.colorOnSpeedDialSurface,
                Color.TRANSPARENT, context),
                surfaceColor = m_2.o0(R.attr.colorSpeedDialSurface,
                        Color.TRANSPARENT, context),
                foregroundColor = m_2.o0(android.R.attr.textColorSecondary,
                        Color.TRANSPARENT, context),
                backgroundColor = m_2.o0(com.umeng.umcrash.R.attr.colorBackgroundFloating,
                        Color.TRANSPARENT, context);
        // Builds a new item from the original's fields. The four color fields take the theme
        // values, and the other copied fields keep the original's values; the rebuilt item is what
        // the superclass receives.
        SpeedDialActionItem.b builder = new SpeedDialActionItem.b(actionItem.a, actionItem.a(null));
        builder.e = actionItem.b(context);
        builder.d = contentColor;
        builder.g = surfaceColor;
        builder.h = foregroundColor;
        builder.i = backgroundColor;
        builder.j = actionItem.j;
        builder.l = actionItem.l;
        actionItem = builder.a();
        return super.a(actionItem, position, expanded);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Parcelable state) {
        // The cast requires the state produced by onSaveInstanceState below; any other Parcelable
        // throws ClassCastException.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (savedState.expanded)
            j(!a.a, false);
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = (Bundle) super.onSaveInstanceState();
        // The app class loader is set on the Bundle before superState is read, so the Parcelable
        // stored under that key can be unmarshalled.
        bundle.setClassLoader(ClassLoaderUtils.APP_CLASS_LOADER);
        Parcelable superState = bundle.getParcelable("superState");
        SavedState savedState = new SavedState(superState);
        savedState.expanded = a.a;
        return savedState;
    }

    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public boolean expanded;

        public SavedState(Parcelable source) {
            super(source);
        }

        public SavedState(Parcel in) {
            super(in);

            // expanded travels as a single byte, 1 or 0. It is written after the superclass fields
            // and read back in the same order.
            expanded = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dst, int flags) {
            super.writeToParcel(dst, flags);
            dst.writeByte((byte) (expanded ? 1 : 0));
        }
    }
}
