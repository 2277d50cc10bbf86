#!/usr/bin/env bash
# Unpacks the AndroidX/Material AARs that Maven copied to target/aar: their classes go to target/classes,
# their res/ is fixed for Debian's aapt (version 1) and, with src/main/res, compiled into
# target/resources.ap_ and the R classes under target/generated-sources/r. Then writes the
# test_config.properties through which Robolectric finds the resources and the manifest.
set -euo pipefail
base=${1:-$(pwd)}
cd "$base"
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
args=() pkgs=()
for aar in $t/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $t/classes -x 'META-INF/*'
  for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d $t/classes -x 'META-INF/*'; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr[^>]*) format="[^"]*"([^>]*name="android:[^"]*")#\1\2#g' \
      -e 's#(<attr[^>]*name="android:[^"]*")([^>]*) format="[^"]*"#\1\2#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    args+=(-S "$dir/res")
  fi
  pkg=$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
pkgs+=(com.ironsource.sdk.mediation)
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml "${assets[@]}" \
  -S src/main/res "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F $t/resources.ap_ --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$base/$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=battery.clean.master.antivirus.ora
PROPS
# The Kotlin files that build (tools/kotlin-sources.txt, paths under src/main/java) are copied to
# target/kotlin-src for kotlin-maven-plugin; the compiler's <excludes> covers the Java side.
rm -rf $t/kotlin-src; mkdir -p $t/kotlin-src
if [ -f tools/kotlin-sources.txt ]; then
  while read -r f; do
    [ -n "$f" ] || continue
    mkdir -p "$t/kotlin-src/$(dirname "$f")"; cp "src/main/java/$f" "$t/kotlin-src/$f"
  done < tools/kotlin-sources.txt
fi
