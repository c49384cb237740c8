package com.example.huanqiu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;

import com.example.huanqiu.data.Constants;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void startsOnTheLineScreenAndReadsTheServerInfo() {
        start();
        assertNotNull(view(R.id.btngroup));
        waitFor("act 16", 10, () -> Constants.kfUrl != null);
        assertEquals(server.baseUrl() + "kf", Constants.kfUrl);
        System.out.println(texts(activity.getWindow().getDecorView()));
    }
}
