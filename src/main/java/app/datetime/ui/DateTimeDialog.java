/*
 * Dialog for choosing a start and end time up to a maximum, counted in units where 100 make one
 * second. It splits both inputs into minute, second and hundredth fields and hosts a
 * DateTimePicker that writes back into those fields through PickerListener. On OK it rebuilds both
 * totals, checks them against the maximum and against each other, and writes the formatted range
 * into the listener's editor.
 */
package app.datetime.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telnevan.formatsfactory.R;

import app.convert.ClipEditor;
import app.convert.CutResultListener;
import app.helpers.Calculations;

public class DateTimeDialog extends AlertDialog {
  public DateTimePicker picker;

  public DateTimeSetListener listener;

  public int startMin;
  public int startSec;
  public int startMs;
  public int endMin;
  public int endSec;
  public int endMs;

  public DateTimeDialog(final Context context, long startMilli, final long endMilli, final long maxMilli) {
    super(context);

    // Example: 12345 gives startMs 45 and 123 whole seconds, so startMin is 2 and startSec is 3;
    // the % 3600 does not change the result because % 60 follows it.
    startMs = (int) (startMilli % 100);
    startMin = (int) (startMilli / 100) / 60;
    startSec = (((int) startMilli) / 100 % 3600) % 60;
    endMs = (int) (endMilli % 100);
    endMin = (int) (endMilli / 100) / 60;
    endSec = (((int) endMilli) / 100 % 3600) % 60;
    picker = new DateTimePicker(context, startMilli, endMilli, maxMilli);
    // Set the pickers listener
    picker.setOnDateTimeChangedListener(new PickerListener());

    Button cancelBtn = (Button) picker.findViewById(R.id.btnCancel);
    Button okBtn = (Button) picker.findViewById(R.id.btnOk);

    cancelBtn.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dismiss();
      }
    });

    okBtn.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Both totals come from the fields that the picker last wrote, not from the constructor
        // arguments.
        long startTimeMillis = Calculations.scaleProductSum(startMin, 60,
            startSec, 100) + startMs;
        long endTimeMillis = Calculations.scaleProductSum(endMin, 60,
            endSec, 100) + endMs;
        // An end past maxMilli, or one not at least 1 past the start, leaves the dialog open with
        // a toast; only a valid range reaches the listener and dismisses the dialog.
        if(endTimeMillis > maxMilli){
          Toast.makeText(context, "endtime should less than duration",
                  Toast.LENGTH_LONG).show();
        }else if(endTimeMillis - startTimeMillis < 1){
          Toast.makeText(context, "endtime should begin than starttime",
              Toast.LENGTH_LONG).show();
        }else {
          if(listener != null){
            // Any listener set here must be a CutResultListener, since another DateTimeSetListener
            // would throw ClassCastException at this cast.
            CutResultListener resultListener = (CutResultListener) listener;
            resultListener.editor.startTime = ClipEditor.formatTimestamp(startTimeMillis);
            resultListener.editor.endTime = ClipEditor.formatTimestamp(endTimeMillis);
            resultListener.editor.trimEnabled = true;
            Log.d("b0", Calculations.newStringBuilder("OnDateTimeSet: ")
                .append(resultListener.editor.startTime).append(":")
                .append(resultListener.editor.endTime).toString());
            resultListener.editor.infoView.setText(
                resultListener.editor.startTime + "~" + resultListener.editor.endTime);
          }
          dismiss();
        }
      }
    });
    setView(picker);
    // Touches outside the dialog are ignored, so it stays open until a button dismisses it or it
    // is cancelled another way.
    setCanceledOnTouchOutside(false);
  }

  // Lets the picker reach the dialog that owns this listener.
  class PickerListener implements DateTimePicker.OnDateTimeChangedListener {
    /**
     * DateTimePicker.notifyDateTimeChanged casts its listener to this class and writes the
     * picker's six fields into the dialog returned here.
     */
    DateTimeDialog getDialog() {
      return DateTimeDialog.this;
    }
  }

  /**
   * Declares no methods; the OK handler treats any listener that is set as a CutResultListener.
   */
  public interface DateTimeSetListener {
  }

}
