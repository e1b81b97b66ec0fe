#!/usr/bin/env bash
# Starts a private MariaDB on loopback with the settings of db/local.env (installing Debian's
# mariadb-server first if needed), then creates the database, its user and the table of schema.sql.
set -euo pipefail
cd "$(dirname "$0")/.."
. db/local.env
export PATH="$PATH:/usr/sbin"
if ! command -v mariadbd >/dev/null; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
DIR="$PWD/.mariadb"
SOCK="$DIR/mariadb.sock"
if ! mariadb-admin --socket="$SOCK" -uroot ping >/dev/null 2>&1; then
	mkdir -p "$DIR"
	[ -d "$DIR/data/mysql" ] || mariadb-install-db --no-defaults --user=root --datadir="$DIR/data" >"$DIR/install.log"
	mariadbd --no-defaults --user=root --datadir="$DIR/data" --socket="$SOCK" --pid-file="$DIR/mariadbd.pid" \
		--log-error="$DIR/error.log" --bind-address="$DB_HOST" --port="$DB_PORT" --skip-name-resolve \
		</dev/null >/dev/null 2>&1 &
	for _ in $(seq 60); do
		mariadb-admin --socket="$SOCK" -uroot ping >/dev/null 2>&1 && break
		sleep 1
	done
	mariadb-admin --socket="$SOCK" -uroot ping >/dev/null || { cat "$DIR/error.log"; exit 1; }
fi
mariadb --socket="$SOCK" -uroot <<SQL
CREATE DATABASE IF NOT EXISTS \`$DB_NAME\`;
CREATE USER IF NOT EXISTS '$DB_USER'@'$DB_HOST' IDENTIFIED BY '$DB_PASS';
GRANT ALL ON \`$DB_NAME\`.* TO '$DB_USER'@'$DB_HOST';
SQL
mariadb --socket="$SOCK" -uroot "$DB_NAME" <src/main/resources/schema.sql
