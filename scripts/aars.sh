#!/bin/bash
# Unpacks the AARs that Maven resolved (Maven puts none on a class path), runs aapt over the app's
# resources and those of the AARs, and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target
REPO=${1:-$HOME/.m2/repository}
mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

# name: groupId + file name (two AARs are both runtime-1.1.1.aar)
name() { local d=$(dirname "$(dirname "$(dirname "$1")")"); d=${d#$REPO/}; echo "${d//\//.}-$(basename "$1" .aar)"; }

unpack() { # $1 list file, $2 class output
    tr ':' '\n' < "$1" | while read -r aar || [ -n "$aar" ]; do
        [ -n "$aar" ] || continue
        local dir=$T/aars/$(name "$aar")
        if [ ! -d "$dir" ]; then
            unzip -q -o "$aar" -d "$dir"
            [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
            for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done
        fi
        echo "$dir"
    done
}

unpack $T/aar-runtime.txt $T/classes > $T/aar-dirs.txt
tr ':' '\n' < $T/aar-runtime.txt | sort > $T/aar-runtime.sorted
tr ':' '\n' < $T/aar-test.txt | sort | comm -23 - $T/aar-runtime.sorted | tr '\n' ':' > $T/aar-testonly.txt
unpack $T/aar-testonly.txt $T/test-classes > /dev/null

# aapt, only when the manifest, res, assets or the AAR list changed
AP=$T/resources.ap_
if [ ! -f $AP ] || ! cmp -s $T/aar-dirs.txt $T/aar-dirs.last \
        || [ -n "$(find src/main/AndroidManifest.xml src/main/res src/main/assets -newer $AP 2>/dev/null | head -1)" ]; then
    RES=() PKGS=com.baviux.ts
    while read -r dir; do
        [ -d "$dir/res" ] && RES+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
        fi
    done < $T/aar-dirs.txt
    ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
    rm -rf $T/generated-sources/r/*
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
        -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
        --extra-packages "$PKGS" -F $AP
    cp $T/aar-dirs.txt $T/aar-dirs.last
    # R's ids are inlined constants: classes compiled against the old R are stale
    rm -rf $T/classes/com/quavovan $T/classes/com/solderen $T/test-classes/com/quavovan
fi

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$AP
android_custom_package=com.quavovan.app
PROPS
