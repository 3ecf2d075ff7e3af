// Stand-in for the picker widget's OptionsPickerView: a dialog with two linked wheels (first level, second level).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(context, listener);
        }
    }

    private final Dialog dialog;
    private final NumberPicker options1Wheel;
    private final NumberPicker options2Wheel;
    private List<? extends List<? extends IPickerViewData>> options2Items = new ArrayList<>();

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        // the first wheel refills the second one however its value changes (scrolled or set in code)
        options1Wheel = new NumberPicker(context) {
            @Override
            public void setValue(int value) {
                super.setValue(value);
                fillOptions2(getValue());
            }
        };
        options1Wheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillOptions2(newVal));
        options2Wheel = new NumberPicker(context);

        Button cancelButton = new Button(context);
        cancelButton.setText("取消");
        Button confirmButton = new Button(context);
        confirmButton.setText("确定");

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttonBar.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(options1Wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(options2Wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(buttonBar);
        content.addView(wheels);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);

        cancelButton.setOnClickListener(v -> dialog.dismiss());
        confirmButton.setOnClickListener(v -> {
            int options1 = options1Wheel.getValue();
            int options2 = options2Wheel.getValue();
            dialog.dismiss();
            listener.onOptionsSelect(options1, options2, 0, v);
        });
    }

    public void setPicker(List<? extends IPickerViewData> options1Items,
                          List<? extends List<? extends IPickerViewData>> options2Items) {
        this.options2Items = options2Items;
        fillWheel(options1Wheel, options1Items);
        fillOptions2(options1Wheel.getValue());
    }

    public void setSelectOptions(int option1) {
        options1Wheel.setValue(option1);
    }

    public void show() {
        dialog.show();
    }

    private void fillOptions2(int option1) {
        if (options2Wheel == null)
            return; // still being built
        List<? extends IPickerViewData> items = option1 < options2Items.size()
                ? options2Items.get(option1) : new ArrayList<IPickerViewData>();
        fillWheel(options2Wheel, items);
    }

    private static void fillWheel(NumberPicker wheel, List<? extends IPickerViewData> items) {
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++)
            texts[i] = items.get(i).getPickerViewText();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }
}
