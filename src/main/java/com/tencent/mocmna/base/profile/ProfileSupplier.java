/*
 * Kotlin no-argument function whose invoke delegates to get(), and get() returns null rather than
 * a Unit instance.
 */
package com.tencent.mocmna.base.profile;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

class ProfileSupplier implements Function0 {
  final ProgressUpdater source;

  ProfileSupplier(ProgressUpdater progressUpdater) {
    this.source = progressUpdater;
  }

  @Override public Object invoke() { return get(); }

  public Unit get() { return null; }
}
