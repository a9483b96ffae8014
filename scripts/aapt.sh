#!/usr/bin/env bash
# Links the app's res with every main AAR's res through Debian's aapt: writes the R classes
# (com.melvania.arba and each library package) and target/resources.ap_ for Robolectric.
# Old aapt rejects some aapt2 syntax, so each library's res is rewritten in a copy under target/.
set -euo pipefail
base=$1
target=$2
out="$target/generated-sources/r"
rm -rf "$out" "$target/aar-res"
mkdir -p "$out" "$target/aar-res"
args=()
packages=()
for aar in "$target"/aars/main/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    cp -r "$dir/res" "$target/aar-res/$name"
    args+=(-S "$target/aar-res/$name")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
if [ -d "$target/aar-res" ]; then
    find "$target/aar-res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/(<attr name="android:[A-Za-z]+") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:[A-Za-z]+")/<attr \1/g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="fraction">\2</item>#g'
    find "$target/aar-res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${args[@]}" \
    -J "$out" -F "$target/resources.ap_" \
    ${extra:+--extra-packages "$extra"}
