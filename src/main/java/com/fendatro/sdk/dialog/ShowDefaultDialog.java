/*
 * Shared confirm/cancel dialog with a title, a message and two buttons, reached through one static
 * instance. Callers chain the setters on getDefault() to fill in text, listeners and the
 * one-button flag, then call show. initView reads those fields when the view is built, so they
 * must be set before showing. Buttons without a listener simply dismiss. onDestroy clears the
 * static instance, so the next getDefault() after destruction builds a fresh dialog with default
 * settings.
 */
package com.fendatro.sdk.dialog;

import android.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.fendatro.sdk.utils.RUtils;

/**
 * Description: 显示公共的dialog
 */
public class ShowDefaultDialog extends BaseDialogFragment
{

    private TextView fendatro_tv_dialog_title;
    private TextView fendatro_tv_dialog_content;
    private TextView fendatro_tv_dialog_lift;
    private TextView fendatro_tv_dialog_right;
    private String title;
    private String content;
    private View.OnClickListener fendatro_Click_titleListern;
    private View.OnClickListener liftClickListener;
    private View.OnClickListener rightClickListener;
    /**
     * Shared instance created lazily in getDefault and released in onDestroy.
     */
    private static ShowDefaultDialog defaultInstance;
    /**
     * When true, the right (cancel) button is hidden, leaving only the left one.
     */
    private boolean isShowOneBtn = false;

    public ShowDefaultDialog()
    {

    }

    @Override
    public String getLayoutId()
    {
        return "fendatro_dialog_showdefault";
    }

    /**
     * Double-checked locking: the outer check skips the lock once an instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static ShowDefaultDialog getDefault()
    {

        if (defaultInstance == null)
        {
            synchronized (ShowDefaultDialog.class)
            {
                if (defaultInstance == null)
                {
                    defaultInstance = new ShowDefaultDialog();
                }
            }
        }
        return defaultInstance;
    }

    public ShowDefaultDialog setDiaCancelable(boolean cancleable)
    {
        // Wraps setCancelable so it can be chained with the other setters.
        super.setCancelable(cancleable);
        return this;
    }

    public ShowDefaultDialog setShowOneBtn(boolean isOne)
    {
        this.isShowOneBtn = isOne;
        return this;
    }

    public ShowDefaultDialog setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public ShowDefaultDialog setContent(String content)
    {
        this.content = content;
        return this;
    }

    public ShowDefaultDialog setLiftClickListener(View.OnClickListener liftClickListener)
    {
        this.liftClickListener = liftClickListener;
        return this;
    }

    public ShowDefaultDialog setRightClickListener(View.OnClickListener rightClickListener)
    {
        this.rightClickListener = rightClickListener;

        return this;
    }

    public ShowDefaultDialog setClickTitleListern(View.OnClickListener fendatro_Click_titleListern)
    {
        this.fendatro_Click_titleListern = fendatro_Click_titleListern;
        return this;
    }

    @Override
    public void initView(View view)
    {
        fendatro_tv_dialog_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_dialog_title"));
        // A null or empty title leaves the layout's own title text.
        if (!TextUtils.isEmpty(title))
        {
            fendatro_tv_dialog_title.setText(title);
        }
        if (fendatro_Click_titleListern != null)
        {
            fendatro_tv_dialog_title.setOnClickListener(fendatro_Click_titleListern);
        }
        fendatro_tv_dialog_content = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_dialog_content"));
        fendatro_tv_dialog_content.setText(content);

        fendatro_tv_dialog_lift = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_dialog_lift"));
        // Button labels are fixed here (确定 on the left, 取消 on the right); callers can only change
        // the click handling.
        fendatro_tv_dialog_lift.setText("确定");
        // A supplied listener replaces the default dismiss, so it must close the dialog itself if
        // that is wanted.
        if (liftClickListener != null)
        {
            fendatro_tv_dialog_lift.setOnClickListener(liftClickListener);
        }
        else
        {
            fendatro_tv_dialog_lift.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });
        }

        fendatro_tv_dialog_right = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_dialog_right"));
        fendatro_tv_dialog_right.setText("取消");
        if (rightClickListener != null)
        {
            fendatro_tv_dialog_right.setOnClickListener(rightClickListener);
        }
        else
        {
            fendatro_tv_dialog_right.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });
        }
        if (isShowOneBtn)
        {
            fendatro_tv_dialog_right.setVisibility(View.GONE);
        }

    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        // Guards against adding the same fragment twice. executePendingTransactions commits the
        // add at once, so isAdded is already true if show is called again straight after.
        if (!isAdded())
        {
            super.show(manager, tag);
            manager.executePendingTransactions();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Only clears the shared reference if it still points to this dialog, so destroying
        // another instance leaves it alone.
        if (defaultInstance == this)
        {
            defaultInstance = null;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (getDialog() != null && getDialog().getWindow() != null)
        {
            // Landscape uses 70% of the width by 80% of the height, so 1920x1080 gives 1344x864.
            // Portrait uses 90% of the width by 80% of the width, so 1080x1920 gives 972x864.
            if (dm.widthPixels > dm.heightPixels)
            {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.7), (int) (dm.heightPixels * 0.8));
            }
            else
            {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.9), (int) (dm.widthPixels * 0.8));
            }

        }
    }
}
