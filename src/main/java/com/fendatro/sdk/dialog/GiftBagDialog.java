package com.fendatro.sdk.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.model.GiftDatas;
import com.fendatro.sdk.model.GiftFragmentJBean;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;

import de.greenrobot.event.EventBus;

/**
 * description:礼包, 全部礼包(可领取) 与 已领取的礼包(NumberCaseFrgment) 两个页签
 */
public class GiftBagDialog extends BaseDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup fendatro_rg_gift;
    private ListView fendatro_lv_all_gift;
    private View fendatro_fl_gift;
    private ImageView fendatro_iv_close_dia;
    private CommonAdapter<GiftDatas> commonAdapter;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_gift_bag";
    }

    @Override
    public void initView(View view) {
        fendatro_lv_all_gift = (ListView) view.findViewById(RUtils.addRInfo("id", "fendatro_lv_all_gift"));
        fendatro_fl_gift = view.findViewById(RUtils.addRInfo("id", "fendatro_fl_gift"));
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_rg_gift = (RadioGroup) view.findViewById(RUtils.addRInfo("id", "fendatro_rg_gift"));
        fendatro_rg_gift.setOnCheckedChangeListener(this);
        //已领取的页签只添加一次, 切换时只显示/隐藏
        getChildFragmentManager().beginTransaction().add(RUtils.addRInfo("id", "fendatro_fl_gift"), new NumberCaseFrgment(), "numberCaseFrgment").commit();
        commonAdapter = new CommonAdapter<GiftDatas>(mContext, RUtils.addRInfo("layout", "fendatro_item_gift")) {
            @Override
            public void convert(ViewHolder holder, final GiftDatas giftDatas, int position, View convertView) {
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_gift_name"), giftDatas.getName());
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_end_time"), giftDatas.getE_date());
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_gift_content"), giftDatas.getContent());
                Button getGift = (Button) holder.getView(RUtils.addRInfo("id", "fendatro_btn_get_gift"));
                getGift.setText(giftDatas.getHad() == 1 ? "查看" : "领取");
                getGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (giftDatas.getHad() == 1) {
                            new GiftContentDialog(giftDatas, giftDatas.getCode()).show(getFragmentManager(), "giftContentDialog");
                        } else {
                            getGift(giftDatas);
                        }
                    }
                });
            }
        };
        fendatro_lv_all_gift.setAdapter(commonAdapter);
        initData();
        onInflateFinishReport(view, "410");
    }

    private void initData() {
        HttpUtils.getInstance().postBASE_URL().addDo("gamecode").build().execute(new CallBackAdapter<GiftFragmentJBean>(GiftFragmentJBean.class) {
            @Override
            protected void onNext(GiftFragmentJBean t) {
                commonAdapter.setDatas(t.getData());
            }
        });
    }

    //领取礼包: 服务器返回领到的礼包(带礼包码)
    private void getGift(GiftDatas giftDatas) {
        LogReportUtils.getDefault().onReportInterval("430");
        HttpUtils.getInstance().postBASE_URL().isShowprogressDia(mContext, true, "正在领取").addDo("getGiftCode")
                .addParams("name", giftDatas.getName())
                .build().execute(new CallBackAdapter<GiftFragmentJBean>(GiftFragmentJBean.class) {
            @Override
            protected void onNext(GiftFragmentJBean t) {
                GiftDatas gift = t.getData().get(0);
                EventBus.getDefault().post(gift);
                initData();
                new GiftContentDialog(gift, gift.getCode()).show(getFragmentManager(), "giftContentDialog");
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean isAll = checkedId == RUtils.addRInfo("id", "fendatro_rb_all_gift");
        fendatro_lv_all_gift.setVisibility(isAll ? View.VISIBLE : View.GONE);
        fendatro_fl_gift.setVisibility(isAll ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_iv_close_dia) {
            dismiss();
        }
    }
}
