#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars, puts their classes on the class path (target/classes), runs Debian's aapt to make R
# for the app and every library package plus the resource apk, and writes the file that tells
# Robolectric where the manifest and that apk are. Then makes the stand-in sites' certificate for
# the names in stubs/hosts, and the trust store the test JVM is given.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for aar in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$aar" .aar)"
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=cyvolia.studio.baothanhnien
PROPS
if [ ! -f "$t/stand-in-trust.p12" ]; then
  san=$(awk '{for (i = 2; i <= NF; i++) print $i}' stubs/hosts | grep -v '^localhost$' |
    sed 's/^[^.]*_[^.]*\./*./; s/^/dns:/' | sort -u | paste -sd,)
  keytool -genkeypair -noprompt -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in \
    -ext "SAN=$san" -keystore "$t/stand-in.p12" -storetype PKCS12 -storepass stand-in
  keytool -exportcert -alias stand-in -keystore "$t/stand-in.p12" -storepass stand-in -file "$t/stand-in.crt"
  keytool -importcert -noprompt -alias stand-in -file "$t/stand-in.crt" -keystore "$t/stand-in-trust.p12" \
    -storetype PKCS12 -storepass stand-in
fi
