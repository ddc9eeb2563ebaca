package com.tencent.mna.api.cloud.acc;

/**
 * Cloud config of the mobile multi-proxy new-IP mode. Only its type is needed so far
 * (VpnStaticVariable holds one); its fields come with the acceleration code that reads them.
 */
public class MutiProxyNewIpConfig {
}
