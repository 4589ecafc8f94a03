/*
 * Tests the bridge module the way the JavaScript side uses it. displayEditor starts the editor for
 * a result, and the test opens that started intent as the editor activity. The result the editor
 * leaves is then fed back through the React context. The answers list collects every value passed
 * to the callback, so each test checks both the value and how many times it was sent.
 */
package lu.teltevia.oditoo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lu.teltevia.oditoo.edit_image.activity.EditImageActivity;
import lu.teltevia.oditoo.edit_image.activity.EditorTestSupport;

public class BridgeModuleTest extends EditorTestSupport {
    private final List<Object> answers = new ArrayList<>();
    private ReactApplicationContext context;
    private Activity host;

    /** Plays the JavaScript caller: asks the bridge for the editor and starts what it asked for. */
    private ShadowActivity.IntentForResult displayEditor(String path) {
        // A plain activity plays the React host. onHostResume makes it the context's current
        // activity, and the editor start is then read from its shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(host);
        BridgeModule module = (BridgeModule) new ReactNativeModules().createNativeModules(context).get(0);
        module.displayEditor(path, "fr", args -> answers.addAll(Arrays.asList(args)));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        open(started.intent);
        return started;
    }

    private void reportBack(ShadowActivity.IntentForResult started) {
        ShadowActivity editor = shadowOf(activity());
        // Passes the editor's result code and data to the context's activity-result listeners, as
        // Android would once the editor finishes.
        context.onActivityResult(host, started.requestCode, editor.getResultCode(), editor.getResultIntent());
    }

    @Test
    public void displayEditorStartsEditorAndBackReportsFalseOnce() throws Exception {
        String path = picture("pic.png", 60, 80, Color.BLUE);
        ShadowActivity.IntentForResult started = displayEditor(path);
        assertEquals(1, started.requestCode);
        assertEquals(EditImageActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(path, started.intent.getStringExtra(EditImageActivity.PATH_KEY));
        assertEquals("fr", started.intent.getStringExtra(EditImageActivity.LANG_KEY));
        activity().onBackPressed();
        // Reporting the same result twice checks that the callback answers only once: answers ends
        // up holding a single false.
        reportBack(started);
        reportBack(started);
        assertEquals(List.of(false), answers);
    }

    @Test
    public void savedPictureReportsTrue() throws Exception {
        ShadowActivity.IntentForResult started = displayEditor(picture("pic.png", 60, 80, Color.BLUE));
        drag(0.2f, 0.3f, 0.6f, 0.7f);
        // Back after a drag opens the save dialog. Clicking its first button finishes the editor,
        // and the answer reported back is true.
        pressBack().get(0).performClick();
        waitUntil(() -> activity().isFinishing());
        reportBack(started);
        assertEquals(List.of(true), answers);
    }
}
