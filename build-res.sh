#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources: build-res.sh <target dir> <framework-res.apk>
#  - unzips the AARs copied by maven-dependency-plugin, puts their classes on the class path
#  - one aapt run: R.java for the app + each AAR package with res + xyz.zenrino.tunersdk, and the resource apk
#  - writes com/android/tools/test_config.properties for Robolectric's binary resource mode
set -euo pipefail
T=$1; FW=$2; B=$(cd "$(dirname "$0")" && pwd)
APP_PKG=xyz.zenrino.guzhengtuner; EXTRA=(xyz.zenrino.tunersdk); RES=(-S "$B/src/main/res")
explode() { # <aar> <classes dir>: unzip aar next to itself, then its jars into the class dir
  local d=${1%.aar}; rm -rf "$d"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done; rm -f "$2/META-INF/MANIFEST.MF"
}
for a in "$T"/aars/main/*.aar; do
  explode "$a" "$T/classes"; d=${a%.aar}
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    RES+=(-S "$d/res"); EXTRA+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for a in "$T"/aars/test/*.aar; do [ -f "$a" ] && explode "$a" "$T/test-classes"; done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${EXTRA[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
