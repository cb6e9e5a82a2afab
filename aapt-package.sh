#!/bin/sh
# Runs Debian's aapt (Android 10) over the app's resources and those of the AARs in $1 (target/aar),
# writing R for the app and for each library package into $2 and the resource package into $3.
# The libraries read their own R at run time (view-tree tags, styleables of views in layouts).
# Android 10's aapt lacks newer forms, so the extracted copies are rewritten: <id> as <item type="id">,
# no format on a redeclared android: attribute, no android:lStar (API 31) in a styleable.
# Material's resources use <macro>, which this aapt can't read: they are left out.
set -e
aar=$1; gen=$2; out=$3; base=$(dirname "$0")
rm -rf "$aar/res"; mkdir -p "$aar/res"; S=""; P=""
for a in "$aar"/*.aar; do
  n=$(basename "$a" .aar)
  case $n in material-*) continue;; esac
  unzip -qo "$a" 'res/*' -d "$aar/res/$n" 2>/dev/null || continue
  v="$aar/res/$n/res/values/values.xml"
  [ -f "$v" ] && sed -i -E -e 's|<id name="([^"]+)"/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[a-z|]+" name="(android:[A-Za-z]+)"/>|<attr name="\1"/>|' -e '/<attr name="android:lStar"\/>/d' "$v"
  S="$S -S $aar/res/$n/res"
  P="$P:$(unzip -p "$a" AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p' | head -1)"
done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $S \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "com.x1Technologies.valmeMex$P" -J "$gen" -F "$out"
