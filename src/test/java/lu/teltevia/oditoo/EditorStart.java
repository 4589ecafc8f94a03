/*
 * A manual runner rather than a check. It opens the editor through the bridge module for a picture
 * named on the command line. It then draws the editor's window into a bitmap and writes that as a
 * PNG under target, printing the file's path and whatever the editor answers.
 */
package lu.teltevia.oditoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import lu.teltevia.oditoo.edit_image.activity.EditorTestSupport;

/**
 * Opens the editor the way the app's JavaScript does and writes its screen to target/editor.png:
 * mvn -q test -Dtest=EditorStart -Dpicture=photo.jpg [-Dlang=fr]
 */
public class EditorStart extends EditorTestSupport {

    @Test
    public void start() throws Exception {
        // Without the picture property the path is empty and names no file, so the run prints a
        // hint and passes without doing anything.
        String picture = System.getProperty("picture", "");
        if (!new File(picture).isFile()) {
            System.out.println("No picture at '" + picture + "': give -Dpicture=<a jpg or png>");
            return;
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(host);
        BridgeModule module = (BridgeModule) new ReactNativeModules().createNativeModules(context).get(0);
        module.displayEditor(new File(picture).getAbsolutePath(), System.getProperty("lang"),
                args -> System.out.println("Editor answered " + args[0]));

        // open waits until the picture is shown, so the decor view already has its laid-out size
        // when the bitmap is sized from it.
        View screen = open(shadowOf(host).getNextStartedActivity()).getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/editor.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println(out);
    }
}
