package com.pelnono.library.widget.captcha;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Slide captcha: a piece dropped on the hole passes; misses count up to the limit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptchaTest {

    private static void slide(Captcha captcha, int progress) {
        SeekBar bar = Captcha.getSeekBar(captcha);
        SeekBar.OnSeekBarChangeListener l = org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(1);
        bar.setProgress(progress);
        l.onStopTrackingTouch(bar);
    }

    @Test
    public void matchingSlidePassesAndMissesCountToTheLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Captcha captcha = new Captcha(activity);
        captcha.setMode(Captcha.MODE_BAR);
        List<String> heard = new ArrayList<>();
        captcha.setCaptchaListener(new Captcha.CaptchaListener() {
            public String onAccess(long time) { heard.add("ok"); return "验证通过"; }
            public String onFailed(int failCount) { heard.add("fail" + failCount); captcha.reset(); return null; }
            public String onMaxFailed() { heard.add("max"); return null; }
        });
        activity.setContentView(captcha);
        ShadowLooper.idleMainLooper();
        PictureVertifyView picture = Captcha.getPictureVertifyView(captcha);

        slide(captcha, 0); // far left: the hole is always at least one piece width away
        slide(captcha, 0);
        slide(captcha, 0);
        assertEquals("[fail1, fail2, max]", heard.toString());

        captcha.reset(true);
        picture.onSlideStart(0);
        int progress = Math.round(picture.shadeInfo.left * 100f / (picture.getWidth() - picture.blockSize));
        slide(captcha, progress);
        assertEquals("max", heard.get(2));
        assertEquals("ok", heard.get(3));
        assertEquals(View.VISIBLE, Captcha.getAccessSuccessView(captcha).getVisibility());
        assertEquals("验证通过", Captcha.getAccessTextView(captcha).getText().toString());
    }
}
