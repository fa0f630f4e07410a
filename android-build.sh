#!/bin/bash
# Run by Maven before compiling: unpacks the AAR dependencies onto the class path, compiles the
# resources with Debian's aapt into R classes and the .ap_ that Robolectric loads, and makes the
# server stand-in's certificate for media-host.example.
set -e
cd target
res=() packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    dest=classes
    case $aar in *monitor*|*espresso*) dest=test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $dest; fi
    done
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" -A ../src/main/assets \
    -J generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F app.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$(realpath ../src/main/AndroidManifest.xml)
android_resource_apk=$PWD/app.ap_
android_custom_package=com.dorraro.oreo
END
if [ ! -f media-host.p12 ]; then
    keytool -genkeypair -keystore media-host.p12 -storetype PKCS12 -storepass changeit -alias media-host \
        -keyalg RSA -dname CN=media-host.example -ext SAN=dns:media-host.example -validity 3650
fi
