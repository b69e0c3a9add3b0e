/*
 * Lets the user choose a year and month for pay records and hands the pair to other components
 * over EventBus. Tapping the year or month row records which field is being edited in dateType and
 * drops a SelectPayRecordPop under that row. The popup posts the tapped list position as an
 * EventInt, and onEvent turns it back into display text and into yearAndMonth. The confirm button
 * posts yearAndMonth itself and closes the dialog. The dialog is registered with EventBus from
 * initView until onDismiss, so it only receives positions while it is open.
 */
package com.fendatro.sdk.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatro.demo.eventbus.EventDoubleInt;
import com.fendatro.demo.eventbus.EventInt;
import de.greenrobot.event.EventBus;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.RUtils;

import java.util.Calendar;

/**
 * Description:选择月记录
 */
public class SelectPayRecordDialog extends BaseDialogFragment implements View.OnClickListener
{
    private SelectPayRecordPop mPayRecordPop;
    private RelativeLayout fendatro_rl_select_year;
    private RelativeLayout fendatro_rl_select_moon;
    private TextView fendatro_tv_select_year;
    private TextView fendatro_tv_select_moon;
    private TextView fendatro_tv_top_title;
    private ImageView fendatro_iv_close_dia;
    /**
     * Selection that is posted on confirm. It starts at the current year and 1-based month, and
     * onEvent updates it for each popup pick.
     */
    private EventDoubleInt yearAndMonth;
    private Button fendatro_btn_getselect_payrecord_date;
    public static final String YEAR = "year";
    public final String MOON = "moon";
    /**
     * Records which row opened the popup, YEAR or MOON. onEvent reads it to decide whether a
     * position is a year offset or a month index.
     */
    private String dateType = null;

    @Override
    public String getLayoutId()
    {
        return "fendatro_dialog_select_payrecord_date";
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Both branches size the dialog from the larger screen side, so orientation does not
        // change it. On 1920x1080 in landscape it is 864 wide by 672 high, and on 1080x1920 in
        // portrait it is the same.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (getDialog() != null && getDialog().getWindow() != null)
        {
            if (dm.widthPixels > dm.heightPixels)
            {
                getDialog().getWindow()
                        .setLayout( (int) (dm.widthPixels * 0.45), (int) (dm.widthPixels * 0.35));
            }
            else
            {
                getDialog().getWindow()
                        .setLayout( (int) (dm.heightPixels * 0.45), (int) (dm.heightPixels * 0.35));
            }
        }
    }

    @Override
    public void initView(View view)
    {
        // Registered here and unregistered in onDismiss, so onEvent only runs between the two.
        EventBus.getDefault().register(this);
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));

        fendatro_iv_close_dia.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                dismiss();
            }
        });
        fendatro_rl_select_year = (RelativeLayout) view.findViewById(RUtils.addRInfo("id", "fendatro_rl_select_year"));
        fendatro_rl_select_moon = (RelativeLayout) view.findViewById(RUtils.addRInfo("id", "fendatro_rl_select_moon"));
        fendatro_tv_select_year = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_select_year"));
        fendatro_tv_select_year.setTextColor(getResources().getColor(RUtils.addRInfo("color", "fendatro_dec_text_black_color")));
        fendatro_tv_select_year.setText(
                Calendar.getInstance().get(Calendar.YEAR) + "年");

        fendatro_tv_select_moon = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_select_moon"));
        fendatro_tv_select_moon.setTextColor(getResources().getColor(RUtils.addRInfo("color", "fendatro_dec_text_black_color")));
        // Calendar.MONTH is 0-based, so 1 is added for display. Values of 9 and up (October to
        // December) need no leading zero: MONTH 2 shows "03月" and MONTH 10 shows "11月".
        fendatro_tv_select_moon.setText(
                Calendar.getInstance().get(Calendar.MONTH) >= 9 ? (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月" : "0" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月");
        Log.i("月 ：" + Calendar.getInstance().get(Calendar.MONTH) + "1");

        fendatro_btn_getselect_payrecord_date = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_getselect_payrecord_date"));
        fendatro_btn_getselect_payrecord_date.setOnClickListener(this);
        fendatro_rl_select_year.setOnClickListener(this);
        fendatro_rl_select_moon.setOnClickListener(this);
        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        // Only for channel ids other than "1" and "68" do the title and confirm button get a solid
        // blue background. setBackground is available from API 16, so on older versions the null
        // reset is skipped and only setBackgroundColor applies.
        if (!BaseInfo.gChannelId.equals("1") && !BaseInfo.gChannelId.equals("68"))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                fendatro_tv_top_title.setBackground(null);
            }
            fendatro_tv_top_title.setBackgroundColor(0xff3389ec);
            fendatro_btn_getselect_payrecord_date.setBackgroundColor(0xff3389ec);
        }
        // The popup needs the row's measured width, which is 0 before layout, so it is built on
        // the first global layout pass. The listener then removes itself so only one popup is
        // created. The popup is square, using the row width for both sides.
        fendatro_rl_select_year.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                mPayRecordPop = new SelectPayRecordPop(getActivity(), fendatro_rl_select_year.getWidth(), fendatro_rl_select_year.getWidth());
                fendatro_rl_select_year.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Only initialised when null, so an existing selection object is reused rather than
        // replaced.
        if (yearAndMonth == null)
        {
            yearAndMonth = new EventDoubleInt();
            yearAndMonth.setYear(Calendar.getInstance().get(Calendar.YEAR));
            yearAndMonth.setMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        super.show(manager, tag);
        Log.e(tag);
    }

    @Override
    public void onClick(View arg0)
    {

        // Row taps fall through to the shared popup code below. The confirm button returns early,
        // so it never opens the popup.
        if (arg0 == fendatro_rl_select_year)
        {
            dateType = YEAR;
        }
        else if (arg0 == fendatro_rl_select_moon)
        {
            dateType = MOON;
        }
        else if (fendatro_btn_getselect_payrecord_date == arg0)
        {
            EventBus.getDefault().post(yearAndMonth);
            dismiss();
            return;
        }

        // Setting the type before showing lets the popup pick the year list or the month list.
        mPayRecordPop.setDateType(dateType);
        mPayRecordPop.showAsDropDown(dateType.equals(YEAR) ? fendatro_rl_select_year : fendatro_rl_select_moon);
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the list position posted by SelectPayRecordPop. Year positions count back from the
     * current year because the year list is built newest first: in 2024, position 2 gives 2022.
     * Month positions are 0-based, so position 0 shows "01月" and stores month 1.
     */
    public void onEvent(EventInt position)
    {
        if (dateType.equals(YEAR))
        {
            fendatro_tv_select_year.setText(Calendar.getInstance().get(Calendar.YEAR) - position.getPosition() + "年");
            yearAndMonth.setYear(Calendar.getInstance().get(Calendar.YEAR) - position.getPosition());
        }
        else if (dateType.equals(MOON))
        {
            fendatro_tv_select_moon.setText(position.getPosition() >= 9 ? position.getPosition() + 1 + "月" : "0" + (position.getPosition() + 1) + "月");
            yearAndMonth.setMonth(position.getPosition() + 1);
        }
    }
}
