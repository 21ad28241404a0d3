#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R and the resource apk with Debian's aapt.
# Run by exec-maven-plugin in generate-sources; $1 is the framework-res.apk to link against.
set -euo pipefail
framework=$1
t=target
rm -rf $t/aar/unpacked && mkdir -p $t/aar/unpacked $t/classes $t/test-classes $t/generated-sources/r
resdirs=() packages=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  case $aar in
    */test/*) [[ -f $t/aar/main/$name.aar ]] && continue; dest=$t/test-classes ;;
    *) dest=$t/classes ;;
  esac
  u=$t/aar/unpacked/$name
  mkdir -p "$u" && unzip -q -o "$aar" -d "$u"
  for jar in "$u"/classes.jar "$u"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qq -o "$jar" -d "$dest" -x 'META-INF/*'
  done
  [[ $dest == $t/classes ]] || continue
  if [[ -d $u/res ]] && [[ -n $(ls "$u"/res) ]]; then
    find "$u/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    resdirs+=(-S "$u/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$u/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [[ -d src/main/assets ]] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml \
  -S src/main/res "${resdirs[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_
