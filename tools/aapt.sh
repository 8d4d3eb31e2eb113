#!/bin/bash
# Build step run by Maven (pom.xml) after it copied the AARs to target/aar: puts each AAR's classes
# on the class path (target/classes), makes R.java and target/resources.ap_ with Debian's aapt from
# src/main/res, the AARs' res and src/main/assets, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/generated-sources/r $T/classes/com/android/tools
res=()
pkgs=()
for aar in $T/aar/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
    done
    if [ -d "$d/res" ]; then
        # aapt v1 rejects <id name="x"/> in values.xml
        sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' "$d"/res/values*/*.xml 2>/dev/null || true
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=uca.iutinfo.studentbros
END
