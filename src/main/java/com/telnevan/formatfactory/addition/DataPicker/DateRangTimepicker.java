/*
 * Provides a view with two rows of number pickers (minutes, seconds, hundredths) for a start and
 * an end position, where each position is a count of hundredths of a second. The constructor
 * splits the long inputs into fields, inflates the layout and configures each picker. It then
 * nudges each picker through reflection with its listener detached, and 300 ms later puts the
 * stored values back and attaches the listeners. After that, each scroll copies one picker into
 * its field and reports all six fields to the optional listener.
 */
package com.telnevan.formatfactory.addition.DataPicker;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.goodwy.files.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DateRangTimepicker extends FrameLayout {
    private final NumberPicker mScSpinner1;
    private final NumberPicker mMinuteSpinner1;
    private final NumberPicker mSecondSpinner1;

    private final NumberPicker mScSpinner2;
    private final NumberPicker mMinuteSpinner2;
    private final NumberPicker mSecondSpinner2;

    private OnDateTimeChangedListener mOnDateTimeChangedListener;
    private int mMs1;
    private int mMinute1;
    private int mSecond1;

    private int mMs2;
    private int mMinute2;
    private int mSecond2;

    private int mMaxMin;
    private int mMaxSec;
    private int mMaxMs;

    public DateRangTimepicker(Context context,long sst,long est,long total) {
        super(context);
        // Splits hundredths into fields: for sst = 12345, ms = 45, sst/100 = 123 seconds, minute =
        // 123/60 = 2, second = 123%60 = 3; the same split is used for est and total.
        mMs1=(int) (sst%100);
        mMinute1=(int) (sst/100)/60;
        mSecond1=(int) sst/100%3600%60;

        mMs2=(int) (est%100);
        mMinute2=(int) (est/100)/60;
        mSecond2=(int) est/100%3600%60;

        mMaxMs=(int) (total%100);
        // Only the minute part of total limits a picker (both minute spinners); seconds stay 0..59
        // and hundredths stay 0..99 whatever total is.
        mMaxMin=(int) (total/100)/60;
        mMaxSec=(int) total/100%3600%60;
        // Inflates into this view, so the layout must contain all six picker ids; the dialog also
        // finds its buttons inside this layout.
        inflate(context, R.layout.np_daterange_choose,this);


        mScSpinner1=(NumberPicker)findViewById(R.id.np_datetime_ms1);
        // Clears any string array so the picker shows numbers through the formatter below.
        mScSpinner1.setDisplayedValues(null);
        mScSpinner1.setMinValue(0);
        mScSpinner1.setMaxValue(99);
        mScSpinner1.setValue(mMs1);
        mScSpinner1.setFormatter(formatter);
        // Keeps the picker's inner text field from taking focus, so values change by scrolling
        // rather than by typing.
        mScSpinner1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mScSpinner1.setOnValueChangedListener(mOnMsChangedListener);

        mMinuteSpinner1=(NumberPicker)findViewById(R.id.np_datetime_min1);
        mMinuteSpinner1.setMaxValue(mMaxMin);
        mMinuteSpinner1.setMinValue(0);
        mMinuteSpinner1.setValue(mMinute1);
        mMinuteSpinner1.setFormatter(formatter);
        mMinuteSpinner1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMinuteSpinner1.setOnValueChangedListener(mOnMinuteChangedListener);

        mSecondSpinner1=(NumberPicker)findViewById(R.id.np_datetime_sec1);
        mSecondSpinner1.setMaxValue(59);
        mSecondSpinner1.setMinValue(0);
        mSecondSpinner1.setValue(mSecond1);
        mSecondSpinner1.setFormatter(formatter);
        mSecondSpinner1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mSecondSpinner1.setOnValueChangedListener(mOnSecondChangedListener);


        mScSpinner2=(NumberPicker)findViewById(R.id.np_datetime_ms2);
        mScSpinner2.setMaxValue(99);
        mScSpinner2.setMinValue(0);
        mScSpinner2.setValue(mMs2);
        mScSpinner2.setFormatter(formatter);
        mScSpinner2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mScSpinner2.setOnValueChangedListener(mOnMsChangedListener2);

        mMinuteSpinner2=(NumberPicker)findViewById(R.id.np_datetime_min2);
        mMinuteSpinner2.setMaxValue(mMaxMin);
        // This spinner starts at the initial end minute and can be scrolled down to zero.
        mMinuteSpinner2.setMinValue(0);
        mMinuteSpinner2.setValue(mMinute2);
        mMinuteSpinner2.setFormatter(formatter);
        mMinuteSpinner2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMinuteSpinner2.setOnValueChangedListener(mOnMinuteChangedListener2);

        mSecondSpinner2=(NumberPicker)findViewById(R.id.np_datetime_sec2);
        mSecondSpinner2.setMaxValue(59);
        mSecondSpinner2.setMinValue(0);
        mSecondSpinner2.setValue(mSecond2);
        mSecondSpinner2.setFormatter(formatter);
        mSecondSpinner2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mSecondSpinner2.setOnValueChangedListener(mOnSecondChangedListener2);

        // The listeners are detached during the nudges so the stored values stay as they are;
        // they are attached again after the restore below.
        mScSpinner1.setOnValueChangedListener(null);
        mMinuteSpinner1.setOnValueChangedListener(null);
        mSecondSpinner1.setOnValueChangedListener(null);
        mScSpinner2.setOnValueChangedListener(null);
        mMinuteSpinner2.setOnValueChangedListener(null);
        mSecondSpinner2.setOnValueChangedListener(null);
        // Each call moves its picker one step forward through the picker's own increment path, so
        // the pickers no longer show the values just set; the stored fields are untouched because
        // no listener is attached.
        activeSpinner(mSecondSpinner1);
        activeSpinner(mSecondSpinner2);
        activeSpinner(mScSpinner1);
        activeSpinner(mScSpinner2);
        activeSpinner(mMinuteSpinner1);
        activeSpinner(mMinuteSpinner2);
        // Restore the initial values after the spinners were nudged above
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Listeners are still detached here, so the restore is not reported, and any
                // scroll made during the first 300 ms is neither stored nor kept.
                mScSpinner1.setValue(mMs1);
                mSecondSpinner1.setValue(mSecond1);
                mMinuteSpinner1.setValue(mMinute1);

                mScSpinner2.setValue(mMs2);
                mSecondSpinner2.setValue(mSecond2);
                mMinuteSpinner2.setValue(mMinute2);

                mScSpinner1.setOnValueChangedListener(mOnMsChangedListener);
                mMinuteSpinner1.setOnValueChangedListener(mOnMinuteChangedListener);
                mSecondSpinner1.setOnValueChangedListener(mOnSecondChangedListener);

                mScSpinner2.setOnValueChangedListener(mOnMsChangedListener2);
                mMinuteSpinner2.setOnValueChangedListener(mOnMinuteChangedListener2);
                mSecondSpinner2.setOnValueChangedListener(mOnSecondChangedListener2);

            }
        },300);
    }

    // Calls the picker's hidden changeValueByOne(true) through reflection
    private void activeSpinner(NumberPicker picker) {
        // Any failure is printed and ignored; the picker then keeps its value, and the later
        // restore still sets it.
        try {
            // getDeclaredMethod looks only at the runtime class itself, so the lookup fails for a
            // subclass of NumberPicker that does not declare this method.
            Method method = picker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(picker, true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the six listeners copies the current value of one picker into its field and then
     * reports the full set of six, so the listener always sees both positions.
     */
    private NumberPicker.OnValueChangeListener mOnMsChangedListener2=new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mMs2=mScSpinner2.getValue();
            onDateTimeChanged();
        }
    };
    private NumberPicker.OnValueChangeListener mOnMinuteChangedListener2=new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mMinute2=mMinuteSpinner2.getValue();
            onDateTimeChanged();
        }
    };
    private NumberPicker.OnValueChangeListener mOnSecondChangedListener2 =new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mSecond2=mSecondSpinner2.getValue();
            onDateTimeChanged();
        }
    };
    private NumberPicker.OnValueChangeListener mOnMsChangedListener=new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mMs1=mScSpinner1.getValue();
            onDateTimeChanged();
        }
    };
    private NumberPicker.OnValueChangeListener mOnMinuteChangedListener=new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mMinute1=mMinuteSpinner1.getValue();
            onDateTimeChanged();
        }
    };
    private NumberPicker.OnValueChangeListener mOnSecondChangedListener=new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mSecond1=mSecondSpinner1.getValue();
            onDateTimeChanged();
        }
    };

    /**
     * Passing null stops reporting; changes are still stored in the fields.
     */
    public void setOnDateTimeChangedListener(OnDateTimeChangedListener mOnDateTimeChangedListener) {
        this.mOnDateTimeChangedListener = mOnDateTimeChangedListener;
    }

    private void onDateTimeChanged() {
        if (mOnDateTimeChangedListener != null) {
            // Arguments go start first, then end, each as minute, second, hundredths.
            mOnDateTimeChangedListener.onDateTimeChanged(this, mMinute1, mSecond1, mMs1,mMinute2, mSecond2, mMs2);
        }
    }
    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(DateRangTimepicker view, int min1, int sec1, int msc1,int min2,int sec2,int msc2);
    }

    private NumberPicker.Formatter formatter=new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            String tmpStr = String.valueOf(value);
            if (value < 10) {
                tmpStr = "0" + tmpStr;
            }
            return tmpStr;
        }
    };
}
