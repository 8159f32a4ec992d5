#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes), and runs aapt once over the app's and the AARs' resources, so that the
# app's R, the core library's R and each AAR's R share the same ids.
set -e
BASE="$1"; TARGET="$2"; APP_PACKAGE="$3"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AARS="$TARGET/aar"; EXPLODED="$TARGET/aar-exploded"; GEN="$TARGET/generated-sources/aapt"
mkdir -p "$EXPLODED" "$TARGET/classes" "$GEN" "$TARGET/test-classes/com/android/tools"
RES_ARGS=(); PACKAGES="com.gallatix.wallet.core"
for aar in "$AARS"/*.aar; do
    name=$(basename "$aar" .aar); dir="$EXPLODED/$name"
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$TARGET/classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$TARGET/classes"; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        if [ -n "$pkg" ] && { [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; }; then PACKAGES="$PACKAGES:$pkg"; fi
    fi
done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" \
    "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" -J "$GEN" --extra-packages "$PACKAGES" \
    -F "$TARGET/resources.ap_"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
