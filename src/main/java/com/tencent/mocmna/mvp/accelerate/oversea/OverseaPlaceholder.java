/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

class OverseaPlaceholder {
}
