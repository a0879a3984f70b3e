#!/bin/sh
# Unpacks the aar dependencies (classes into target/classes, resources for aapt) and runs aapt,
# which writes R.java and the resource package that Robolectric loads.
set -e
base="$1"; frameworkres="$2"; target="$base/target"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=""; pkgs=""
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir="$target/aar/$name"
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  case "$name" in androidx.test.*) out="$target/test-classes";; *) out="$target/classes";; esac
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res="$res -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    pkgs="$pkgs${pkgs:+:}$pkg"
  fi
done
aapt package -f -m --auto-add-overlay ${pkgs:+--extra-packages $pkgs} \
  -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  -I "$frameworkres" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.nordetec
PROPS
