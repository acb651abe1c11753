#!/usr/bin/env bash
# Packs src/main/res into target/rasedlink.apk with aapt, each resource pinned to the id R.java gives it.
set -eu
mkdir -p target/ids/values
awk '/ class /{t=$5} / int /{s=$0; while (s !~ /;/) {getline l; s=s l}; n=$4; sub(/.*= */,"",s); sub(/;.*/,"",s)
     if (t=="style") gsub(/_/,".",n); printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, n, s}
     BEGIN{print "<resources>"} END{print "</resources>"}' src/main/java/com/velrilio/rasedlink/R.java > target/ids/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/ids --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F target/rasedlink.apk
