#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml), from the project root.
#  1. unpacks each AAR that the dependency plugin copied: classes.jar (and libs/*.jar) into the class
#     output, res/ and AndroidManifest.xml kept for aapt (test-only AARs go to target/test-classes);
#  2. patches the two forms in AAR values that aapt v1 rejects;
#  3. runs aapt: R.java for the app and for each library package, and target/resources.ap_;
#  4. links every file of src/main/java that tools/left-out.txt does not name into target/app-src.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/r"

unpack() { # $1 aar, $2 class output
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -E -i \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
    fi
    touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  return 0
}

RES_ARGS=(); PKGS=()
for aar in "$T"/aars/main/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$T/classes"
  dir=$T/aar/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES_ARGS+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
for aar in "$T"/aars/test/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$T/test-classes"
done

# Library packages whose R the code names directly (R classes of libraries it once used).
PKGS+=(com.chad.library com.noober.background com.king.zxing butterknife com.luck.picture.lib)
EXTRA=$(IFS=:; echo "${PKGS[*]}")

# The app's assets (src/main/assets) go into the resource apk, where Robolectric's AssetManager reads them.
ASSET_ARGS=(); [ -d src/main/assets ] && ASSET_ARGS=(-A src/main/assets)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$EXTRA"

# The compilers' source root: src/main/java less the files left out for now.
rm -rf "$T/app-src"; mkdir -p "$T/app-src"
grep -vE '^\s*(#|$)' tools/left-out.txt | sed 's/[[:space:]]*$//' | sort -u > "$T/left-out.sorted"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$T/all-sources"
comm -23 "$T/all-sources" "$T/left-out.sorted" | while read -r f; do
  mkdir -p "$T/app-src/$(dirname "$f")"
  ln -s "$PWD/src/main/java/$f" "$T/app-src/$f"
done
comm -13 "$T/all-sources" "$T/left-out.sorted" | sed 's/^/left-out.txt names a file that is not there: /' >&2
