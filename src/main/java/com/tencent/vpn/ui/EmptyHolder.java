/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.tencent.vpn.ui;

class EmptyHolder {
}
