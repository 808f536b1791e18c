#!/bin/bash
# Compiles Android resources with aapt (v1) for Maven: app res + every AAR's res.
# In : target/aar/{main,test}/*.aar (copied by maven-dependency-plugin), src/main/res, src/main/AndroidManifest.xml
# Out: target/classes, target/test-classes      (+ the classes of every main / test-scope AAR)
#      target/generated-sources/r/**/R.java   (app R + one R per library package)
#      target/android/resources.ap_             (compiled resources + binary manifest, for Robolectric)
#      target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; W=$T/android; GEN=$T/generated-sources/r
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
R_MODE=${R_MODE:-rtxt}          # rtxt: library R from each AAR's R.txt | extra: aapt --extra-packages
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] || {
  echo "android-res.sh: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

rm -rf "$W" "$GEN"; mkdir -p "$W/res" "$W/lib" "$GEN" "$T/classes" "$T/test-classes"

# 0. explode the AARs; their classes.jar (and libs/*.jar) go onto Maven's class paths
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    lib=$W/lib/$scope/$(basename "$aar" .aar); mkdir -p "$lib"; unzip -q -o "$aar" -d "$lib"
    for j in "$lib"/classes.jar "$lib"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
  done
done

# 1. copy each library's res/ and rewrite what aapt v1 cannot read (see filter-res.pl)
S=(); ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets); mkdir -p "$W/rtxt"
for lib in "$W"/lib/main/*/; do
  name=$(basename "$lib")
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then cp -r "$lib/res" "$W/res/$name"; S+=(-S "$W/res/$name"); fi
  if [ -d "$lib/assets" ]; then ASSETS+=(-A "$lib/assets"); fi
  if [ -s "$lib/R.txt" ]; then   # symbols each library package needs, by package name
    cat "$lib/R.txt" >> "$W/rtxt/$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)"
  fi
done
find "$W/res" -name "*.xml" -not -path "*/raw*/*" | perl build/filter-res.pl

# 2. aapt: app res first (it wins), then the libraries as overlays
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
EXTRA=(); [ "$R_MODE" = extra ] && EXTRA=(--extra-packages "$(ls "$W/rtxt" | grep -vxF "$APP_PKG" | paste -sd:)")
aapt package -f -m --no-crunch --auto-add-overlay --max-res-version 29 \
  -M "$MANIFEST" -I "$FW" -S src/main/res "${S[@]}" "${ASSETS[@]}" \
  -J "$GEN" --output-text-symbols "$W" "${EXTRA[@]}" -F "$W/resources.ap_" > "$W/aapt.log" 2>&1 \
  || { cat "$W/aapt.log" >&2; echo "android-res.sh: aapt failed" >&2; exit 1; }
grep -v '^max res 29, skipping' "$W/aapt.log" || true

# 3. library R classes: only the symbols each library declares in its R.txt, with the app's ids
if [ "$R_MODE" = rtxt ]; then
  for rtxt in "$W"/rtxt/*; do
    pkg=$(basename "$rtxt"); [ "$pkg" = "$APP_PKG" ] && continue
    out="$GEN/${pkg//.//}/R.java"; mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" '
      FNR == NR { want[$2 " " $3] = 1; next }
      !(($2 " " $3) in want) { next }
      $2 != cur { if (cur != "") print "  }"; cur = $2; print "  public static final class " cur " {" }
      $1 == "int[]" { v = $0; sub(/^[^{]*/, "", v); print "    public static final int[] " $3 " = " v ";"; next }
      { print "    public static final int " $3 " = " $4 ";" }
      BEGIN { print "package " pkg ";\npublic final class R {" }
      END { if (cur != "") print "  }"; print "}" }' "$rtxt" "$W/R.txt" > "$out"
  done
fi

# 4. tell Robolectric (binary resources mode) where the manifest and the compiled resources are
CFG=$T/test-classes/com/android/tools; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$W/resources.ap_
android_custom_package=$APP_PKG
PROPS
