#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run from the pom in generate-sources).
#  1. Unpack every AAR that Maven resolved (Maven itself puts no AAR on a class path and
#     its unpack goal has no 'aar' unarchiver): AAR_LIST and TEST_AAR_LIST are written by
#     dependency:build-classpath (includeTypes=aar), in Maven's dependency order.
#     Each AAR goes to WORK/<group path>/<artifact>/<version>/ (repository layout, so that
#     android.arch.core:runtime and android.arch.lifecycle:runtime, both runtime-1.1.1.aar,
#     stay apart); its classes.jar and libs/*.jar are extracted into CLASSES (main AARs) or
#     TEST_CLASSES (test-only AARs such as androidx.test:monitor).
#  2. aapt (v1) in one call: the app's res/ first, then each main AAR's res/ as an overlay
#     (--auto-add-overlay; the first -S wins a clash: app > library > the library's deps),
#     R.java with final ids for the app package and, through --extra-packages, for every
#     library package (from each AAR's AndroidManifest.xml), and the resources package
#     (.ap_: resources.arsc, compiled XML, manifest, assets) that Robolectric loads.
#     The androidx 1.0.0 AARs (brought by utilcode) are the support library 28.0.0 renamed: their res/
#     repeats the support library's (aapt v1 refuses the enum attrs twice), so only their R classes
#     are made, from the support library's resources of the same names.
#     EXTRA_PACKAGES (colon-separated) adds R classes for source packages that use their own R
#     (the maker's libraries, stand-ins) with the app's resources.
set -euo pipefail

if [ $# -lt 11 ]; then
  echo "usage: $0 REPO AAR_LIST TEST_AAR_LIST WORK CLASSES TEST_CLASSES MANIFEST RES ASSETS GEN OUT_AP_ [FRAMEWORK_APK [EXTRA_PACKAGES]]" >&2
  exit 2
fi
repo=$1 aar_list=$2 test_aar_list=$3 work=$4 classes=$5 test_classes=$6
manifest=$7 res=$8 assets=$9 gen=${10} out=${11}
framework=${12:-/usr/share/android-framework-res/framework-res.apk}
extra_packages=${13:-}

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

extract() { # extract ZIP into DIR; unzip if there, else the JDK's jar
  local zip=$1 dir=$2
  mkdir -p "$dir"
  if [ -z "${ANDROID_EXTRACT_WITH_JAR:-}" ] && command -v unzip >/dev/null; then
    unzip -q -o "$zip" -d "$dir"
  else
    case "$zip" in /*) ;; *) zip=$PWD/$zip ;; esac
    (cd "$dir" && jar xf "$zip")
  fi
}

unpack_aars() { # LIST_FILE CLASSES_DIR -> prints the unpacked dirs, in order
  local list=$1 into=$2 f rel dir j
  [ -s "$list" ] || return 0
  mapfile -t files < <(tr ':' '\n' < "$list")
  for f in "${files[@]}"; do
    [ -n "$f" ] || continue
    case "$f" in
      "$repo"/*) rel=$(dirname "${f#"$repo"/}") ;;
      *) rel=other/$(basename "$f" .aar) ;;
    esac
    dir=$work/$rel
    if [ ! -f "$dir/.unpacked" ] || [ "$f" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"
      extract "$f" "$dir"
      touch "$dir/.unpacked"
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # androidx classes go apart: with androidx.fragment on kotlinc's class path the android-extensions
      # plugin makes the synthetic views for androidx fragments only, not for the support ones
      case "$dir" in
        "$work"/androidx/*) [ -f "$j" ] && extract "$j" "$androidx_classes" ;;
        *) [ -f "$j" ] && extract "$j" "$into" ;;
      esac
    done
    echo "$dir"
  done
  rm -f "$into/META-INF/MANIFEST.MF"
}

androidx_classes=$(dirname "$classes")/androidx-classes
mkdir -p "$work"
unpack_aars "$aar_list" "$classes" > "$work/main-aars.txt"   # not in <(...): set -e must see failures
unpack_aars "$test_aar_list" "$test_classes" > "$work/test-aars.txt"
mapfile -t main_aars < "$work/main-aars.txt"

args=(package -f -m --auto-add-overlay -M "$manifest" -I "$framework" -J "$gen" -F "$out" -S "$res")
[ -d "$assets" ] && args+=(-A "$assets")
packages=()
[ -n "$extra_packages" ] && IFS=: read -r -a packages <<< "$extra_packages"
for dir in "${main_aars[@]}"; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ "$dir" != "$work"/androidx/* ]]; then
    args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # two AARs may share a package (vector-drawable, animated-vector-drawable)
    [ -n "$p" ] && [[ " ${packages[*]} " != *" $p "* ]] && packages+=("$p")
  fi
done
[ ${#packages[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${packages[*]}")")

rm -rf "$gen"
mkdir -p "$gen" "$(dirname "$out")"
printf '%q ' aapt "${args[@]}" > "$(dirname "$out")/aapt-command.txt"
echo >> "$(dirname "$out")/aapt-command.txt"
aapt "${args[@]}"
