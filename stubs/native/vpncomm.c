/*
 * Stand-in for the app's native library "vpncomm" (libvpncomm.so), which cannot be had here.
 * It is empty on purpose: the Java wrappers (com.tencent.mnavpncomm.wrapper.NetComm, VpnComm) do
 * the work with the JDK. It exists so that System.loadLibrary("vpncomm") finds a library.
 */
void vpncomm_stand_in(void) {
}
