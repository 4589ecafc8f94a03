package lu.teltevia.oditoo;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric's stand-in for MainApplication: the host has no native library folder, so SoLoader
 * is put in test mode before the app's own start runs.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
