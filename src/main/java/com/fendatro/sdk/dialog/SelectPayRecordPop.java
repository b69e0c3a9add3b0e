/*
 * Dropdown list used by SelectPayRecordDialog to pick either a year or a month. The constructor
 * builds both label lists once. setDateType stores which list to show and calls initData, and
 * initView fills the ListView from the chosen list. Tapping a row posts its position as an
 * EventInt on EventBus and dismisses the popup, leaving the dialog to map the position back to a
 * value.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendatro.demo.eventbus.EventInt;
import de.greenrobot.event.EventBus;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.RUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectPayRecordPop extends BasePopupWindow
{
    private CommonAdapter<String> commonAdapter;
    private ListView fendatro_ls_select_payrecord_data;
    private List<String> yearList;
    private List<String> monthList;
    private String dateType;
    /**
     * Popup size in pixels, passed in by the dialog and applied in initView.
     */
    private int width;
    private int height;

    public SelectPayRecordPop(Activity activity, int width, int height)
    {
        super(activity);
        this.width = width;
        this.height = height;
        Log.i("pop width : " + width);
        Log.i("pop height : " + height);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        getList(year);
    }

    public void setDateType(String dateType)
    {
        this.dateType = dateType;
        initData();
    }

    /**
     * Months are always "01月" to "12月". Years run from the given year down to 2015 inclusive,
     * newest first, so in 2024 the list has 10 entries starting at "2024年". A year before 2015
     * gives an empty year list.
     */
    private void getList(int year)
    {
        yearList = new ArrayList<String>();
        monthList = new ArrayList<String>();
        for (int i = 1; i <= 12; i++)
        {
            monthList.add((i < 10 ? "0" + i : "" + i) + "月");
        }
        for (int i = 0; i <= (year - 2015); i++)
        {
            yearList.add((year - i) + "年");
        }
    }

    @Override
    public String getLayoutId()
    {
        return "fendatro_pop_select_payrecord_date";
    }

    @Override
    public void initView(View view)
    {
        fendatro_ls_select_payrecord_data = (ListView) view.findViewById(RUtils.addRInfo("id", "fendatro_ls_select_payrecord_data"));
        commonAdapter = new CommonAdapter<String>(activity, RUtils.addRInfo("layout", "fendatro_item_select_payrecord_date"))
        {
            @Override
            public void convert(ViewHolder holder, String t, int position, View convertView)
            {
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_select_payrecord_data"), t);
                holder.setTextColorRes(RUtils.addRInfo("id", "fendatro_tv_select_payrecord_data"),
                        RUtils.addRInfo("color", "fendatro_dec_text_black_color"));
            }
        };
        fendatro_ls_select_payrecord_data.setAdapter(commonAdapter);
        fendatro_ls_select_payrecord_data.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {

                // Only the position is sent, so the dialog decodes it from the order of yearList
                // and monthList.
                EventBus.getDefault().post(new EventInt(arg2));
                dismiss();
            }
        });
        // dateType must be set before this runs. Any value other than YEAR selects the month list.
        commonAdapter.setDatas(dateType.equals(SelectPayRecordDialog.YEAR) ? yearList : monthList);

        setWidth(width);
        setHeight(height);
        ColorDrawable drawble = new ColorDrawable(0xffffffff);
        setFocusable(true);
        setBackgroundDrawable(drawble);

    }

}
