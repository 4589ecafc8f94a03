/*
 * Starts the application under Robolectric and checks three things: the React Native host's
 * package list ends with the app's own package, that package's first native module is named
 * BridgeModule, and the image loader is initialised once start-up finishes.
 */
package lu.teltevia.oditoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRegistersBridgeModuleAndImageLoader() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // getPackages is protected on ReactNativeHost, so it is made accessible first. Because it
        // is looked up on the base class, invoking it still runs the app host's override.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        List<ReactPackage> packages = (List<ReactPackage>) getPackages.invoke(app.getReactNativeHost());
        // Only the last entry is checked, so the app's package must stay appended after the
        // generated PackageList entries.
        ReactPackage last = packages.get(packages.size() - 1);
        assertTrue(last instanceof ReactNativeModules);
        List<NativeModule> modules = last.createNativeModules(new ReactApplicationContext(app));
        assertEquals("BridgeModule", modules.get(0).getName());
        assertTrue(MainApplication.getImageLoader().isInited());
    }
}
