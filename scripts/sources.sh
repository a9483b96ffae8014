#!/usr/bin/env bash
# Copies src/main/java less the files named in build-excludes.txt (one path a line, relative to
# src/main/java) into $2, the tree that Kotlin and javac compile.
set -euo pipefail
base=$1
dest=$2
rm -rf "$dest" && mkdir -p "$dest"
cd "$base/src/main/java"
find . -type f | sed 's|^\./||' | grep -vxF -f "$base/build-excludes.txt" | tar -cf - -T - | tar -xf - -C "$dest"
