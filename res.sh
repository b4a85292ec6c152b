# Run by Maven before compile: unpacks the AARs that pom.xml copied to target/aars, puts their
# classes in target/classes and links their resources and the app's with Debian's aapt into
# target/app.ap_ and R.java for every package.
set -e
cd target
res= pkgs=
for aar in aars/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.ap_ --extra-packages "${pkgs#:}"
