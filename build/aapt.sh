#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class paths, makes R
# with Debian's aapt from src/main/res and the libraries' resources, and writes what Robolectric
# and the stand-ins need (test_config.properties, the stand-ins' TLS key store).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; aars=$t/aars; gen=$t/generated-sources
mkdir -p $t/classes $t/test-classes/com/android/tools
res=(); pkgs=()
for aar in $aars/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -oq "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -oq "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
  fi
done
for aar in $aars/test/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -oq "$aar" -d "$d"
  unzip -oq "$d/classes.jar" -d $t/test-classes
done
# aapt v1 rejects a format on attributes of the android: namespace (constraintlayout 2.1.4) and
# reads ids declared as <id name=".."/> only in the <item type="id"> form
find $aars -path '*/res/values/values.xml' -exec sed -i -E -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' -e 's/<id name=/<item type="id" name=/g' {} +
# it also rejects forward @id references in layouts
find $aars -path '*/res/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
rm -rf $gen/aapt $gen/r-app $gen/r-libs && mkdir -p $gen/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $gen/aapt -F $t/resources.ap_
mkdir -p $gen/r-app/com/meltara/meltara
mv $gen/aapt/com/meltara/meltara/R.java $gen/r-app/com/meltara/meltara/
mv $gen/aapt $gen/r-libs
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.meltara.meltara
PROPS
[ -f $t/stubs.p12 ] || keytool -genkeypair -keystore $t/stubs.p12 -storetype PKCS12 -storepass stubpass \
  -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
  -ext SAN=dns:localhost,dns:stovevendorhome.example,ip:127.0.0.1 >/dev/null 2>&1
