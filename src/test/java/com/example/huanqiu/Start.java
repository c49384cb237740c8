package com.example.huanqiu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.huanqiu.data.Constants;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the app under Robolectric against the server given as -Dserver=http://127.0.0.1:PORT/
 * (the stand-in of stubs/ started in-process when none is given), saves target/screen.png and
 * prints the texts on screen. Run: mvn -q test -Dtest=Start [-Dserver=...] [-Dseconds=N]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class Start extends AppTestBase {

    @Test
    public void run() throws Exception {
        String given = System.getProperty("server");
        if (given != null && !given.isEmpty()) {
            Constants.DefaultApi = given.endsWith("/") ? given : given + "/";
        }
        start();
        run(Integer.getInteger("seconds", 3) * 1000L);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("server: " + Constants.DefaultApi);
        System.out.println("on screen: " + texts(root));
        System.out.println("saved target/screen.png");
    }
}
