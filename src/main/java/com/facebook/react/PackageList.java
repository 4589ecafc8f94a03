package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;
import com.swmansion.reanimated.ReanimatedPackage;

import org.wonday.orientation.OrientationPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The packages of the React Native libraries the app links: React Native's own, reanimated and
 * orientation-locker.
 */
public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    /**
     * @return a new list, which the caller can add its own packages to
     */
    public List<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.asList(
                new MainReactPackage(),
                new ReanimatedPackage(),
                new OrientationPackage()));
    }
}
