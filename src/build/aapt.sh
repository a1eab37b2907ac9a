#!/bin/sh
# Unpacks the AARs that the build copied to target/aar: their classes go to target/classes, and
# one aapt run makes the resource apk and the libraries' R classes from the app's res and theirs.
set -e
mkdir -p target/classes
cd target/aar
overlays=
packages=
for aar in *.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../$aar")
    for classes in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ ! -f "$classes" ] || (cd ../classes && jar xf "../aar/$classes")
    done
    if [ -d "$dir/res" ]; then
        # aapt1 takes an id only as <item type="id">
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        overlays="$overlays -S target/aar/$dir/res"
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
    # src/main/java holds lifecycle-runtime's R
    [ "$package" = androidx.lifecycle.runtime ] || packages="$packages:$package"
done
cd ../..
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res $overlays --extra-packages "$packages" \
    -F target/mazedemo.ap_ -J target/generated-sources/r
# The app's own R.java stands in src/main/java
rm target/generated-sources/r/com/lorrirex/mazedemo/R.java
