#!/bin/bash
# Stand-in for the signer's smart card and its PKCS#11 library (shared/PLAN.md, stand-in 1):
# a SoftHSM2 token in a folder of its own, reached through links named like the cards' libraries.
#
#   stubs/make-token.sh DIR
#       Makes DIR/softhsm2.conf, a new token in DIR/tokens (any old one there is removed),
#       DIR/lib/akisp11.dll and DIR/lib/aetpkss1.dll (links to DIR/lib/libsofthsm2.so, an
#       executable copy of SoftHSM's library), and DIR/env.
#       The token holds an RSA-2048 key pair and its certificate, all with CKA_ID $KEY_ID and
#       CKA_LABEL "$LABEL"; the certificate's subject is CN=$CN, SERIALNUMBER=$TCKN and its
#       keyUsage is digitalSignature + nonRepudiation (critical). Its key and certificate are
#       also left in DIR/key.pem and DIR/cert.der.
#   stubs/make-token.sh DIR cert LABEL ID KEYUSAGE [STARTDATE ENDDATE]
#       Adds one more certificate object (no keys) to DIR's token, over the same key:
#       KEYUSAGE as openssl writes it (e.g. "keyEncipherment" or "digitalSignature,keyCertSign"),
#       ID in hex, dates as YYYYMMDDHHMMSSZ (default: valid from now for 10 years).
#       The certificate is also left in DIR/LABEL.der.
#
# DIR/env sets SOFTHSM2_CONF, LD_LIBRARY_PATH (DIR/lib first) and PKCS11_DIR (DIR/lib/, for
# -Dpkcs11.dir); source it before starting a JVM that uses the token. SoftHSM reads
# SOFTHSM2_CONF once, when the library is initialized.
set -euo pipefail

USER_PIN=CARD_PASSWORD
SO_PIN=87654321
TOKEN_LABEL=AKIS
KEY_ID=a1b2c3d4
LABEL="SIGN_10000000146"
CN="TEST KULLANICI"
TCKN=10000000146

die() { echo "make-token.sh: $*" >&2; exit 1; }

[ $# -ge 1 ] || die "usage: make-token.sh DIR | make-token.sh DIR cert LABEL ID KEYUSAGE [STARTDATE ENDDATE]"
mkdir -p "$1"
DIR=$(cd "$1" && pwd)

SOFTHSM_LIB=/usr/lib/softhsm/libsofthsm2.so
[ -e "$SOFTHSM_LIB" ] || die "$SOFTHSM_LIB not found (apt-get install softhsm2)"

export SOFTHSM2_CONF="$DIR/softhsm2.conf"

p11() { pkcs11-tool --module "$SOFTHSM_LIB" --token-label "$TOKEN_LABEL" "$@" >/dev/null; }

# mkcert OUT.der SUBJECT KEYUSAGE [STARTDATE ENDDATE]: a certificate over DIR/key.pem
mkcert() {
	local out=$1 subj=$2 usage=$3 start=${4:-} end=${5:-}
	local ca
	ca=$(mktemp -d)
	touch "$ca/index.txt"
	cat > "$ca/ca.cnf" <<EOF
[ca]
default_ca = CA
[CA]
database = $ca/index.txt
new_certs_dir = $ca
rand_serial = yes
default_md = sha256
default_days = 3650
policy = policy
preserve = yes
unique_subject = no
x509_extensions = ext
[policy]
commonName = supplied
serialNumber = optional
[ext]
basicConstraints = critical, CA:FALSE
keyUsage = critical, $usage
subjectKeyIdentifier = hash
EOF
	openssl req -new -key "$DIR/key.pem" -subj "$subj" -out "$ca/req.pem" 2>/dev/null
	openssl ca -batch -selfsign -notext -config "$ca/ca.cnf" -keyfile "$DIR/key.pem" \
		-in "$ca/req.pem" -out "$ca/cert.pem" ${start:+-startdate "$start"} ${end:+-enddate "$end"} 2>/dev/null \
		|| die "openssl ca failed for $subj"
	openssl x509 -in "$ca/cert.pem" -outform DER -out "$out"
	rm -rf "$ca"
}

if [ $# -ge 2 ]; then
	[ "$2" = cert ] && [ $# -ge 5 ] || die "usage: make-token.sh DIR cert LABEL ID KEYUSAGE [STARTDATE ENDDATE]"
	[ -f "$DIR/key.pem" ] || die "no token in $DIR"
	mkcert "$DIR/$3.der" "/CN=$CN $3/serialNumber=$TCKN" "$5" "${6:-}" "${7:-}"
	p11 --login --pin "$USER_PIN" --write-object "$DIR/$3.der" --type cert --id "$4" --label "$3"
	exit 0
fi

cat > "$DIR/softhsm2.conf" <<EOF
directories.tokendir = $DIR/tokens
objectstore.backend = file
log.level = ERROR
slots.removable = false
EOF
rm -rf "$DIR/tokens"
mkdir -p "$DIR/tokens" "$DIR/lib"
# An executable copy (P11Module wants a module file it can execute), under both card names
install -m 755 "$SOFTHSM_LIB" "$DIR/lib/libsofthsm2.so"
ln -sfn libsofthsm2.so "$DIR/lib/akisp11.dll"
ln -sfn libsofthsm2.so "$DIR/lib/aetpkss1.dll"

softhsm2-util --init-token --free --label "$TOKEN_LABEL" --pin "$USER_PIN" --so-pin "$SO_PIN" >/dev/null

openssl genrsa -out "$DIR/key.pem" 2048 2>/dev/null
openssl pkey -in "$DIR/key.pem" -pubout -out "$DIR/pub.pem"
mkcert "$DIR/cert.der" "/CN=$CN/serialNumber=$TCKN" "digitalSignature, nonRepudiation"

p11 --login --pin "$USER_PIN" --write-object "$DIR/key.pem" --type privkey --id "$KEY_ID" --label "$LABEL" --usage-sign
p11 --login --pin "$USER_PIN" --write-object "$DIR/pub.pem" --type pubkey --id "$KEY_ID" --label "$LABEL" --usage-sign
p11 --login --pin "$USER_PIN" --write-object "$DIR/cert.der" --type cert --id "$KEY_ID" --label "$LABEL"

cat > "$DIR/env" <<EOF
export SOFTHSM2_CONF="$DIR/softhsm2.conf"
export LD_LIBRARY_PATH="$DIR/lib\${LD_LIBRARY_PATH:+:\$LD_LIBRARY_PATH}"
export PKCS11_DIR="$DIR/lib/"
EOF
echo "$DIR/env"
