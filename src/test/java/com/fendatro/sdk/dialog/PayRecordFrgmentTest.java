package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendatro.sdk.utils.RUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.concurrent.Callable;

import standin.ChannelApi;

/** Pay records: this month's first, then a month picked in the date dialog's year and month lists. */
@RunWith(RobolectricTestRunner.class)
public class PayRecordFrgmentTest {

    private static void pick(Activity activity, String row, int position) {
        Screens.click(activity, "selectPayRecordDialog", row);
        PopupWindow pop = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) pop.getContentView().findViewById(RUtils.addRInfo("id", "fendatro_ls_select_payrecord_data"));
        list.performItemClick(null, position, position);
    }

    @Test
    public void thisMonthThenMarchOfLastYear() throws Exception {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        String thisMonth = year + "-" + (now.get(Calendar.MONTH) + 1);
        ChannelApi.payRecords.add(ChannelApi.map("uname", "payer01", "date", thisMonth + "-1", "prdN", "60钻石", "oiM", "6"));
        ChannelApi.payRecords.add(ChannelApi.map("uname", "payer01", "date", (year - 1) + "-3-8", "prdN", "月卡", "oiM", "30"));
        ChannelApi.payRecords.add(ChannelApi.map("uname", "payer01", "date", (year - 1) + "-3-9", "prdN", "300钻石", "oiM", "30"));
        ChannelApi.payRecords.add(ChannelApi.map("uname", "someone", "date", (year - 1) + "-3-9", "prdN", "300钻石", "oiM", "30"));
        final Activity activity = Screens.startLoggedIn("payer01", "pw123456");
        new PayRecordFrgment().show(activity.getFragmentManager(), "payRecordFrgment");
        final ListView records = (ListView) Screens.view(activity, "payRecordFrgment", "fendatro_lv_pay_record");
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return records.getAdapter().getCount() == 1; }
        });

        Screens.click(activity, "payRecordFrgment", "fendatro_img_select");
        pick(activity, "fendatro_rl_select_year", 1);
        pick(activity, "fendatro_rl_select_moon", 2);
        assertEquals((year - 1) + "年", ((TextView) Screens.view(activity, "selectPayRecordDialog", "fendatro_tv_select_year")).getText().toString());
        assertEquals("03月", ((TextView) Screens.view(activity, "selectPayRecordDialog", "fendatro_tv_select_moon")).getText().toString());
        Screens.click(activity, "selectPayRecordDialog", "fendatro_btn_getselect_payrecord_date");

        final TextView total = (TextView) Screens.view(activity, "payRecordFrgment", "fendatro_pay_record_money");
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return total.getText().toString().equals("累计充值￥60"); }
        });
        assertEquals(2, records.getAdapter().getCount());
        assertEquals((year - 1) + "-3", ((TextView) Screens.view(activity, "payRecordFrgment", "fendatro_pay_record_date")).getText().toString());
    }
}
