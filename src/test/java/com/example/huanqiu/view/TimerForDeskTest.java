package com.example.huanqiu.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.huanqiu.Interface.PlayInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Play polls every 3 s and hands each server time to the countdown: one start and one end a round. */
@RunWith(RobolectricTestRunner.class)
public class TimerForDeskTest {
    private final List<String> reports = new ArrayList<>();
    private TimerForDesk timer;

    @Before
    public void setUp() {
        timer = new TimerForDesk(RuntimeEnvironment.getApplication());
        timer.setDelegate((PlayInterface) Proxy.newProxyInstance(PlayInterface.class.getClassLoader(),
                new Class<?>[]{PlayInterface.class}, (p, m, a) -> reports.add(m.getName())));
    }

    private String after(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return timer.getText().toString();
    }

    @Test
    public void repeatedPollsReportStartAndOverOncePerRound() {
        timer.setgametimer(12);
        assertEquals("9", after(3));
        timer.setgametimer(9);
        timer.setgametimer(8); // a poll in the same round only sets the shown time
        assertEquals("5", after(3));
        assertEquals("0", after(6));
        timer.setgametimer(1); // the server a little behind the local count: the round stays over
        assertEquals("0", after(1));
        timer.setgametimer(0);
        timer.setgametimer(0);
        assertEquals(List.of("OnTimeStart", "OnTimerover"), reports);
        timer.setgametimer(12); // the next round
        assertEquals("11", after(1));
        assertEquals(List.of("OnTimeStart", "OnTimerover", "OnTimeStart"), reports);
    }

    @Test
    public void afterStopTheNextTimeDecidesAfresh() {
        timer.setgametimer(10);
        timer.stoptimer(); // leaving the table: nothing counts, nothing is reported
        assertEquals("10", after(12));
        timer.setgametimer(4); // back at the table, same round: betting opens again
        timer.stoptimer();
        timer.setgametimer(0); // another desk, in its deal
        assertEquals(List.of("OnTimeStart", "OnTimeStart", "OnTimerover"), reports);
    }
}
