/*
 * Adapter for the settings rows of the "mine" screen. Each item is a drawable id that serves as
 * both the row's icon and the key for its title. The recommend row also shows an on/off label once
 * updateStatus has supplied a status; before that, its status text is empty.
 */
package com.bralerix.exif.diy.adapter;

import com.bralerix.exif.diy.R;
import com.bralerix.exif.diy.recommend.RecommendManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * “我的”页面的设置项：每项是它的图标资源，显示图标和名称
 */
public class LoginMineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private Integer recommendStatus;

    public LoginMineAdapter(List<Integer> data) {
        super(R.layout.item_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_icon, item);
        holder.setText(R.id.tv_title, title(item));
        String status = "";
        // The null check comes first because comparing with STATUS_ON unboxes recommendStatus.
        if (item == R.mipmap.mine_recommend && recommendStatus != null) {
            status = recommendStatus == RecommendManager.STATUS_ON ? "已开启" : "未开启";
        }
        // This is set on every bind, even to empty text, because a recycled holder keeps the text
        // of the row it showed before.
        holder.setText(R.id.tv_status, status);
    }

    /** 推荐的状态显示在推荐那一行 */
    public void updateStatus(int status) {
        recommendStatus = status;
        // The row is found by its icon id, since the item value is the icon.
        notifyItemChanged(getData().indexOf(R.mipmap.mine_recommend));
    }

    private static String title(int item) {
        if (item == R.mipmap.mine_user) return "个人中心";
        if (item == R.mipmap.mine_about) return "关于我们";
        if (item == R.mipmap.mine_recommend) return "推荐";
        if (item == R.mipmap.mine_privacy) return "隐私政策";
        if (item == R.mipmap.mine_agreement) return "用户协议";
        // Any other id falls through to the personalized-recommendation title.
        return "个性化推荐";
    }
}
