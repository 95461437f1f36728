#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AAR dependencies (their classes into one folder
# for the class paths), makes R.java and the resources .ap_ with Debian's aapt, and writes an R
# class for each library package whose nested classes extend the app's R classes.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP=com.bralerix.exif.diy
GEN=$T/generated-sources/r

rm -rf "$T/aar" "$T/aar-classes" "$GEN"
mkdir -p "$T/aar" "$T/aar-classes" "$GEN"

res_args=()
packages=()
IFS=: read -ra aars < "$T/aar-list.txt" || true
for aar in "${aars[@]}"; do
  dir=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$T/aar-classes" -x 'META-INF/*' || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 against the API 29 framework: no -v30+ folders, no <id> tags, no format on
    # android: attrs, no forward @id refs, no framework attrs newer than API 29.
    find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\b.*' -exec rm -rf {} +
    find "$dir/res" -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e '/name="android:[^"]*"/s/ format="[^"]*"//' \
      -e 's/"@id\//"@+id\//g' \
      -e '/name="android:lStar"/d' -e 's/ android:lStar="[^"]*"//g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$FRAMEWORK" -J "$GEN" -F "$T/resources.ap_"

R=$GEN/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' "$R"
types=$(sed -n 's/^ *public static class \([a-z_]*\) {/\1/p' "$R")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$pkg" = "$APP" ] && continue
  mkdir -p "$GEN/${pkg//.//}"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for type in $types; do
      echo "  public static final class $type extends $APP.R.$type {}"
    done
    echo "}"
  } > "$GEN/${pkg//.//}/R.java"
done
