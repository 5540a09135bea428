#!/usr/bin/env bash
# Makes the Android parts that a plain Maven build lacks: unpacks the AAR dependencies (classes for javac and
# Robolectric, res for aapt), runs Debian's aapt to make R.java and the resources apk that Robolectric loads,
# and gives each library its own R whose nested classes extend the app's.
# Usage: scripts/android-prepare.sh FRAMEWORK_RES_APK [R_DIR]
# With R_DIR (a quick compile check) it only remakes R into R_DIR from the libraries unpacked before.
set -euo pipefail
FW="$1"
cd "$(dirname "$0")/.."
T=target
GEN="${2:-$T/generated-sources/r}"
APP_PKG=com.obvotix.yipinsc
X="$T/aar-x"
[ -n "${2:-}" ] || rm -rf "$X"
rm -rf "$GEN"
mkdir -p "$X" "$T/aar-classes" "$GEN"
RES=()
PKGS=()
for aar in "$T"/aar/*.aar; do
    d="$X/$(basename "$aar" .aar)"
    [ -n "${2:-}" ] || unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -z "${2:-}" ] || break
        # An empty classes.jar (Bugly ships its code in libs/) makes unzip complain: that is fine.
        [ -f "$j" ] && { unzip -q -o "$j" -d "$T/aar-classes" 2>/dev/null || true; }
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # aapt v1 cannot read three aapt2-era forms: bare <id> items, formats on android: attrs, ids used before declared.
        [ -n "${2:-}" ] || find "$d/res" -name '*.xml' -exec sed -i -E \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
            -e 's/"@id\//"@+id\//g' {} +
        RES+=(-S "$d/res")
    fi
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# SmartRefreshLayout 2.x still names android.support types: point them at their androidx twins.
if [ -z "${2:-}" ]; then
    java scripts/SupportRewrite.java "$T/aar-classes"
    mkdir -p "$T/classes"
    cp -r "$T/aar-classes/." "$T/classes/"
    APK=(-F "$T/resources.ap_")
else
    APK=()
fi

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" -S src/main/res "${RES[@]}" \
    -J "$GEN" --custom-package "$APP_PKG" "${APK[@]}"
R="$GEN/${APP_PKG//.//}/R.java"
# Nested classes open, ids stay final constants (ButterKnife annotations and switch labels need them).
sed -i 's/public static final class /public static class /' "$R"
KINDS=$(sed -n 's/.*public static class \([a-z_]*\) .*/\1/p' "$R")
for pkg in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
    [ -z "$pkg" ] || [ "$pkg" = "$APP_PKG" ] && continue
    dir="$GEN/${pkg//.//}"
    mkdir -p "$dir"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for k in $KINDS; do echo "    public static class $k extends $APP_PKG.R.$k {}"; done
        echo "}"
    } > "$dir/R.java"
done
