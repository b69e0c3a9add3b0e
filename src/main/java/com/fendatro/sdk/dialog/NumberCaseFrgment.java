/*
 * Shows, in a list, the gift entries from the gamecode action whose had flag is 1, and fetches
 * them again whenever a GiftDatas event arrives on EventBus. The inflated view is kept in
 * mConvertView and reused across onCreateView calls, while the adapter, the item click handler and
 * the fetch are set up again on each call. Tapping a row opens a GiftContentDialog for that entry.
 * A global layout listener sends a log report once the fragment is visible and then removes
 * itself.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;

import de.greenrobot.event.EventBus;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.model.GiftDatas;
import com.fendatro.sdk.model.GiftFragmentJBean;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;

public class NumberCaseFrgment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener {
    private View mConvertView;
    private ListView fendatro_lv_number_case;
    protected CommonAdapter<GiftDatas> commonAdapter;
    private Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as the context for the adapter built in initView.
        this.mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The registration check matters because onCreateView can run more than once for the same
        // fragment, while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        if (mConvertView == null) {
            mConvertView = inflater.inflate(RUtils.addRInfo("layout", "fendatro_fragment_number_case"), null);
        }
        // A reused view may still be attached to the container from an earlier onCreateView; it is
        // detached first, since a view can have only one parent.
        ViewGroup viewGroup = (ViewGroup) mConvertView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mConvertView);
        }
        initView();

        mConvertView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return mConvertView;
    }

    private void initView() {
        fendatro_lv_number_case = (ListView) mConvertView.findViewById(RUtils.addRInfo("id", "fendatro_lv_number_case"));
        commonAdapter = new CommonAdapter<GiftDatas>(mContext, RUtils.addRInfo("layout", "fendatro_item_number_case")) {
            @Override
            public void convert(ViewHolder holder, GiftDatas giftDatas, int position, View convertView) {
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_gift_name"), giftDatas.getName());
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_end_time"), giftDatas.getE_date());
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_gift_content"), giftDatas.getContent());
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_gift_code"), giftDatas.getCode());
            }
        };
        fendatro_lv_number_case.setAdapter(commonAdapter);
        fendatro_lv_number_case.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is read from the adapter, so it is the filtered entry shown in that
                // row.
                GiftDatas datas = (GiftDatas) parent.getAdapter().getItem(position);
                GiftContentDialog giftContentDialog = new GiftContentDialog(datas, datas.getCode());
                giftContentDialog.show(getFragmentManager(), "giftContentDialog");

            }
        });
        initData();
    }

    public void onEventMainThread(GiftDatas giftDatas) {
        initData();
    }

    private void initData() {
        HttpUtils.getInstance().postBASE_URL().addDo("gamecode").build().execute(new CallBackAdapter<GiftFragmentJBean>(GiftFragmentJBean.class) {

            @Override
            protected void onNext(GiftFragmentJBean t) {
                if (t.getData() != null) {
                    // Iterating from the end keeps removals from shifting entries not yet checked:
                    // for had values 1, 0, 1, index 2 stays, index 1 is removed and index 0 stays,
                    // leaving two entries.
                    for (int i = t.getData().size() - 1; i >= 0; i--) {
                        if (t.getData().get(i).getHad() != 1) {
                            t.getData().remove(i);
                        }
                    }
                    // When getData is null the adapter keeps whatever it showed before.
                    commonAdapter.setDatas(t.getData());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGlobalLayout() {


        // If the fragment is not yet visible the listener stays registered, so the report goes out
        // on the first layout pass where it is visible. The listener is then removed so the report
        // is not repeated for that view.
        if (this.isVisible()){
            LogReportUtils.getDefault().onReportInterval("450");
            if (this.mConvertView!=null){
                mConvertView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

}
