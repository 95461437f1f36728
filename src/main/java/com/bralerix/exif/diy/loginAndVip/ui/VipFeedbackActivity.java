/*
 * A screen for feedback about a failed membership purchase, with up to three attached screenshots.
 * Screenshots chosen through the media picker go into selectedImages, and three preview slots
 * mirror that list. Per-slot delete buttons remove paths by position. Submit checks login, content
 * and contact, then shows a loading state and uploads any images. It then posts a form to
 * api/saveContact with the uploaded paths joined by commas. Every outcome path hides the loading
 * state, and only a reply code of 200 closes the screen.
 */
package com.bralerix.exif.diy.loginAndVip.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.bralerix.exif.diy.App;
import com.bralerix.exif.diy.R;
import com.bralerix.exif.diy.base.BaseActivity;
import com.bralerix.exif.diy.loginAndVip.model.VipConfigModel;
import com.bralerix.exif.diy.manager.AccountManager;
import com.bralerix.exif.diy.util.upload.ImageUploader;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public final class VipFeedbackActivity extends BaseActivity {
    /**
     * Stays null until init registers it, so feedBtnClick can only launch the picker after init
     * has run.
     */
    private ActivityResultLauncher<MediaPickerParameter> pickerMedia;
    /**
     * Local paths in pick order; preview slot n and delete button n both refer to index n-1, so
     * order matters.
     */
    private ArrayList<String> selectedImages;
    public Map<Integer, View> views;

    public VipFeedbackActivity() {
        this.views = new LinkedHashMap<>();
        this.selectedImages = new ArrayList<>();
    }

    private static final void closeOnClick(VipFeedbackActivity activity, View view) {
        activity.finish();
    }

    /**
     * Checks run in order: login, then content, then contact, and the first failure shows its tip.
     * The empty checks use the raw text, so input made only of spaces passes.
     */
    private static final void submitOnClick(VipFeedbackActivity activity, View view) {
        String msg;
        if (!AccountManager.getInstance().isLogin()) {
            msg = "您还未登录哦";
        } else if (TextUtils.isEmpty(((EditText) activity.getView(R.id.contentInput)).getText().toString())) {
            msg = "请输入反馈内容";
        } else if (TextUtils.isEmpty(((EditText) activity.getView(R.id.contactInput)).getText().toString())) {
            msg = "请输入联系方式";
        } else {
            activity.uploadImagesThenSubmit();
            return;
        }
        activity.showErrorTip(activity.getView(R.id.topBar), msg);
    }

    /**
     * A cancelled pick (isPicker false) leaves the list and previews unchanged.
     */
    private static final void onPickerResult(VipFeedbackActivity activity, MediaPickerResult result) {
        if (result.isPicker()) {
            activity.selectedImages.addAll(result.getPathData());
            activity.refreshImagePreviews();
        }
    }

    /**
     * Receives uploaded paths, or null when there were no images; null and empty both give an
     * empty imgs field.
     */
    private final void submitFeedback(List<String> list) {
        // Image paths joined with commas
        String images = "";
        if (!(list == null || list.isEmpty())) {
            int index = 0;
            for (String path : list) {
                // The comma is added to every path but the last, so ["a","b","c"] becomes "a,b,c".
                images = images + (index < list.size() - 1 ? path + "," : path);
                index++;
            }
        }
        RxHttpFormParam request = RxHttp.postForm("api/saveContact");
        request.add("appName", getString(R.string.app_name));
        request.add("packageName", App.getContext().getPackageName());
        request.add("accountName", AccountManager.getInstance().getUser().getUsername());
        request.add("content", ((EditText) getView(R.id.contentInput)).getText().toString());
        request.add("contact", ((EditText) getView(R.id.contactInput)).getText().toString());
        request.add("imgs", images);
        // RxLife ties the subscription to this activity's lifecycle, so the callbacks are bound to
        // the activity that made the request.
        request.asClass(VipConfigModel.class).as(RxLife.<VipConfigModel>as(this))
                .subscribe(model -> onSubmitSuccess(this, model), e -> onSubmitError(this, e));
    }

    /**
     * Loading is hidden before branching so it ends on both success and failure codes; only 200
     * counts as success.
     */
    private static final void onSubmitSuccess(VipFeedbackActivity activity, VipConfigModel vipConfigModel) {
        int code = vipConfigModel.getCode();
        activity.hideLoading();
        if (code == 200) {
            Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        activity.showErrorTip(activity.getView(R.id.topBar), "提交失败，请稍后再试");
    }

    /**
     * Covers network and parsing errors, and shows the same tip as a non-200 reply.
     */
    private static final void onSubmitError(VipFeedbackActivity activity, Throwable throwable) {
        activity.hideLoading();
        activity.showErrorTip(activity.getView(R.id.topBar), "提交失败，请稍后再试");
    }

    /**
     * One slot per image: used slots are VISIBLE, the rest GONE. A count above 3 matches
     * no branch and leaves the slots unchanged.
     */
    private final void refreshImagePreviews() {
        int size = selectedImages.size();
        if (size == 0) {
            getView(R.id.imageLayout1).setVisibility(View.GONE);
            getView(R.id.imageLayout2).setVisibility(View.GONE);
            getView(R.id.imageLayout3).setVisibility(View.GONE);
        } else if (size == 1) {
            getView(R.id.imageLayout1).setVisibility(View.VISIBLE);
            getView(R.id.imageLayout2).setVisibility(View.GONE);
            getView(R.id.imageLayout3).setVisibility(View.GONE);
            // Glide loads each selected path into the image view of its slot.
            Glide.with(this).load(selectedImages.get(0)).into((ImageView) getView(R.id.image1));
        } else if (size == 2) {
            getView(R.id.imageLayout1).setVisibility(View.VISIBLE);
            getView(R.id.imageLayout2).setVisibility(View.VISIBLE);
            getView(R.id.imageLayout3).setVisibility(View.GONE);
            Glide.with(this).load(selectedImages.get(0)).into((ImageView) getView(R.id.image1));
            Glide.with(this).load(selectedImages.get(1)).into((ImageView) getView(R.id.image2));
        } else if (size == 3) {
            getView(R.id.imageLayout1).setVisibility(View.VISIBLE);
            getView(R.id.imageLayout2).setVisibility(View.VISIBLE);
            getView(R.id.imageLayout3).setVisibility(View.VISIBLE);
            Glide.with(this).load(selectedImages.get(0)).into((ImageView) getView(R.id.image1));
            Glide.with(this).load(selectedImages.get(1)).into((ImageView) getView(R.id.image2));
            Glide.with(this).load(selectedImages.get(2)).into((ImageView) getView(R.id.image3));
        }
    }

    private final void uploadImagesThenSubmit() {
        // Loading stays up across the upload and the form post, and is hidden by onUploadResult on
        // failure or by the submit callbacks.
        showLoading("请稍后...");
        if (selectedImages.size() > 0) {
            // The callback gets the uploaded paths, or null, which onUploadResult treats as an
            // upload failure.
            ImageUploader.getInstance().uploadImages(selectedImages, list -> onUploadResult(this, list));
        } else {
            // With no images the upload step is skipped and imgs is sent empty.
            submitFeedback(null);
        }
    }

    private static final void onUploadResult(VipFeedbackActivity activity, List<String> list) {
        if (list != null) {
            activity.submitFeedback(list);
        } else {
            activity.hideLoading();
            activity.showErrorTip(activity.getView(R.id.topBar), "图片上传失败");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_vipfeedback;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) getView(R.id.topBar)).setTitle("会员开通失败反馈");
        ((QMUITopBarLayout) getView(R.id.topBar)).addLeftImageButton(R.mipmap.login_vip_feedback_back, R.id.top_bar_left_image).setOnClickListener(view -> closeOnClick(this, view));
        ((QMUITopBarLayout) getView(R.id.topBar)).addRightImageButton(R.mipmap.login_vip_feedback_send, R.id.top_bar_right_image).setOnClickListener(view -> submitOnClick(this, view));
        // The picker result is routed to onPickerResult, which appends the paths and refreshes the
        // previews.
        this.pickerMedia = registerForActivityResult(new MediaPickerContract(), result -> onPickerResult(this, result));
    }

    // Looks up a view by id, caching the result.
    public View getView(int id) {
        Map<Integer, View> map = this.views;
        View view = map.get(id);
        // Only found views are cached; a missing id returns null and is searched again next time.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    /**
     * Dispatches by comparing the clicked view with the cached add and delete views.
     */
    public final void feedBtnClick(View view) {
        if (view == getView(R.id.addImage)) {
            // Three is the limit enforced here, matching the three preview slots.
            if (selectedImages.size() == 3) {
                showNoticeTip(getView(R.id.topBar), "最多上传3张截图哦");
                return;
            }
            // The picker is asked only for the remaining room; with one image selected, max is 2.
            this.pickerMedia.launch(new MediaPickerParameter().max(3 - this.selectedImages.size()).requestCode(1));
        } else {
            ArrayList<String> arrayList = this.selectedImages;
            if (view == getView(R.id.deleteImage1)) {
                // Removing a path shifts the later ones down: [a,b,c] without index 0 becomes
                // [b,c], and the refresh then shows b and c in slots 1 and 2.
                arrayList.remove(0);
            } else if (view == getView(R.id.deleteImage2)) {
                arrayList.remove(1);
            } else if (view == getView(R.id.deleteImage3)) {
                arrayList.remove(2);
            } else {
                // Any other view is ignored and the previews are not refreshed.
                return;
            }
            refreshImagePreviews();
        }
    }
}
