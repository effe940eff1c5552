#!/usr/bin/env bash
# Starts aPhones3G as a user runs it: builds (incrementally), starts the stand-in DirectoryServer
# on a free local port, runs the MIDlet in MicroEmulator's window pointed at that server as its
# HTTP proxy, and stops the server when the emulator exits.
#   bash stubs/start.sh              window (org.microemu.app.Main); needs a display
#   xvfb-run -a bash stubs/start.sh  the same without a display
#   bash stubs/start.sh --headless   no window (org.microemu.app.Headless, in-memory RMS)
set -e
cd "$(dirname "$0")/.."

mvn -q -B -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"

LOG=$(mktemp)
java -cp target/classes DirectoryServer stubs/data > "$LOG" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null; rm -f "$LOG"' EXIT
PORT=
for _ in $(seq 100); do
    PORT=$(head -n 1 "$LOG")
    [ -n "$PORT" ] || ! kill -0 $SERVER 2>/dev/null && break
    sleep 0.1
done
[ -n "$PORT" ] || { echo "DirectoryServer did not start" >&2; exit 1; }
echo "DirectoryServer (stubs/data) on 127.0.0.1:$PORT"

PROXY="-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$PORT"
if [ "$1" = "--headless" ]; then
    java -Djava.awt.headless=true $PROXY -cp "$CP" org.microemu.app.Headless \
        --rms memory --appclassloader system aPhones3G
else
    java $PROXY -cp "$CP" org.microemu.app.Main --appclassloader system aPhones3G
fi
