/*
 * View with six NumberPickers for the start and end minutes, seconds and hundredths of a time
 * span. The constructor splits the inputs through setTimes, inflates the layout, and gives each
 * picker its range, value, two-digit formatter and listener. It then steps every picker by one
 * through reflection, resets the fields, and 300 ms later puts the values and listeners back. Each
 * value listener copies its picker's value into the matching field and calls
 * notifyDateTimeChanged, which pushes all six fields into the owning DateTimeDialog.
 */
package app.datetime.ui;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.telnevan.formatsfactory.R;

import app.helpers.Calculations;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DateTimePicker extends FrameLayout {

  /**
   * Current start and end, split into minutes, seconds and hundredths; setTimes fills all six at
   * once, and the value listeners update them one at a time.
   */
  public int startMin;
  public int startSec;
  public int startMs;
  public int endMin;
  public int endSec;
  public int endMs;
  /**
   * This is the upper bound for both minute pickers and comes from maxMilli. Seconds are capped at
   * 59 and hundredths at 99, whatever the maximum is.
   */
  public int maxMin;

  // Start and end pickers for minutes, seconds and hundredths of a second
  public final NumberPicker startMinPicker;
  public final NumberPicker startSecPicker;
  public final NumberPicker startMsPicker;
  public final NumberPicker endMinPicker;
  public final NumberPicker endSecPicker;
  public final NumberPicker endMsPicker;

  public OnDateTimeChangedListener dateTimeListener;
  public DateTimePicker(Context context, long startMilli, long endMilli, long maxMilli) {
    super(context);
    setTimes(startMilli, endMilli);

    long maxMs = maxMilli % 100;
    // Example: maxMilli 18000 gives maxMin 3, so both minute pickers allow 0 to 3 while seconds
    // still reach 59; a choice of 3:59 exceeds the maximum and is rejected by the dialog's OK
    // check.
    maxMin = (int) (maxMilli / 100) / 60;
    int maxSec = (((int) maxMilli) / 100 % 3600) % 60;

    // Inflating attaches the layout to this view, which must happen before any findViewById below.
    inflate(context, R.layout.np_daterange_choose, this);

    startMsPicker = (NumberPicker) findViewById(R.id.np_datetime_ms1);
    startMsPicker.setDisplayedValues(null);
    startMsPicker.setMinValue(0);
    startMsPicker.setMaxValue(99);
    startMsPicker.setValue(startMs);
    startMsPicker.setFormatter(twoDigitFormatter);
    // Blocking focus on the picker's inner text field means values change by scrolling or stepping
    // rather than by typing.
    startMsPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    startMsPicker.setOnValueChangedListener(startMsListener);

    startMinPicker = (NumberPicker) findViewById(R.id.np_datetime_min1);
    // The bounds are set before setValue because NumberPicker clamps a value into its current
    // range, so a value set first could be cut short.
    startMinPicker.setMaxValue(maxMin);
    startMinPicker.setMinValue(0);
    startMinPicker.setValue(startMin);
    startMinPicker.setFormatter(twoDigitFormatter);
    startMinPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    startMinPicker.setOnValueChangedListener(startMinListener);


    startSecPicker = (NumberPicker) findViewById(R.id.np_datetime_sec1);
    startSecPicker.setMaxValue(59);
    startSecPicker.setMinValue(0);
    startSecPicker.setValue(startSec);
    startSecPicker.setFormatter(twoDigitFormatter);
    startSecPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    startSecPicker.setOnValueChangedListener(startSecListener);

    endMsPicker = (NumberPicker) findViewById(R.id.np_datetime_ms2);
    endMsPicker.setMaxValue(99);
    endMsPicker.setMinValue(0);
    endMsPicker.setValue(endMs);
    endMsPicker.setFormatter(twoDigitFormatter);
    endMsPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    endMsPicker.setOnValueChangedListener(endMsListener);

    endMinPicker = (NumberPicker) findViewById(R.id.np_datetime_min2);
    endMinPicker.setMaxValue(maxMin);
    endMinPicker.setMinValue(0);
    endMinPicker.setValue(endMin);
    endMinPicker.setFormatter(twoDigitFormatter);
    endMinPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    endMinPicker.setOnValueChangedListener(endMinListener);


    endSecPicker = (NumberPicker) findViewById(R.id.np_datetime_sec2);
    endSecPicker.setMaxValue(59);
    endSecPicker.setMinValue(0);
    endSecPicker.setValue(endSec);
    endSecPicker.setFormatter(twoDigitFormatter);
    endSecPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    endSecPicker.setOnValueChangedListener(endSecListener);

    // Each call moves its picker one step up through a private NumberPicker method, and these
    // moves change the fields through the value listeners.
    enableChangeByOne(startSecPicker);
    enableChangeByOne(endSecPicker);
    enableChangeByOne(startMsPicker);
    enableChangeByOne(endMsPicker);
    enableChangeByOne(startMinPicker);
    enableChangeByOne(endMinPicker);
    // The stepping above fires the value listeners, so the fields are set back to the inputs.
    setTimes(startMilli, endMilli);

    // Re-apply the values and listeners after a short delay
    Handler handler = new Handler();
    // new Handler() binds to the calling thread's Looper, so the constructor must run on a thread
    // that has one. The task puts back the values given to the constructor, which the fields still
    // hold.
    handler.postDelayed(new Runnable(){
      // NumberPicker.setValue does not fire OnValueChangeListener, so this restores the displayed
      // values after the stepping without touching the fields again.
      public void run() {
        startMsPicker.setValue(startMs);
        startSecPicker.setValue(startSec);
        startMinPicker.setValue(startMin);
        endMsPicker.setValue(endMs);
        endSecPicker.setValue(endSec);
        endMinPicker.setValue(endMin);

        startMsPicker.setOnValueChangedListener(startMsListener);
        startMinPicker.setOnValueChangedListener(startMinListener);
        startSecPicker.setOnValueChangedListener(startSecListener);
        endMsPicker.setOnValueChangedListener(endMsListener);
        endMinPicker.setOnValueChangedListener(endMinListener);
        endSecPicker.setOnValueChangedListener(endSecListener);

      }}, 300);
  }

  /**
   * Each of the six listeners ignores oldVal and newVal, reads its picker's current value, and
   * then pushes all six fields, so the dialog always receives a complete set.
   */
  public NumberPicker.OnValueChangeListener startMinListener =
      new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
          startMin = startMinPicker.getValue();
          notifyDateTimeChanged(DateTimePicker.this);
        }
      };

  public NumberPicker.OnValueChangeListener startSecListener =
      new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
          startSec = startSecPicker.getValue();
          notifyDateTimeChanged(DateTimePicker.this);
        }
      };

  public NumberPicker.OnValueChangeListener startMsListener =
      new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
          startMs = startMsPicker.getValue();
          notifyDateTimeChanged(DateTimePicker.this);
        }
      };

  public NumberPicker.OnValueChangeListener endMinListener =
      new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
          endMin = endMinPicker.getValue();
          notifyDateTimeChanged(DateTimePicker.this);
        }
      };

  public NumberPicker.OnValueChangeListener endSecListener =
      new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
          endSec = endSecPicker.getValue();
          notifyDateTimeChanged(DateTimePicker.this);
        }
      };

  public NumberPicker.OnValueChangeListener endMsListener =
      new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
          endMs = endMsPicker.getValue();
          notifyDateTimeChanged(DateTimePicker.this);
        }
      };

  /**
   * The hundredths are the value % 100, and the whole seconds (value / 100) split into minutes by
   * / 60 and seconds by % 60; for example, 7550 gives 1 minute, 15 seconds and 50 hundredths.
   */
  private void setTimes(long startMilli, long endMilli) {
    startMs = (int) (startMilli % 100);
    startMin = (int) (startMilli / 100) / 60;
    startSec = (((int) startMilli) / 100 % 3600) % 60;
    endMs = (int) (endMilli % 100);
    endMin = (int) (endMilli / 100) / 60;
    endSec = (((int) endMilli) / 100 % 3600) % 60;
  }

  /**
   * Pads 0 to 9 with a leading zero, so 5 shows as 05, while 10 and above are shown as they are.
   */
  public NumberPicker.Formatter twoDigitFormatter = new NumberPicker.Formatter() {

    @Override
    public String format(int i) {
      final String text = String.valueOf(i);
      return (i<10) ? Calculations.concatSimple("0", text) : text;
    }
  };


  /**
   * Does nothing when no listener is set; otherwise the listener must be a
   * DateTimeDialog.PickerListener, because any other implementation throws ClassCastException at
   * the cast below.
   */
  public static void notifyDateTimeChanged(DateTimePicker picker) {
    OnDateTimeChangedListener listener = picker.dateTimeListener;
    if (listener != null) {
      int startMin = picker.startMin;
      int startSec = picker.startSec;
      int startMs = picker.startMs;

      int endMin = picker.endMin;
      int endSec = picker.endSec;
      int endMs = picker.endMs;
      DateTimeDialog dialog = ((DateTimeDialog.PickerListener) listener).getDialog();
      dialog.startMin = startMin;
      dialog.startSec = startSec;
      dialog.startMs = startMs;
      dialog.endMin = endMin;
      dialog.endSec = endSec;
      dialog.endMs = endMs;
    }
  }


  public interface OnDateTimeChangedListener {

  }

  /**
   * getDeclaredMethod searches only the runtime class, so on a NumberPicker subclass the lookup
   * fails; every caught failure is printed and swallowed, and the picker is left as it was.
   */
  public final void enableChangeByOne(NumberPicker picker){
    try{
      Method method = picker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
      method.setAccessible(true);
      method.invoke(picker, true);
    }catch (NoSuchMethodException e) {
      e.printStackTrace();
    }catch (IllegalArgumentException e) {
      e.printStackTrace();
    }catch (IllegalAccessException e) {
      e.printStackTrace();
    }catch (InvocationTargetException e) {
      e.printStackTrace();
    }
  }
  /**
   * Until this is called, picker changes update only this view's fields and never reach a dialog.
   */
  public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
    dateTimeListener = listener;
  }
}
