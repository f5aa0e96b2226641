#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR dependency to target/aar-files/main/ (compile/runtime scope) and target/aar-files/test/
# (test scope only). It unzips each AAR into target/aar/<name>/ or target/aar-test/<name>/, then
#  1. puts each AAR's classes.jar (and libs/*.jar) on the class path by unzipping it into
#     target/classes (main AARs) or target/test-classes (test-only AARs such as androidx.test:monitor);
#  2. runs Debian's aapt once against framework-res.apk: R.java for the app package and for every
#     AAR's own package (--extra-packages), and the packaged resources apk Robolectric reads.
set -euo pipefail
BASE="${1:?basedir}"
T="$BASE/target"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

unzip_aars() { # $1 = dir of .aar files, $2 = dir to unzip each into
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    # the test copy holds every AAR of the test class path: unzip only those not already in main
    [ -n "${3:-}" ] && [ -f "$3/$(basename "$a")" ] && continue
    n=$(basename "$a" .aar); mkdir -p "$2/$n"; unzip -qo "$a" -d "$2/$n"
  done
  return 0
}
unzip_aars "$T/aar-files/main" "$T/aar"
unzip_aars "$T/aar-files/test" "$T/aar-test" "$T/aar-files/main"

unpack_classes() { # $1 = dir of unpacked AARs, $2 = class output dir
  mkdir -p "$2"
  [ -d "$1" ] || return 0
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      # exit 1 = warning only (e.g. an empty classes.jar in a stub AAR)
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" || [ $? -eq 1 ]; fi
    done
  done
  return 0
}
unpack_classes "$T/aar" "$T/classes"
unpack_classes "$T/aar-test" "$T/test-classes"

RES_ARGS=()
PKGS=()
for d in "$T"/aar/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then RES_ARGS+=(-S "${d}res"); fi
  pkg=$(tr '\n' ' ' < "${d}AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
PKGS+=(com.aliyun.demo) # FilterDialog imports com.aliyun.demo.R
EXTRA=$(IFS=:; echo "${PKGS[*]}")

GEN="$T/generated-sources/r"
OUT="$T/android"
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT"
ASSETS="$OUT/assets"; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -A "$ASSETS" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"

cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
echo "aapt: R.java for app + ${#PKGS[@]} library packages, $(( ${#RES_ARGS[@]} / 2 )) library res dirs -> $OUT/resources.ap_"

# Empty stand-ins for the native libraries that FZApplication loads by name (System.loadLibrary is
# not intercepted under Robolectric); surefire puts target/native on java.library.path.
NATIVE="$T/native"; mkdir -p "$NATIVE"
echo "" > "$NATIVE/empty.c"
for lib in live-openh264 QuCore-ThirdParty QuCore; do
  gcc -shared -fPIC -o "$NATIVE/lib$lib.so" "$NATIVE/empty.c"
done
