package com.fendatro.logreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fendatro.sdk.dialog.Screens;
import com.fendatro.sdk.login.LoginByAccountView;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.utils.RUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.ChannelApi;

/** Error reports: a request the server refuses is reported to the error log, the error log's own reply never. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    /** The error reports from the request at index on. */
    private static List<Map<String, String>> reports(int from) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        synchronized (ChannelApi.requests) {
            for (Map<String, String> p : ChannelApi.requests.subList(from, ChannelApi.requests.size())) {
                if ("/sdk/errorlog".equals(p.get("path"))) {
                    found.add(p);
                }
            }
        }
        return found;
    }

    @Test
    public void aRefusedLoginIsReportedOnce() throws Exception {
        Reporters.reset();
        Activity activity = Screens.start();
        ChannelApi.accounts.put("err01", "right01");
        final int from = ChannelApi.requests.size();
        Button login = new Button(activity);
        View view = new LoginByAccountView(activity, login);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) view.findViewById(RUtils.addRInfo("id", "fendatro_et_account_login_account"))).setText("err01");
        ((EditText) view.findViewById(RUtils.addRInfo("id", "fendatro_et_account_login_password"))).setText("wrong01");
        ((CheckBox) view.findViewById(RUtils.addRInfo("id", "fendatro_cb_accept_agreement"))).setChecked(true);
        login.performClick();

        Screens.waitFor(() -> reports(from).size() == 1);
        Map<String, String> report = reports(from).get(0);
        assertEquals("login", report.get("control"));
        assertTrue(report.get("url").startsWith(BaseService.getURL_ADDRESSES()));
        assertTrue(report.get("content").contains("账号或密码错误"));
    }

    @Test
    public void theErrorLogsOwnFailureIsNotReported() throws Exception {
        Screens.start();
        int from = ChannelApi.requests.size();
        // as Callback hands it on: the error log's URL with the request's id
        LogReportUtils.getDefault().errorReport(BaseService.getURL_ERRORLOG() + "?request_id=1", null, "{\"ret\":0}");
        Thread.sleep(300);
        assertEquals(0, reports(from).size());
    }
}
