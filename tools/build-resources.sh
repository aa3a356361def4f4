#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied, links the
# app's resources with the AndroidX ones by Debian's aapt2 (R classes included) and writes the
# test_config.properties through which Robolectric finds the manifest, assets and resource table.
set -euo pipefail
target=$(realpath "$1")
root=$(realpath "$(dirname "$0")/..")
aar="$target/aar"
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$aar/unpacked" "$target/res-compiled" "$target/generated-sources/r"
mkdir -p "$aar/unpacked" "$target/res-compiled" "$target/generated-sources/r" \
    "$target/classes" "$target/test-classes/com/android/tools"

# Puts an AAR's classes.jar and libs/*.jar into the given classes folder.
unpack() {
    local file=$1 classes=$2 dir
    dir="$aar/unpacked/$(basename "$file" .aar)"
    unzip -q -o "$file" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"
    done
    return 0
}

for file in "$aar"/runtime/*.aar; do
    unpack "$file" "$target/classes"
done
# Test-only AARs (androidx.test:monitor and the like, brought by Robolectric).
for file in "$aar"/test/*.aar; do
    [ -f "$aar/runtime/$(basename "$file")" ] || unpack "$file" "$target/test-classes"
done

libraries=()
for name in appcompat appcompat-resources cardview core; do
    for dir in "$aar"/unpacked/"$name"-[0-9]*; do
        aapt2 compile --dir "$dir/res" -o "$target/res-compiled/$name.zip"
        libraries+=("$target/res-compiled/$name.zip")
    done
done
aapt2 compile --dir "$root/src/main/res" -o "$target/res-compiled/app.zip"

aapt2 link -o "$target/resources.ap_" -I "$framework" \
    --manifest "$root/src/main/AndroidManifest.xml" -A "$root/src/main/assets" \
    --java "$target/generated-sources/r" --auto-add-overlay \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.core \
    "${libraries[@]}" -R "$target/res-compiled/app.zip"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=crystals.pixels.islamic.punj.five.surah
EOF
