/*
 * Feeds literal server answers to the app's parsers and checks the fields they yield. The answers
 * are key=value pairs joined by "&" or "#", with records split by "$" or "#". Further checks cover
 * a zlib body, login error codes and Chinese number wording. The Enclosed runner runs the two
 * nested classes on their own, so only the GameResult class needs the Robolectric runner.
 */
package com.example.huanqiu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.huanqiu.data.AuditFirst;
import com.example.huanqiu.data.AuditSecond;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.data.Desk;
import com.example.huanqiu.data.UserLimitInfo;
import com.example.huanqiu.tools.GZIP;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;

/** The parsers of the server's answers, on the answers' own shapes. */
@RunWith(Enclosed.class)
public class ParsersTest {

    /** GameResult logs through android.util.Log: it runs on the Android host. */
    @RunWith(RobolectricTestRunner.class)
    public static class OnAndroid {
        @Test
        public void cardAnswersGiveStateWinAndCards() {
            // "result=ok" gives 0 and "result=no" gives -1. "state_id=4" matches END_OF_ROUND, and
            // "show=0" sets isNewShoe while "show=1" leaves it false.
            GameResult dealt = GameResult.Parse("result=ok&state_id=4&show=0&won=-50&oldwin=1012,2023#3034,4045");
            assertEquals(0, dealt.result);
            assertEquals(GameResult.END_OF_ROUND, dealt.state);
            assertTrue(dealt.isNewShoe);
            assertEquals(-50, dealt.won);
            assertEquals("1012,2023#3034,4045", dealt.oldwin);
            GameResult waiting = GameResult.Parse("result=no&state_id=1&show=1&won=-2");
            assertEquals(-1, waiting.result);
            assertEquals(1, waiting.state);
            assertFalse(waiting.isNewShoe);
            assertEquals("-1 and -2 mean nothing won", 0, waiting.won);
        }
    }

    public static class Plain {

        @Test
        public void valuesAreFoundByKeyPrefixFirstPairWins() {
            // The lookup takes the first pair whose key starts with the given name. "xianhong"
            // comes before "xianhongArr" here, so both lookups land on their own pair.
            String trial = "notice=hi&username=guest1&xianhong=1&UserPoint=100&xianhongArr=1#10#1000";
            assertEquals("1", ResponseUtils.GetValueByKey(trial, "xianhong"));
            assertEquals("1#10#1000", ResponseUtils.GetValueByKey(trial, "xianhongArr"));
            // a longer key first would shadow the shorter one
            assertEquals("7", ResponseUtils.GetValueByKey("y_xd=7&y_x=3", "y_x"));
            // A key that is not present gives "".
            assertEquals("", ResponseUtils.GetValueByKey(trial, "sid"));
            // the first match ends the search, even with no value
            assertEquals("", ResponseUtils.GetValueByKey("err=&err=2", "err"));
            // the value stops at the next "="
            assertEquals("http://h/a?x", ResponseUtils.GetValueByKey("url=http://h/a?x=1", "url"));
            // The third argument replaces "&" as the pair separator.
            assertEquals("5", ResponseUtils.GetValueByKey("a=1#b=5", "b", "#"));
        }

        @Test
        public void deskAnswersFillTheDesks() {
            // Records are split on "$" and each record's pairs on "&".
            List<Desk> desks = DeskUtils.strToint("mdesk=1&gameType=1&xztime=9&GameID=10001&result=10#32#&xue=2&ju=3"
                    + "$mdesk=4&xztime=7&GameID=10004&result=&xue=1&ju=1");
            assertEquals(2, desks.size());
            Desk d = desks.get(0);
            assertEquals(1, d.id);
            assertEquals(1, d.gameType);
            assertEquals(9, d.currentTime);
            assertEquals("10001", d.gameId);
            assertEquals("10#32#", d.result);
            assertEquals(2, d.xue);
            assertEquals(3, d.ju);
            // without a gameType the countdown is not read either
            assertEquals(0, desks.get(1).gameType);
            assertEquals(0, desks.get(1).currentTime);

            String single = "result=10#&gameType=1&xztime=8&GameID=10002&y_x=1&y_z=2&y_h=3&y_xd=4&y_zd=5&y_sz=6&y_ss=7"
                    + "&UserPoint=4900&gonggao=desk 1";
            // Besides filling the Desk, parsing sets Constants.GameTimer from xztime. The y_ keys
            // map in order to player, banker, tie, player pair, banker pair, super-six banker and
            // super six.
            Desk s = GameServiceUtils.Parse(single);
            assertEquals(8, Constants.GameTimer);
            assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), Arrays.asList(s.playervalue, s.bankervalue, s.tievalue,
                    s.playerpairvalue, s.bankerpairvalue, s.super6banker, s.super6value));
            assertEquals("10002", s.gameId);
            assertEquals(4900, GameServiceUtils.getPoint(single));
            assertEquals("desk 1", GameServiceUtils.getNotice(single));
        }

        @Test
        public void videoLinksDropTheDeadHost() {
            // Four "#" pieces give three links. Spaces are trimmed, the empty piece between "##"
            // stays "", and the video.example link gives no entry at all.
            assertEquals(Arrays.asList("http://a/1.m3u8", "", "http://b/2.m3u8"),
                    GameServiceUtils.getVideoValues(" http://a/1.m3u8 ##https://video.example/x#http://b/2.m3u8"));
            // Null input gives an empty list rather than failing.
            assertTrue(GameServiceUtils.getVideoValues(null).isEmpty());
        }

        @Test
        public void limitsAndLoginErrors() {
            // "$" separates the entries and "#" separates each entry's id, min and max.
            UserLimitInfo[] limits = StringToIntUtils.strToint("1#10#1000$3#100#20000");
            assertEquals(2, limits.length);
            assertEquals(3, limits[1].id);
            assertEquals(100, limits[1].min);
            assertEquals(20000, limits[1].max);

            // The known negative codes map to messages and "0" maps to a generic one. An unknown
            // code such as "-9" comes back unchanged.
            assertEquals("参数传递错误", ErrorCheck.checkError("-1"));
            assertEquals("用户或密码错误", ErrorCheck.checkError("-2"));
            assertEquals("账号或上级代理被锁定", ErrorCheck.checkError("-3"));
            assertEquals("账号已经登录，请稍后尝试", ErrorCheck.checkError("-4"));
            assertEquals("未知错误", ErrorCheck.checkError("0"));
            assertEquals("-9", ErrorCheck.checkError("-9"));
        }

        @Test
        public void historiesSkipTheirHeaders() {
            // The first two "#" pieces, result and days, are headers and are skipped. Each later
            // piece is one day's "&" pairs, and every value is kept as a string, "0.25" included.
            List<AuditFirst> days = AuditUtils.strToint("result=ok#days=2"
                    + "#mday=2024-5-1&count=3&sumPointed=300&sumOrderPoint=-20&sumxmOrderd=200&selfxmOrderd=1"
                    + "#mday=2024-5-2&count=1&sumPointed=50&sumOrderPoint=45&sumxmOrderd=50&selfxmOrderd=0.25");
            assertEquals(2, days.size());
            AuditFirst d = days.get(0);
            assertEquals(Arrays.asList("2024-5-1", "3", "300", "-20", "200", "1"),
                    Arrays.asList(d.mday, d.count, d.sumPointed, d.sumOrderPoint, d.sumxmOrderd, d.selfxmOrderd));
            // An answer made only of headers gives an empty list.
            assertTrue(AuditUtils.strToint("result=ok#days=0").isEmpty());

            // This history has a single header piece. The keys desk, jieguo, touzhu, pointed and
            // orderpoint fill gamedesk, gameresult, betstyle, betamount and winorlost.
            List<AuditSecond> bets = AuditSecondUtils.strToint("result=ok"
                    + "#gameid=10001&desk=2&jieguo=庄赢 7:5&touzhu=庄&pointed=100&orderpoint=95&betTime=2024-05-01 10:00:00");
            assertEquals(1, bets.size());
            AuditSecond b = bets.get(0);
            assertEquals(Arrays.asList("10001", "2", "庄赢 7:5", "庄", "100", "95", "2024-05-01 10:00:00"),
                    Arrays.asList(b.gameid, b.gamedesk, b.gameresult, b.betstyle, b.betamount, b.winorlost, b.betdate));
        }

        @Test
        public void zlibAnswersInflateToUtf8() {
            String text = "result=ok&notice=" + "欢迎光临".repeat(300);
            // A default Deflater writes the zlib-wrapped format, which unCompress must inflate and
            // decode as UTF-8.
            Deflater d = new Deflater();
            d.setInput(text.getBytes(StandardCharsets.UTF_8));
            d.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            while (!d.finished()) out.write(buf, 0, d.deflate(buf));
            assertEquals(text, GZIP.unCompress(out.toByteArray()));
        }

        @Test
        public void numbersReadInChineseWithZeroOnlyForAGap() {
            assertEquals("一百", NumberToCH.numberToCH(100));
            assertEquals("一千", NumberToCH.numberToCH(1000));
            // Only one zero marker is written, for the empty thousands place between the
            // ten-thousands and the hundreds.
            assertEquals("二萬零五百", NumberToCH.numberToCH(20500));
            assertEquals("一百零五", NumberToCH.numberToCH(105));
            // Twelve starts with the tens sign and no leading one, while 100 keeps its leading
            // one.
            assertEquals("十二", NumberToCH.numberToCH(12));
        }
    }
}
