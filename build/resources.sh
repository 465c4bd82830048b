#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar/main, target/aar/test), puts their classes on the
# class path, and compiles src/main/res with their res through Debian's aapt into R sources and a
# resource APK that Robolectric loads.
set -euo pipefail
out=$1
res_dir="$out/aar-unpacked"
mkdir -p "$res_dir" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res_args=(); pkgs=()
for aar in "$out"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dest="$out/test-classes"
  [ -f "$out/aar/main/$name.aar" ] && dest="$out/classes"
  dir="$res_dir/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    # aapt1 reads neither <id name=".."/> nor format= on an android: attr in a declare-styleable
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g' \
      -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' {} +
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$dest" && unzip -q -o "$jar")
  done
  [ "$dest" = "$out/classes" ] || continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
base=$(cd "$(dirname "$0")/.." && pwd)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  -F "$out/resources.ap_" --custom-package com.cultivadirecti.beckon \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.cultivadirecti.beckon
PROPS
