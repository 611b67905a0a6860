#!/bin/bash
# Stand-in for the signer's card reader with the card in it (shared/PLAN.md, stand-in 2): pcscd
# with vsmartcard's virtual reader (Debian vsmartcard-vpcd, reader "Virtual PCD 00 00" on TCP
# 127.0.0.1:35963) and the stand-in card program stubs/java/standin/VirtualCard.java, which
# presents PKIUtilConfig.AKIS228_PKCS15_ERROR_ATR (smartcard-config.xml maps it to akisp11).
# Needs: apt-get install pcscd libpcsclite1 vsmartcard-vpcd (and a JDK).
#
#   stubs/reader-card.sh start        starts pcscd (unless it runs) and inserts the card
#   stubs/reader-card.sh stop-card    removes the card (stops the card program)
#   stubs/reader-card.sh start-card   inserts the card (unless it is in)
#   stubs/reader-card.sh stop         removes the card and stops pcscd
#
# The card program's pid and log: /tmp/standin-card.pid, /tmp/standin-card.log.
set -euo pipefail

ATR=3B9F978131FE4580655443D2210831C073F6218081015F
CARD=$(cd "$(dirname "$0")" && pwd)/java/standin/VirtualCard.java
CARD_PID=/tmp/standin-card.pid
CARD_LOG=/tmp/standin-card.log
PCSCD_PID=/run/pcscd/pcscd.pid

# the pid in pid file $1 (pcscd ends its file with a null byte)
pid() { tr -d '\0' < "$1"; }
# the process in pid file $1 is alive (a killed one nobody reaps is a zombie: gone)
running() { [ -f "$1" ] && [ -r "/proc/$(pid "$1")/stat" ] && ! grep -q '^[0-9]* ([^)]*) Z' "/proc/$(pid "$1")/stat"; }

start_pcscd() {
	running "$PCSCD_PID" && return 0
	[ -f /etc/reader.conf.d/vpcd ] || { echo "reader-card.sh: no vpcd reader (apt-get install vsmartcard-vpcd)" >&2; exit 1; }
	pcscd
	for _ in $(seq 50); do running "$PCSCD_PID" && return 0; sleep 0.1; done
	echo "reader-card.sh: pcscd did not start" >&2; exit 1
}

start_card() {
	running "$CARD_PID" && return 0
	: > "$CARD_LOG"
	nohup java "$CARD" "$ATR" >> "$CARD_LOG" 2>&1 &
	echo $! > "$CARD_PID"
	# connected to the reader; pcscd sees the card at its next poll
	for _ in $(seq 100); do grep -q inserted "$CARD_LOG" && { sleep 1; return 0; }; sleep 0.2; done
	echo "reader-card.sh: the card did not reach the reader, see $CARD_LOG" >&2; exit 1
}

stop_card() {
	running "$CARD_PID" || { rm -f "$CARD_PID"; return 0; }
	kill "$(pid "$CARD_PID")"
	while running "$CARD_PID"; do sleep 0.1; done
	rm -f "$CARD_PID"
	# pcscd sees the card gone at its next poll
	sleep 1
}

case "${1:-}" in
	start) start_pcscd; start_card ;;
	start-card) start_card ;;
	stop-card) stop_card ;;
	stop) stop_card; if running "$PCSCD_PID"; then kill "$(pid "$PCSCD_PID")"; fi ;;
	*) echo "usage: reader-card.sh start|stop-card|start-card|stop" >&2; exit 1 ;;
esac
