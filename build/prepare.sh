#!/usr/bin/env bash
# Runs before javac (Maven's generate-sources phase):
#  1. unpacks the AARs that Maven copied to target/aar: their classes go to target/aar-classes, their res/ is linked;
#  2. links every file named in build/lists/*.txt (the compile list) into target/listed-src, the only source
#     folder javac reads beside stubs/ and the generated R;
#  3. runs Debian's aapt: R.java for the app and every library package, and the resource apk that
#     Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$root/target}
lists=${2:-$root/build/lists}
cd "$root"

rm -rf "$t/aar-classes" "$t/listed-src" "$t/generated-sources/r"
mkdir -p "$t/aar-classes" "$t/listed-src" "$t/generated-sources/r" "$t/empty-sourcepath" "$t/test-classes/com/android/tools"

res_args=()
packages="com.umeng.umcrash com.applovin.sdk butterknife"
for aar in "$t"/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/aar-classes" 2>/dev/null
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    packages="$packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done

# The compile list: one source file a line, relative to the project's root (build/lists/*.txt).
cat "$lists"/*.txt 2>/dev/null | grep -v '^\s*$' | grep -v '^#' | sort -u | while read -r f; do
  rel=${f#src/main/java/}
  case $f in /*) rel=$(sed -n 's/^package \([a-zA-Z0-9_.]*\);.*/\1/p' "$f" | head -1 | tr . /)/$(basename "$f");; esac
  mkdir -p "$t/listed-src/$(dirname "$rel")"
  case $f in /*) ln -sf "$f" "$t/listed-src/$rel";; *) ln -sf "$root/$f" "$t/listed-src/$rel";; esac
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(echo $packages | tr ' ' ':')" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.telnevan.formatsfactory
PROPS
