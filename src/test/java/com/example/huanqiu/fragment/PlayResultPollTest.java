package com.example.huanqiu.fragment;

import static org.junit.Assert.assertEquals;

import com.example.huanqiu.AppTestBase;
import com.example.huanqiu.R;
import com.example.huanqiu.services.PlayService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Play's result polling (act 10, every 2 s once the countdown is over) when the server stops answering. */
public class PlayResultPollTest extends AppTestBase {

    @Test
    public void fourFailedResultPollsSendTheUserToLogin() {
        login();
        enterTable(1);
        // asking for the result, Play stops the desk polls
        waitFor("the result polls", 35, () -> !running(PlayService.class));
        server.stop();
        waitFor("the login screen", 15, () -> shown(R.id.loginBtn));
        assertEquals("网络链接失败", ShadowToast.getTextOfLatestToast());
    }
}
