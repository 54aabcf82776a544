#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar onto the class path and links all resources with aapt.
set -e
cd target
res="-S ../src/main/res" pk=""
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] && res="$res -S $d/res"
  pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
mkdir -p gen classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pk#:}" -J gen -F app.ap_
echo "android_resource_apk=$PWD/app.ap_" > classes/com/android/tools/test_config.properties
