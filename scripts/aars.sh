#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin copied into $1/aars: each to $1/aar/<name>/,
# its classes.jar and libs/*.jar into $1/classes (main) or $1/test-classes (test-only AARs).
set -euo pipefail
target=$1
# Each build starts from the libraries alone, so no class of an excluded source is left over.
rm -rf "$target/classes" "$target/test-classes" "$target/kotlin-classes"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes"
unpack() {  # aar, classes dir
    local aar=$1 out=$2 name dir
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        touch "$dir/.done"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 'module-info.class' 2>/dev/null || true
    done
    return 0
}
for aar in "$target"/aars/main/*.aar; do
    [ -e "$aar" ] && unpack "$aar" "$target/classes"
done
for aar in "$target"/aars/all/*.aar; do
    [ -e "$aar" ] || continue
    [ -e "$target/aars/main/$(basename "$aar")" ] && continue
    unpack "$aar" "$target/test-classes"
done
