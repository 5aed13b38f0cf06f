#!/usr/bin/env bash
# Starts the EA web service on the built classes and their dependencies (build first: mvn -B package).
# Usage: ./bin/ea.sh -config conf/ea.properties
home="$(cd "$(dirname "$0")/.." && pwd)"
exec java -cp "$home/target/classes:$home/target/lib/*" org.zenlatix.ea.EaApp "$@"
