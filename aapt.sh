#!/bin/sh
# Unpacks the support library AARs (classes onto the class path, res/ beside), then builds R for
# the app and each library package with aapt, and the resource APK that Robolectric loads.
set -e
t=target; mkdir -p $t/classes $t/generated-sources/r
res="-S src/main/res"; pkgs=""
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && unzip -q -o ../$(basename $a))
  [ -f $d/classes.jar ] && (cd $t/classes && unzip -q -o ../../$d/classes.jar -x 'META-INF/*' || [ $? = 11 ])
  [ -d $d/res ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
pkgs="$pkgs:com.dalsaria.palaemon"
pkgs="$pkgs:com.dalsaria.agreement"
pkgs="$pkgs:com.dalsaria.flames"
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml $res \
  $([ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" -F $t/resources.ap_
