#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) once maven-dependency-plugin has listed
# every AAR in target/aars.txt (one line, ':'-separated, in Maven's dependency order). It:
#  1. unpacks each AAR into target/aars/<name>/ and its classes.jar (and libs/*.jar) into
#     target/classes, where javac and surefire see them (Maven puts no AAR on a class path);
#  2. compiles src/main/res with every AAR's res/ (aapt v1) into target/resources.ap_, and writes
#     R.java for the app and for each AAR's package (--extra-packages) to target/generated-sources/r;
#  3. writes com/android/tools/test_config.properties, by which Robolectric finds that apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
IFS=: read -ra aars < "$T/aars.txt" || true   # its one line has no newline
if ! cmp -s "$T/aars.txt" "$T/aars/.done"; then   # the list changed: start again from nothing
  rm -rf "$T/aars" "$T/classes" && mkdir -p "$T/aars" "$T/classes"
  for aar in "${aars[@]}"; do
    d=$T/aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
    # what aapt2 takes and aapt v1 refuses: <id name=".."/>, a format on a framework attribute,
    # and "@id/x" in a layout before the "@+id/x" that defines it
    [ -d "$d"/res ] || continue
    find "$d"/res -path '*/values*/*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
    find "$d"/res -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
  done
  cp "$T/aars.txt" "$T/aars/.done"
fi
res=() pkgs=()
for aar in "${aars[@]}"; do
  d=$T/aars/$(basename "$aar" .aar)
  [ -d "$d"/res ] || continue
  res+=(-S "$d"/res)
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "com.ralberia.chatsdk:${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.norsatia.sportTeamApp
EOF
