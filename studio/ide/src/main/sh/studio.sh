#!/usr/bin/env bash
# Starts the studio: the Eclipse 4.31 workbench assembled by studio/ide (target/ide), on the current DISPLAY.
#
# usage: studio.sh [--server HOST:PORT] [--point NAME] [--activation TYPE] [--company N] [--user U] [--password P]
#                  [--truststore FILE] WORKSPACE [more Eclipse or -vmargs arguments]
#
# --server writes connection point 0 (default name "standin", activation "none", 16 connections) into the workspace's preferences
# of com.branerix.erpln.jca.connectivity, e.g. pointing at the stand-in ERP server (stubs/erp-server); points 1 and up that
# the studio made stay. It is also the ERP server whose URI the Windows client's stand-in (stubs/swt-ole, -Dbw.server)
# gives for "BW" activation. bin/ (the Windows registry's stand-in reg.exe, which lists the Windows client's
# configuration for the BW page) goes on the PATH. --truststore is the JVM's trust store (javax.net.ssl.trustStore), e.g.
# the key store of the stand-in identity provider, whose HTTPS the OAuth2 login of cloud environments then trusts.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)

server= point=standin activation=none company=0 user= password= truststore=
while [ $# -gt 0 ]; do
  case "$1" in
    --server) server=$2; shift 2 ;;
    --point) point=$2; shift 2 ;;
    --activation) activation=$2; shift 2 ;;
    --company) company=$2; shift 2 ;;
    --user) user=$2; shift 2 ;;
    --password) password=$2; shift 2 ;;
    --truststore) truststore=$2; shift 2 ;;
    -h|--help) sed -n '2,14p' "$0"; exit 0 ;;
    *) break ;;
  esac
done
[ $# -ge 1 ] || { sed -n '2,14p' "$0" >&2; exit 2; }
mkdir -p "$1"
workspace=$(cd "$1" && pwd)
shift

if [ -n "$server" ]; then
  # The keys ConnectionPointProperties.storeAsPreference writes: the field name followed by the point's index.
  settings="$workspace/.metadata/.plugins/org.eclipse.core.runtime/.settings"
  prefs="$settings/com.branerix.erpln.jca.connectivity.prefs"
  mkdir -p "$settings"
  touch "$prefs"
  count=$(sed -n 's/^ConfigurationCount=//p' "$prefs")
  grep -vE '^(eclipse.preferences.version|ConfigurationCount|[A-Za-z_]+0)=' "$prefs" > "$prefs.new" || true
  {
    echo "eclipse.preferences.version=1"
    echo "ConfigurationCount=$(( ${count:-0} > 1 ? ${count:-0} : 1 ))"
    echo "Name0=$point"
    echo "Description0=$point"
    echo "HostName0=${server%:*}"
    echo "Port0=${server##*:}"
    echo "ActivationType0=$activation"
    echo "Company0=$company"
    echo "User0=$user"
    echo "Password0=$password"
    echo "State0=initial"
    echo "MaxConnections0=16"
    echo "${activation}0=true"
    echo "IsStatic0=false"
    echo "IsFixedCompany0=false"
  } >> "$prefs.new"
  mv "$prefs.new" "$prefs"
fi

export PATH="$here/bin:$PATH"
launcher=$(ls "$here"/plugins/org.eclipse.equinox.launcher_*.jar | head -n 1)
# File > Restart ends the IDE with exit code 23 (restart) or 24 (relaunch; the launcher then prints the relaunch data,
# "-data" and the workspace's URI on lines of their own, last on standard output): either starts it again with the
# same arguments, on the workspace the relaunch data names.
out=$(mktemp)
trap 'rm -f "$out"' EXIT
while :; do
  status=0
  # -clean: the bundle set changes with every build, and a stale OSGi cache can hide bundles.
  "${JAVA_HOME:+$JAVA_HOME/bin/}java" ${server:+-Dbw.server=$server} ${truststore:+-Djavax.net.ssl.trustStore=$truststore} -jar "$launcher" -configuration "$here/configuration" \
    -data "$workspace" -consoleLog -clean -nosplash "$@" | tee "$out" || status=$?
  case $status in
    23) ;;
    24) workspace=$(sed -n '/^-data$/{n;p;}' "$out" | tail -n 1 | grep . || echo "$workspace") ;;
    *) exit "$status" ;;
  esac
done
