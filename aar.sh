#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin): unpacks the support library's AARs listed in
# target/aar/main.txt into target/classes, the test-only AARs of target/aar/test.txt into
# target/test-classes, and compiles src/main/res, merged with the AARs' res, with Debian's aapt:
# R classes into target/generated-sources/r, resources and assets into target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=()
pkgs=()
n=0
for aar in $(tr ':' ' ' < $t/aar/main.txt); do
    n=$((n + 1))
    d=$t/aar/$n
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
for aar in $(tr ':' ' ' < $t/aar/test.txt); do
    grep -q "$aar" $t/aar/main.txt && continue
    d=$(mktemp -d)
    unzip -qo "$aar" classes.jar -d "$d" && unzip -qo "$d/classes.jar" -d $t/test-classes
    rm -rf "$d"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
