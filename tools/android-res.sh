#!/usr/bin/env bash
# Android resource + AAR step for a Maven build (no Gradle, no SDK).
# Run by exec-maven-plugin in generate-sources (see pom.xml). Inputs (env):
#   BASEDIR         project base dir
#   ANDROID_ALL     path of org.robolectric:android-all jar (used only for framework resource ids)
#   FRAMEWORK_RES   path of framework-res.apk (Debian android-framework-res, API 29)
#   EXTRA_R_PKGS    space-separated in-tree packages that also get an R class (e.g. the in-tree library)
#   SKIP_R_PKGS     space-separated AAR packages whose R class is hand-written in src (not generated)
#   AAPT            aapt2 (default) or aapt
#   (for each package in SKIP_R_PKGS, src/main/java/<pkg>/R.java is read and its ids are pinned with --stable-ids)
# Reads target/aar-main/*.aar and target/aar-test/*.aar (copied there by maven-dependency-plugin).
# Writes: target/classes (AAR classes), target/test-classes (test AAR classes),
#         target/generated-sources/r (R.java), target/android/resources.ap_,
#         target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
B=${BASEDIR:?}; T=$B/target; A=$T/android
AAPT=${AAPT:-aapt2}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$B/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
rm -rf "$A" "$T/generated-sources/r"; mkdir -p "$A/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

# 1. unpack AARs; classes.jar (+ libs/*.jar) into target/classes or target/test-classes
unpack() { # $1 dir of .aar files, $2 class output dir
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d=$A/aar/$n
    [ -d "$d" ] && continue             # same AAR already unpacked for main
    mkdir -p "$d"; (cd "$d" && unzip -q -o "$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && (cd "$2" && unzip -qq -o "$j" -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' 2>/dev/null || true)
    done
    echo "$n" >> "$A/aar-order.txt"
  done
}
unpack "$T/aar-main" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"

# 2. resource dirs and R packages of the AARs that have them
RES_DIRS=(); AAR_DIRS=()
while read -r n; do
  d=$A/aar/$n; AAR_DIRS+=("$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_DIRS+=("$d/res")
done < "$A/aar-order.txt"
# full R (all symbols, like the app's) only for in-tree packages; AAR packages get small R classes (lib_r.py)
EXTRA=$(echo ${EXTRA_R_PKGS:-} | tr ' ' ':')

python3 "$B/tools/expand_macros.py" "${RES_DIRS[@]}"

# 3. framework supplement: android:* names that AAR res use but API-29 framework-res lacks
#    (android:lStar, @android:color/system_* ...) get their real API-35 ids from android-all's android.R
python3 "$B/tools/fw_supplement.py" "$FRAMEWORK_RES" "${ANDROID_ALL:?}" "$A/fwsup" "${RES_DIRS[@]}" "$B/src/main/res"
INCLUDES=(-I "$FRAMEWORK_RES")
[ -f "$A/fwsup/sup.apk" ] && INCLUDES+=(-I "$A/fwsup/sup.apk")

# 4. compile + link (aapt2; aapt v1 is kept for comparison only: it fails on modern AARs)
if [ "$AAPT" = aapt ]; then
  S=(-S "$B/src/main/res"); for r in "${RES_DIRS[@]}"; do S+=(-S "$r"); done   # first -S wins
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" "${S[@]}" "${INCLUDES[@]}" \
    -J "$T/generated-sources/r" ${EXTRA:+--extra-packages "$EXTRA"} --output-text-symbols "$A" -F "$A/resources.ap_" \
    $( [ -d "$B/src/main/assets" ] && echo -A "$B/src/main/assets" )
else
  mkdir -p "$A/flat"; OVER=()
  # dependencies first, dependents later, app last: a later -R overrides an earlier one
  for (( i=${#RES_DIRS[@]}-1; i>=0; i-- )); do
    r=${RES_DIRS[$i]}; z=$A/flat/$(basename "$(dirname "$r")").zip
    aapt2 compile --dir "$r" -o "$z"; OVER+=(-R "$z")
  done
  aapt2 compile --dir "$B/src/main/res" -o "$A/flat/app.zip"; OVER+=(-R "$A/flat/app.zip")
  STABLE=()
  HANDW=(); for p in ${SKIP_R_PKGS:-}; do f=$B/src/main/java/${p//.//}/R.java; [ -f "$f" ] && HANDW+=("$f"); done
  if [ ${#HANDW[@]} -gt 0 ]; then
    python3 "$B/tools/stable_ids.py" "$APP_PKG" "$A/stable-ids.txt" "${HANDW[@]}"; STABLE=(--stable-ids "$A/stable-ids.txt")
  fi
  aapt2 link -o "$A/resources.ap_" --manifest "$MANIFEST" "${INCLUDES[@]}" --auto-add-overlay "${STABLE[@]}" \
    --java "$T/generated-sources/r" ${EXTRA:+--extra-packages "$EXTRA"} --output-text-symbols "$A/R.txt" "${OVER[@]}" \
    $( [ -d "$B/src/main/assets" ] && echo -A "$B/src/main/assets" )
fi

python3 "$B/tools/lib_r.py" "$A/R.txt" "$T/generated-sources/r" "${AAR_DIRS[@]}"

# 5. tell Robolectric where the binary resources are (read by org.robolectric.internal.DefaultManifestFactory)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$A/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: $AAPT, ${#AAR_DIRS[@]} AARs, ${#RES_DIRS[@]} with res; full R for: $APP_PKG ${EXTRA_R_PKGS:-}"
