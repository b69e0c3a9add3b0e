package com.belreza.union;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.os.Looper;

import com.fendatro.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The start command (README): the servers' stand-in on loopback, then Android launching the game's
 * main activity under Robolectric, on a device where the player has granted the game's permissions and
 * agrees to the consent dialog that the channel SDK shows on a first start. Every message that reaches Unity is printed as "UnitySendMessage ...".
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        System.out.println("servers' stand-in at " + StandInServer.start());
        // Android: the player has granted the game's permissions
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SSJPlatformFnActivity game = Robolectric.buildActivity(SSJPlatformFnActivity.class).setup().get();
        for (int i = 0; i < 1000 && !com.unity3d.player.UnityPlayer.messages.toString().contains("onInitSucceed"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment consent = (DialogFragment) game.getFragmentManager().findFragmentByTag("TemporaryAgreementDialog");
            if (consent != null && consent.getDialog() != null && consent.getDialog().isShowing()) {
                System.out.println("the player agrees to the consent dialog");
                consent.getDialog().findViewById(R.id.fendatro_tv_agreement_agree).performClick();
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
