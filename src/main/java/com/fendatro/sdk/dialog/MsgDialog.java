/*
 * Lists the messages held in a static, shared message list and opens a web dialog for a message
 * that carries a URL. setMsglist and setEmptyMsg update that static field, and each new dialog
 * takes its own clone in the constructor. The list it shows is therefore a snapshot taken when the
 * dialog object is created, and later setMsglist calls don't reach a dialog that already exists.
 * initView binds the close button and then fills the list from the snapshot.
 */
package com.fendatro.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.model.CustomerAndMsgBean;
import com.fendatro.sdk.utils.RUtils;

public class MsgDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    ListView fendatro_user_center_lv;

    CustomerAndMsgBean.DataBean.MessageListBean messageListBeanClone;

    private CommonAdapter<CustomerAndMsgBean.DataBean.MessageListBean.ListBean> adapter;
    private ImageView fendatro_iv_close_dia;

    /**
     * Shared by every instance and read only by the constructor, so it must be set before a dialog
     * is created.
     */
    private static CustomerAndMsgBean.DataBean.MessageListBean messageListBean;

    public static void setMsglist(CustomerAndMsgBean.DataBean.MessageListBean messageList){
        messageListBean = messageList;
    }

    public static void setEmptyMsg(){
        MsgDialog.messageListBean = null;
    }

    /**
     * If no list has been set, the snapshot stays null and initData leaves the list view without
     * an adapter, so the dialog shows no messages.
     */
    public MsgDialog() {
        if (messageListBean != null) {
            messageListBeanClone = messageListBean.getClone();
        } else {
            messageListBeanClone = null;
        }
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_msg";
    }

    @Override
    public void initView(View view) {
        fendatro_user_center_lv = (ListView) view.findViewById(RUtils.addRInfo("id", "fendatro_user_center_lv"));
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        initData();
    }


    private void initData() {
        if (messageListBeanClone != null) {
            adapter = new CommonAdapter<CustomerAndMsgBean.DataBean.MessageListBean.ListBean>(mContext, RUtils.addRInfo("layout","fendatro_item_msg")) {
                @Override
                public void convert(ViewHolder holder, CustomerAndMsgBean.DataBean.MessageListBean.ListBean listBean, int position, View convertView) {
                    holder.setText(RUtils.addRInfo("id","fendatro_msg_title"), listBean.getTitle());
                    holder.setText(RUtils.addRInfo("id", "fendatro_msg_content"), listBean.getContent());
                    holder.setText(RUtils.addRInfo("id", "fendatro_msg_time"), listBean.getCreate_time());
                }
            };

            // Row positions in the list view match indexes in the snapshot's getList, which
            // onItemClick relies on to look up the URL.
            adapter.setDatas(messageListBeanClone.getList());
            fendatro_user_center_lv.setAdapter(adapter);
            fendatro_user_center_lv.setDividerHeight(2);
            fendatro_user_center_lv.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击消息打开对应网页
        String url = messageListBeanClone.getList().get(position).getUrl();
        // Messages with a null or empty URL do nothing when tapped; otherwise the URL is also used
        // as the fragment tag of the web dialog.
        if (!TextUtils.isEmpty(url)) {
            WebViewDialog webViewDialog = new WebViewDialog();
            webViewDialog.Type(1);
            webViewDialog.show(getFragmentManager(), url);
        }
    }

    @Override
    public void onClick(View v) {
        if (fendatro_iv_close_dia == v) {
            dismiss();
        }
    }
}
