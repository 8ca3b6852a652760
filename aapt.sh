# Run by the build: aapt links the app's and AARs' res into R and the apk for Robolectric.
set -e
cd target
mkdir -p aar r classes/com/android/tools
for a in $(sed -n 's/.*:aar=//p' props); do
  d=aar/$(basename $a)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ ! -d $d/res ] || res="$res -S $d/res"
  packages=$packages:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  --extra-packages ${packages#:} -I /usr/share/android-framework-res/framework-res.apk -J r -F app.apk
javac -d classes $(find r -name R.java)
echo "android_resource_apk=$PWD/app.apk
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml" > classes/com/android/tools/test_config.properties
