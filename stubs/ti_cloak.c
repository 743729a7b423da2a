/* Stand-in for ti.cloak's native library (libti.cloak.so): AssetCryptImpl only loads it;
 * the key comes from the Java stand-in ti/cloak/Binding.java. */
int ti_cloak_loaded = 1;
