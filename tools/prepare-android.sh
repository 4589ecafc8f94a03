#!/usr/bin/env bash
# Puts the classes of every AAR on the class path (target/classes) and compiles the Android
# resources with Debian's aapt into R (target/generated-sources/r) and target/resources.ap_,
# which Robolectric finds through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/aars" "$T/npm" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

# React Native libraries from the npm registry: reanimated ships an AAR, orientation-locker sources.
if [ ! -f "$T/npm/done" ]; then
  (cd "$T/npm" && npm pack --silent react-native-reanimated@2.14.4 react-native-orientation-locker@1.7.0 >/dev/null)
  tar xzf "$T/npm/react-native-reanimated-2.14.4.tgz" -C "$T/npm" package/android/react-native-reanimated-71-jsc.aar
  mkdir -p "$T/npm/orientation"
  tar xzf "$T/npm/react-native-orientation-locker-1.7.0.tgz" -C "$T/npm/orientation" package/android/src/main/java
  touch "$T/npm/done"
fi
cp "$T/npm/package/android/react-native-reanimated-71-jsc.aar" "$T/aars/"

rm -rf "$T/aar-res" && mkdir -p "$T/aar-res"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  work="$T/aar-res/$name"
  mkdir -p "$work"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$work" 2>/dev/null || true
  for jar in "$work"/classes.jar "$work"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
  done
  if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
    # Debian's aapt knows only the older form of an id declaration.
    find "$work/res" -name '*.xml' -path '*values*' -exec \
      sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "$work/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=lu.teltevia.oditoo
PROPS
