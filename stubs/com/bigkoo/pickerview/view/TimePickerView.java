// Replacement for Android-PickerView (com.bigkoo.pickerview is not served): a window with one wheel
// per shown field; the picked date-time stays within the range and is reported on submit.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        if (builder.date != null) selected.setTimeInMillis(builder.date.getTimeInMillis());
        selected.set(Calendar.MILLISECOND, 0);

        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);
        LinearLayout titleBar = new LinearLayout(builder.context);
        titleBar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = button(builder.cancelText, builder.cancelColor);
        TextView submit = button(builder.submitText, builder.submitColor);
        View space = new View(builder.context);
        titleBar.addView(cancel);
        titleBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        titleBar.addView(submit);
        root.addView(titleBar);

        LinearLayout wheelRow = new LinearLayout(builder.context);
        wheelRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = new NumberPicker(builder.context);
            wheel.setWrapSelectorWheel(builder.cyclic);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            String label = builder.labels[i];
            int field = FIELDS[i];
            wheel.setFormatter(value -> (field == Calendar.YEAR ? String.valueOf(value) : String.format("%02d", value)) + label);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> onWheelChanged(field, newValue));
            wheel.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheelRow);
        clampAndShow();

        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        // Outside dialog mode this still opens a Dialog, pinned to the bottom at full width,
        // whereas Android-PickerView adds its view to the activity's decor view instead.
        if (!builder.dialog && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            builder.listener.onTimeSelect(selected.getTime(), v);
            dialog.dismiss();
        });
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(builder.contentTextSize + 2);
        int padding = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private void onWheelChanged(int field, int value) {
        if (field == Calendar.MONTH) value -= 1;
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // keep the day within the new month
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        clampAndShow();
    }

    // Keeps the selection within the range, then sets each wheel's bounds and value.
    private void clampAndShow() {
        if (builder.startDate != null && selected.before(builder.startDate)) {
            selected.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && selected.after(builder.endDate)) {
            selected.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
        selected.set(Calendar.MILLISECOND, 0);
        // With no start or end date, the year wheel spans a hundred years either side of the
        // current selection and is reset from it after every change, whereas Android-PickerView
        // falls back to a fixed range of 1900 to 2100.
        int firstYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : selected.get(Calendar.YEAR) - 100;
        int lastYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : selected.get(Calendar.YEAR) + 100;
        int[][] bounds = {{firstYear, lastYear}, {1, 12}, {1, selected.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            wheel.setMinValue(bounds[i][0]);
            wheel.setMaxValue(bounds[i][1]);
            wheel.setValue(selected.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
        }
    }
}
