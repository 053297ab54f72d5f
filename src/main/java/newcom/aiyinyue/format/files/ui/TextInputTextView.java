/*
 * Read-only text view whose behavior depends on whether its text is selectable. The constructor
 * sets focus and clickability from that flag, and the background override wraps the Material shape
 * of a non-selectable field in a ripple. The remaining overrides keep the text uneditable, leave
 * it out of saved state and give it no default movement method.
 */
package newcom.aiyinyue.format.files.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.textfield.TextInputEditText;
import com.umeng.umcrash.R;

import f.o.a.a.a.i.m_2;

/**
 * TextInputEditText 的替代实现，对于可选文本和不可选文本均按预期工作。
 */
public class TextInputTextView extends TextInputEditText {

    public TextInputTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Selectable text stays focusable, using automatic focusability on API 26 and later;
        // non-selectable text takes neither clicks nor focus.
        if (isTextSelectable()) {
            if (Build.VERSION.SDK_INT >= 26)
                setFocusable(View.FOCUSABLE_AUTO);
        } else {
            setClickable(false);
            setFocusable(false);
        }
    }

    @Override
    public void setBackgroundDrawable(@Nullable Drawable background) {
        if (!isTextSelectable() && background instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) background;
            ColorStateList colorStateList = m_2.themeColorStateList(R.attr.colorControlHighlight,
                    getContext());
            MaterialShapeDrawable maskDrawable =
                    new MaterialShapeDrawable(shapeDrawable.getShapeAppearanceModel());
            maskDrawable.setTint(Color.WHITE);
            // The ripple uses the theme's colorControlHighlight as its color and draws the
            // original shape as content. Its mask is an opaque white copy of the same shape, so
            // touch feedback stays inside the shape's outline.
            background = new RippleDrawable(colorStateList, shapeDrawable, maskDrawable);
        }
        super.setBackgroundDrawable(background);
    }

    @Override
    public boolean getDefaultEditable() {
        return false;
    }

    @Override
    public boolean getFreezesText() {
        // Returning false means the text is not written into saved instance state.
        return false;
    }

    @Nullable
    @Override
    public MovementMethod getDefaultMovementMethod() {
        return null;
    }
}
