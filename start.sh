#!/usr/bin/env bash
# The start: serves the content-server stand-in (stubs/content-server) on 127.0.0.1 and launches
# the app under Robolectric from its launcher entry (see README).
set -e
cd "$(dirname "$0")"
port=${PORT:-8765}
python3 -m http.server "$port" --bind 127.0.0.1 --directory stubs/content-server > /dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dposlicibih.content.url="http://127.0.0.1:$port" "$@"
