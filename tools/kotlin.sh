#!/usr/bin/env bash
# Compiles target/kotlin-src (the Kotlin files of tools/kotlin-sources.txt) with the Kotlin compiler:
# kotlin.sh BASEDIR COMPILER_CLASSPATH COMPILE_CLASSPATH (the last holds target/classes with the AAR
# classes); the Java sources are read for reference only.
set -euo pipefail
cd "$1"
[ -n "$(find target/kotlin-src -name '*.kt' 2>/dev/null | head -1)" ] || exit 0
java -cp "$2" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -jvm-target 17 \
  -classpath "$3" -d target/classes \
  -Xjava-source-roots="$1/src/main/java,$1/stubs,$1/target/generated-sources/r" \
  $(find target/kotlin-src -name '*.kt')
