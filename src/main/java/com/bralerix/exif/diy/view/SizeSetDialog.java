/*
 * A dialog for entering a target width and height no larger than the original size given to
 * setSize. With the lock button on, an edit in one field rewrites the other from the original
 * aspect ratio. The autoCalSize flag and the focus checks in the text watchers keep those rewrites
 * from echoing back. Confirm validates the numbers and passes them to OnSizeListener; cancel
 * notifies it. setSize must come before any locked edit, because the ratio math divides by the
 * stored size.
 */
package com.bralerix.exif.diy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralerix.exif.diy.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

//选择图片尺寸

public class SizeSetDialog extends Dialog implements View.OnClickListener {

    private EditText etWidth, etHeight;
    /**
     * Set only by setSize; used both as the ratio source and as the upper bound checked on
     * confirm.
     */
    private int initHeight, initWidth;//原有初始值
    private OnSizeListener listener;
    /**
     * Set true by autoCalSize() and cleared when either field is clicked; while true, neither text
     * watcher rewrites the other field.
     */
    private boolean autoCalSize;//  判断是否是自动计算尺寸
    private boolean isLockSize;//是否锁定尺寸
    private QMUIAlphaImageButton checkBtn;//尺寸锁定
    private int color = Color.BLUE;
    private ConstraintLayout rootLayout;//跟布局

    public SizeSetDialog(@NonNull Context context) {
        super(context, R.style.size_dialog);
    }

    /**
     * Fills the other field from whichever field has text, width taking priority, then raises
     * autoCalSize so later programmatic edits don't trigger the watchers until a field is clicked
     * again.
     */
    private void autoCalSize() {
        String width = etWidth.getText().toString().trim();
        String height = etHeight.getText().toString().trim();
        autoCalSize = true;
        rootLayout.setFocusableInTouchMode(true);
        if (!TextUtils.isEmpty(width)) {
            int cw = Integer.parseInt(width);
            // Integer division truncates. With an original size of 4000x3000 and a width of 333,
            // 333*3000/4000 = 249.75 gives 249.
            int ch = cw * initHeight / initWidth;
            etHeight.setText(ch + "");
        } else if (!TextUtils.isEmpty(height)) {
            int ch = Integer.parseInt(height);
            int cw = ch * initWidth / initHeight;
            etWidth.setText(cw + "");
        }
    }

    private void initView() {
        etWidth = findViewById(R.id.et_width);
        etHeight = findViewById(R.id.et_height);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        checkBtn = findViewById(R.id.btn_check);
        checkBtn.setOnClickListener(this);
        etWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors only while the height field lacks focus, so the text this sets on
                // etHeight does not make the height watcher write back into etWidth.
                if (isLockSize && !etHeight.isFocused() && !autoCalSize) {
                    if (!TextUtils.isEmpty(s)) {
                        int nw = Integer.parseInt(s.toString());
                        int nh = nw * initHeight / initWidth;
                        etHeight.setText(nh + "");
                    } else {
                        // Clearing the width writes "0" to the height. The height watcher ignores
                        // it because the width field is focused.
                        etHeight.setText("0");
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etWidth.setOnClickListener(this);
        etHeight.setOnClickListener(this);
        etHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same guard as the width watcher, mirrored: edits typed into the height drive the
                // width.
                if (isLockSize && !etWidth.isFocused() && !autoCalSize) {

                    if (!TextUtils.isEmpty(s)) {
                        int nh = Integer.parseInt(s.toString());
                        int nw = nh * initWidth / initHeight;
                        etWidth.setText(nw + "");
                    } else {
                        etWidth.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order: empty, zero, then above the original size, each stopping with a
            // toast. With no listener set, nothing happens and the dialog stays open.
            case R.id.tv_ensure: {
                //确定尺寸
                if (listener != null) {
                    String width = etWidth.getText().toString().trim();
                    String height = etHeight.getText().toString().trim();

                    if (TextUtils.isEmpty(width)) {
                        Toast.makeText(getContext(), "请填写宽度", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(height)) {
                        Toast.makeText(getContext(), "请填写高度", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int w = Integer.parseInt(width);
                    int h = Integer.parseInt(height);
                    if (w == 0 || h == 0) {
                        Toast.makeText(getContext(), "请填写宽度或高度", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The original size is the maximum, so only downscaling is accepted.
                    if (w > initWidth) {
                        Toast.makeText(getContext(), "宽度过大，请重新输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (h > initHeight) {
                        Toast.makeText(getContext(), "高度过大，请重新输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    listener.onEnsure(w, h);
                    dismiss();
                    return;
                }
            }
            break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_check: {
                //锁定尺寸
                isLockSize = !checkBtn.isSelected();
                checkBtn.setSelected(!checkBtn.isSelected());
                if (isLockSize) {
                    // Turning the lock on immediately makes the current entry match the original
                    // ratio.
                    autoCalSize();
                }
            }
            break;
            case R.id.et_width:
            case R.id.et_height:
                // A tap on either field marks a manual edit, so the watchers resume mirroring.
                autoCalSize = false;
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_size_set);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        rootLayout = findViewById(R.id.cl_root);
        // With both disabled, the dialog closes only through the confirm or cancel buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initView();
    }

    public void setListener(OnSizeListener listener) {
        this.listener = listener;
    }

    /**
     * Both values are divisors in the ratio code, so they must be nonzero before locking or typing
     * with the lock on.
     */
    public void setSize(int w, int h) {
        this.initHeight = h;
        this.initWidth = w;

    }

    /**
     * onEnsure receives the validated width and height just before the dialog dismisses; onCancel
     * fires before the cancel button dismisses it.
     */
    public interface OnSizeListener {
        void onEnsure(int w, int h);

        void onCancel();
    }
}
