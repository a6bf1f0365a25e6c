#!/usr/bin/env bash
# Starts the app as the README says: builds, starts the replacement server on PORT (default 8089),
# then launches the manifest's launcher activity under Robolectric against it and prints its first
# screen (a picture of it goes to target/start-screen.png). The server is stopped at the end.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${1:-8089}
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" stubserver.StubServer "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 1
mvn -q -B surefire:test -Dtest=AppLauncher -Ddistribute.server="http://127.0.0.1:$PORT"
