#!/usr/bin/env bash
# Android resource + AAR step for a Maven build without the Android SDK.
# Run by maven-antrun-plugin in generate-sources, cwd = project basedir, after
# maven-dependency-plugin copied the AARs to target/aars/{main,test} and
# android-all-14 (API 34 framework resources) to target/aapt/android-res.jar.
#
#  1. unzip every AAR; its classes.jar (+ libs/*.jar) goes into target/classes
#     (test-only AARs into target/test-classes), so javac/kotlinc/surefire see them;
#  2. aapt2 compile each AAR's res/ and src/main/res;
#  3. aapt2 link them all at once (libraries as overlays, app last) against the
#     API-34 framework -> target/resources.ap_ (for Robolectric) and one R.java per
#     package (app + --extra-packages for every AAR that has resources), same ids.
set -euo pipefail

T=target
AAPT2=${AAPT2:-aapt2}
FRAMEWORK=${ANDROID_RES_JAR:-$T/aapt/android-res.jar}
MANIFEST=src/main/AndroidManifest.xml
APP_RES=src/main/res
APP_ASSETS=src/main/assets

command -v "$AAPT2" >/dev/null || { echo "aapt2 not found: apt-get install -y aapt" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK" >&2; exit 1; }

rm -rf "$T/aar" "$T/aapt/compiled" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aapt/compiled" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

unpack() {   # $1 = aar file, $2 = class output dir
  local aar=$1 out=$2 name d j
  name=$(basename "$aar" .aar)
  d="$T/aar/$name"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    # META-INF/*.kotlin_module must stay: Kotlin needs them for top-level/extension functions
    unzip -q -o "$j" -d "$out"
  done
  rm -f "$out/META-INF/MANIFEST.MF"
}

# Debian's aapt2 (Android 10) predates <macro> resources (material >= 1.9 has ~400 of them,
# all one-line "?attr/..." values): substitute every @macro/NAME by its value, drop the
# definitions. Works on the unzipped copy of the AAR only.
expand_macros() {   # $1 = res dir
  local res=$1 script i
  grep -rqs '<macro ' "$res" || return 0
  script=$(mktemp)
  grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$res" \
    | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s%@macro/\1([^A-Za-z0-9_.])%\2\\1%g#' > "$script"
  for i in 1 2 3 4; do
    grep -rlq '@macro/' "$res" || break
    grep -rl '@macro/' "$res" | xargs sed -E -i -f "$script"
  done
  grep -rl '<macro ' "$res" | xargs sed -E -i '/<macro name=/d'
  rm -f "$script"
  if grep -rq '@macro/\|<macro ' "$res"; then echo "unexpanded macro in $res" >&2; exit 1; fi
}

overlays=()
packages=()
for aar in "$T"/aars/main/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$T/classes"
  name=$(basename "$aar" .aar)
  d="$T/aar/$name"
  has_res=0
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    has_res=1
    expand_macros "$d/res"
    "$AAPT2" compile --dir "$d/res" -o "$T/aapt/compiled/$name.zip"
    overlays+=(-R "$T/aapt/compiled/$name.zip")
  fi
  # an R class for every AAR that has resources or a non-empty R.txt (its code may use R.*)
  if [ $has_res = 1 ] || [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
for aar in "$T"/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$T/test-classes"
  if [ -n "$(ls -A "$T/aar/$(basename "$aar" .aar)/res" 2>/dev/null)" ]; then
    echo "warning: test AAR $aar has resources; they are not linked" >&2
  fi
done

"$AAPT2" compile --dir "$APP_RES" -o "$T/aapt/compiled/app.zip"

assets=()
[ -d "$APP_ASSETS" ] && assets=(-A "$APP_ASSETS")
# library assets too (libphonenumber keeps the metadata the country picker reads there)
for a in "$T"/aar/*/assets; do [ -d "$a" ] && assets+=(-A "$a"); done
extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi

# App resources go last: with overlay semantics the last definition wins.
"$AAPT2" link \
  -o "$T/resources.ap_" \
  -I "$FRAMEWORK" \
  --manifest "$MANIFEST" \
  --auto-add-overlay \
  --java "$T/generated-sources/r" \
  "${extra[@]}" \
  --output-text-symbols "$T/aapt/R.txt" \
  "${assets[@]}" \
  "${overlays[@]}" \
  -R "$T/aapt/compiled/app.zip"

# The library R classes don't change with the app's code: compile them here once per link
# result (straight into target/classes) and leave only the app's R to the Maven compilers.
mkdir -p "$T/aapt/r-libs"
find "$T/generated-sources/r" -name R.java ! -path "*/com/mivavan/gboff/*" > "$T/aapt/r-libs.txt"
sum=$(cat "$T/aapt/R.txt" "$T/aapt/r-libs.txt" | md5sum | cut -d' ' -f1)
if [ "$(cat "$T/aapt/r-libs.sum" 2>/dev/null)" != "$sum" ]; then
  javac -nowarn -encoding UTF-8 -d "$T/classes" @"$T/aapt/r-libs.txt"
  echo "$sum" > "$T/aapt/r-libs.sum"
fi
xargs rm -f < "$T/aapt/r-libs.txt"

echo "android-res: ${#packages[@]} library packages linked -> $T/resources.ap_"
