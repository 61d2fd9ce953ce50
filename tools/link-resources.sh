#!/usr/bin/env bash
# Build step (run by Maven before compile): unpacks each AAR that maven-dependency-plugin copied,
# puts its classes.jar on the class path (test-only AARs on the test class path), and links the
# app's res/ with the AARs' res/ through Debian's aapt into R classes and target/resources.apk.
set -euo pipefail
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/test-classes $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $t/aars/*.aar $t/test-aars/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    [ -d "$d" ] && continue
    unzip -qo "$aar" -d "$d"
    out=$t/classes
    [[ $aar == $t/test-aars/* ]] && out=$t/test-classes
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        # This aapt rejects the <id name="x"/> shorthand in values files.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --custom-package com.calsanex.libs.gromoread --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -F $t/resources.apk
