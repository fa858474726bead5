#!/usr/bin/env bash
# Unpacks each AAR, its classes into the class output, and links the app's resources with every AAR's
# res/ through Debian's aapt: makes R for the app and the libraries, the resource APK Robolectric
# loads, and Robolectric's test_config.properties.
# Usage: link-resources.sh <folder of AARs> <target dir> <framework-res.apk> <class output>
set -euo pipefail
aars=$1 target=$2 framework=$3 classes=$4
root=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
res=$target/aar-res
rm -rf "$gen" "$res"
mkdir -p "$gen" "$res" "$target/test-classes/com/android/tools"
args=() packages=()
mkdir -p "$classes"
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar) dir=$aars/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
    [ -f "$dir/AndroidManifest.xml" ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    [ -d "$dir/res" ] || continue
    cp -r "$dir/res" "$res/$name"
    # Debian's aapt wants ids in values files as <item type="id" .../>
    find "$res/$name" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]*)"[^/>]*/>#<item type="id" name="\1"/>#g' {} +
    args+=(-S "$res/$name")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${args[@]}" -A "$root/src/main/assets" -I "$framework" \
    -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.jaltelio.teacher
PROPS
