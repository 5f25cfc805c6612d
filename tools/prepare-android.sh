#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts the support-library
# classes into target/classes, and runs Debian's aapt over app res + AAR res.
# Usage: prepare-android.sh <project.basedir> <project.build.directory>
set -euo pipefail
B=$(cd "$1" && pwd); T=$2
mkdir -p "$T"; T=$(cd "$T" && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars/main" "$T/aars/test" "$T/generated-sources/r" "$T/classes"
for scope in main test; do
  for a in "$T/aar-files/$scope"/*.aar; do
    [ -e "$a" ] || continue
    d="$T/aars/$scope/$(basename "$a" .aar)"
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
  done
done

# support-library classes -> target/classes (on compile and test class path)
for j in "$T"/aars/main/*/classes.jar; do (cd "$T/classes" && jar xf "$j"); done
rm -rf "$T/classes/META-INF"

# resources: app res first (highest priority), then every AAR res as overlay
RES=(-S "$B/src/main/res")
PKGS=()
for d in "$T"/aars/main/*; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  # an R class for every library that has symbols (like the Android Gradle plugin does)
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay -A "$B/src/main/assets" \
  -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
