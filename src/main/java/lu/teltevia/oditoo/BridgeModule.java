/*
 * Lets React Native JavaScript open the image editor activity for a file path and language, then
 * report back through a callback whether the image was edited. The callback is parked in a static
 * field from the launch until the activity result comes back, and it is used at most once.
 */
package lu.teltevia.oditoo;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import lu.teltevia.oditoo.edit_image.activity.EditImageActivity;

public class BridgeModule extends ReactContextBaseJavaModule {

        /**
         * Static, so only the callback from the most recent displayEditor call is kept; a second
         * call before a result replaces the first, which is then never invoked.
         */
        private static Callback mCallback;
        private static final int REQUEST_CODE = 1;

        private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
                System.out.println("request code" + requestCode);
                System.out.println("is callback null " + (mCallback == null));
                // NOT_EDITED reports false; SUCCESSFULLY_EDITED reports true; any other code invokes
                // nothing.
                if (requestCode == REQUEST_CODE && mCallback != null) {
                    if(resultCode == EditImageActivity.NOT_EDITED)
                       mCallback.invoke(false);
                    else if(EditImageActivity.SUCCESSFULLY_EDITED == resultCode)
                        mCallback.invoke(true);
                    // Cleared after any result that carries REQUEST_CODE, even one matching
                    // neither code, so a JavaScript callback is invoked at most once.
                    mCallback = null;
                }
            }
        };

        public BridgeModule(ReactApplicationContext reactContext) {
            super(reactContext);
            // Every activity result seen by the React context reaches the listener registered
            // here; the request code check filters out results from other launches.
            reactContext.addActivityEventListener(mActivityEventListener);
        }

        @Override
        public String getName() {
            // JavaScript looks up the native module under this name.
            return "BridgeModule";
        }

        @ReactMethod
        public void displayEditor(String path, String lang, Callback onSaved) {
            // Stored before the launch so the result listener can find it when the editor
            // finishes.
            mCallback = onSaved;
            Intent intent = new Intent(getCurrentActivity(), EditImageActivity.class);
            intent.putExtra(EditImageActivity.PATH_KEY, path);
            intent.putExtra(EditImageActivity.LANG_KEY, lang);
            getCurrentActivity().startActivityForResult(intent, REQUEST_CODE);
        }

    }
