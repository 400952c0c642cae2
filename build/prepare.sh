#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that dependency:copy-dependencies put in
# target/aars, puts their classes on the class path (target/classes), generates the R classes with
# Debian's aapt over src/main/res and the AARs' res, packs resources and assets into target/resources.ap_,
# writes Robolectric's test_config.properties and builds the empty native library "marsxlog" that the
# XLog stand-in's loadLibrary needs.
set -euo pipefail
base=$1
target=$base/target
exploded=$target/aar-exploded
mkdir -p "$exploded" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/jni"

res_args=()
packages=(com.rendario.galabasesdk com.rendario.galabasesdk.permission)
for aar in "$target"/aars/*.aar; do
    dir=$exploded/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir.tmp"
        if [ -f "$dir.tmp/classes.jar" ]; then
            unzip -q -o "$dir.tmp/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null
        fi
        # Debian's aapt v1 rejects <id name="x"/> in values files
        [ ! -d "$dir.tmp/res" ] || find "$dir.tmp/res" -path '*/values*' -name '*.xml' \
            -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
        mv "$dir.tmp" "$dir"
    fi
    [ ! -d "$dir/res" ] || res_args+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

rnew=$(mktemp -d "$target/r-new.XXXXXX")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$rnew" -F "$target/resources.ap_" \
    --custom-package com.rendario.newsoccer --extra-packages "$(IFS=:; echo "${packages[*]}")"
# copied over the old R files rather than replacing the folder, so a build running beside this one keeps its sources
cp -r "$rnew/." "$target/generated-sources/r/"
rm -rf "$rnew"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.rendario.newsoccer
PROPS

[ -f "$target/jni/libmarsxlog.so" ] || gcc -shared -x c /dev/null -o "$target/jni/libmarsxlog.so"
