package com.video.meng.guo.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.video.meng.guo.R;
import com.video.meng.guo.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NeedFilmFeedBackActivityTest {

    @Test
    public void emptyNameIsRefusedAndARequestReachesTheServer() {
        // Starts or reuses the server and points the app's API host at it.
        TestServer.start();
        NeedFilmFeedBackActivity a = Robolectric.buildActivity(NeedFilmFeedBackActivity.class).setup().get();
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入片名", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.et_film_name)).setText("星海迷航2");
        ((EditText) a.findViewById(R.id.et_film_note)).setText("想看续集");
        a.findViewById(R.id.tv_submit).performClick();
        // The response arrives asynchronously, so the main looper is pumped until the activity
        // finishes.
        TestServer.waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
