/*
 * Shows a blocking consent dialog whose message links to the user agreement and privacy policy
 * screens. showPrivacy reads a "first" flag in the "LuckyPrivacy" preferences and opens the dialog
 * only while it is true. Agreeing sets the flag to false so later calls skip the dialog, while
 * refusing leaves it unchanged. Either button calls the matching listener method and dismisses.
 * onCreate finds the views before refreshView builds the linked text, and show rebuilds that text
 * on each display.
 */
package com.bralerix.exif.diy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bralerix.exif.diy.R;
import com.bralerix.exif.diy.activity.PrivacyActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 * 隐私协议对话框
 */

public class PrivacyDialog extends Dialog {

  public OnClickBottomListener onClickBottomListener;
  private TextView messageTv;
  private TextView negativeBn;
  private QMUIAlphaImageButton positiveBn;

  public PrivacyDialog(@NonNull Context context, OnClickBottomListener onClickBottomListener) {
    super(context, R.style.PrivacyDialogTheme);
    this.onClickBottomListener = onClickBottomListener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_privacy);
    // With outside taps and back both disabled, only the two buttons close the dialog.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    // initView has to run first, because refreshView and initEvent use the views it finds.
    initView();
    refreshView();
    initEvent();
  }

  private void onAgreeClick(View v) {
    // The false flag is what showPrivacy reads to stop showing the dialog.
    getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).apply();
    onClickBottomListener.onPositiveClick();
    dismiss();
  }

  private void onRefuseClick(View v) {
    onClickBottomListener.onNegativeClick();
    dismiss();
  }

  @Override
  public void show() {
    // On first show super.show runs onCreate, so the views exist before refreshView runs here.
    super.show();
    refreshView();
  }

  private void initEvent() {
    positiveBn.setOnClickListener(this::onAgreeClick);
    negativeBn.setOnClickListener(this::onRefuseClick);
  }


  private void initView() {
    negativeBn = findViewById(R.id.negtive_btn);
    positiveBn = findViewById(R.id.positive_btn);
    messageTv = findViewById(R.id.message);
  }

  private void refreshView() {
    // 请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。
    SpannableStringBuilder sp = new SpannableStringBuilder();
    sp.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
    ClickableSpan userAgreement = new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        // PrivacyActivity.launch gets 1 from the user-agreement link and 0 from the privacy link.
        PrivacyActivity.launch(getContext(), 1);
      }
    };
    ClickableSpan privacy = new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        PrivacyActivity.launch(getContext(), 0);
      }
    };
    // Offsets are char indices into the message: 9 to 13 covers the four characters inside the
    // first 《》 pair and 16 to 20 those inside the second, so they must change with the text.
    sp.setSpan(userAgreement, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    sp.setSpan(privacy, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    this.messageTv.setText(sp);
    ForegroundColorSpan privacyColor = new ForegroundColorSpan(Color.parseColor("#6295FF"));
    ForegroundColorSpan agreementColor = new ForegroundColorSpan(Color.parseColor("#6295FF"));
    sp.setSpan(agreementColor, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    sp.setSpan(privacyColor, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // LinkMovementMethod routes taps on the text to the ClickableSpans.
    this.messageTv.setMovementMethod(LinkMovementMethod.getInstance()); //不设置则链接无法点击
    // Setting the text again after adding the color spans makes the shown text carry them.
    messageTv.setText(sp);
  }


  public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener) {
    // The flag defaults to true, so a fresh install shows the dialog; the return value tells the
    // caller whether it was shown.
    boolean first = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).getBoolean("first", true);
    if (first) {
      new PrivacyDialog(context, onClickBottomListener).show();
    }
    return first;
  }

  public interface OnClickBottomListener {

    void onNegativeClick();

    void onPositiveClick();

  }
}
