package com.tencent.mocmna.base.profile;

/**
 * Owner of a ProfileSupplier callback; the callback only holds it.
 */
final class ProgressUpdater {
}
