#!/bin/bash
# Merges the classes of the AndroidX AARs into target/classes and makes R with Debian's aapt:
# R.java for com.calsaro.heglgp and for each AAR that has resources, and the binary resource
# package (resources.ap_) that Robolectric reads through test_config.properties.
set -e
target="$1"; framework="$2"; base="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$base/src/main/assets" "$target/classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res"
extra=(); res=()
for aar in "$target"/aars/*.aar; do
    name="$(basename "$aar" .aar)"; dir="$target/aar-res/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
        [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$dir/classes.jar")
        # Debian's aapt knows no <id> tag: write each as <item type="id">.
        find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\)/<item type="id" name=\1/g' {} +
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf "$target/classes/META-INF/"*.version 2>/dev/null || true
joined="$(IFS=:; echo "${extra[*]}")"
aapt package -f -m --auto-add-overlay --min-sdk-version 21 \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" -I "$framework" \
    ${joined:+--extra-packages "$joined"} \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.calsaro.heglgp
PROPS
