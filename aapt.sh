#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks each AAR that
# maven-dependency-plugin copied under $1/aar, puts its classes.jar into target/classes (test AARs
# into target/test-classes), and runs Debian's aapt over src/main/res and the AARs' res to write R
# (app and AAR packages) under $1/generated-sources/r and the resource package $1/app.ap_.
set -euo pipefail
cd "$(dirname "$0")"
t=$1
x=$t/aar/unpacked
rm -rf "$x" "$t/generated-sources/r"
mkdir -p "$x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
pkgs=()
for a in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
    [ -f "$a" ] || continue
    # The test folder holds the main AARs too: only the test-only ones are taken from it.
    case $a in */aar/test/*) [ ! -f "$t/aar/main/$(basename "$a")" ] || continue ;; esac
    d=$x/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    case $a in
        */aar/main/*) out=$t/classes ;;
        *) out=$t/test-classes ;;
    esac
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out"; fi
    [ "$out" = "$t/classes" ] || continue
    if [ -d "$d/res" ]; then
        # Debian's aapt (API 29) reads neither form: rewrite them to ones it reads.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} +
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/app.ap_"
