#!/bin/bash
# Build step between Maven and aapt: unpacks the support-library AARs onto the class paths and has
# Debian's aapt make R.java and the resource APK that Robolectric reads.
# Argument: the local Maven repository. Runs from the project root (Maven's basedir).
set -euo pipefail
repo="$1"
out=target/android
mkdir -p "$out/aar" target/classes target/test-classes/com/android/tools target/generated-sources/aapt
res=() packages=()
while read -r aar; do
    rel="${aar#$repo/}"
    artifact_dir="$(dirname "$(dirname "$rel")")"
    name="$(dirname "$artifact_dir" | tr / .)_$(basename "$artifact_dir")"
    dir="$out/aar/$name"
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    dest=target/classes
    grep -qF "$aar" "$out/aar-compile.txt" || dest=target/test-classes
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    [ "$dest" = target/classes ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkg="$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
        [ "$pkg" = com.android.databinding.library ] || packages+=("$pkg")
    fi
done < <(tr ':' '\n' < "$out/aar-test.txt" | grep .)
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/aapt -F "$out/resources.ap_" \
    -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.selterix.nepallicencequiz
PROPS
