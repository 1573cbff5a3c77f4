#!/bin/sh
# Unpacks the support library AARs that Maven copied into target/aar, puts their classes into
# target/classes, and links the app's resources with theirs through aapt into target/app.apk and
# the R classes under target/gen.
set -e
cd target
rm -rf aars gen
mkdir -p aars gen classes
res=""
packages=""
for aar in aar/*.aar; do
    dir=aars/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../../$aar")
    if [ -f "$dir/classes.jar" ]; then (cd classes && jar xf "../$dir/classes.jar"); fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res $res -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk
