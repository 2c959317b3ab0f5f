#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources).
#  1. unpacks every AAR listed by dependency:build-classpath into target/aar/<name>/
#  2. runs aapt: app res + every AAR's res -> R.java (app + one per library package)
#     and target/resources.ap_ (binary resources apk that Robolectric loads)
#  3. extracts each AAR's classes.jar (+ libs/*.jar) into target/classes (compile/runtime-scope AARs)
#     or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
set -euo pipefail
shopt -s inherit_errexit   # also fail inside $(...)
BASEDIR=$1; TARGET=$2; FRAMEWORK_RES=$3
AAR_DIR=$TARGET/aar
GEN=$TARGET/generated-sources/r

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip is much faster than one `jar` JVM per archive; jar (always in the JDK) is the fallback
extract() { # $1 = zip/jar/aar, $2 = destination dir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

read_list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t MAIN_AARS < <(read_list "$AAR_DIR/main.txt")
mapfile -t ALL_AARS < <(read_list "$AAR_DIR/test.txt")

# AARs built by newer AGP/aapt2 contain values XML that aapt (v1) rejects; rewrite in place:
#  <id name="x"/>                             -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#  <attr format="float" name="android:alpha"/> -> <attr name="android:alpha"/>  ("Attribute android:alpha has already been defined")
#  "@id/x" in layouts                          -> "@+id/x"  (aapt v1 rejects forward id references)
sanitize_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'
  #  layout/menu/xml files: forward "@id/x" references -> "@+id/x" ("No resource found that matches the given name")
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
}

unpack() { # $1 = .aar path -> prints unpack dir
  local aar=$1 name dir
  name=$(basename "$aar" .aar); dir=$AAR_DIR/$name
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"
    { extract "$aar" "$dir"; sanitize_res "$dir/res"; } >&2   # stdout carries only the dir name
    touch "$dir/.stamp"
  fi
  echo "$dir"
}

extract_classes() { # $1 = unpacked aar dir, $2 = destination class dir
  local dir=$1 dest=$2 j stamp
  stamp=$dest/.aar-$(basename "$dir")
  [ -f "$stamp" ] && [ "$stamp" -nt "$dir/.stamp" ] && return 0
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    extract "$j" "$dest"
  done
  touch "$stamp"
  # a module descriptor on the class path root would switch surefire/javac to module mode
  rm -rf "$dest/module-info.class" "$dest/META-INF/versions"
}

RES_ARGS=(); PKGS=()
is_main() { local a; for a in "${MAIN_AARS[@]}"; do [ "$a" = "$1" ] && return 0; done; return 1; }
for aar in "${ALL_AARS[@]}"; do
  dir=$(unpack "$aar")
  if is_main "$aar"; then
    extract_classes "$dir" "$TARGET/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  else
    extract_classes "$dir" "$TARGET/test-classes"
  fi
done

rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
EXTRA=(); [ ${#PKGS[@]} -gt 0 ] && EXTRA=(--extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" "${EXTRA[@]}" \
  --output-text-symbols "$TARGET" \
  -F "$TARGET/resources.ap_"
set +x
# a hand-written R.java or Manifest.java in src/main/java wins over the generated one of the same package
(cd "$GEN" && find . -name '*.java') | while read -r f; do if [ -f "$BASEDIR/src/main/java/$f" ]; then rm -f "$GEN/$f"; fi; done
