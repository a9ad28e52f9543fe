#!/usr/bin/env bash
# Called by Maven (generate-sources): puts the classes of the AARs that Maven resolved on the class path,
# and runs Debian's aapt over the app's resources and the AARs' resources, which writes R.java for the app
# and for each library package, and target/android-resources.apk (resources and assets, read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r

list() { tr ':' '\n' < "$1" | grep -v '^$' || true; }

# 1. Unpack each AAR once; its classes go to target/classes, or to target/test-classes for test-only AARs.
if ! cmp -s $T/aars-test.txt $T/aars/.unpacked-list || [ ! -f $T/classes/.aars-unpacked ]; then
  for aar in $(list $T/aars-test.txt); do
    name=$(basename "$aar" .aar)
    dir=$T/aars/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    dest=$T/classes
    list $T/aars-main.txt | grep -qxF "$aar" || dest=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      tmp=$(mktemp -d)
      unzip -qo "$jar" -d "$tmp"
      if [ -d "$tmp/META-INF/services" ]; then
        mkdir -p "$dest/META-INF/services"
        for s in "$tmp"/META-INF/services/*; do cat "$s" >> "$dest/META-INF/services/$(basename "$s")"; echo >> "$dest/META-INF/services/$(basename "$s")"; done
      fi
      rm -rf "$tmp/META-INF"
      cp -r "$tmp"/. "$dest"/
      rm -rf "$tmp"
    done
    # aapt v1 reads no aapt2-only forms: rewrite them in the library's values.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
    fi
  done
  cp $T/aars-test.txt $T/aars/.unpacked-list
  touch $T/classes/.aars-unpacked
fi

# 2. aapt: the app's resources first (they win), then each AAR's; every id of the AARs' R.txt declared up front.
res_args=(-S src/main/res -S $T/aar-ids)
asset_args=()
pkgs=()
for aar in $(list $T/aars-main.txt); do
  dir=$T/aars/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
out=$T/android-resources.apk
newest=$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aars-main.txt -newer "$out" 2>/dev/null | head -1 || true)
if [ ! -f "$out" ] || [ -n "$newest" ] || [ ! -f $T/generated-sources/r/com/talralix/salaty/R.java ]; then
  mkdir -p $T/aar-ids/values
  {
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    for aar in $(list $T/aars-main.txt); do
      f=$T/aars/$(basename "$aar" .aar)/R.txt
      [ -f "$f" ] && awk '$2=="id"{print $3}' "$f"
    done | sort -u | sed 's#.*#<item type="id" name="&"/>#'
    echo '</resources>'
  } > $T/aar-ids/values/ids.xml
  rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
  # aapt v1 knows the API 29 framework only: the API 34 foreground-service type specialUse is left out of its copy.
  mkdir -p $T/aapt && sed 's/specialUse|//' src/main/AndroidManifest.xml > $T/aapt/AndroidManifest.xml
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 29 \
    -M $T/aapt/AndroidManifest.xml -I $FRAMEWORK "${res_args[@]}" "${asset_args[@]}" \
    --extra-packages "$extra" -J $T/generated-sources/r -F "$out"
  # The app's own assets go in with Python: aapt v1 refuses folder names that begin with a non-ASCII letter.
  [ -d src/main/assets ] && python3 - "$out" <<'PY'
import os, sys, zipfile
with zipfile.ZipFile(sys.argv[1], 'a', zipfile.ZIP_DEFLATED) as z:
    for d, _, fs in os.walk('src/main/assets'):
        for f in sorted(fs):
            p = os.path.join(d, f)
            z.write(p, 'assets/' + os.path.relpath(p, 'src/main/assets'))
PY
fi
