/*
 * Shows the range picker in a dialog and returns the chosen start and end as counts of hundredths
 * of a second. Its own six fields are seeded from stime and etime and then overwritten by every
 * change the picker reports. OK rebuilds both counts, rejects an end past duration or not after
 * the start with a toast, and otherwise reports to the optional listener and closes. Cancel just
 * closes.
 */
package com.telnevan.formatfactory.addition.DataPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.goodwy.files.R;

public class DateTimepickerDialog extends AlertDialog {
    private OnDateTimeSetListener mOnDateTimeSetListener;

    private int Year;
    private int Month;
    private int Day;
    private int Hour;
    private int Minute;
    private int Second;
    private int mMs1 ,mMs2;
    private int mMinute1,mMinute2;
    private int mSecond1,mSecond2;
    private String datetimeStr;
    private DateRangTimepicker dateRangTimepicker;


    public DateTimepickerDialog(final Context context, long stime, long etime, long duration) {
        super(context);
        // Seeded here because the picker reports only on changes; pressing OK without scrolling
        // must still yield stime and etime.
        mMs1 =(int) (stime%100);
        mMinute1=(int) (stime/100)/60;
        mSecond1=(int) stime/100%3600%60;
        mMs2 =(int) (etime%100);
        mMinute2=(int) (etime/100)/60;
        mSecond2=(int) etime/100%3600%60;

        dateRangTimepicker = new DateRangTimepicker(context,stime,etime,duration);
        dateRangTimepicker.setOnDateTimeChangedListener(new DateRangTimepicker.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(DateRangTimepicker view, int min1, int sec1, int msc1, int min2, int sec2, int msc2) {
                mMinute1=min1;
                mSecond1=sec1;
                mMs1=msc1;
                mMinute2=min2;
                mSecond2=sec2;
                mMs2 =msc2;
            }
        });
        // The buttons live in the picker's inflated layout, not in the dialog's own view.
        Button btnCancel=(Button)dateRangTimepicker.findViewById(R.id.btnCancel);
        Button btnOk=(Button)dateRangTimepicker.findViewById(R.id.btnOk);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Inverse of the split: minute 2, second 3, ms 45 gives (3 + 120) * 100 + 45 =
                // 12345.
                long startTime=(mSecond1+mMinute1*60)*100+mMs1;
                long endtime=(mSecond2+mMinute2*60)*100+mMs2;
                // An end equal to duration is accepted; anything larger shows a toast and leaves
                // the dialog open.
                if (endtime>duration)
                    Toast.makeText(context,"endtime should less than duration",Toast.LENGTH_LONG).show();
                else if ((endtime-startTime)<1)
                    Toast.makeText(context,"endtime should begin than starttime",Toast.LENGTH_LONG).show();
                else {
                    // With no listener set, OK just closes the dialog.
                    if (mOnDateTimeSetListener != null)
                        mOnDateTimeSetListener.OnDateTimeSet(startTime,endtime);
                    dismiss();
                }
            }
        });

        setView(dateRangTimepicker);
        // Touches outside do not dismiss, so the dialog closes only through these buttons or the
        // back key.
        setCanceledOnTouchOutside(false);
    }

    public void setOnDateTimeSetListener(
            OnDateTimeSetListener callBack) {
        mOnDateTimeSetListener = callBack;
    }

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(long startTime, long endtime);
    }

}
