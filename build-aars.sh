#!/usr/bin/env bash
# Run by Maven (antrun) before compiling: Maven puts no AAR on a class path, so this unpacks the
# AARs it copied to target/aar (main ones into target/classes, test-only ones into target/test-classes)
# and makes R for the app and for each library with aapt, from their resources.
set -euo pipefail
cd target
res=() packages=()
for scope in main test; do
  classes=$([ $scope = main ] && echo classes || echo test-classes)
  mkdir -p $classes
  for aar in aar/$scope/*.aar; do
    if [ $scope = test ] && [ -f "aar/main/${aar##*/}" ]; then continue; fi
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d $classes; fi
    done
    if [ $scope = main ] && [ -d "$dir/res" ]; then
      # aapt 1 reads no <id name="x"/>
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
  done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
