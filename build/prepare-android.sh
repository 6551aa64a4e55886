#!/usr/bin/env bash
# Puts the classes of the AAR dependencies on the class paths (Maven puts no AAR there), runs
# Debian's aapt to make R.java and the resource apk, and writes Robolectric's test_config.properties.
# Run by exec-maven-plugin at generate-sources: prepare-android.sh <basedir> <build directory>
set -euo pipefail
base=$1
out=$2
aars=$out/aars
mkdir -p "$aars" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

compile_aars=$(tr ':' '\n' < "$out/aar-compile.txt" | grep . || true)
test_aars=$(tr ':' '\n' < "$out/aar-test.txt" | grep . || true)

res_args=()
asset_args=()
packages=()

unpack() {   # unpack <aar> <classes directory>
    local dir=$aars/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]   # 11: only META-INF inside
        fi
    done
    unpacked=$dir
}

for aar in $compile_aars; do
    unpack "$aar" "$out/classes"
    if [ -d "$unpacked/res" ]; then res_args+=(-S "$unpacked/res"); fi
    if [ -n "$(ls -A "$unpacked/assets" 2>/dev/null)" ]; then asset_args+=(-A "$unpacked/assets"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$unpacked/AndroidManifest.xml" | head -n 1)")
done

for aar in $test_aars; do
    if ! grep -qxF "$aar" <<< "$compile_aars"; then unpack "$aar" "$out/test-classes"; fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
    --extra-packages "$extra" \
    -J "$out/generated-sources/r" \
    -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.soltavex.icbridge
PROPS
