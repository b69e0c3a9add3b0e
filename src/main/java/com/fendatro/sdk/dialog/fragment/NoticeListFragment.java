/*
 * Lists notices in a ListView whose rows are filled from NoticeBean events received on the main
 * thread. Rows are colored by their read flag. A tap opens the notice's URL in CommonWebActivity
 * and reports the notice as read to the server. When that report succeeds, a RedPointShowEvent
 * with "0" is posted and the list is redrawn. The fragment registers with EventBus in onCreateView
 * and unregisters in onDestroyView, so it receives events only while it has a view.
 */
package com.fendatro.sdk.dialog.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendatro.demo.eventbus.RedPointShowEvent;
import de.greenrobot.event.EventBus;
import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.model.NoticeBean;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;

public class NoticeListFragment extends Fragment {

    private Context mContext;
    private View mConvertView;
    private WebView fendatro_wv_notice;
    private String noticeUrl;
    private CommonAdapter<NoticeBean.DataBean> commonAdapter;
    private ListView listView;
    /**
     * Values compared with each notice's read flag; a flag outside these two sets no text color on
     * the row.
     */
    final private int READ=1;
    final private int NOREAD=0;

    private String urlHead;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike NewMessageFragment, registration is unguarded here; it stays balanced because
        // every onCreateView is matched by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        if (null == mConvertView) {
            mConvertView = inflater.inflate(RUtils.addRInfo("layout", "fendatro_fragment_notice_list"), null);
        }

        // The cached view is detached from its previous parent so it can be attached again.
        ViewGroup parent = (ViewGroup) mConvertView.getParent();
        if (parent != null) {
            parent.removeView(mConvertView);
        }
        initView();
        return mConvertView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    private void initView() {
        listView = (ListView) mConvertView.findViewById(RUtils.addRInfo("id", "listView"));
        if (listView != null) {
            listView.setBackgroundColor(0xffffffff);
            // The cache color hint matches the white background, so rows are not drawn against a
            // different color while scrolling.
            listView.setCacheColorHint(0xffffffff);//屏蔽滑动时，listView的背景
            listView.setVerticalFadingEdgeEnabled(false);
            listView.setHorizontalFadingEdgeEnabled(false);

        }

        // The adapter starts empty; rows appear only after a NoticeBean event supplies data.
        commonAdapter = new CommonAdapter<NoticeBean.DataBean>(mContext, RUtils.addRInfo("layout", "fendatro_item_notice")) {
            @Override
            public void convert(ViewHolder holder, NoticeBean.DataBean t, int position, View convertView) {
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_time"), t.getTdate());
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_title"), t.getTitle());
                // Unread rows show time and title in orange (0xffff9a17), read rows in grey
                // (0xff616161).
                if (t.getRead()==NOREAD){
                    Log.i("第"+position+"条消息未读");
                    holder.setTextColor(RUtils.addRInfo("id", "fendatro_tv_time"), 0xffff9a17);
                    holder.setTextColor(RUtils.addRInfo("id", "fendatro_tv_title"), 0xffff9a17);
                }else if (t.getRead()==READ){
                    Log.i("第"+position+"条消息已读");
                    holder.setTextColor(RUtils.addRInfo("id", "fendatro_tv_time"), 0xff616161);
                    holder.setTextColor(RUtils.addRInfo("id", "fendatro_tv_title"), 0xff616161);
                }


            }

        };
        listView.setAdapter(commonAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter by position, so the same list that produced
                // the row supplies its URL and notice_id.
                final NoticeBean.DataBean dataBean = (NoticeBean.DataBean) parent.getAdapter().getItem(position);
                mContext.startActivity(new Intent(mContext,CommonWebActivity.class).putExtra("url",dataBean.getURL()));
                //上报已读消息
                HttpUtils.getInstance().postBASE_URL().addDo("notice_read")
                        .addParams("notice_id", dataBean.getNotice_id())
                        .build().execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData t) {
                        Log.i("已读消息上报成功 : " + dataBean.getNotice_id());
                        // The "0" event goes to other bus subscribers. notifyDataSetChanged then
                        // redraws the rows from what the data objects now hold.
                        EventBus.getDefault().post(new RedPointShowEvent("0"));
                        if (commonAdapter != null) {
                            commonAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        });
    }
    /**
     * Each event replaces the whole adapter list; a null event is ignored.
     */
    public void onEventMainThread(NoticeBean t) {
        if (null != t) {
            commonAdapter.setDatas(t.getData());
        }
    }
}
