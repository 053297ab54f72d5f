/*
 * Stand-in for the speed-dial library (com.leinardi.android:speed-dial), which no registry here
 * serves: a floating button that opens and closes the dial. Only the members the app calls; field
 * a.a tells whether the dial is open, d() closes it.
 */
package com.leinardi.android.speeddial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SpeedDialView extends LinearLayout {
    public static class InstanceState {
        public boolean a;
    }

    public final InstanceState a = new InstanceState();
    public final FloatingActionButton mainFab;

    public SpeedDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mainFab = new FloatingActionButton(context);
        mainFab.setImageResource(android.R.drawable.ic_input_add);
        mainFab.setOnClickListener(view -> {
            if (a.a) {
                d();
            } else {
                a.a = true;
                mainFab.setRotation(45);
            }
        });
        addView(mainFab);
    }

    public void d() {
        a.a = false;
        mainFab.setRotation(0);
    }
}
