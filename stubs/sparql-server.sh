#!/bin/bash
# Stand-in for the SPARQL servers that can't be had here: the one RemoteSparqlExecution queries
# at http://localhost:2020/sparql, and the CKAN and RKB Explorer VoID stores (VoidCrawler's
# settings point at it). Gets Apache Jena Fuseki's standalone server from Maven Central and
# starts it in the background on port 2020, serving stubs/sparql-data.ttl at /sparql.
# Its run folder is outside the checkout: $SPARQL_STUB_RUN, by default /tmp/backend-sparql-stub.
set -e
STUBS="$(cd "$(dirname "$0")" && pwd)"
RUN="${SPARQL_STUB_RUN:-/tmp/backend-sparql-stub}"
VERSION=5.6.0
JAR="$RUN/jena-fuseki-server-$VERSION.jar"
ASK="http://localhost:2020/sparql?query=ASK%7B%7D"

if curl -sf "$ASK" >/dev/null 2>&1; then
	echo "SPARQL stand-in already answers at http://localhost:2020/sparql"
	exit 0
fi
mkdir -p "$RUN"
if [ ! -f "$JAR" ]; then
	mvn -q -B dependency:copy -Dartifact=org.apache.jena:jena-fuseki-server:$VERSION -DoutputDirectory="$RUN"
fi
cd "$RUN"
nohup java -jar "$JAR" --file="$STUBS/sparql-data.ttl" --port=2020 --localhost /sparql >"$RUN/server.log" 2>&1 &
for i in $(seq 1 60); do
	if curl -sf "$ASK" >/dev/null 2>&1; then
		echo "SPARQL stand-in started at http://localhost:2020/sparql"
		exit 0
	fi
	sleep 1
done
echo "SPARQL stand-in did not start; see $RUN/server.log" >&2
exit 1
