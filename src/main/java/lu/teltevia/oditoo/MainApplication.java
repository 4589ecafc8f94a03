/*
 * Application entry point that configures the React Native host and lazily builds one shared
 * Universal Image Loader whose downloader is S3Downloader. The host combines the autolinked
 * packages with one added by hand, adds the Reanimated JSI modules and loads the "index" entry
 * module. onCreate stores the application context in a static field, so getImageLoader must not
 * run before onCreate. The first call to getImageLoader initializes the library singleton with
 * getOptions as its default display options, and later calls return that same instance.
 */
package lu.teltevia.oditoo;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.soloader.SoLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.swmansion.reanimated.ReanimatedJSIModulePackage;

import java.util.List;

import lu.teltevia.oditoo.edit_image.helper.S3Downloader;

import org.wonday.orientation.OrientationActivityLifecycle;

public class MainApplication extends Application implements ReactApplication {

   /**
    * Static caches, built on first use and then shared across the whole app.
    */
   private static ImageLoader mImageLoader;
   private static DisplayImageOptions mOptions;
   private static Context mAppContext;

  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          // Developer support is turned on only for debug builds.
          return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          @SuppressWarnings("UnnecessaryLocalVariable")
          List<ReactPackage> packages = new PackageList(this).getPackages();
          // Packages that cannot be autolinked are added manually here
          packages.add(new ReactNativeModules());
          return packages;
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }

        @Override protected JSIModulePackage getJSIModulePackage() {
          // Supplies the Reanimated JSI modules to the JavaScript runtime.
          return new ReanimatedJSIModulePackage();
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  public static ImageLoader getImageLoader() {
    // The null check limits configuration to the first call; every later call returns the already
    // initialized loader.
    if (mImageLoader == null) {
      mImageLoader = ImageLoader.getInstance();
      // Create global configuration and initialize ImageLoader with this configuration
      S3Downloader downloader = new S3Downloader(mAppContext);
      // Built from mAppContext, which is only set once onCreate has run.
      ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(mAppContext)
              .imageDownloader(downloader)
              .defaultDisplayImageOptions(getOptions())
              .build();
      mImageLoader.init(configuration);
    }
    return mImageLoader;
  }

  public static DisplayImageOptions getOptions() {
    if(mOptions == null) {
      // RGB_565 stores 2 bytes per pixel instead of 4, which halves bitmap memory. IN_SAMPLE_INT
      // decodes the image reduced by a whole-number factor, so a 4000x3000 image can become
      // 1000x750 with a factor of 4. EXIF parameters are taken into account when decoding.
      mOptions = new DisplayImageOptions.Builder()
              .cacheInMemory(true)
              .cacheOnDisk(true)
              .considerExifParams(true)
              .bitmapConfig(Bitmap.Config.RGB_565)
              .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
              .build();
    }
    return mOptions;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned first so that later image loader setup has a context to use.
    mAppContext = this;
    // Loads the native libraries React Native needs; false means no native exopackage.
    SoLoader.init(this, /* native exopackage */ false);
    // Registers the orientation library's lifecycle callbacks for every activity.
    registerActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance());
  }

}
